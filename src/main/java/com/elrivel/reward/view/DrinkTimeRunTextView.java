/*
 * A TextView that counts down from a number of seconds, showing the remaining time as two-digit
 * hours, minutes and seconds once per second. startTime splits the total into three fields and
 * schedules tickRun. Each tick either decrements the fields and reschedules itself through
 * ComputeTime or, once all are zero, posts stopTime. stopTime removes pending ticks and calls
 * onTimeEnd on the listener.
 */
package com.elrivel.reward.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.elrivel.util.LogUtils;

/**
 * FileName: DrinkTimeRunTextView
 * describe: 倒计时
 */
public class DrinkTimeRunTextView extends AppCompatTextView {

    private long timeCount;
    private boolean isRunning;
    private long mHour, mMin, mSecond;//小时，分钟，秒

    private OnTimeViewListener timeViewListener;

    public void setTimeViewListener(OnTimeViewListener timeViewListener) {
        this.timeViewListener = timeViewListener;
    }

    public DrinkTimeRunTextView(Context context) {
        super(context);
    }

    public DrinkTimeRunTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrinkTimeRunTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 以秒为单位开始倒计时
     *
     * @param timeCount 倒计时,单位：秒
     */
    public void startTime(long timeCount) {
        // A second start while running is ignored; stopTime must be called first.
        if (isRunning) {
            return;
        }
        isRunning = true;
        this.timeCount = timeCount;
        // Example: 3725 s gives 1 h, 125 / 60 = 2 min and 5 s. No text is set here, so the display
        // first changes at the tick one second later.
        mHour = timeCount / 3600;
        mMin = (timeCount % 3600) / 60;
        mSecond = timeCount % 60;
        postDelayed(tickRun, 1000);

        if (timeViewListener != null) {
            timeViewListener.onTimeStart();
        }
    }


    private Runnable stopRun = this::stopTime;
    private Runnable tickRun = this::timerRun;

    public void stopTime() {
        // Clearing isRunning allows startTime again; the pending tick is dropped with it.
        isRunning = false;
        removeCallbacks(tickRun);
        if (timeViewListener != null) {
            timeViewListener.onTimeEnd();
        }
    }


    /**
     * 倒计时计算
     */
    public void timerRun() {
        // Only the split fields drive the display; timeCount is decremented but never read back.
        if ((mHour + mMin + mSecond) > 0) {
            timeCount--;
            ComputeTime();
        } else {
            post(stopRun);
        }
    }

    private void ComputeTime() {
        if (mSecond == 0 && mMin == 0 && mHour == 0) {
            LogUtils.e("mcy--", "时间结束");
        } else {
            // A zero field borrows from the next larger one, so 01:00:00 becomes 00:59:59 and
            // 00:05:00 becomes 00:04:59.
            if (mSecond == 0) {
                if (mMin == 0) {
                    if (mHour != 0) {
                        mHour--;
                        mMin = 59;
                        mSecond = 59;
                    }
                } else {
                    mMin--;
                    mSecond = 59;
                }
            } else {
                mSecond--;
            }
        }
        String ms = mMin < 10 ? ("0" + mMin) : ("" + mMin);
        String ss = mSecond < 10 ? ("0" + mSecond) : ("" + mSecond);
        String hs = mHour < 10 ? ("0" + mHour) : ("" + mHour);
        this.setText(String.format("等%s后再喝", hs + ":" + ms + ":" + ss));
        // Rescheduling even after reaching 00:00:00 lets the next timerRun see all zeros and post
        // stopRun, so onTimeEnd fires one second after zero is shown.
        postDelayed(tickRun, 1000);
    }

    public interface OnTimeViewListener {
        void onTimeStart();

        void onTimeEnd();
    }

}
