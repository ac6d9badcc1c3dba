/*
 * Inflates its layout in the constructor and is its own click listener; the button, a tap outside
 * and the back key all only close it, and the caller hears nothing back.
 */
package com.elrivel.reward.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.elrivel.reward.R;

/**
 * Tells the user that the chosen amount is more than the balance; its button only dismisses.
 */
public class WalletTipsDialog extends Dialog implements View.OnClickListener {

    public WalletTipsDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_wallet_tips);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_wallet_tips_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_wallet_tips_btn) {
            dismiss();
        }
    }
}
