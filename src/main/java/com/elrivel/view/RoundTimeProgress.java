/*
 * A hidden-by-default FrameLayout that shows the timed reward ring and plays the reward
 * animations. setUserId creates the RoundTimeDataUtil that owns the progress logic, and that
 * helper calls back into onProgress on every frame. onReaderTimer and onReward feed data in, and
 * setUiState decides visibility and starts the reward sequence. That sequence chains, after a
 * one-second delay, into the return sequence, whose end either shows the upper-limit tip, resets
 * progress, or resumes or hands off the ring depending on the type. Clicks report the raw touch
 * data recorded at the last ACTION_DOWN.
 */
package com.elrivel.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivel.util.ToastUtils;
import com.elrivel.util.UnitConvertUtils;
import com.elrivel.util.ValueAnimatorUtils;

public class RoundTimeProgress extends FrameLayout implements View.OnClickListener {

    private LinearLayout ll_root;
    private TextView tv_content;
    private RoundProgressBar mProgress;
    private TextView reader_center_txt;
    private ImageView reader_center_img;

    private View view_light, ll_reward;
    private Context mCtx = null;
    /**
     * Stays null until setUserId receives a non-negative id. Every public entry point checks it
     * for null, so before that call they only hide the view or do nothing.
     */
    public RoundTimeDataUtil roundTimeDataUtil = null;
    private View mRootV = null;

    /**
     * The measured size of ll_reward. The width sets how far the light sweep travels.
     */
    int readerCenterTxtHeight, readerCenterTxtWidth;

    public RoundTimeProgress(Context context) {
        this(context, null);
    }

    public RoundTimeProgress(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoundTimeProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCtx = context;
        initial(mCtx);
        renderUi();
        this.setOnClickListener(this);
    }

    /**
     * Starts GONE, so nothing shows until setUiState finds the data showable.
     */
    private void initial(Context ctx) {
        this.setVisibility(GONE);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        mRootV = inflater.inflate(R.layout.reader_timer, this, false);
        addView(mRootV);
    }

