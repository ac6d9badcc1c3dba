/*
 * Builds a centred, full-window dialog with a title and optional confirm and cancel buttons. The
 * constructor only stores its arguments. init, run from onCreate, inflates the layout and decides
 * whether each button shows based on whether its label is empty. One shared click handler routes
 * taps by view id to doCancel or doConfirm on the listener set through setClicklistener, and
 * closing the dialog is left to that listener.
 */
package com.elrivel.reward.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elrivel.reward.R;

/**
 * 自定义dialog
 */

public class CustomConfirmDialog extends AlertDialog {
    private ClickListenerInterface clickListenerInterface;
    private Context context;
    private String title;
    private String confirmButtonText;
    private String cacelButtonText;

    public interface ClickListenerInterface {
        void doCancel();

        void doConfirm();
    }

    public CustomConfirmDialog(Context context, String title, String confirmButtonText, String cacelButtonText) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.title = title;
        this.confirmButtonText = confirmButtonText;
        this.cacelButtonText = cacelButtonText;
    }

    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.custom_confirm_dialog, null);
        setContentView(view);

        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        TextView tvConfirm = (TextView) view.findViewById(R.id.confirm);
        TextView tvCancel = (TextView) view.findViewById(R.id.cancel);

        tvTitle.setText(title);

        //确定按钮
        if (!TextUtils.isEmpty(confirmButtonText)) {
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setText(confirmButtonText);
        }else {
            tvConfirm.setVisibility(View.GONE);
        }
        //取消按钮
        if (TextUtils.isEmpty(cacelButtonText)) {
            tvCancel.setVisibility(View.GONE);
        }else {
            tvCancel.setText(cacelButtonText);
        }

        // Listeners are attached even to hidden buttons; GONE views receive no taps.
        tvConfirm.setOnClickListener(new clickListener());
        tvCancel.setOnClickListener(new clickListener());

        Window window = getWindow();
        //调整dialog背景大小
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Both dimensions match the parent, so the window covers the screen.
        layoutParams.width = (int) (WindowManager.LayoutParams.MATCH_PARENT);
        layoutParams.height = (int) (WindowManager.LayoutParams.MATCH_PARENT);
        window.getAttributes().gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Set this before the dialog can be tapped, because onClick uses it directly.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Taps are told apart by view id, so both buttons can share one listener class.
            if (id == R.id.cancel) {
                clickListenerInterface.doCancel();
            } else if (id == R.id.confirm) {
                clickListenerInterface.doConfirm();
            }
        }

    }

}
