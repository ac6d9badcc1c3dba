/*
 * Builds a centered, title-less loading dialog on a transparent window from an inflated hint
 * layout whose progress wheel is handed to a ProgressHelper. Every constructor calls initView,
 * which stores the context that show later checks. Callers set the hint text and back-key
 * cancelability through setters before calling show. Both values are applied only inside show, so
 * a change made while the dialog is showing waits for the next show call. show does nothing unless
 * the context is an Activity that is still alive.
 */
package com.elrivel.reward.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elrivel.reward.R;
import com.elrivel.reward.view.progress.ProgressHelper;
import com.elrivel.reward.view.progress.ProgressWheel;

public class CustomProgressDialog extends Dialog {

    private String loadingText;
    /**
     * Defaults to true and is copied into the Dialog's own cancelable flag on each show,
     * overriding whatever the constructor passed to super.
     */
    private boolean cancelable = true;
    private TextView tv_dialog_hint;
    private Context context;

    protected CustomProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_hint, null);
        ProgressWheel progressWheel = dialogView.findViewById(R.id.progressWheel);
        ProgressHelper progressHelper = new ProgressHelper(context);
        progressHelper.setProgressWheel(progressWheel);

        tv_dialog_hint = dialogView.findViewById(R.id.tv_dialog_hint);

        setContentView(dialogView);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        // The transparent background removes the default dialog frame, so only the inflated layout
        // is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(android.R.style.Animation_Dialog);
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public CustomProgressDialog(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Stored rather than applied at once; setCancelable is called with this value in show.
     */
    public void setMyCancelable(boolean b){
        cancelable = b;
    }


    public CustomProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    @Override
    public void show() {
        // Only shown while attached to a live Activity
        if (context instanceof Activity) {
            // Activity.isDestroyed exists only from API 17, so older versions fall back to
            // isFinishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((Activity) context).isDestroyed()) {
                    return;
                }
            } else if (((Activity) context).isFinishing()) {
                return;
            }

            // A null or empty text leaves the hint view as the layout or an earlier show left it.
            if (!TextUtils.isEmpty(loadingText)) {
                tv_dialog_hint.setText(loadingText);
            }
            setCancelable(cancelable);//设置是否能被Back键取消
            super.show();
        }
    }
}
