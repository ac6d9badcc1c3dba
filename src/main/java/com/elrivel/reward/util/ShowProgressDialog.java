/*
 * Pairs a show and a dismiss for CustomProgressDialog: each show call builds and shows a new
 * dialog and returns it, and the caller keeps that reference to pass back to
 * dismissProgressDialog, which accepts null or an already closed dialog.
 */
package com.elrivel.reward.util;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Shows and dismisses the shared loading dialog.
 */
public class ShowProgressDialog {

    /**
     * Returns null without showing anything when the activity is null or finishing, so callers
     * pass the result straight to dismissProgressDialog.
     */
    public static CustomProgressDialog showProgressDialog(Activity activity, String message, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        CustomProgressDialog dialog = new CustomProgressDialog(activity);
        // A null or empty message leaves the loading text as the dialog sets it.
        if (!TextUtils.isEmpty(message)) {
            dialog.setLoadingText(message);
        }
        dialog.setMyCancelable(cancelable);
        // Outside taps never close it, even when cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static void dismissProgressDialog(CustomProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
