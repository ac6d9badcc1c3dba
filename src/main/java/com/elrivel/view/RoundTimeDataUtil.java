/*
 * Drives a timed reward ring from 0 to 360. It restores the saved progress for one user and type,
 * and animates it linearly, either one piece at a time or all of the remaining arc at once. It
 * writes every animated value back through SpRoundTime and pushes it to the owning
 * RoundTimeProgress. When the ring fills, it cancels the animation and reports the type to the
 * completion listener. Callers must call initRoundTimeData before startReader, because progress,
 * time and enablement all come from the stored RoundTimeData.
 */
package com.elrivel.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;

import com.elrivel.util.ValueAnimatorUtils;

/**
 * 计时奖励进度动画控制
 */
public class RoundTimeDataUtil {
    private RoundTimeData roundTimeData;
    private SpRoundTime mSpRoundTime;
    private RoundTimeProgress roundTimeProgress;
    /**
     * time defaults to 30 seconds and is replaced in initRoundTimeData by pieceSecond times piece.
     * mCurProgress is kept in the 0 to MAX range of the ring.
     */
    private int userId, type, time = 30, mCurProgress, step;
    private long duration;
    private ValueAnimator animator;
    private final static int MAX = 360;
    private int currentState = -1;
    private RoundTimeProgress.OnProgressStatusListener onProgressStatusListener;

    public RoundTimeDataUtil(Context ctx, int userId, RoundTimeProgress roundTimeProgress) {
        this.mSpRoundTime = new SpRoundTime(ctx);
        this.userId = userId;
        this.roundTimeProgress = roundTimeProgress;
    }

    public int getType() {
        return type;
    }

    /**
     * 存储当前对象进度
     */
    private void setCurProgress() {
        mSpRoundTime.setReaderTimer(userId, type, mCurProgress, true);
    }

    /**
     * A start while the animator is still running is ignored, so repeated calls cannot stack
     * animations. A finished ring (progress at or past 360) restarts from 0.
     */
    private void startAnim() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        mCurProgress = mCurProgress >= MAX ? 0 : mCurProgress;
        if (roundTimeData != null) {
            // Type 0 advances one piece per start. For example, with piece 4 the step is 90, and
            // the run lasts pieceSecond seconds. Other types run the whole remaining arc: from 90
            // with time 30, the step is 270 and the duration is 270/360*30*1000 = 22500 ms.
            if (roundTimeData.getType() == 0) {
                step = MAX / roundTimeData.getPiece();
                duration = roundTimeData.getPieceSecond() * 1000;
            } else {
                if (roundTimeData.getType() == 2) {
                    step = MAX - mCurProgress;
                    duration = (long) (step / (MAX * 1.0) * time * 1000.0);
                } else {
                    step = MAX - mCurProgress;
                    duration = (long) (step / (MAX * 1.0) * time * 1000.0);
                }
            }
        }
        animator = ValueAnimator.ofInt(mCurProgress, mCurProgress + step);
        animator.setDuration(duration);
        animator.setRepeatCount(0);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(updateListener);
        ValueAnimatorUtils.resetDurationScale();
        animator.start();
    }

    /**
     * Sets the type before reading progress, because the stored value is keyed by user and type.
     * Recomputes the full-circle time, for example 10 s times 3 pieces = 30 s.
     */
    public void initRoundTimeData(RoundTimeData roundTimeData, int type) {
        this.type = type;
        this.roundTimeData = roundTimeData;
        if (this.roundTimeData != null) {
            time = this.roundTimeData.getPieceSecond() * this.roundTimeData.getPiece();
        }
        // When scrolling is disabled (no data, or progressState -1), the ring is drawn full and
        // nothing is loaded or saved.
        if (enableScroll()) {
            mCurProgress = mSpRoundTime.getReaderTimer(userId, type);
            if (roundTimeProgress != null) {
                roundTimeProgress.onProgress(mCurProgress, MAX);
            }
            // Writes the restored value straight back, so a missing entry is stored as its default
            // of 0.
            setCurProgress();
        } else {
            if (roundTimeProgress != null) {
                roundTimeProgress.onProgress(MAX, MAX);
            }
        }
    }


    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Progress is persisted on every frame, before the null checks, so a cancelled run
            // resumes from where it stopped.
            mCurProgress = (int) animation.getAnimatedValue();
            setCurProgress();
            if (roundTimeData == null || roundTimeProgress == null) {
                return;
            }
            roundTimeProgress.onProgress(mCurProgress, MAX);
            // Completion fires only once the value reaches MAX, so type 0 runs that end below 360
            // report nothing.
            if (mCurProgress >= MAX) {
                cancel();
                if (onProgressStatusListener != null) {
                    onProgressStatusListener.progressComplete(type);
                }
            }
        }
    };

    void destroy() {
        cancel();
    }

    public void startReader() {
        if (roundTimeData != null) {
            startAnim();
        }
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    boolean enableScroll() {
        // A progressState of -1 is the same state that getUpperLimitTipStr reports as the limit
        // tip.
        return roundTimeData != null && !(roundTimeData.getProgressState() == -1);
    }

    /**
     * Falls back to the built-in default label when the data is missing or its description is null
     * or empty.
     */
    String getRewardDesc() {
        String result = "金币奖励";
        if (roundTimeData != null) {
            String finalString = roundTimeData.getRewardDesc();
            if (!TextUtils.isEmpty(finalString)) {
                result = finalString;
            }
        }
        return result;
    }

    /**
     * A null or non-numeric count makes Integer.valueOf throw, and the result becomes 0.
     */
    int getOtherRewardCount() {
        if (roundTimeData != null) {
            try {
                String finalString = roundTimeData.getOtherRewardCount();
                return Integer.valueOf(finalString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    boolean isCanShow() {
        return roundTimeData != null && roundTimeData.getStatus() == 1;
    }

    public String getUpperLimitTipStr() {
        if (roundTimeData == null) return null;
        if (roundTimeData.getProgressState() == -1) {
            return "今日奖励已达上限";
        }
        return null;
    }

    public void setRoundTimeData(RoundTimeData roundTimeData) {
        this.roundTimeData = roundTimeData;
    }

    /**
     * Resets both the stored value and the drawn ring, so the next startReader begins a fresh
     * circle.
     */
    public void setZeroProgress() {
        mCurProgress = 0;
        setCurProgress();
        if (roundTimeProgress != null) {
            roundTimeProgress.onProgress(mCurProgress, MAX);
        }
    }

    public void setOnProgressStatusListener(RoundTimeProgress.OnProgressStatusListener onProgressStatusListener) {
        this.onProgressStatusListener = onProgressStatusListener;
    }
}
