/*
 * Coin-reward dialog with a description text, a continue button and a close area, obtainable only
 * through createDialog so it always wraps an Activity that was not finishing at creation.
 * initDialogView inflates the layout, routes both clickable views to onClick and makes the window
 * background transparent so only the layout's own drawing shows. The continue button forwards to a
 * DialogInterface.OnClickListener and leaves the dialog open, while the close area only dismisses.
 * show checks the Activity again, since it may have started finishing between creation and
 * display.
 */
package com.elrivel.reward.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivel.reward.R;

public class HealthGetCoinDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView tv_dialog_healthGetCoin_des;
    private TextView tv_dialog_healthGetCoin_continue;
    private RelativeLayout rl_dialog_healthGetCoin_close;
    private DialogInterface.OnClickListener onClickListener;

    /**
     * Private so every instance goes through the Activity checks in createDialog.
     */
    private HealthGetCoinDialog(Context context) {
        super(context);
        this.mContext = context;
        initDialogView();
    }

    /**
     * Returns null for a null context, a non-Activity context or a finishing Activity, so callers
     * must null-check the result before use.
     */
    public static HealthGetCoinDialog createDialog(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                return new HealthGetCoinDialog(activity);
            }
        }
        return null;
    }

    private void initDialogView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_health_get_coin, null);
        tv_dialog_healthGetCoin_des = view.findViewById(R.id.tv_dialog_healthGetCoin_des);
        tv_dialog_healthGetCoin_continue = view.findViewById(R.id.tv_dialog_healthGetCoin_continue);
        rl_dialog_healthGetCoin_close = view.findViewById(R.id.rl_dialog_healthGetCoin_close);
        rl_dialog_healthGetCoin_close.setOnClickListener(this);
        tv_dialog_healthGetCoin_continue.setOnClickListener(this);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // Transparent window background lets rounded or inset layout edges show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_healthGetCoin_continue) {
            if (onClickListener != null) {
                // The continue view's id is passed as the which argument; the dialog stays open
                // unless the listener dismisses it.
                onClickListener.onClick(this, R.id.tv_dialog_healthGetCoin_continue);
            }
        } else if (v.getId() == R.id.rl_dialog_healthGetCoin_close) {
            dismiss();
        }
    }

    /**
     * Views are bound in the constructor, so both text setters work before show is called.
     */
    public void setButtonDes(CharSequence charSequence) {
        tv_dialog_healthGetCoin_continue.setText(charSequence);
    }

    public void setContinueButtonClick(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setGetCoinDes(CharSequence charSequence) {
        tv_dialog_healthGetCoin_des.setText(charSequence);
    }

    @Override
    public void show() {
        // When the Activity is finishing, show does nothing and the dialog never appears.
        if (mContext != null && mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                super.show();
            }
        }
    }
}
