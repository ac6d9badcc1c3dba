/*
 * A full-screen alert with close, refuse and watch-video controls whose actions go to a
 * ClickListenerInterface set by the caller. The content is built in init, which onCreate calls, so
 * nothing is inflated until the dialog is first shown. init first dismisses and returns when the
 * context is null or a finishing Activity.
 */
package com.elrivel.reward.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivel.reward.R;
import com.elrivel.util.PLog;

public class StepAlertDialog extends AlertDialog {

    /**
     * Must be set before refuse or watch-video is tapped, because both call it without a null
     * check.
     */
    private ClickListenerInterface clickListenerInterface;
    private Context context;

    public interface ClickListenerInterface {

        void doConfirm();

        void refuse();
    }


    public StepAlertDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    /**
     * Exceptions from the context check are only logged, and layout building continues.
     */
    public void init() {
        //判断context是否已经不可用
        try {
            if (context != null) {
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing()) {
                        dismiss();
                        return;
                    }
                }

            } else {
                dismiss();
                return;
            }
        } catch (Exception e) {
            PLog.pi(e.getMessage());
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_step_after, null);
        setContentView(layout);
        RelativeLayout rl_close = layout.findViewById(R.id.rl_close);
        TextView refuse = layout.findViewById(R.id.tv_btn_refuse);
        TextView watch_video = layout.findViewById(R.id.tv_btn_watch_video);
        refuse.setOnClickListener(new clickListener());
        watch_video.setOnClickListener(new clickListener());
        rl_close.setOnClickListener(new clickListener());

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        context.getResources().getDisplayMetrics();
        // MATCH_PARENT in both directions makes the window cover the screen, with its content
        // centred.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.getAttributes().gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * One instance per control; the clicked view's id picks the action.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_close:
                    // Close dismisses without notifying the listener.
                    dismiss();
                    break;

                case R.id.tv_btn_refuse:
                    // Refuse notifies the listener first, then dismisses.
                    clickListenerInterface.refuse();
                    dismiss();
                    break;

                case R.id.tv_btn_watch_video:
                    // Watch video notifies the listener but leaves the dialog showing until it is
                    // dismissed elsewhere.
                    clickListenerInterface.doConfirm();
                    break;

                default:
                    break;
            }
        }

    }
}
