/*
 * Shows a non-cancelable dialog when the user tries to leave the app, offering a video reward, an
 * exit button and a close button. Each button logs a click through BuryingPointConstantUtils, and
 * onCreate logs that the dialog was shown. Choosing the video increments the count passed in,
 * stores it under a key ending in today's date, then calls back with status 2. Choosing exit calls
 * back with status 1. Each of those two buttons acts only on its first click.
 */
package com.elrivel.reward.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.R;
import com.elrivel.util.AnimUtils;
import com.elrivel.util.CanClearSpUtils;
import com.elrivel.util.DateUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppExitInterceptDialog extends Dialog implements View.OnClickListener {

    //退出App窗口信息
    public static final String APP_EXIT_COUNT = "appExitCount";
    public static final String APP_EXIT_COUNT_SP_NAME = "appExitCountSpName";


    /**
     * Preferences file named by APP_EXIT_COUNT_SP_NAME, opened with the application context.
     */
    private final CanClearSpUtils spUtils;
    private Activity activity;
    /**
     * Count supplied by the caller; a reward click increments it once and writes it back.
     */
    private int count;
    private CallBack callBack;
    /**
     * Both start true and flip to false on the first click, so repeat taps do not re-run the
     * callback or the logging.
     */
    private AtomicBoolean isCanClickGetRewardBtn;
    private AtomicBoolean isCanClickExitAppBtn;

    public AppExitInterceptDialog(Activity context, int count) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_app_exit_intercept);
        // Back and outside touches are both disabled, so the dialog closes only through its
        // buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        isCanClickGetRewardBtn = new AtomicBoolean(true);
        isCanClickExitAppBtn = new AtomicBoolean(true);
        activity = context;
        this.count = count;

        spUtils = CanClearSpUtils.getInstance(activity.getApplicationContext(), APP_EXIT_COUNT_SP_NAME);
        findViewById(R.id.tv_exit_app).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        ImageView ivGetRewardBtn = findViewById(R.id.iv_get_reward_btn);
        ivGetRewardBtn.setOnClickListener(this);
        // The reward button pulses with a tada animation that repeats without end.
        ObjectAnimator tada = AnimUtils.tada(ivGetRewardBtn, 0.8F, 1000);
        tada.setRepeatCount(ObjectAnimator.INFINITE);
        tada.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Close only logs and dismisses; it sends no callback and saves no count.
            case R.id.iv_close:
                //埋点
                BusyPointForClickVo exitAppCloseDialog = BusyPointForClickVo.createBusyPointForClickVo();
                exitAppCloseDialog.setReferer("page_dialog_exit_app");
                exitAppCloseDialog.setSource("page_dialog_exit_app");
                exitAppCloseDialog.setButtonType("button_dialog_exit_app_close_dialog");
                exitAppCloseDialog.setPageClazz(activity.getClass());
                BuryingPointConstantUtils.buttonClick(activity, exitAppCloseDialog);
                dismiss();
                break;
            case R.id.iv_get_reward_btn:  //观看视频
                // compareAndSet lets the first tap win; later taps fall straight through to break.
                if (isCanClickGetRewardBtn.compareAndSet(true, false)) {
                    count++;
                    //保存到本地
                    spUtils.putIntWithApply(APP_EXIT_COUNT + DateUtils.formatNow("yyyyMMdd"), count);
                    if (callBack != null) {
                        // The callback runs before dismiss here.
                        callBack.callBack(2);
                    }
                    //埋点
                    BusyPointForClickVo exitAppShowVideo = BusyPointForClickVo.createBusyPointForClickVo();
                    exitAppShowVideo.setReferer("page_dialog_exit_app");
                    exitAppShowVideo.setSource("page_dialog_exit_app");
                    exitAppShowVideo.setButtonType("button_dialog_exit_app_show_video");
                    exitAppShowVideo.setPageClazz(activity.getClass());
                    BuryingPointConstantUtils.buttonClick(activity, exitAppShowVideo);
                    dismiss();
                }
                break;
            case R.id.tv_exit_app:
                if (isCanClickExitAppBtn.compareAndSet(true, false)) {
                    // Here the dialog is dismissed before the status-1 callback, the reverse of
                    // the reward branch.
                    dismiss();
                    if (callBack != null) {
                        callBack.callBack(1);
                    }
                    //埋点
                    BusyPointForClickVo exitAppExit = BusyPointForClickVo.createBusyPointForClickVo();
                    exitAppExit.setReferer("page_dialog_exit_app");
                    exitAppExit.setSource("page_dialog_exit_app");
                    exitAppExit.setButtonType("button_dialog_exit_app_exit");
                    exitAppExit.setPageClazz(activity.getClass());
                    BuryingPointConstantUtils.buttonClick(activity, exitAppExit);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //埋点
        BusyPointForViewShow exitAppIntercept = BusyPointForViewShow.createBusyPointForClickVo();
        exitAppIntercept.setViewName("page_dialog_exit_app");
        exitAppIntercept.setPageName("page_home");
        exitAppIntercept.setParentPageClazz(activity.getClass());
        BuryingPointConstantUtils.viewShow(activity, exitAppIntercept);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void callBack(int status);
    }
}