    private void renderUi() {
        ll_root = mRootV.findViewById(R.id.ll_root);
        tv_content = mRootV.findViewById(R.id.tv_hint);
        tv_content.setVisibility(GONE);
        mProgress = mRootV.findViewById(R.id.rpb_progress);
        view_light = mRootV.findViewById(R.id.v_light);
        ll_reward = mRootV.findViewById(R.id.ll_reward);
        reader_center_txt = mRootV.findViewById(R.id.tv_reader_center);
        reader_center_img = mRootV.findViewById(R.id.iv_reader_center);
        // A 10 ms move pushes the reward block down by the red-package height so it starts out of
        // sight. Measuring is deferred to the animation end.
        ObjectAnimator objectAnimator = createTranslationYAnim(ll_reward, 0, mCtx.getResources().getDimension(R.dimen.read_time_red_package_height), 10);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setLightViewLayoutParams();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    /**
     * Fills the text with a sample value before measuring, so the width reflects real content.
     * measure(0, 0) passes UNSPECIFIED specs, which gives the block's natural size. The light view
     * is made 0.5 dp shorter than the block.
     */
    private void setLightViewLayoutParams() {
        ll_reward.setVisibility(VISIBLE);
        reader_center_txt.setText("+30");
        ll_reward.measure(0, 0);
        readerCenterTxtHeight = ll_reward.getMeasuredHeight();
        readerCenterTxtWidth = ll_reward.getMeasuredWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_light.getLayoutParams();
        layoutParams.height = readerCenterTxtHeight - UnitConvertUtils.dip2px(mCtx, 0.5f);
    }


    //创建缩放动画
    private ObjectAnimator createScaleAnim(View view, long duration) {
        // Only the horizontal scale pulses (1 to 1.1 and back), so the block widens without
        // growing taller.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    //创建平移动画
    private ObjectAnimator createTranslationXAnim(View view, float values1, float values2, long duration) {
        // Moves out to values2 and back to values1 in one run, so the view ends where it started.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view
                , "translationX", values1, values2, values1);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    private ObjectAnimator createTranslationYAnim(View view, float values1, float values2, long duration) {
        // Unlike the X version, this moves one way and leaves the view at values2.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view
                , "translationY", values1, values2);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    //领取奖励动画
    private void executeGetRewardsAnimSequence() {
        //圆图下落动画
        ObjectAnimator animObjDown = createTranslationYAnim(reader_center_img, 0,
                mCtx.getResources().getDimension(R.dimen.read_time_red_package_height),
                500);
        //奖励图片上升
        ObjectAnimator animObjUp = createTranslationYAnim(ll_reward,
                mCtx.getResources().getDimension(R.dimen.read_time_red_package_height),
                0,
                400);
        //奖励图片缩放
        ObjectAnimator animObjZoom = createScaleAnim(ll_reward, 200);
        // One repeat plays the 200 ms pulse twice. The end listener fires once, after both plays.
        animObjZoom.setRepeatCount(1);
        animObjZoom.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view_light.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        //光扫效果
        int valuesX = readerCenterTxtWidth - UnitConvertUtils.dip2px(mCtx, 0);
        // Linear timing keeps the light sweeping at a constant speed across the measured width.
        ObjectAnimator animObjLight = createTranslationXAnim(view_light, 0, valuesX, 800);
        animObjLight.setInterpolator(new LinearInterpolator());
        animObjLight.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view_light.setVisibility(GONE);
                // The delayed return starts only after the sweep, so the reward stays visible for
                // the whole effect plus one second.
                startReturnAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet animSet = new AnimatorSet();
        // Plays in order: image down 500 ms, reward up 400 ms, pulse 2 x 200 ms, sweep 800 ms, for
        // a total of 2100 ms.
        animSet.playSequentially(animObjDown, animObjUp, animObjZoom, animObjLight);
        ValueAnimatorUtils.resetDurationScale();
        animSet.start();

    }

    //返回进度动画
    private void executeReturnProgressAnimSequence() {
        //奖励图片下落
        ObjectAnimator animObjDown = createTranslationYAnim(ll_reward, 0,
                mCtx.getResources().getDimension(R.dimen.read_time_red_package_height),
                400);
        //圆图上升动画
        ObjectAnimator animObjUp = createTranslationYAnim(reader_center_img,
                mCtx.getResources().getDimension(R.dimen.read_time_red_package_height),
                0,
                500);
        animObjUp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });

        animObjUp.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the tip string is present (progressState -1), it is shown and the method
                // stops, so the ring is neither reset nor restarted.
                if (roundTimeDataUtil == null) return;
                String result = roundTimeDataUtil.getUpperLimitTipStr();
                if (!TextUtils.isEmpty(result)) {
                    if (tv_content != null) {
                        tv_content.setText(result);
                        tv_content.setVisibility(VISIBLE);
                    }
                    return;
                }
                if (tv_content != null) tv_content.setVisibility(GONE);
                // Type 1 leaves the ring as is. Type 2 lets a registered notify listener take
                // over, or else restarts the ring itself. Every other type clears progress back to
                // zero.
                if (roundTimeDataUtil.getType() == 1) return;
                if (roundTimeDataUtil.getType() == 2) {
                    if (onNotifyListener != null) {
                        onNotifyListener.transitionComplete();
                    } else scroll();

                } else {
                    roundTimeDataUtil.setZeroProgress();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorSet animSet = new AnimatorSet();
        //先下落再上升
        animSet.playSequentially(animObjDown, animObjUp);
        ValueAnimatorUtils.resetDurationScale();
        animSet.start();
    }

    private OnNotifyListener onNotifyListener;

    public interface OnNotifyListener {
        void transitionComplete();
    }

    public void setOnNotifyListener(OnNotifyListener onNotifyListener) {
        this.onNotifyListener = onNotifyListener;
    }

    private void startReturnAnim() {
        // The Handler posts to the looper of the thread that calls this method, which is the
        // animation callback's thread.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                executeReturnProgressAnimSequence();
            }
        }, 1000);
    }


    public void destroy() {
        if (roundTimeDataUtil != null) {
            roundTimeDataUtil.destroy();
        }
        setVisibility(View.GONE);
    }


    /**
     * Clamps overshoot, so a progress of 400 against a max of 360 draws 360.
     */
    public void onProgress(int progress, int max) {
        progress = progress > max ? max : progress;
        mProgress.setMax(max);
        mProgress.setProgress(progress);
    }

    /**
     * Replaces the helper's data before setUiState reads isCanShow and the counts from it.
     */
    public void onReward(RoundTimeData roundTimeData) {
        if (roundTimeDataUtil != null)
            roundTimeDataUtil.setRoundTimeData(roundTimeData);
        setUiState(roundTimeData);
    }

    /**
     * Each call builds a new helper. A completion listener set earlier is lost, so
     * setOnProgressStatusListener must follow setUserId.
     */
    public void setUserId(int userId) {
        if (userId >= 0) {
            roundTimeDataUtil = new RoundTimeDataUtil(mCtx, userId, this);
        }
    }

    /**
     * The helper is initialised even when isShow is false, so saved progress is restored and drawn
     * while the view stays GONE.
     */
    public void onReaderTimer(int type, RoundTimeData roundTimeData, boolean isShow) {
        if (roundTimeDataUtil != null) {
            roundTimeDataUtil.initRoundTimeData(roundTimeData, type);
        }
        if (roundTimeData != null && isShow) {
            setUiState(roundTimeData);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Three outcomes: not showable hides the view; showable but disabled stops any running
     * animation; otherwise the ring starts or continues.
     */
    public void scroll() {
        if (roundTimeDataUtil != null) {
            if (roundTimeDataUtil.isCanShow()) {
                if (roundTimeDataUtil.enableScroll()) {
                    roundTimeDataUtil.startReader();
                } else {
                    stop();
                }
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    public void stop() {
        if (roundTimeDataUtil != null) {
            roundTimeDataUtil.cancel();
        }
    }

    public void setOnProgressStatusListener(OnProgressStatusListener listener) {
        if (roundTimeDataUtil != null)
            roundTimeDataUtil.setOnProgressStatusListener(listener);
    }

    public interface OnProgressStatusListener {
        void progressComplete(int type);
    }

    private void setUiState(RoundTimeData roundTimeData) {
        if (roundTimeData == null) return;
        if (roundTimeDataUtil != null) {
            if (roundTimeDataUtil.isCanShow()) {
                setVisibility(VISIBLE);
                mProgress.setVisibility(View.VISIBLE);
                //解析奖励数量
                int amount = 0;
                try {
                    String finalString = roundTimeData.getRewardCount();
                    amount = Integer.valueOf(finalString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (amount > 0) {
                    reader_center_txt.setText(new StringBuilder().append("+").append(amount));
                    // The toast appears only when a separate extra reward count parses to more
                    // than 0, and it shows that count next to its label.
                    if (roundTimeDataUtil.getOtherRewardCount() > 0) {
                        ToastUtils.showCustomToast(mCtx, roundTimeDataUtil.getRewardDesc(), String.valueOf(roundTimeDataUtil.getOtherRewardCount()));
                    }
                    executeGetRewardsAnimSequence();
                }

            } else {
                setVisibility(View.GONE);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int clickx;
    private int clicky;
    private float pressure;
    private float clickSize;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press position is recorded, in screen coordinates, with its pressure and size.
        // Returning super's result keeps the normal click dispatch that leads to onClick.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickx = (int) event.getRawX();
            clicky = (int) event.getRawY();
            pressure = event.getPressure();
            clickSize = event.getSize();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Reports the values saved at the last ACTION_DOWN as strings. Without a listener, the
        // click does nothing.
        if (onClickEventListener != null) {
            onClickEventListener.onEventData(String.valueOf(clickx), String.valueOf(clicky), String.valueOf(pressure), String.valueOf(clickSize));
        }
    }

    public void setOnClickEventListener(OnClickEventListener onClickEventListener) {
        this.onClickEventListener = onClickEventListener;
    }

    private OnClickEventListener onClickEventListener;

    public interface OnClickEventListener {
        void onEventData(String cx, String cy, String pre, String touchSize);
    }
}
