/*
 * Draws a horizontal ruler whose value under a fixed center line changes as the user drags or
 * flings it, and reports that value to an optional listener. mValue holds the whole value at the
 * center and mMove the leftover pixel offset, with one mLineDivider of pixels per unit. Touch
 * moves and Scroller frames in computeScroll both feed pixel deltas into mMove, and
 * changeMoveAndValue turns each full spacing into a value step. On release countMoveEnd settles
 * the value and resets mLastX to 0 before any fling starts, because fling frames are measured from
 * x 0.
 */
package com.elrivel.view.scaleruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.elrivel.util.UnitConvertUtils;

/**
 * 刻度尺
 */
public class ScaleRulerView extends View {

    private static final String mNormalLineColor = "#DEDEDE";
    private static final String mSelectColor = "#6628E5";
    private static final String mTextColor = "#BDBDBD";
    public static final int MOD_TYPE = 10;//每10画一条长线
    // 绘制尺值相关
    private float mValue = 50; // 当前中点值
    /**
     * Value bounds: changeMoveAndValue pins mValue to mDefaultMinValue or mMaxValue while moving,
     * and drawing skips ticks outside them.
     */
    private float mMaxValue = 100;  // 最大值
    private float mDefaultMinValue = 0;  //默认最小值
    private int mModType = MOD_TYPE;  //每 n 单位绘制一条长线

    private Paint mLinePaint = new Paint();

    private Paint mSelectPaint = new Paint();

    // 控件相关
    private int mLineDivider;
    private int mNormalLineWidth;
    private int mSelectWidth;
    private int mWidth;
    private int mHeight;

    /**
     * Heights of short and long ticks in pixels, measured upward from the tick baseline at
     * getHeight() - bottomPadding.
     */
    private int itemMaxHeight;
    private int itemMinHeight;
    private int bottomPadding;//bottom内边距，用于调整Item高度及文字的位置
    private int textSize;


    // 滑动相关
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mLastX;
    /**
     * Pixel offset not yet turned into value; positive when the content moved left (value rising).
     * After each changeMoveAndValue its magnitude is below one mLineDivider.
     */
    private int mMove;
    /**
     * Minimum fling speed in pixels per second for this device; slower releases do not start a
     * fling.
     */
    private int mMinVelocity;
    private OnValueChangeListener mListener;


    public ScaleRulerView(Context context) {
        this(context, null);
    }

    public ScaleRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * 设置监听器，供外部调用
     */
    public void setValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    /**
     * 外部接口，供外部获取值
     */
    public float getValue() {
        return mValue;
    }

    /**
     * Converts dp and sp sizes to pixels once; mLineDivider is the pixel distance for one unit and
     * drives both the drawing and the value steps.
     */
    protected void init(Context context) {
        mScroller = new Scroller(context);
        mLineDivider = UnitConvertUtils.dip2px(context, 8f);

        mNormalLineWidth = UnitConvertUtils.dip2px(context, 2f);
        mSelectWidth = UnitConvertUtils.dip2px(context, 3f);

        itemMaxHeight = UnitConvertUtils.dip2px(context, 38f);
        itemMinHeight = UnitConvertUtils.dip2px(context, 18f);

        bottomPadding = UnitConvertUtils.dip2px(context, 20f);

        textSize = UnitConvertUtils.sp2px(context, 12);

        mMinVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();

    }


