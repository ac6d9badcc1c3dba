/*
 * A full-screen, non-cancelable dialog whose progress bar fills over a number of seconds before
 * the dialog closes itself. The constructor sizes the window, then starts both a CountDownTimer
 * and an RxjavaUtils.interval subscription, and either one can dismiss the dialog. Both start at
 * construction, not at show(). dismiss is overridden to dispose the interval and cancel the timer
 * so neither acts afterwards. It does nothing while the host activity is null or finishing.
 */
package com.elrivel.reward.view;

import android.app.Dialog;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elrivel.reward.R;
import com.elrivel.util.RxjavaUtils;
import com.elrivel.util.ScreenUtils;
import com.elrivel.util.StatusBarUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.SystemBarTintManager;

import io.reactivex.disposables.Disposable;

/**
 * FileName: FullScreenAdDialog
 * describe: loading
 */
public class FullScreenAdDialog extends Dialog {
    private static final int MAX = 5;

    private FragmentActivity context;
    private TextView tv_content;
    private ProgressBar progress_bar;
    private Disposable interval;
    private int seconds;

    private boolean adLoadFail;
    private boolean intervalComplete;
    private CountDownTimer countDownTimer;
    protected int statusHeight;

    public FullScreenAdDialog(final FragmentActivity context, String from, int time) {
        super(context, R.style.CustomDialog);
        this.context = context;
        setContentView(R.layout.dialog_full_screen_ad);
        //获取当前对话框的窗体
        Window dialogWindow;
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(8000, 1000) {
                // 8000是预设的广告显示时长
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            };
        }
        // Below KITKAT statusHeight stays 0, so only the navigation bar height is subtracted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusHeight = StatusBarUtils.getStarusBarHeight(context);
        }
        final SystemBarTintManager systemBarTintManager = new SystemBarTintManager(context);
        int naver_height = systemBarTintManager.getConfig().getNavigationBarHeight();
        if (getWindow() != null) {
            dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //设置为全屏，同时处理状态栏遮挡问题
            lp.width = ScreenUtils.getScreenRealWidth(context);
            // Example: a real height of 2400 with a status bar of 80 and a navigation bar of 120
            // gives a window height of 2200.
            lp.height = ScreenUtils.getScreenRealHeight(context) - statusHeight - naver_height;
            dialogWindow.setAttributes(lp);
        }
        // A time of zero or less falls back to MAX, which also keeps the progress division below
        // from dividing by zero.
        if (time <= 0) {
            seconds = MAX;
        } else {
            seconds = time;
        }
        adLoadFail = false;
        intervalComplete = false;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ViewGroup ll_ad = findViewById(R.id.ll_ad);
        progress_bar = findViewById(R.id.progress_bar);
        tv_content = findViewById(R.id.tv_content);

        // intervalComplete was just set to false, so the else branch runs and adLoadFail is true
        // by the time the interval completes.
        if (intervalComplete) {
            dismiss();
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
                    dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                // With seconds at 5, an emitted 3 gives (5 - 3) / 5 * 100 = 40. The float cast
                // keeps the division from truncating to 0.
                progress_bar.setProgress(
                        (int) (((float) (seconds - integer) / seconds) * 100));
            }
        });

    }

    @Override
    public void dismiss() {
        // When the activity is null or finishing, nothing is dismissed, disposed or cancelled.
        if (context == null || context.isFinishing()) {
            return;
        }
        try {
            super.dismiss();

            // Disposing stops further onNext and onCompleted calls, so a late completion cannot
            // call dismiss again.
            if (interval != null) {
                interval.dispose();
                interval = null;
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
