/*
 * Shows a countdown as HH:MM:SS, driven by posting tickRun on the view's message queue once a
 * second. startTime splits the RedPacketVo's show time in seconds into hours, minutes and seconds,
 * then schedules the first tick. Each timerRun decrements the total, writes it back into the
 * RedPacketVo, and lets ComputeTime update the text and reschedule itself. When every field
 * reaches zero, stopTime cancels the pending tick and notifies the listener.
 */
package com.elrivel.reward.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.elrivel.reward.Vo.RedPacketVo;
import com.elrivel.util.LogUtils;

public class TimeRunTextView extends AppCompatTextView {
    /**
     * Guards startTime, so a second start while counting is ignored.
     */
    private boolean isRunning = false;
    /**
     * Total seconds left; it is written back into redPacketVo on every tick.
     */
    private long timeCount;
    private long mHour;
    private long mMin;
    private long mSecond;

    private OnTimeViewListener timeViewListener;
    private RedPacketVo redPacketVo;

    public TimeRunTextView(Context context) {
        super(context);
    }

    /**
     * Kept as fields so removeCallbacks can match the same Runnable instance that was posted.
     */
    private Runnable stopRun = this::stopTime;
    private Runnable tickRun = this::timerRun;

    public TimeRunTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeRunTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Decrements like clock subtraction, borrowing from minutes and hours; e.g. 1:00:00 becomes
     * 0:59:59. Each field is zero-padded to at least two digits, so 100 hours or more show in
     * full.
     */
    private void ComputeTime() {
        if (mSecond == 0) {//秒
            if (mMin == 0) {//分
                if (mHour == 0) {//时
                    LogUtils.e("mcy--", "时间结束");
                } else {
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
        String hour = mHour < 10 ? "0" + mHour : String.valueOf(mHour);//时
        String min = mMin < 10 ? "0" + mMin : String.valueOf(mMin);//分
        String second = mSecond < 10 ? "0" + mSecond : String.valueOf(mSecond);//秒
        setText(hour + ":" + min + ":" + second);
        // The tick is rescheduled even at zero; the next timerRun then sees nothing left and
        // stops.
        postDelayed(tickRun, 1000);
    }

    public void setTimeViewListener(OnTimeViewListener timeViewListener) {
        this.timeViewListener = timeViewListener;
    }

    /**
     * 外界调用 开始计时
     */
    public void startTime(RedPacketVo redPacketVo) {
        // A repeat call is ignored, even with a different RedPacketVo, until stopTime clears the
        // flag.
        if (isRunning) {
            return;
        }
        isRunning = true;
        timeCount = redPacketVo.getShowTime();
        this.redPacketVo = redPacketVo;

        // E.g. 3725 seconds gives 1 hour, 2 minutes and 5 seconds.
        mHour = timeCount / 3600;
        mMin = timeCount % 3600 / 60;
        mSecond = timeCount % 3600 % 60;

        // The text is first updated one second after the start, when the first tick runs.
        postDelayed(tickRun, 1000);
        if (timeViewListener != null) {
            timeViewListener.onTimeStart();
        }
    }

    /**
     * Cancels the pending tick, clears the flag and notifies the listener.
     */
    public void stopTime() {
        // Calling this before zero also fires onTimeEnd; the remaining time is already stored in
        // redPacketVo, so a later startTime resumes from it.
        isRunning = false;
        removeCallbacks(tickRun);
        if (timeViewListener != null) {
            timeViewListener.onTimeEnd();
        }
    }

    /**
     * 每秒执行一次，剩余时间为0时结束计时
     */
    public void timerRun() {
        // None of the fields is decremented below zero, so any nonzero field means time remains.
        if (mHour + mMin + mSecond > 0) {
            redPacketVo.setShowTime(--timeCount);
            ComputeTime();
        } else {
            // This path schedules no further tick, so the countdown ends once stopRun runs.
            post(stopRun);
        }
    }

    public interface OnTimeViewListener {
        void onTimeStart();

        void onTimeEnd();
    }

}
