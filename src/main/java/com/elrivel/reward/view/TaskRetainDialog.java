/*
 * A modal confirm/cancel dialog that back presses and outside taps cannot close. Each button
 * passes the choice to the optional listener and then dismisses, so the listener runs while the
 * dialog is still showing.
 */
package com.elrivel.reward.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.elrivel.reward.R;

public class TaskRetainDialog extends Dialog implements View.OnClickListener {
    private OnClickListener onClickListener;

    public TaskRetainDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_task_retain);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                if (onClickListener != null) {
                    onClickListener.doConfirm();
                }
                dismiss();
                break;
            case R.id.cancel:
                if (onClickListener != null) {
                    onClickListener.doCancel();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the button choice; when no listener is set, the buttons only dismiss.
     */
    public interface OnClickListener {
        void doConfirm();

        void doCancel();
    }
}
