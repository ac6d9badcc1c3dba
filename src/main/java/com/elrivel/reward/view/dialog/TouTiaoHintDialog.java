/*
 * Shows a prompt that back presses and outside touches cannot close, with its text taken from a
 * HomeTouTiaoAdConfigVo and animated star and sunshine images. It has two exits: the close area
 * and a pulsing action button. Each forwards to the OnCallBack given through setOnCallBack and
 * then dismisses. The action button first asks VideoAdUtils how many seconds remain before another
 * video may play, and stays open with a toast while that count is positive. Showing the dialog and
 * clicking either control each record a tracking event through BuryingPointConstantUtils, tagged
 * with the host activity's class.
 */
package com.elrivel.reward.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.VideoAdUtils;
import com.elrivel.reward.Vo.HomeTouTiaoAdConfigVo;
import com.elrivel.util.AnimUtils;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.glide.GlideLoadUtils;

public class TouTiaoHintDialog extends Dialog implements View.OnClickListener {
    /**
     * Host activity; it is passed to the callback and its class tags every tracking event.
     */
    private final Activity activity;
    /**
     * Stays null until setOnCallBack is called, and then clicks only dismiss and track.
     */
    private OnCallBack onCallBack;

    public TouTiaoHintDialog(Activity context, HomeTouTiaoAdConfigVo vo) {
        super(context, R.style.CustomDialog);
        this.activity = context;
        setContentView(R.layout.dialog_tou_tiao_hint);
        // With both flags off, outside touches and back presses do nothing, so the close area and
        // the action button are the only ways out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView tv_sign_in = findViewById(R.id.tv_sign_in);
        TextView tv_btn = findViewById(R.id.tv_btn);
        // The config object is read only here, so later changes to it do not reach the shown text.
        tv_sign_in.setText(vo.getWindowTxt());
        tv_btn.setText(vo.getButtonTxt());
        GlideLoadUtils.getInstance().glideLoadGif(this.getContext(), R.mipmap.stars_twinkle, (ImageView) findViewById(R.id.iv_star));
        // The animation is given a 7000 ms duration and starts at construction, before show is
        // called.
        AnimUtils.createRedPacketAnimation((ImageView) findViewById(R.id.iv_sunshine), 7000).start();
        findViewById(R.id.rl_close).setOnClickListener(this);
        View llBtn = findViewById(R.id.ll_btn);
        // Pulses the button between 1.0x and 1.2x scale over an 800 ms duration.
        AnimUtils.scaleAnim(llBtn, 800, 1.0f, 1.2f, 1);
        llBtn.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_close) {
            if (onCallBack != null) {
                // The callback runs while the dialog is still showing, before dismiss.
                onCallBack.close(activity);
            }
            dismiss();

            //  关闭按钮按钮
            BusyPointForClickVo ClickVo = BusyPointForClickVo.createBusyPointForClickVo();
            ClickVo.setReferer("view_toutiao_hint_dialog");

            if (activity != null) {
                ClickVo.setItemName(activity.getClass().getSimpleName());
            }
            ClickVo.setSource("view_toutiao_hint_dialog");
            ClickVo.setButtonType("button_toutiao_hint_dialog_close");
            ClickVo.setPageClazz(activity.getClass());
            BuryingPointConstantUtils.buttonClick(activity, ClickVo);

        } else if (v.getId() == R.id.ll_btn) {
            // Seconds left before another video ad may play; for example 12 shows a toast naming
            // 12 seconds and returns, leaving the dialog open with no callback and no tracking.
            int playRemainSpace = VideoAdUtils.playVideoAdRemainSpace();
            if (playRemainSpace > 0) {
                ToastUtils.showCenterToast(McnApplication.getApplication(), "不能频繁观看视频，请" + playRemainSpace + "秒后继续");
                return;
            }

            if (onCallBack != null) {
                onCallBack.requestVideoAd(activity);
            }
            dismiss();


            //  看视频按钮按钮
            BusyPointForClickVo ClickVo = BusyPointForClickVo.createBusyPointForClickVo();
            ClickVo.setReferer("view_toutiao_hint_dialog");

            if (activity != null) {
                ClickVo.setItemName(activity.getClass().getSimpleName());
            }
            // Unlike the close path, the source here points at the reward video page.
            ClickVo.setSource("page_reward_video");
            ClickVo.setButtonType("button_toutiao_hint_dialog_look");
            ClickVo.setPageClazz(activity.getClass());
            BuryingPointConstantUtils.buttonClick(activity, ClickVo);
        }
    }


    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    /**
     * Both callbacks receive the host activity rather than the dialog.
     */
    public interface OnCallBack {
        void close(Activity activity);

        void requestVideoAd(Activity activity);
    }

    @Override
    public void show() {
        // The view-show event is recorded only after super.show(), so each call to show records
        // one event.
        super.show();

        //  过度界面
        BusyPointForViewShow showVo = BusyPointForViewShow.createBusyPointForClickVo();
        showVo.setViewName("view_toutiao_hint_dialog");
        showVo.setPageName(activity.getClass().getSimpleName());
        showVo.setParentPageClazz(activity.getClass());
        BuryingPointConstantUtils.viewShow(getContext(), showVo);
    }
}
