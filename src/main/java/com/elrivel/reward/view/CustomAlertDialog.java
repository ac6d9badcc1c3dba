/*
 * Builds a centred, full-window alert with a title, a description and one confirm button, whose
 * labels are passed to the constructor. init inflates the layout and fills it in; onCreate runs
 * init when the dialog is first created, so the texts are read at that point rather than at
 * construction. Tapping the confirm button calls ClickListenerInterface.doConfirm, and the dialog
 * does not close itself there.
 */
package com.elrivel.reward.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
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

public class CustomAlertDialog extends AlertDialog {
    private ClickListenerInterface clickListenerInterface;
    private Context context;
    private String title;
    private String desc;
    private String confirmButtonText;

    public interface ClickListenerInterface {
        void doConfirm();
    }

    /**
     * Only stores the texts; nothing is inflated until onCreate.
     */
    public CustomAlertDialog(Context context, String title, String desc, String confirmButtonText) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.title = title;
        this.confirmButtonText = confirmButtonText;
        this.desc = desc;
    }

    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with a null parent, so the root's XML layout params are not
        // applied; the window size set below governs instead.
        View view = inflater.inflate(R.layout.custom_alert_dialog, null);
        setContentView(view);

        TextView tv_title = (TextView) view.findViewById(R.id.title);
        TextView tv_des = (TextView) view.findViewById(R.id.desc);
        TextView tv_ok = (TextView) view.findViewById(R.id.ok);

        tv_title.setText(title);
        tv_des.setText(desc);
        tv_ok.setText(confirmButtonText);

        //确定按钮
        tv_ok.setOnClickListener(new clickListener());

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // MATCH_PARENT for both dimensions makes the window fill the screen.
        layoutParams.width = (int) (WindowManager.LayoutParams.MATCH_PARENT);
        layoutParams.height = (int) (WindowManager.LayoutParams.MATCH_PARENT);
        window.getAttributes().gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per dialog creation, typically on the first show().
        init();
    }

    /**
     * This must be set before the confirm button is tapped, because onClick calls the listener
     * without a null check.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only the view with id ok is handled; clicks on any other view that uses this
            // listener are ignored.
            if (id == R.id.ok) {
                clickListenerInterface.doConfirm();
            }
        }
    }

}
