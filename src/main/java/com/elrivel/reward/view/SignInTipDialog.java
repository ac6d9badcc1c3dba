/*
 * Shows the gold amount received from a claimed sign-in box, with a fixed suffix after the number;
 * the confirm button or a tap outside closes it.
 */
package com.elrivel.reward.view;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elrivel.reward.R;

public class SignInTipDialog extends Dialog implements View.OnClickListener {
    private FragmentActivity activity;

    public SignInTipDialog(FragmentActivity activity, String hitGold) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
        setContentView(R.layout.dialog_sign_in_tip);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.sign_in_tip_gold)).setText(hitGold+"\u91d1\u5e01");
        findViewById(R.id.dialog_sign_in_tip_confirm).setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
     switch (v.getId()){
         case R.id.dialog_sign_in_tip_confirm:
             dismiss();
             break;
     }
    }

    @Override
    public void show() {
        super.show();
    }
}
