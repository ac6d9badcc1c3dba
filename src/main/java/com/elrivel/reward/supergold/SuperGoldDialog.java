/*
 * Shows a non-cancelable offer dialog with configured text and a gold amount, and gives the user
 * three choices: close, watch an ordinary video ad, or watch the super-gold video ad. Each choice
 * is passed to the OnCallBack that the caller set, together with the owning Activity. The dialog
 * then dismisses itself and records a click event. Showing it posts a home event and records a
 * view event. While VideoAdUtils reports a remaining cooldown, both video choices are refused with
 * a countdown toast.
 */
package com.elrivel.reward.supergold;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.VideoAdUtils;
import com.elrivel.reward.Vo.EventBusHomeVo;
import com.elrivel.reward.supergold.vo.SuperGoldDialogConfigVo;
import com.elrivel.util.AnimUtils;
import com.elrivel.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class SuperGoldDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so that callbacks and analytics get the Activity that opened the dialog, not the
     * dialog's own context.
     */
    private final Activity activity;

    public SuperGoldDialog(Activity activity, SuperGoldDialogConfigVo superGoldDialogConfigVo) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
        setContentView(R.layout.dialog_super_gold);
        // Outside touches and the back key are both disabled, so only the close button or one of
        // the two video buttons can end the dialog, and each of those goes through the callback.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        TextView tv_sign_in = findViewById(R.id.tv_sign_in);
        TextView tv_gold = findViewById(R.id.tv_gold);
        TextView tv_btn = findViewById(R.id.tv_btn);
        TextView tv_btn_super = findViewById(R.id.tv_btn_super);
        tv_sign_in.setText(superGoldDialogConfigVo.getWindowTxt());
        // The gold amount is shown with a leading plus, so a configured 100 appears as +100.
        tv_gold.setText("+" + superGoldDialogConfigVo.getGold());
        tv_btn.setText(superGoldDialogConfigVo.getBtn1Txt());
        tv_btn_super.setText(superGoldDialogConfigVo.getBtn2Txt());
        findViewById(R.id.rl_close).setOnClickListener(this);
        findViewById(R.id.ll_btn).setOnClickListener(this);

        View ll_btn_super = findViewById(R.id.ll_btn_super);
        // Only the super-gold button is animated, which draws attention to it over the plain video
        // button.
        AnimUtils.scaleAnim(ll_btn_super, 800, 1, 1.2f, 1);
        ll_btn_super.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Close notifies the callback, then dismisses, then logs; both referer and source name
        // this dialog.
        if (v.getId() == R.id.rl_close) {
            if (onCallBack != null) {
                onCallBack.close(activity);
            }
            dismiss();

            BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
            busyPointForClickVo.setReferer("view_super_gold_dialog");
            if (activity != null) {
                busyPointForClickVo.setItemName(activity.getClass().getSimpleName());
            }
            busyPointForClickVo.setSource("view_super_gold_dialog");
            busyPointForClickVo.setButtonType("button_super_gold_dialog_close");
            busyPointForClickVo.setPageClazz(activity.getClass());
            BuryingPointConstantUtils.buttonClick(activity, busyPointForClickVo);
        } else if (v.getId() == R.id.ll_btn) {
            // A positive remainSpace, for example 12, shows a toast asking the user to continue
            // after 12 seconds and returns without dismissing, so the user can wait and tap again;
            // zero or less goes ahead.
            int remainSpace = VideoAdUtils.playVideoAdRemainSpace();
            if (remainSpace > 0) {
                ToastUtils.showCenterToast(McnApplication.getApplication(), "不能频繁观看视频，请" + remainSpace + "秒后继续");
                return;
            }
            if (onCallBack != null) {
                // The listener decides what to do; this dialog only routes the choice. The click
                // log for this button uses the reward-video page as its source and the "look"
                // button type.
                onCallBack.requestVideoAd(activity);
            }
            dismiss();

            BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
            busyPointForClickVo.setReferer("view_super_gold_dialog");
            if (activity != null) {
                busyPointForClickVo.setItemName(activity.getClass().getSimpleName());
            }
            busyPointForClickVo.setSource("page_reward_video");
            busyPointForClickVo.setButtonType("button_super_gold_dialog_look");
            busyPointForClickVo.setPageClazz(activity.getClass());
            BuryingPointConstantUtils.buttonClick(activity, busyPointForClickVo);
        } else if (v.getId() == R.id.ll_btn_super) {
            // Same cooldown guard as the plain video button, so both ad buttons share one rate
            // limit from VideoAdUtils.
            int remainSpace = VideoAdUtils.playVideoAdRemainSpace();
            if (remainSpace > 0) {
                ToastUtils.showCenterToast(McnApplication.getApplication(), "不能频繁观看视频，请" + remainSpace + "秒后继续");
                return;
            }
            if (onCallBack != null) {
                // Only the button type differs from the plain video path; the log source is also
                // the reward-video page.
                onCallBack.requestSuperGoldVideoAd(activity);
            }
            dismiss();

            BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
            busyPointForClickVo.setReferer("view_super_gold_dialog");
            if (activity != null) {
                busyPointForClickVo.setItemName(activity.getClass().getSimpleName());
            }
            busyPointForClickVo.setSource("page_reward_video");
            busyPointForClickVo.setButtonType("button_super_gold_dialog_look_super");
            busyPointForClickVo.setPageClazz(activity.getClass());
            BuryingPointConstantUtils.buttonClick(activity, busyPointForClickVo);
        }
    }

    /**
     * Stays null until setOnCallBack is called. Every button checks it, so with no listener the
     * buttons only dismiss and log, or only enforce the cooldown.
     */
    private SuperGoldDialog.OnCallBack onCallBack;

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    public void show() {
        // EventBusHomeVo(5) is posted to the default EventBus only after the window is shown; a
        // view is then logged with the Activity's simple class name as the page name.
        super.show();
        EventBus.getDefault().post(new EventBusHomeVo(5));

        BusyPointForViewShow busyPointForClickVo = BusyPointForViewShow.createBusyPointForClickVo();
        busyPointForClickVo.setViewName("view_super_gold_dialog");
        busyPointForClickVo.setPageName(activity.getClass().getSimpleName());
        busyPointForClickVo.setParentPageClazz(activity.getClass());
        BuryingPointConstantUtils.viewShow(getContext(), busyPointForClickVo);
    }

    /**
     * Every method receives the Activity, so the listener can start ads or navigate from the
     * screen that hosted the dialog.
     */
    public interface OnCallBack {
        void close(Activity activity);

        void requestVideoAd(Activity activity);

        void requestSuperGoldVideoAd(Activity activity);
    }
}
