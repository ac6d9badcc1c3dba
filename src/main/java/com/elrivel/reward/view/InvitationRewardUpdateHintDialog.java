/*
 * Builds the dialog from its layout in the constructor and listens to its own button; a tap
 * outside or the back key also closes it, and nothing is reported back to the caller.
 */
package com.elrivel.reward.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.elrivel.reward.R;

/**
 * Tells the user, on the web page's request, that the invitation rewards have gone up; its button
 * only dismisses.
 */
public class InvitationRewardUpdateHintDialog extends Dialog implements View.OnClickListener {

    public InvitationRewardUpdateHintDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_invitation_reward_update_hint);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_invitation_reward_update_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_invitation_reward_update_btn) {
            dismiss();
        }
    }
}