    /**
     * 初始化控件相关值
     *
     * @param value           中点值
     * @param maxValue        最大值
     * @param defaultMinValue 默认最小值
     */
    public void initViewParam(float value, float maxValue, float defaultMinValue) {
        // Resets the drag offsets so no stale offset shifts the new value, then notifies the
        // listener with the value as given, without clamping.
        mValue = value;
        mMaxValue = maxValue;
        mDefaultMinValue = defaultMinValue;
        invalidate();
        mLastX = 0;
        mMove = 0;
        notifyValueChange();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScaleLine(canvas);
        drawMiddleLine(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Cached because drawScaleLine and drawMiddleLine read mWidth and mHeight instead of
        // querying the view.
        mWidth = getWidth();
        mHeight = getHeight();

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 绘制中间线条
     *
     * @param canvas
     */
    private void drawMiddleLine(Canvas canvas) {
        canvas.save();
        mSelectPaint.setStrokeWidth(mSelectWidth);
        mSelectPaint.setColor(Color.parseColor(mSelectColor));
        // The marker sits at mWidth / 2, where the tick for mValue lies when mMove is 0, and ends
        // at the tick baseline.
        canvas.drawLine(mWidth / 2, 0, mWidth / 2, mHeight - bottomPadding, mSelectPaint);
        canvas.restore();
    }

    /**
     * 绘制刻度线条及值，包括上部刻度线和下部值
     *
     * @param canvas
     */

    private void drawScaleLine(Canvas canvas) {
        canvas.save();
        mLinePaint.setStrokeWidth(mNormalLineWidth);
        mLinePaint.setColor(Color.parseColor(mNormalLineColor));
        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor(mTextColor));
        textPaint.setTextSize(textSize);
        // j moves two spacings per step up to four widths, so i reaches about 2 * mWidth /
        // mLineDivider, more than the half width needs. For example, a width of 1080 px and a
        // spacing of 24 px give i from 0 to 90, and only about 22 steps land on screen per side.
        for (int i = 0, j = 0; j <= mWidth * 4; i++, j += mLineDivider * 2) {
            //先画好右边的刻度线
            float rightX = mWidth / 2 - mMove + i * mLineDivider;
            // Tick i on the right stands for mValue + i, shifted left by mMove. It is skipped past
            // the right padding or above mMaxValue.
            if (rightX + getPaddingRight() < mWidth && mValue + i <= mMaxValue) {
                //不在中间长线of位置的画短线
                if ((mValue + i) % mModType != 0) {
                    // With a fractional mValue the modulo is never 0, so only short ticks are
                    // drawn.
                    canvas.drawLine(rightX, getHeight() - bottomPadding, rightX, getHeight() - itemMinHeight - bottomPadding, mLinePaint);
                } else {
                    //在中间长线of位置的画长线和文字
                    canvas.drawLine(rightX, getHeight() - bottomPadding, rightX, getHeight() - itemMaxHeight - bottomPadding, mLinePaint);
                    if (mValue + i <= mMaxValue) {
                        String text = String.valueOf((int) (mValue + i));
                        //由于是居中绘制先测量宽高
                        float measureWidth = textPaint.measureText(text, 0, text.length());
                        Rect textBounds = new Rect();
                        textPaint.getTextBounds(text, 0, text.length(), textBounds);
                        float measureHeight = textBounds.bottom - textBounds.top;
                        // The label is centered on the tick, and its baseline sits half the text
                        // height above the view bottom, inside the bottomPadding band.
                        canvas.drawText(text, rightX - measureWidth / 2, getHeight() - measureHeight / 2, textPaint);
                    }
                }
            }

            //画左边的刻度线
            float leftX = mWidth / 2 - mMove - i * mLineDivider;
            // Mirror of the right side: tick i on the left stands for mValue - i and is skipped
            // inside the left padding or below mDefaultMinValue. The tick for i 0 is drawn by both
            // passes.
            if (leftX > getPaddingLeft() && mValue - i >= mDefaultMinValue) {
                //不在中间长线of位置的画短线
                if ((mValue - i) % mModType != 0) {
                    canvas.drawLine(leftX, getHeight() - bottomPadding, leftX, getHeight() - itemMinHeight - bottomPadding, mLinePaint);
                } else {
                    //在中间长线of位置的画长线和文字
                    canvas.drawLine(leftX, getHeight() - bottomPadding, leftX, getHeight() - itemMaxHeight - bottomPadding, mLinePaint);

                    // Left-side labels are also limited to values of at least 0.
                    if (mValue - i >= 0) {
                        String text = String.valueOf((int) (mValue - i));
                        //由于是居中绘制先测量宽高
                        float measureWidth = textPaint.measureText(text, 0, text.length());
                        Rect textBounds = new Rect();
                        textPaint.getTextBounds(text, 0, text.length(), textBounds);
                        float measureHeight = textBounds.bottom - textBounds.top;
                        canvas.drawText(text, leftX - measureWidth / 2, getHeight() - measureHeight / 2, textPaint);
                    }
                }
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int currX = (int) event.getX();
        // One tracker is kept and reused across gestures. Each event is added before the switch,
        // so the release event also counts toward the velocity.
        if (mVelocityTracker == null) {
            //获取VelocityTracker
            mVelocityTracker = VelocityTracker.obtain();//获取VelocityTracker对象
        }
        mVelocityTracker.addMovement(event);//记录event
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Touch-down stops a running fling and drops any leftover offset, so the new drag
                // starts from the current value.
                mScroller.forceFinished(true);
                mLastX = currX;
                mMove = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left makes mLastX - currX positive, which raises the value.
                // For example, a 50 px step with 24 px spacing adds 2 and leaves mMove at 2.
                mMove += (mLastX - currX);
                changeMoveAndValue();
                break;
            case MotionEvent.ACTION_UP:
                // countMoveEnd must run before the fling starts because it resets mLastX.
                // Returning false skips the mLastX update below.
                countMoveEnd();
                countVelocityTracker(event);
                return false;
            case MotionEvent.ACTION_CANCEL:
                countMoveEnd();
                countVelocityTracker(event);
                return false;
            default:
                break;
        }
        mLastX = currX;
        return true;
    }

    /**
     * 为了辨别是拖拽还是快速滑动
     *
     * @param event
     */
    private void countVelocityTracker(MotionEvent event) {
        // A unit of 1000 gives pixels per second, the same unit as mMinVelocity.
        mVelocityTracker.computeCurrentVelocity(1000);//1000为计算速度的时间单元长度
        float xVelocity = mVelocityTracker.getXVelocity();//当前的速度
        if (Math.abs(xVelocity) > mMinVelocity) {
            // The fling has no x limits; changeMoveAndValue enforces the value limits frame by
            // frame. A rightward fling (positive velocity) lowers the value, just like a rightward
            // drag.
            mScroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Runs on each frame while the Scroller animates; postInvalidate in changeMoveAndValue
        // schedules the next frame.
        if (mScroller.computeScrollOffset()) {
            // Once the fling reaches its final x, the offset is settled the same way as on
            // release.
            if (mScroller.getCurrX() == mScroller.getFinalX()) {
                countMoveEnd();
            } else {
                int currX = mScroller.getCurrX();
                mMove += (mLastX - currX);
                changeMoveAndValue();
                mLastX = currX;
            }
        }
    }

    /**
     * 改变当前移动距离和现在选中的值
     */
    private void changeMoveAndValue() {
        // Integer division truncates toward zero, so only full spacings change the value and the
        // signed remainder stays in mMove. For example, an mMove of -30 with 24 px spacing gives
        // -1 and leaves -6.
        int tempValue = mMove / mLineDivider;
        if (Math.abs(tempValue) > 0) {
            mValue += tempValue;
            mMove -= tempValue * mLineDivider;
            // Reaching or passing a bound pins mValue to it, clears the offset and stops any
            // fling, so later frames cannot push past it.
            if (mValue <= mDefaultMinValue || mValue > mMaxValue) {
                mValue = (mValue <= mDefaultMinValue) ? mDefaultMinValue : mMaxValue;
                mMove = 0;
                mScroller.forceFinished(true);
            }
            notifyValueChange();
        }
        postInvalidate();
    }

    /**
     * 手指离开后恢复mLastX和mMove的值并将当前的值赋值给Value
     */
    private void countMoveEnd() {
        // 当前中点需要移动的值
        int roundBy = Math.round(mMove / mLineDivider);

        // mMove / mLineDivider is integer division, so roundBy is already truncated. After
        // changeMoveAndValue it is 0, and the sub-spacing offset is dropped.
        mValue = mValue + roundBy;
        // The lower clamp here is 0, not mDefaultMinValue; the upper clamp is mMaxValue.
        if (mValue <= 0) {
            mValue = 0;
        }
        if (mValue > mMaxValue) {
            mValue = mMaxValue;
        }
        // Clearing mLastX to 0 matches the fling's start x of 0, so computeScroll produces correct
        // deltas.
        mLastX = 0;
        mMove = 0;
        notifyValueChange();
        postInvalidate();
    }


    /**
     * Receives the center value after each step, after initViewParam, and when a release or fling
     * settles.
     */
    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    /**
     * Skips the call when no listener is set or mModType differs from MOD_TYPE.
     */
    private void notifyValueChange() {
        // 数值改变对外接口
        if (mListener != null && mModType == MOD_TYPE) {
            mListener.onValueChange(mValue);
        }
    }
}
