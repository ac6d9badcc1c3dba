/*
 * A process-wide singleton that drives a splash overlay already present in the caller's layout.
 * loadSdkSplashAd makes the given root view visible and starts a CountDownTimer plus an
 * RxjavaUtils.interval that fills the progress bar. Either can end the display through hideAdRoot,
 * which hides the root, stops both timers and calls the McnCallBack with an empty string. All
 * state lives in fields, so each call replaces the previous call's timers, callback and seconds.
 */
package com.elrivel.reward.view;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrivel.reward.R;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.util.RxjavaUtils;
import com.elrivel.util.Subscriber;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * FileName: FullScreenAdHelper
 * describe: 处理开屏广告
 */
public class FullScreenAdHelper {
    private static final int MAX = 5;

    private Disposable interval;
    private int seconds;

    private boolean adLoadFail;
    private boolean intervalComplete;
    private CountDownTimer countDownTimer;
    private McnCallBack callBack;
    /**
     * True means a hide is still pending. compareAndSet flips it to false, so only the first
     * trigger after a load tears down, and loadSdkSplashAd resets it.
     */
    private AtomicBoolean hideMark = new AtomicBoolean(true);

    public static FullScreenAdHelper getInstance() {
        return FullScreenAdHelperHolder.INSTANCE;
    }

    private static class FullScreenAdHelperHolder {
        private static final FullScreenAdHelper INSTANCE = new FullScreenAdHelper();
    }

    private FullScreenAdHelper() {
    }

    private void hideAdRoot(View rl_ad_root) {
        if (hideMark.compareAndSet(true, false)) {
            if (rl_ad_root != null) rl_ad_root.setVisibility(View.GONE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (interval != null) {
                interval.dispose();
                interval = null;
            }
            if (callBack != null) {
                // This is the caller's only signal that the overlay has finished, and the hideMark
                // guard limits it to once per load.
                callBack.callBack("");
            }
        }
    }

    public void loadSdkSplashAd(Activity context, View rl_ad_root, String from, int time, McnCallBack back) {
        seconds = time;
        callBack = back;

        // With a null root the callback is stored but never invoked, because no timer is started.
        if (rl_ad_root == null) return;
        hideMark.set(true);
        TextView tv_content = rl_ad_root.findViewById(R.id.tv_content);
        ProgressBar progress_bar = rl_ad_root.findViewById(R.id.progress_bar);
        ViewGroup ll_ad_full_screen = rl_ad_root.findViewById(R.id.ll_ad_full_screen);
        rl_ad_root.setVisibility(View.VISIBLE);

        countDownTimer = new CountDownTimer(8000, 1000) {
            // 8000是预设的广告显示时长
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The visibility check skips the hide once the root is already gone; hideMark
                // would block a repeat anyway.
                if (rl_ad_root.getVisibility() == View.VISIBLE) {
                    //如果广告还在显示的话，就隐藏掉
                    hideAdRoot(rl_ad_root);
                }
            }
        };
        if (time <= 0) {
            seconds = MAX;
        } else {
            seconds = time;
        }
        adLoadFail = false;
        intervalComplete = false;
        // This branch never runs, so adLoadFail is always true and interval completion always
        // hides the overlay.
        if (false) {
            hideAdRoot(rl_ad_root);
        } else {
            adLoadFail = true;
        }
        countDownTimer.start();
        interval = RxjavaUtils.interval(seconds, new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
                intervalComplete = true;
                tv_content.setText("游戏加载完成");
                if (adLoadFail) {
                    hideAdRoot(rl_ad_root);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                // With seconds at 4, an emitted 1 gives (4 - 1) / 4 * 100 = 75.
                progress_bar.setProgress(
                        (int) (((float) (seconds - integer) / seconds) * 100));
            }
        });

    }
}
