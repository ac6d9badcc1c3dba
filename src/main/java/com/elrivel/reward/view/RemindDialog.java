/*
 * Wraps a Dialog in the CustomDialog style around either a given view or a layout resource, and
 * lets the caller set the window width in pixels afterwards.
 */
package com.elrivel.reward.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.elrivel.reward.R;

public class RemindDialog extends Dialog {

    public RemindDialog(Context context, View contentView) {
        super(context, R.style.CustomDialog);
        setContentView(contentView);
    }

    public RemindDialog(Context context, int contentId) {
        super(context, R.style.CustomDialog);
        setContentView(contentId);
    }

    /**
     * 设置宽度
     */
    public void setDialogWidth(int width) {
        // Non-positive widths are ignored, so negative layout constants cannot be applied through
        // this method.
        if (width <= 0) {
            return;
        }
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = width;
            getWindow().setAttributes(lp);
        }
    }

}
