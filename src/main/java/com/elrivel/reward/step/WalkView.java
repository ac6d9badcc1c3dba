/*
 * Draws a step gauge: radial tick marks along a 240-degree arc around the view centre, with ticks
 * up to the current progress percentage in a highlight color and the rest in a base color.
 * onMeasure recomputes the geometry from the measured size, so drawing relies on measurement
 * having run first. onDraw passes through drawStatic and drawDial to drawSingleDial, which gets
 * both ends of each tick from getPointFromAngleAndRadius. The setters and the day/night switch
 * only change state and call invalidate.
 */
package com.elrivel.reward.step;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WalkView extends View {

	private int viewWidth;

	private int viewHeight;
	// 刻度画笔
	private Paint mPaint;
	// 外圆半径
	private int outCircleRadius = 0;
	// 外圆的画笔宽
	private int outCircleWidth = 1;

	// 内圆半径
	private int inCircleRedius = 0;
	// 内外圆弧距离
	private int outAndInDistance = 0;
	// 内圆的画笔宽
	private int inCircleWidth = 0;
	// 外圆到刻度的距离
	private int dialOutCircleDistance = 0;
	// 圆弧的中心点
	private int[] centerPoint = new int[2];
	// 刻度开始角度
	private int startAngle = 0;
	// 刻度所占角度
	private int allAngle = 0;
	// 内圆刻度个数
	private int dialCount = 0;
	// 每多少个刻度变大
	private int dialPer = 0;
	// 大刻度长度
	private int dialLongLength = 0;
	// 小刻度长度
	private int dialShortLength = 0;
	// 内圆刻度半径
	private int dialRadius = 0;

	private int contentWidth;

	private static final String c_normal_day = "#e7d9f6";
	private static final String c_ed_day = "#9741f8";
	private static final String c_normal_night = "#4De7d9f6";
	private static final String c_ed_night = "#a569ff";

	private String c_normal = c_normal_day;
	private String c_ed = c_ed_day;
	// 要画多少个数字
	private int figureCount = 6;

	// 进度
	private int progress = 0;

	private void drawDial(int start_angle, int angle, int count, int dialPer, int bigLength, int smallLength, int dialRadius, Canvas canvas) {
		int normalColor = Color.parseColor(c_normal);
		int edColor = Color.parseColor(c_ed);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(dipToPx(2));
		// Number of ticks to highlight: with 52 ticks, progress 50 gives 26, while progress below
		// 2 gives 0, which leaves every tick in the base color.
		int end = (progress * count) / 100;
		for (int i = 0; i <= count; i++) {
			// Ticks are spread evenly from start_angle, so tick 13 sits at 150 + 240/52*13 = 210
			// degrees; the loop includes count, so 53 ticks are drawn.
			int mAngle = (int) ((angle / (count * 1.0f)) * i) + start_angle;
			int length = smallLength;
			// With 52 and 13, ticks 0, 13, 26, 39 and 52 are long.
			if ((i % dialPer) == 0) {
				length = bigLength;
			}
			if ((end != 0) && (i <= end)) {
				mPaint.setColor(edColor);
			} else {
				mPaint.setColor(normalColor);
			}
			drawSingleDial(mAngle, length, dialRadius, canvas);
		}
	}

	private void drawSingleDial(int angle, int length, int rediues, Canvas canvas) {
		int[] pointsStart = getPointFromAngleAndRadius(angle, rediues);
		int[] pointsEnd = getPointFromAngleAndRadius(angle, rediues + length);
		canvas.drawLine(pointsStart[0], pointsStart[1], pointsEnd[0], pointsEnd[1], mPaint);
	}

	private void drawStatic(Canvas canvas) {
		drawDial(startAngle, allAngle, dialCount, dialPer, dialLongLength, dialShortLength, dialRadius, canvas);

	}

	private int[] getPointFromAngleAndRadius(int angle, int radius) {
		int[] points = new int[2];
		// Screen y grows downward, so angles run clockwise and the span from 150 to 390 degrees
		// leaves its gap at the bottom.
		int tx = (int) (radius * Math.cos(angle * Math.PI / 180) + centerPoint[0]);
		int ty = (int) (radius * Math.sin(angle * Math.PI / 180) + centerPoint[1]);
		points[0] = tx;
		points[1] = ty;
		return points;
	}

	public WalkView(Context context) {
		this(context, null);
	}

	public WalkView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WalkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
	}

	private void initValues() {
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		// The smaller side bounds the gauge; for example, 300 by 400 gives outer radius 149, inner
		// radius 130 and tick radius 114.
		contentWidth = viewWidth <= viewHeight ? viewWidth : viewHeight;
		outCircleRadius = (contentWidth / 2) - outCircleWidth;
		outAndInDistance = (int) (contentWidth / 26.5);
		inCircleWidth = (int) (contentWidth / 18.7);
		centerPoint[0] = viewWidth / 2;
		centerPoint[1] = viewHeight / 2;
		inCircleRedius = outCircleRadius - outAndInDistance - (inCircleWidth / 2);
		startAngle = 150;
		allAngle = 240;
		dialOutCircleDistance = inCircleWidth;
		dialCount = 52;
		dialPer = 13;
		dialLongLength = dipToPx(17);
		dialShortLength = dipToPx(12);
		dialRadius = inCircleRedius - dialOutCircleDistance;
	}

	private int dipToPx(float dip) {
		float f = dip * getContext().getResources().getDisplayMetrics().density;
		// Rounds half away from zero, so 17 dip at density 2.75 (46.75) becomes 47.
		return (int) (f + 0.5F * (f < 0.0F ? -1 : 1));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawStatic(canvas);
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Runs after super.onMeasure so that the measured width and height hold the new size.
		initValues();

	}
	/**
	 * 按当前值与最大值设置进度
	 * @param max
	 * @param progress
	 */
	public void setCurrentCount(int max, int progress) {
		// Truncated percentage: 3000 of 6000 gives 50, and counts above max give more than 100,
		// which highlights every tick.
		this.progress = (int) ((float) progress / max * 100);
		invalidate();
	}

	public void isNight(boolean isNight){
		if(isNight){
			c_normal = c_normal_night;
			c_ed = c_ed_night;
		}else{
			c_normal = c_normal_day;
			c_ed = c_ed_day;
		}
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		this.invalidate();
	}
}
