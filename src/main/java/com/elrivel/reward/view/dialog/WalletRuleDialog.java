/*
 * Full-screen dialog showing rule text and one action button, with both texts supplied by the
 * caller. The views are built in onCreate, so the texts are applied when the dialog is first
 * shown. The close icon only dismisses. The button calls SubmitInterface.onSubmitClick when one
 * was given, then dismisses.
 */
package com.elrivel.reward.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elrivel.reward.R;

public class WalletRuleDialog extends AlertDialog implements View.OnClickListener {

    SubmitInterface submitInterface;
    /**
     * The rule text and button label are held until onCreate applies them to the views.
     */
    String ruleTv, btnTv;

    public WalletRuleDialog(@NonNull Context context, String ruleTv, String btnTv, SubmitInterface submitInterface) {
        super(context, R.style.MyDialog);
        this.submitInterface = submitInterface;
        this.ruleTv = ruleTv;
        this.btnTv = btnTv;
    }

    ImageView wallet_rule_close;
    /**
     * The rule text is shown in an EditText; whether it can be edited depends on the layout.
     */
    EditText wallet_rule_tv;
    TextView wallet_rule_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wallet_rule, null);
        setContentView(view);
        wallet_rule_close = view.findViewById(R.id.wallet_rule_close);
        wallet_rule_tv = view.findViewById(R.id.wallet_rule_tv);
        wallet_rule_btn = view.findViewById(R.id.wallet_rule_btn);
        wallet_rule_close.setOnClickListener(this);
        wallet_rule_btn.setOnClickListener(this);
        wallet_rule_tv.setText(ruleTv);
        wallet_rule_btn.setText(btnTv);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both dimensions match the parent, so the dialog window covers the whole screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.getAttributes().gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_rule_close:
                dismiss();
                break;
            case R.id.wallet_rule_btn:
                // The submit callback is optional, and the dialog dismisses either way.
                if (submitInterface != null) {
                    submitInterface.onSubmitClick();
                }
                dismiss();
                break;
        }
    }

    /**
     * Lets the caller act on the button press without getting a reference to the dialog.
     */
    public interface SubmitInterface {
        void onSubmitClick();
    }
}
