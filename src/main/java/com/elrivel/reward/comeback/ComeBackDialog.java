/*
 * Shows a reward dialog that cannot be cancelled and that displays the gold amount from a
 * ComeBackRewardVo, a spinning light background and an animated star GIF. Tapping the button looks
 * up the ad id registered under "rewardVideoAdNoCache" through AdIdHelper and passes it to the
 * OnCallBack if one is set. It then dismisses the dialog and logs a click event. Tapping close
 * only dismisses and logs its own click event. show() logs a view event that names the host
 * activity class.
 */
package com.elrivel.reward.comeback;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.R;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.util.AnimUtils;
import com.elrivel.util.glide.GlideLoadUtils;

public class ComeBackDialog extends Dialog implements View.OnClickListener {

    /**
     * Host activity, read by every tracking event for its class and simple name.
     */
    private Activity activity;

    public static final String TIME_RECORD_SP_NAME = "ComeBackDialogTimeRecordSpName";

    public static final String COMPARE_KEY_NAME = "ComeBackDialogCompareKeyName";

    public static final String TIME_RECORD_KEY_NAME = "ComeBackDialogTimeRecordKeyName";


    private OnCallBack onCallBack;

    /**
     * Only the gold value of comeBackRewardVo is read here; its type and second fields are not
     * used.
     */
    public ComeBackDialog(Activity activity, ComeBackRewardVo comeBackRewardVo) {
        super(activity, R.style.CustomDialog);

        // Returning here skips setContentView, so no views, listeners or animations are set up for
        // a finishing activity.
        if (activity.isFinishing()){
            dismiss();
            return;
        }

        this.activity = activity;
        setContentView(R.layout.dialog_come_back);

        // With both flags off, neither the back key nor an outside touch closes the dialog, so the
        // two buttons are the only exits.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        findViewById(R.id.rl_close).setOnClickListener(this);
        LinearLayout linearLayout = findViewById(R.id.rl_btn);
        linearLayout.setOnClickListener(this);

        AnimUtils.scaleAnim(linearLayout, 600, 1.0f, 1.2f, 1.0f);

        TextView textView = findViewById(R.id.tv_gold);
        // The label is the fixed prefix followed by the gold count, for example a gold of 50 gives
        // "金币 * 50".
        textView.setText("金币 * " + comeBackRewardVo.getGold());


        // Spins the light background one full turn every 5000 ms; the repeat count is infinite,
        // and the linear interpolator keeps the speed steady with no pause between
        // turns.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(findViewById(R.id.iv_light_bg), "rotation", 0f, 360f);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(5000);
        objectAnimator.start();

        ImageView iv_star_bg = findViewById(R.id.iv_star_bg);
        GlideLoadUtils.getInstance().glideLoadGif(activity, R.mipmap.come_back_star, iv_star_bg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_btn){
            if (onCallBack != null){
                // getAdIdByKey returns "" for an unknown key; the isEmpty check also turns a null
                // into "", so the callback never receives null.
                String adId = AdIdHelper.getInstance().getAdIdByKey("rewardVideoAdNoCache");
                adId = TextUtils.isEmpty(adId) ? "" : adId;
                onCallBack.requestVideoAd(adId);
            }

            // The dialog closes whether or not a callback was set, so without one the button acts
            // like close but is logged as a different button type.
            dismiss();

            BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
            busyPointForClickVo.setReferer("page_home");
            busyPointForClickVo.setSource("page_reward_video");
            busyPointForClickVo.setButtonType("button_come_back_make_money");
            // The page class is the activity passed to the constructor.
            busyPointForClickVo.setPageClazz(activity.getClass());
            BuryingPointConstantUtils.buttonClick(getContext(), busyPointForClickVo);
        } else if (v.getId() == R.id.rl_close){
            dismiss();

            BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
            busyPointForClickVo.setReferer("page_home");
            busyPointForClickVo.setSource("page_home");
            busyPointForClickVo.setButtonType("button_dialog_come_back_close");
            busyPointForClickVo.setPageClazz(activity.getClass());
            BuryingPointConstantUtils.buttonClick(getContext(), busyPointForClickVo);
        }
    }

    /**
     * Must be called before the user taps the button; otherwise no ad request is made.
     */
    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }


    /**
     * Implemented by the caller to start a rewarded video for the given ad id, which may be ""
     * when no id is configured.
     */
    public interface OnCallBack{
        void requestVideoAd(String adId);
    }


    @Override
    public void show() {
        // The view event is logged only after super.show() returns.
        super.show();

        BusyPointForViewShow busyPointForClickVo = BusyPointForViewShow.createBusyPointForClickVo();
        busyPointForClickVo.setViewName("view_dialog_come_back");
        busyPointForClickVo.setPageName(activity.getClass().getSimpleName());
        busyPointForClickVo.setParentPageClazz(activity.getClass());
        BuryingPointConstantUtils.viewShow(getContext(), busyPointForClickVo);
    }
}
