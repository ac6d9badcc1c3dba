/*
 * Floats up to four bobbing ball views and one red-bag image that loops around a diamond path
 * inside a FrameLayout. setSize records the largest width and height seen and, once both are
 * positive, runs createWaterBallViews a single time: it inflates the four ball views, adds and
 * animates the red bag, and calls OnInitListener. setModelList then adds, refreshes or removes
 * balls 1 to 3 by matching entity ids to their number tags, and starts a countdown shared by all
 * instances that writes its time into balls of type 0. Ball 4 is driven by addWaterViewFour,
 * hideWalkWaterOfFour and setVideoAdTaskListHasDate, and clicks go to OnWaterItemListener. Each
 * ball's infinite bobbing animator is kept in a slot equal to its number minus one; all animators
 * are cancelled on detach and restarted on attach.
 */
package com.elrivel.view.ball.walk;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrivel.util.AnimUtils;
import com.elrivel.util.BaseUtils;
import com.elrivel.util.PLog;
import com.elrivel.util.UnitConvertUtils;
import com.elrivel.util.ValueAnimatorUtils;
import com.elrivel.util.glide.GlideLoadUtils;
import com.elrivel.view.R;
import com.elrivel.view.ball.walk.entity.BallActionVo;
import com.elrivel.view.ball.walk.entity.WalkWaterData;
import com.elrivel.view.ball.walk.entity.WalkWaterEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 流动水球
 */
public class WalkWaterView extends FrameLayout {
    /**
     * Ball numbers run from 1 to BALL_NUM, so balls and animators are indexed by number minus one.
     */
    private static final int BALL_NUM = 4;
    /**
     * Sizes in dp: the ball image and label height, used by getXY to place balls.
     */
    private static final int imgWidth = 48;
    private static final int imgHeight = 48;
    private static final int textHeight = 20;
    private float mWidth;
    private float mHeight;
    private int upSpace;
    private int downSpace;
    /**
     * Bobbing amplitudes in pixels; setOffset gives each ball one of them at random, and start
     * reads it back.
     */
    private List<Float> mOffsets = Arrays.asList(10f, 13.5f); // 上下位移偏移量
    private Random mRandom = new Random();
    /**
     * Lets setSize run createWaterBallViews only once, even when sizes keep growing.
     */
    private AtomicBoolean mark = new AtomicBoolean(true);
    /**
     * Ball views by slot; filled once in createWaterBallViews and reused when balls are removed
     * and added again.
     */
    private View[] balls = new View[BALL_NUM];
    private LayoutInflater mLayoutInflater;

    /**
     * Static, so every instance shares it; the countdown writes the remaining seconds back into
     * it, and getEntityWithIndex and getShowBallEntities need it to be non-null.
     */
    public static WalkWaterData walkWaterData; // 当前数据

    private OnWaterItemListener mOnWaterItemListener;
    private OnInitListener onInitListener;

    /**
     * Static as well, so stopCountDown on any instance cancels the single running timer.
     */
    private static CountDownTimer timer;

    /**
     * Actions the red bag cycles through in action mode, picked by index modulo the list size.
     */
    private List<BallActionVo> ballActionVoList;

    /**
     * The new list is not drawn until showRedBag(false) or the next red-bag click.
     */
    public void setBallActionVoList(List<BallActionVo> ballActionVoList) {
        this.ballActionVoList = ballActionVoList;
    }

    /**
     * Red-bag size in px and its horizontal inset from each side; both are set in
     * createWaterBallViews before computeRedBagPoint reads them.
     */
    private int redbagSize;
    private int redbagSpace;
    /**
     * Whole red-bag loop; its own listener starts it again each time it ends.
     */
    private AnimatorSet animatorSetFour;
    private ImageView redbagView;

    /**
     * Returned for clicks on ball 4, because that ball is not in walkWaterData's list.
     */
    private WalkWaterEntity entityFour; // 4号球的数据
    /**
     * setBallUI sets up a ball whose type is not 0 only the first time, across all balls; later
     * changes go through changeActionBallUI.
     */
    private AtomicBoolean oneMark = new AtomicBoolean(true);
    /**
     * Guards that keep addWaterViewFour and hideWalkWaterOfFour from re-entering while they run;
     * each is set back at the end.
     */
    private AtomicBoolean addViewMarkFour = new AtomicBoolean(true);
    private AtomicBoolean addViewMarkFour2 = new AtomicBoolean(true);
    /**
     * When true, hideWalkWaterOfFour shows ball 4 as a placeholder instead of removing it.
     */
    private boolean videoAdTaskListHasDate = false; // 激励视频任务列表是否有数据
    /**
     * True while ball 4 has no gold; setVideoAdTaskListHasDate re-runs hideWalkWaterOfFour only in
     * that state.
     */
    private boolean noStepGold = true; // 是否没有步数金币

    public WalkWaterView(Context context) {
        this(context, null);
    }

    public WalkWaterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WalkWaterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Works out the inset of the top balls from the screen width. Example, assuming 3 px per dp on
     * a 1080 px screen: x = (1080 - 750) / 2 = 165 and y = 144, so upSpace = 165 - 144 + 60 = 81
     * and downSpace = 40.
     */
    private void init() {
        mLayoutInflater = LayoutInflater.from(getContext());
        int x = (UnitConvertUtils.getScreenRealWidth(getContext()) - UnitConvertUtils.dip2px(getContext(), 250)) / 2; // 距离屏幕边界距离
        int y = UnitConvertUtils.dip2px(getContext(), imgWidth);
        // When the margin beside a 250dp-wide block is no wider than one ball, only the fixed 20dp
        // inset is used.
        if (x > y) {
            upSpace = x - y + UnitConvertUtils.dip2px(getContext(), 20); // 默认20是屏幕距离view左边的距离
        } else {
            upSpace = UnitConvertUtils.dip2px(getContext(), 20);
        }
        // Integer halving, so the bottom balls sit closer to the edges than the top ones.
        downSpace = upSpace / 2; // 3,4号球距离屏幕左右的距离
        // 移除所有
        removeAllViews();
        // Ball views are created only later, by createWaterBallViews, once sizes are known.
        balls = new View[BALL_NUM];
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (int i = 0; i < BALL_NUM; i++) {
            if (animators[i] != null && !animators[i].isStarted() && balls[i] != null && balls[i].getParent() == this) {
                balls[i].setY(getXY(i)[1]);
                start(balls[i]);
            }
        }
        // Restarts the red-bag loop only if it was built, is not running and the red bag is still
        // a child.
        if (animatorSetFour != null && !animatorSetFour.isStarted() && redbagView != null && redbagView.getParent() == this) {
            ValueAnimatorUtils.resetDurationScale();
            animatorSetFour.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling marks the red-bag listener as canceled, so it does not restart the loop after
        // the view leaves the window.
        AnimUtils.cancel(animators);
        AnimUtils.cancel(animatorSetFour);
        super.onDetachedFromWindow();
    }

    /**
     * One listener for all balls and the red bag. The red bag is recognised by its view id, and
     * balls by their number tag.
     */
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_red_bag) {
                // 点红包也要传出去，写在if外面
                BallActionVo actionRedBagVo = null;
                // In action mode (isShow false), the listener gets the action at index modulo the
                // list size; in default mode it gets null. Example: 3 actions and index 4 give
                // item 1.
                if (!isShow) {
                    if (ballActionVoList != null && ballActionVoList.size() > 0) {
                        actionRedBagVo = ballActionVoList.get(index % ballActionVoList.size());
                    }
                }

                if (mOnWaterItemListener != null) {
                    mOnWaterItemListener.onRedBagClick(actionRedBagVo);
                }

                // 渲染红包
                if (!isShow) {
                    // Advances to the next action and redraws the red bag with it, after the
                    // listener has received the current action.
                    index++;
                    showRedBag(isShow);
                }

            } else {
                // Resolves the ball number to its entity; if no entity is found, the click is
                // dropped.
                Object tag = v.getTag(R.string.ball_index_walk);
                if (tag instanceof Integer) {
                    int index = (int) tag;
                    WalkWaterEntity entity = getEntityWithIndex(index);
                    if (entity != null) {
                        if (mOnWaterItemListener != null) {
                            mOnWaterItemListener.onItemClick(v, entity, index);
                        }
                    }
                }
            }
        }
    };

    /**
     * Finds ball 4 among the current children by its tag; returns null while it is not added.
     */
    private View getChildWithFour() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            Object tag = v.getTag(R.string.ball_index_walk);
            if (tag instanceof Integer) {
                int index = (int) tag;
                if (index == 4) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Keeps only balls 1 to 3, which leaves out ball 4 and the red bag (tag 11).
     */
    private List<View> getChildsWithoutFour() {
        List<View> childsWithoutFourList = new ArrayList<>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            Object tag = v.getTag(R.string.ball_index_walk);
            if (tag instanceof Integer) {
                int index = (int) tag;
                if (index == 1 || index == 2 || index == 3) {
                    childsWithoutFourList.add(v);
                }
            }
        }
        return childsWithoutFourList;
    }

    private void clearChildsWithoutFour() {
        // Takes a snapshot first, because removing while walking getChildAt indexes would skip
        // views.
        List<View> childsWithoutFourList = getChildsWithoutFour();
        int size = childsWithoutFourList.size();
        for (int i = 0; i < size; i++) {
            View v = childsWithoutFourList.get(i);
            removeView(v);
        }
    }

    /**
     * @param index 0 1 2 3
     * @return 获取坐标
     */
    private float[] getXY(int index) {
        // Slot 0 to 3 maps to top-left, top-right, bottom-left and bottom-right. Positions depend
        // on mWidth and mHeight, so they are valid only after setSize. The top row sits 24dp down;
        // the bottom row sits 68dp plus 36 px above the bottom edge.
        float[] firstXY = new float[2];

        if (index == 0) {
            // 左上角球
            firstXY[0] = upSpace;
            firstXY[1] = UnitConvertUtils.dip2px(getContext(), imgHeight / 2);
        } else if (index == 1) {
            // 右上角球
            firstXY[0] = mWidth - UnitConvertUtils.dip2px(getContext(), imgWidth) - upSpace;
            firstXY[1] = UnitConvertUtils.dip2px(getContext(), imgHeight / 2);
        } else if (index == 2) {
            // 左下角球
            firstXY[0] = downSpace;
            firstXY[1] = mHeight - UnitConvertUtils.dip2px(getContext(), imgHeight + textHeight) - 36f;
        } else {
            // 右下角球
            firstXY[0] = mWidth - UnitConvertUtils.dip2px(getContext(), imgWidth) - downSpace;
            firstXY[1] = mHeight - UnitConvertUtils.dip2px(getContext(), imgHeight + textHeight) - 36f;
        }
        return firstXY;
    }

    /**
     * @param v 初始化偏移量
     */
    private void setOffset(View v) {
        // Stored as a Float tag; start unboxes it with a float cast.
        int index = mRandom.nextInt(mOffsets.size());
        Float f = mOffsets.get(index);
        v.setTag(R.string.offset, f);
    }

    /**
     * @param v          赋值
     * @param entity     赋值
     * @param timeEndNum 大于0时显示?，否则显示金币
     */
    private void setBallUI(View v, WalkWaterEntity entity, int timeEndNum) {

        // A type 0 ball shows "?" while seconds remain, otherwise its gold, and it stops the
        // shared timer. Any other type draws the first config entry's icon and name, but only on
        // the very first such call.
        if (entity == null) {
            return;
        }
        if (v == null) {
            return;
        }

        // setTimeText later reads this tag to decide which balls receive the countdown text.
        v.setTag(R.string.ball_type, entity.getBallType()); // 静态动态

        if (entity.getBallType() == 0) {
            TextView timeTextView = v.findViewById(R.id.tv_time);

            if (timeEndNum > 0) { // 倒计时中，显示？
                timeTextView.setText("?");
            } else {
                stopCountDown();
                timeTextView.setText(entity.getGold() + "金币");
            }

            ImageView background = v.findViewById(R.id.iv_background);
            background.setImageResource(R.drawable.home_step_ball_bg);
        } else {
            if (oneMark.compareAndSet(true, false)) {
                List<BallActionVo> ballActionVoList = entity.getConfigList();
                if (ballActionVoList != null && ballActionVoList.size() > 0) {
                    ImageView background = v.findViewById(R.id.iv_background);
                    TextView timeTextView = v.findViewById(R.id.tv_time);

                    BallActionVo ballActionVo = ballActionVoList.get(0);
                    if (ballActionVo == null) {
                        return;
                    }
                    String iconPath = ballActionVo.getIcon();
                    if (!TextUtils.isEmpty(iconPath)) {
                        // 动态调整宽高
                        int width = ballActionVo.getWidth();
                        int height = ballActionVo.getHeight();

                        // The shorter side is set to 48dp and the longer one is scaled by the
                        // ratio. Example: 200x100 gives ratio 2, so the height is 48dp and the
                        // width 96dp.
                        if (width > 0 && height > 0) {
                            float ratio = width * 1.0f / height;
                            ViewGroup.LayoutParams layoutParams = background.getLayoutParams();
                            int defaultDimension = UnitConvertUtils.dip2px(getContext(), 48);
                            if (width > height) {
                                layoutParams.height = defaultDimension;
                                layoutParams.width = (int) (defaultDimension * ratio);
                            } else if (width < height) {
                                layoutParams.width = defaultDimension;
                                layoutParams.height = (int) (defaultDimension / ratio);
                            } else {
                                layoutParams.width = defaultDimension;
                                layoutParams.height = defaultDimension;
                            }
                            background.setLayoutParams(layoutParams);
                        }
                        // 有可能传递的是个Activity
                        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                            return;
                        }
                        // Paths ending in .gif are loaded with asGif so the image animates.
                        if (iconPath.endsWith(".gif")) {
                            Glide.with(getContext()).asGif().load(iconPath).into(background);
                        } else {
                            RequestOptions requestOptions = new RequestOptions();
                            Glide.with(getContext()).setDefaultRequestOptions(requestOptions).load(iconPath).into(background);
                        }
                    }

                    // An empty name is shown as a single space.
                    timeTextView.setText(TextUtils.isEmpty(ballActionVo.getName()) ? " " : ballActionVo.getName());
                }
            }
        }
    }

    /**
     * Ball 4 always gets the default ball background and its gold text; the entity's config list
     * is not used.
     */
    private void setBallUIOfFour(View v, WalkWaterEntity entity) {
        if (entity == null) {
            return;
        }
        if (v == null) {
            return;
        }
        ImageView background = v.findViewById(R.id.iv_background);
        GlideLoadUtils.getInstance().glideLoadImg(getContext(), R.drawable.home_step_ball_bg, background);
        TextView timeTextView = v.findViewById(R.id.tv_time);
        timeTextView.setText(entity.getGold() + "金币");
    }

    /**
     * 定义一个动画去上下移动小球
     */
    private ObjectAnimator[] animators = new ObjectAnimator[BALL_NUM];

    /**
     * The number tag (1 to 4) picks the animator slot. Any previous animator is cancelled so each
     * ball has only one running. The isUp tag sets the phase. Example: Y 100 with offset 10 and
     * isUp gives translationY 90→110→90 every 1500 ms, with no end.
     */
    private void start(View v) {
        int index = (int) v.getTag(R.string.ball_index_walk);
        ObjectAnimator objectAnimator = animators[index - 1];
        if (objectAnimator != null) {
            objectAnimator.cancel(); // 重置
        }
        boolean isUp = (boolean) v.getTag(R.string.isUp);
        float offset = (float) v.getTag(R.string.offset);
        ObjectAnimator resultOA;
        if (isUp) {
            resultOA = ObjectAnimator.ofFloat(v, "translationY", v.getY() - offset, v.getY() + offset, v.getY() - offset);
        } else {
            resultOA = ObjectAnimator.ofFloat(v, "translationY", v.getY() + offset, v.getY() - offset, v.getY() + offset);
        }
        resultOA.setDuration(1500);
        resultOA.setInterpolator(new LinearInterpolator());
        resultOA.setRepeatMode(ObjectAnimator.RESTART);
        resultOA.setRepeatCount(ObjectAnimator.INFINITE); // 无限循环
        ValueAnimatorUtils.resetDurationScale();
        animators[index - 1] = resultOA;
        resultOA.start();
    }

    /**
     * 把流动小球都创建好。
     */
    private void createWaterBallViews() {
        // balls[0] set means creation already happened, so the later steps run only once.
        if (balls[0] != null) {
            return;
        }
        for (int i = 0; i < BALL_NUM; i++) {
            View v = mLayoutInflater.inflate(R.layout.item_walk_water, this, false);
            v.setTag(R.string.ball_index_walk, i + 1); // 设置个号码
            v.setOnClickListener(onClickListener);
            // A random start direction and amplitude keep the balls from bobbing in step.
            v.setTag(R.string.isUp, mRandom.nextBoolean()); // 设置向上或者向下
            setOffset(v);// 设置偏移量
            balls[i] = v;
        }

        // 创建红包
        if (redbagView == null) {
            // Tag rad_bag_index 1 lets getRedBagView find it; ball number 11 keeps it out of the
            // ball 1 to 4 lookups.
            redbagView = (ImageView) mLayoutInflater.inflate(R.layout.item_walk_water_red_bag, this, false);
            redbagView.setTag(R.string.rad_bag_index, 1); // 设置个号码
            redbagView.setTag(R.string.ball_index_walk, 11);
        }

        // 计算红包尺寸和边距
        redbagSize = UnitConvertUtils.dip2px(getContext(), 55);
        // The red bag sits one 48dp ball width further in than the top balls.
        redbagSpace = upSpace + UnitConvertUtils.dip2px(getContext(), 48);

        // 给布局添加点击事件
        redbagView.setOnClickListener(onClickListener);
        // Must run before startRedBagAnim, which builds its animators from these points.
        computeRedBagPoint();

        // 查看布局中是否存在
        ViewGroup parent = (ViewGroup) redbagView.getParent();
        // Only a red bag with no parent is added and animated, so its loop is never started twice
        // from here. The X and Y set here are soon replaced by the animation's translation.
        if (parent == null) {
            redbagView.setX(redbagSpace);
            redbagView.setY((mHeight - redbagSize) / 2f);
            addView(redbagView);

            startRedBagAnim(redbagView);
        }

        // Fires after the views exist, though balls themselves are added only by setModelList and
        // the ball 4 methods.
        if (onInitListener != null) {
            onInitListener.initSuccess();
        }
    }

    /**
     * Four corners of the red-bag path, in px. Example: width 1000, height 400, size 165 (half is
     * 82 by int division), inset 225 give left (225,118), top (418,0), right (610,118) and bottom
     * (418,200).
     */
    private void computeRedBagPoint() {
        // 计算坐标
        left[0] = redbagSpace;
        left[1] = (int) (mHeight / 2 - redbagSize / 2);

        topCenter[0] = (int) (mWidth / 2 - redbagSize / 2);
        topCenter[1] = 0;

        right[0] = (int) (mWidth - redbagSpace - redbagSize);
        right[1] = (int) (mHeight / 2 - redbagSize / 2);

        bottom[0] = (int) (mWidth / 2 - redbagSize / 2);
        bottom[1] = (int) (mHeight / 2);
    }

    /**
     * Computed once from the sizes known at creation; they are not recomputed when setSize later
     * grows mWidth or mHeight.
     */
    private int[] left = new int[2];
    private int[] topCenter = new int[2];
    private int[] right = new int[2];
    private int[] bottom = new int[2];

    /**
     * Chains four 2000 ms legs with after(): left→top, top→right, right→bottom, bottom→left.
     * Starting animatorSetFour plays the whole 8 s lap, because each set nests the one before it.
     */
    private void startRedBagAnim(View view) {
        long time = 2000;

        // 动画集合
        ObjectAnimator left2topXa = ObjectAnimator.ofFloat(view, "translationX", left[0], topCenter[0]).setDuration(time);
        ObjectAnimator left2topYa = ObjectAnimator.ofFloat(view, "translationY", left[1], topCenter[1]).setDuration(time);
        AnimatorSet left2topAnAnimatorSet = new AnimatorSet();
        left2topAnAnimatorSet.play(left2topXa).with(left2topYa);


        ObjectAnimator topCenter2RightXa = ObjectAnimator.ofFloat(view, "translationX", topCenter[0], right[0]).setDuration(time);
        ObjectAnimator topCenter2RightYa = ObjectAnimator.ofFloat(view, "translationY", topCenter[1], right[1]).setDuration(time);
        AnimatorSet top2RightAnAnimatorSet = new AnimatorSet();
        top2RightAnAnimatorSet.play(topCenter2RightXa).with(topCenter2RightYa).after(left2topAnAnimatorSet);

        ObjectAnimator right2BottomXa = ObjectAnimator.ofFloat(view, "translationX", right[0], bottom[0]).setDuration(time);
        ObjectAnimator right2BottomYa = ObjectAnimator.ofFloat(view, "translationY", right[1], bottom[1]).setDuration(time);
        AnimatorSet right2BottomAnAnimatorSet = new AnimatorSet();
        right2BottomAnAnimatorSet.play(right2BottomXa).with(right2BottomYa).after(top2RightAnAnimatorSet);


        ObjectAnimator bottom2LeftXa = ObjectAnimator.ofFloat(view, "translationX", bottom[0], left[0]).setDuration(time);
        ObjectAnimator bottom2LeftYa = ObjectAnimator.ofFloat(view, "translationY", bottom[1], left[1]).setDuration(time);
        animatorSetFour = new AnimatorSet();
        animatorSetFour.play(bottom2LeftXa).with(bottom2LeftYa).after(right2BottomAnAnimatorSet);


        // Applies to every child animation, so each leg moves at constant speed.
        animatorSetFour.setInterpolator(new LinearInterpolator());
        // 结束后重新开始，循环播放
        animatorSetFour.addListener(new Animator.AnimatorListener() {
            // Set by a cancel, so the end that follows a cancel does not restart the loop; a new
            // start clears it.
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                canceled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting animatorSetFour to null or calling cancel() stops the loop.
                if (!canceled && animatorSetFour != null) {
                    ValueAnimatorUtils.resetDurationScale();
                    animatorSetFour.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ValueAnimatorUtils.resetDurationScale();
        animatorSetFour.start();
    }

    /**
     * 初始化流水小球的尺寸
     *
     * @param width  宽
     * @param height 高
     */
    public void setSize(int width, int height, OnInitListener onInitListener) {
        // Only the first non-null listener is kept. Width and height only grow, so they hold the
        // largest values ever passed.
        if (this.onInitListener == null) {
            this.onInitListener = onInitListener;
        }
        if (width > mWidth) mWidth = width;
        if (height > mHeight) mHeight = height;
        if (mWidth > 0 && mHeight > 0) {
            // The compareAndSet makes ball creation happen once, at the first call where both
            // sizes are positive.
            if (mark.compareAndSet(true, false)) {
                createWaterBallViews();
            }
        }
    }

    private void setTimeText(String time) {
        // An empty string leaves the current text in place.
        if (TextUtils.isEmpty(time)) {
            return;
        }
        List<View> childsWithoutFour = getChildsWithoutFour();
        int childCount = childsWithoutFour.size();
        for (int i = 0; i < childCount; i++) {
            View v = childsWithoutFour.get(i);
            if (v != null) {
                // The ball_type tag is present because setModelList runs setBallUI before adding a
                // ball.
                int ballType = (int) v.getTag(R.string.ball_type);
                if (ballType == 0) {
                    TextView timeTextView = v.findViewById(R.id.tv_time);
                    timeTextView.setText(time);
                }
            }
        }
    }

    /**
     * Cancels any running timer first, so only one counts. A non-positive count reports type 2 at
     * once without starting a timer.
     */
    private void countDown(int secondNum) {
        stopCountDown();
        if (secondNum <= 0) {
            if (mOnWaterItemListener != null) {
                mOnWaterItemListener.onTick(0, 2);
            }
            return;
        }
        // The count is in seconds, turned into milliseconds, with a tick every second.
        timer = new CountDownTimer(secondNum * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mOnWaterItemListener != null) {
                    mOnWaterItemListener.onTick(millisUntilFinished, 1);
                }

                if (walkWaterData != null) {
                    // Whole seconds left are written back, so a later setModelList with the same
                    // data resumes from there.
                    walkWaterData.setSecond((int) (millisUntilFinished / 1000));
                }

                setTimeText(BaseUtils.getTimeFormat(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                if (mOnWaterItemListener != null) {
                    mOnWaterItemListener.onTick(0, 2);
                }
                stopCountDown();
                setTimeText("金币");
            }
        }.start();
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void removeOneBallView(View child) {
        // The ball's number tag picks which animator to cancel before the view is removed.
        if (child == null) {
            return;
        }
        int index = (int) child.getTag(R.string.ball_index_walk);
        ObjectAnimator objectAnimator = animators[index - 1];
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }

        removeView(child);

        ViewGroup parent = (ViewGroup) child.getParent();
        if (parent != null) {
            parent.removeView(child);
        }
    }

    /**
     * Null data is ignored. An empty list removes balls 1 to 3 but keeps ball 4 and the red bag.
     * Entity ids are expected to be 1 to 4, because id minus one indexes balls.
     */
    public void setModelList(WalkWaterData data) {
        if (data == null) {
            return;
        }
        walkWaterData = data;
        List<WalkWaterEntity> entities = data.getList();
        if (entities == null || entities.size() == 0) {
            clearChildsWithoutFour();
        } else {
            List<Integer> indexes = new ArrayList<>();
            // 如果id等于index，改变图片和文字，不存在就初始化
            List<View> childsWithoutFour = getChildsWithoutFour();
            int size = entities.size();
            for (int i = 0; i < size; i++) {
                WalkWaterEntity entity = entities.get(i);
                boolean containId = false;
                for (int j = 0; j < childsWithoutFour.size(); j++) {
                    View child = childsWithoutFour.get(j);
                    int id = (int) child.getTag(R.string.ball_index_walk);
                    if (entity.getId() == id) {
                        containId = true;
                        setBallUI(child, entity, walkWaterData.getSecond());
                        // 记录index
                        indexes.add(j);
                        break;
                    }
                }

                // 不存在
                if (!containId) {
                    // A ball that is not showing is taken from its slot, detached, reset to its
                    // base position, filled in, added and set bobbing.
                    View v = balls[entity.getId() - 1];
                    if (v != null) {
                        ViewGroup parent = (ViewGroup) v.getParent();
                        if (parent != null) {
                            parent.removeView(v);
                        }
                        float[] xy = getXY(entity.getId() - 1);
                        v.setX(xy[0]);
                        v.setY(xy[1]);
                        setBallUI(v, entity, walkWaterData.getSecond());
                        addView(v);
                        start(v);
                    }
                }
            }

            // 对比，标记不见了的删除
            View[] copyChilds = new View[childsWithoutFour.size()];
            for (Integer index : indexes) {
                copyChilds[index] = childsWithoutFour.get(index);
            }
            for (int i = 0; i < copyChilds.length; i++) {
                if (copyChilds[i] == null) {
                    removeOneBallView(childsWithoutFour.get(i));
                }
            }

            // A count of zero or less does not touch the timer here; setBallUI has already stopped
            // it for static balls.
            int secondNum = walkWaterData.getSecond();
            if (secondNum > 0) {
                countDown(secondNum);
            }
        }
    }

    /**
     * Ball 4 maps to entityFour; other numbers are looked up by id in walkWaterData, which must
     * already be set.
     */
    private WalkWaterEntity getEntityWithIndex(int index) {
        if (index == 4) {
            return entityFour;
        }
        List<WalkWaterEntity> entities = walkWaterData.getList();
        if (entities != null) {
            for (WalkWaterEntity entity : entities) {
                if (entity.getId() == index) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * Only for type 1 entities. It swaps in the config entry at actionIndex, and an index past the
     * end changes nothing. Unlike setBallUI, it does not resize the background.
     */
    public void changeActionBallUI(WalkWaterEntity entity, int actionIndex) {
        if (entity.getBallType() != 1) { // 动画类型才有效
            return;
        }
        if (balls == null || balls.length <= entity.getId() - 1) {
            return;
        }
        View v = balls[entity.getId() - 1];
        if (v == null) {
            return;
        }
        List<BallActionVo> ballActionVoList = entity.getConfigList();
        if (ballActionVoList != null && ballActionVoList.size() > actionIndex) {
            ImageView background = v.findViewById(R.id.iv_background);
            TextView timeTextView = v.findViewById(R.id.tv_time);

            BallActionVo ballActionVo = ballActionVoList.get(actionIndex);
            if (ballActionVo == null) {
                return;
            }
            String iconPath = ballActionVo.getIcon();
            if (!TextUtils.isEmpty(iconPath)) {
                // 有可能传递的是个Activity
                if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                    return;
                }
                if (iconPath.endsWith(".gif")) {
                    Glide.with(getContext()).asGif().load(iconPath).into(background);
                } else {
                    RequestOptions requestOptions = new RequestOptions();
                    Glide.with(getContext()).setDefaultRequestOptions(requestOptions).load(iconPath).into(background);
                }
            }
            timeTextView.setText(TextUtils.isEmpty(ballActionVo.getName()) ? " " : ballActionVo.getName());
        }
    }

    /**
     * 获取展示中的1-3号小球的数据
     */
    public List<WalkWaterEntity> getShowBallEntities() {
        // Follows child order, so the result order matches the order in which views were added,
        // not the list order; walkWaterData must be non-null.
        List<WalkWaterEntity> entities = new ArrayList<>();
        List<View> childsWithoutFour = getChildsWithoutFour();
        for (int i = 0; i < childsWithoutFour.size(); i++) {
            View child = childsWithoutFour.get(i);
            int index = (int) child.getTag(R.string.ball_index_walk);
            List<WalkWaterEntity> list = walkWaterData.getList();
            if (list != null) {
                for (WalkWaterEntity entity : list) {
                    if (entity.getId() == index) {
                        entities.add(entity);
                        break;
                    }
                }
            }
        }
        return entities;
    }

    public void addWaterViewFour(WalkWaterEntity entity) {
        if (entity == null) {
            return;
        }
        // The id is forced to 4 before the gold check, so even a rejected entity is renumbered.
        // Zero or negative gold returns before any state changes.
        entity.setId(4);
        // 积分为0不展示
        if (entity.getGold() <= 0) {
            return;
        }
        noStepGold = false; // 4，非已完成状态，展示
        entityFour = entity;

        if (addViewMarkFour.compareAndSet(true, false)) {
            View childWithFour = getChildWithFour();
            if (childWithFour == null) { // 不存在视图
                // Needs createWaterBallViews to have run; until then nothing is shown, though
                // entityFour is still stored.
                View v = balls[BALL_NUM - 1];
                if (v != null) {
                    ViewGroup parent = (ViewGroup) v.getParent();
                    if (parent != null) {
                        parent.removeView(v);
                    }
                    float[] xy = getXY(BALL_NUM - 1);
                    v.setX(xy[0]);
                    v.setY(xy[1]);
                    // Set again because the slot view may have been removed and reused.
                    v.setOnClickListener(onClickListener);

                    setBallUIOfFour(v, entity);
                    addView(v);
                    start(v);
                }
            } else {
                // 存在视图
                setBallUIOfFour(childWithFour, entity);
            }
            addViewMarkFour.set(true);
        }
    }

    /**
     * Marks ball 4 as having no gold. With video tasks present, ball 4 stays as a placeholder with
     * the second background and the "金币多多" text, backed by a fresh entity; without them, it is
     * removed. It then re-applies the current data to balls 1 to 3.
     */
    public void hideWalkWaterOfFour() {
        noStepGold = true; // 4，已完成状态，不展示
        if (addViewMarkFour2.compareAndSet(true, false)) {
            View childWithFour = getChildWithFour();
            if (videoAdTaskListHasDate) {
                entityFour = new WalkWaterEntity(4, 0, "", 0, 0);
                if (childWithFour == null) {
                    View v = balls[BALL_NUM - 1];
                    if (v != null) {
                        ViewGroup parent = (ViewGroup) v.getParent();
                        if (parent != null) {
                            parent.removeView(v);
                        }
                        float[] xy = getXY(BALL_NUM - 1);
                        v.setX(xy[0]);
                        v.setY(xy[1]);
                        v.setOnClickListener(onClickListener);
                        ImageView background = v.findViewById(R.id.iv_background);
                        GlideLoadUtils.getInstance().glideLoadImg(getContext(), R.drawable.home_step_ball_bg2, background);
                        TextView timeTextView = v.findViewById(R.id.tv_time);
                        timeTextView.setText("金币多多");
                        addView(v);
                        start(v);
                    }
                } else {
                    ImageView background = childWithFour.findViewById(R.id.iv_background);
                    GlideLoadUtils.getInstance().glideLoadImg(getContext(), R.drawable.home_step_ball_bg2, background);
                    TextView timeTextView = childWithFour.findViewById(R.id.tv_time);
                    timeTextView.setText("金币多多");
                }
            } else {
                if (childWithFour != null) {
                    removeOneBallView(childWithFour);
                }
            }
            // Does nothing while walkWaterData is still null.
            setModelList(walkWaterData);
            addViewMarkFour2.set(true);
        }
    }

    public interface OnWaterItemListener {
        /**
         * The index is the ball number, 1 to 4, read from the clicked view's tag.
         */
        void onItemClick(View view, WalkWaterEntity entity, int index);

        /**
         * Gets null when the red bag is in default mode or the action list is empty.
         */
        void onRedBagClick(BallActionVo ballActionVo);

        /**
         * 倒计时回调
         *
         * @param millisUntilFinished 剩余毫秒数
         * @param type                1倒计时刷新，2倒计时结束
         */
        void onTick(long millisUntilFinished, int type);
    }

    public void setOnWaterItemListener(OnWaterItemListener l) {
        this.mOnWaterItemListener = l;
    }

    public OnWaterItemListener getmOnWaterItemListener() {
        return mOnWaterItemListener;
    }

    /**
     * Called once, when createWaterBallViews finishes.
     */
    public interface OnInitListener {
        void initSuccess();
    }

    /**
     * 设置小球文字的颜色
     *
     * @param paddingInfoFlag true为白色，否则为灰色
     */
    public void setTextViewColors(boolean paddingInfoFlag) {
        // Goes through every created ball, attached or not; the red bag has no text and is
        // skipped.
        for (View view : balls) {
            if (view != null) {
                TextView textView = view.findViewById(R.id.tv_time);
                if (textView != null) {
                    textView.setTextColor(Color.parseColor(paddingInfoFlag ? "#FFFFFF" : "#999999"));
                }
            }
        }
    }

    public void setVideoAdTaskListHasDate(boolean hasDate) {
        this.videoAdTaskListHasDate = hasDate;
        PLog.pi("激励视频任务列表有数据: " + hasDate + ", 没有步数金币: " + noStepGold);
        // While ball 4 has no gold, it is redrawn at once to match the new flag: placeholder or
        // removed.
        if (noStepGold) {
            hideWalkWaterOfFour();
        }
    }

    /**
     * True shows the default red-bag picture; false shows action icons picked by index.
     */
    private boolean isShow = true;
    private int index = 0;

    /**
     * 显示还是关闭红包，关闭需要注意显示当前的item数据
     *
     * @param isShow 是否显示红包
     */
    public void showRedBag(boolean isShow) {
        // The mode is stored even when the red bag is not attached yet. In action mode with an
        // empty list it is hidden. Example: 3 actions and index 5 show item 2.
        this.isShow = isShow;
        View redBagView = getRedBagView();
        if (redBagView == null) {
            return;
        }
        if (isShow) {
            redBagView.setVisibility(View.VISIBLE);
            if (redBagView instanceof ImageView) {
                GlideLoadUtils.getInstance().glideLoadImg(getContext(), R.drawable.home_sign_in_reb_bag, (ImageView) redBagView);
            }
        } else {
            if (ballActionVoList != null && ballActionVoList.size() > 0) {
                redBagView.setVisibility(View.VISIBLE);
                BallActionVo ballActionVo = ballActionVoList.get(index % ballActionVoList.size());
                if (ballActionVo != null && !TextUtils.isEmpty(ballActionVo.getIcon())) {
                    if (redBagView instanceof ImageView) {
                        GlideLoadUtils.getInstance().glideLoadImg(getContext(), ballActionVo.getIcon(), (ImageView) redBagView);
                    }
                }
            } else {
                redBagView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Finds the red bag by its rad_bag_index tag; returns null until createWaterBallViews adds it.
     */
    private View getRedBagView() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            Object tag = v.getTag(R.string.rad_bag_index);
            if (tag instanceof Integer) {
                int index = (int) tag;
                if (index == 1) {
                    return v;
                }
            }
        }
        return null;
    }

}
