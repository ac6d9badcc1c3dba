/*
 * Draws a line graph inside a FrameLayout: each entry of the data list gets an equal-width column
 * with its date text on top, a dashed vertical guide down the column centre, and a point whose
 * height is curCount divided by allCount. dispatchDraw rebuilds the column rectangles and points
 * on every pass, turns the points into a smooth cubic Bézier path using control points from
 * calculateControlPoint, fills the area under it with a vertical gradient, strokes the curve and
 * marks the last point. dispatchTouchEvent hit-tests the column rectangles from the latest draw; a
 * tap selects a column, reports it through OnCallBack and redraws with that column's date in the
 * select colour. Nothing is drawn until setData supplies a non-empty list, and the view size comes
 * from onSizeChanged.
 */
package com.elrivel.view.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.elrivel.util.UnitConvertUtils;
import com.elrivel.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带虚线和平滑曲线的统计图
 */
public class LineChartView extends FrameLayout {

    private Context mContext;
    private int viewWidth, viewHeight;
    private float oneWidth;//一个条的宽度
    /**
     * Column count used only by onSizeChanged before data arrives; dispatchDraw overwrites it with
     * the list size.
     */
    private int horiNum = 7;
    private float downX, downY;//按下时记录
    /**
     * Touch slop in pixels; a down-up pair that moves less than this on both axes counts as a tap.
     */
    private int scaledTouchSlop;//touch最小系数
    private List<LineChartData> datas = new ArrayList<>();
    /**
     * Column hit areas from the last draw, one per non-null entry, read by dispatchTouchEvent.
     */
    private List<RectF> areaRectFs = new ArrayList<>();//区域
    private List<RectF> lineRectFs = new ArrayList<>();//虚线
    /**
     * Curve points in drawing order, one per non-null entry; calculateControlPoint reads them.
     */
    private List<PointF> pointFs = new ArrayList<>();//点
    /**
     * Two control points per curve segment: for n points it holds 2n - 2 entries, where entries
     * 2(i-1) and 2(i-1)+1 shape the segment ending at point i.
     */
    private List<PointF> mControlPointList = new ArrayList<>();//曲线控制点
    private int[] colors;//渐变色
    /**
     * -1 means no choice yet; dispatchDraw then picks the last entry.
     */
    private int selectIndex = -1;//选中哪个index
    //自定义属性
    private float lineChartLineWidth;
    private int lineChartLineColor;
    private float lineChartCurveLineWidth;
    private int lineChartCurveLineColor;
    private float lineChartTopTextSize;
    private int lineChartTopTextColor;
    private int lineChartTopTextSelectColor;
    private float lineChartLeftPadding;
    private float lineChartRightPadding;
    private float lineChartTopPadding;
    private float lineChartBottomPadding;
    private float lineToTextPadding;
    /**
     * When true, dashes fade from opaque at the top of each guide to nearly transparent at the
     * bottom.
     */
    private boolean lineIsNeedAlpha;
    private int lineChartLastPointColor;
    private int lineChartLastPointColorTran;
    private Paint mPaintText;
    private Paint dottedLinePaint;
    /**
     * mPath is the closed fill region under the curve; linePath is the open curve alone.
     */
    private Path mPath;
    private Path linePath;
    /**
     * Shared by the gradient fill, the curve stroke and the last-point circles, so dispatchDraw
     * resets style, shader, colour and alpha before each use.
     */
    private Paint curveLinePaint;
    private OnCallBack onCallBack;

    /**
     * Receives the selected index and its entry, both on taps and on every redraw.
     */
    public interface OnCallBack {
        void callBack(int index, LineChartData model);
    }

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes missing from the XML fall back to dimension and colour resources; the TypedArray
     * is recycled once all values are read, and the text, dash and curve paints are then
     * configured from those values.
     */
    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        //读取样式资源
        TypedArray attributes = mContext.obtainStyledAttributes(attrs, R.styleable.LineChartView);
        lineChartLineWidth = attributes.getDimension(R.styleable.LineChartView_lineChartLineWidth,
                getResources().getDimension(R.dimen.line_chart_line_width));
        lineChartLineColor = attributes.getColor(R.styleable.LineChartView_lineChartLineColor,
                ContextCompat.getColor(context, R.color.line_chart_line_color));
        lineChartCurveLineWidth = attributes.getDimension(R.styleable.LineChartView_lineChartCurveLineWidth,
                getResources().getDimension(R.dimen.line_chart_curve_line_width));
        lineChartCurveLineColor = attributes.getColor(R.styleable.LineChartView_lineChartCurveLineColor,
                ContextCompat.getColor(context, R.color.line_chart_curve_line_color));
        lineChartTopTextSize = attributes.getDimension(R.styleable.LineChartView_lineChartTopTextSize,
                getResources().getDimension(R.dimen.line_chart_top_text_size));
        lineChartTopTextColor = attributes.getColor(R.styleable.LineChartView_lineChartTopTextColor,
                ContextCompat.getColor(context, R.color.line_chart_top_text_color));
        lineChartTopTextSelectColor = attributes.getColor(R.styleable.LineChartView_lineChartTopTextSelectColor,
                ContextCompat.getColor(context, R.color.line_chart_top_text_select_color));
        lineChartLeftPadding = attributes.getDimension(R.styleable.LineChartView_lineChartLeftPadding,
                getResources().getDimension(R.dimen.line_chart_left_padding));
        lineChartRightPadding = attributes.getDimension(R.styleable.LineChartView_lineChartRightPadding,
                getResources().getDimension(R.dimen.line_chart_right_padding));
        lineChartTopPadding = attributes.getDimension(R.styleable.LineChartView_lineChartTopPadding,
                getResources().getDimension(R.dimen.line_chart_top_padding));
        lineChartBottomPadding = attributes.getDimension(R.styleable.LineChartView_lineChartBottomPadding,
                getResources().getDimension(R.dimen.line_chart_bottom_padding));
        lineToTextPadding = attributes.getDimension(R.styleable.LineChartView_lineToTextPadding,
                getResources().getDimension(R.dimen.line_to_text_padding));
        lineIsNeedAlpha = attributes.getBoolean(R.styleable.LineChartView_lineIsNeedAlpha, false);
        lineChartLastPointColor = attributes.getColor(R.styleable.LineChartView_lineChartLastPointColor,
                ContextCompat.getColor(context, R.color.line_chart_last_point_color));
        lineChartLastPointColorTran = attributes.getColor(R.styleable.LineChartView_lineChartLastPointColorTran,
                ContextCompat.getColor(context, R.color.line_chart_last_point_color_tran));
        attributes.recycle();
        mPaintText = new Paint();//上面的文字
        mPaintText.setTextSize(lineChartTopTextSize);
        mPaintText.setColor(lineChartTopTextColor);
        dottedLinePaint = new Paint();//虚线
        dottedLinePaint.setAntiAlias(true);
        dottedLinePaint.setColor(lineChartLineColor);
        dottedLinePaint.setStyle(Paint.Style.FILL);
        dottedLinePaint.setStrokeWidth(lineChartLineWidth);
        mPath = new Path();
        linePath = new Path();
        curveLinePaint = new Paint();//折线
        curveLinePaint.setAntiAlias(true);
        curveLinePaint.setColor(lineChartCurveLineColor);
        curveLinePaint.setStyle(Paint.Style.FILL);
        curveLinePaint.setStrokeWidth(lineChartCurveLineWidth);
    }


    //移动系数
    private static final float SMOOTHNESS = 0.2f;

    /**
     * 计算控制点
     */
    private void calculateControlPoint(List<PointF> dataList) {
        // Each endpoint gets one control point a fifth of the way toward its neighbour at its own
        // height, so the curve leaves and enters flat; each middle point gets two, on a line
        // through it parallel to the chord from its previous to its next point, so the slope is
        // continuous there. Example with (0,100), (50,40), (100,80): first control (10,100);
        // middle slope k = -0.2, b = 50, giving (40,42) and (60,38); last control (90,80). With
        // fewer than two points the list is left as is.
        if (dataList.size() <= 1) {
            return;
        }
        mControlPointList.clear();
        int count = dataList.size();
        for (int i = 0; i < count; i++) {
            PointF currentPointF = dataList.get(i);
            if (i == 0) {//第一个点
                PointF nextPointF = dataList.get(i + 1);
                mControlPointList.add(new PointF(currentPointF.x + (nextPointF.x - currentPointF.x) * SMOOTHNESS,
                        currentPointF.y));
            } else if (i == count - 1) {//最后一个点
                PointF prevPointF = dataList.get(i - 1);
                mControlPointList.add(new PointF(currentPointF.x - (currentPointF.x - prevPointF.x) * SMOOTHNESS,
                        currentPointF.y));
            } else {//中间的点
                PointF prevPointF = dataList.get(i - 1);
                PointF nextPointF = dataList.get(i + 1);
                // Columns are evenly spaced, so the previous and next x differ whenever oneWidth
                // is non-zero.
                float k = (nextPointF.y - prevPointF.y) / (nextPointF.x - prevPointF.x);//斜率k
                // b makes the line pass through the current point, so the point and both its
                // control points lie on one line.
                float b = currentPointF.y - k * currentPointF.x;//b
                float midPrevX = currentPointF.x - (currentPointF.x - prevPointF.x) * SMOOTHNESS;
                float midPrevY = k * midPrevX + b;
                mControlPointList.add(new PointF(midPrevX, midPrevY));
                float midNextX = currentPointF.x + (nextPointF.x - currentPointF.x) * SMOOTHNESS;
                float midNextY = k * midNextX + b;
                mControlPointList.add(new PointF(midNextX, midNextY));
            }
        }
    }

    /**
     * 用来切换点击的线时候用
     *
     * @param index 第index个被选中了
     */
    private void canvasText(int index) {
        // Only indices inside the current list are accepted; the redraw then recolours the date
        // and fires the callback again.
        if (datas != null && datas.size() > index) {
            selectIndex = index;
            invalidate();
        }
    }

    /**
     * 检查点击的是哪个bar
     */
    private int checkClickBarChartIndex(List<RectF> rectFList, MotionEvent event) {
        if (rectFList == null || rectFList.size() == 0) {
            return -1;
        }
        float x = event.getX();
        float y = event.getY();
        int rectSize = rectFList.size();
        for (int i = 0; i < rectSize; i++) {
            RectF rectF = rectFList.get(i);
            //在rectF范围内
            if (x > rectF.left && x < rectF.right && y > rectF.top && y <= rectF.bottom) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the chart paints over them.
        super.dispatchDraw(canvas);
        // Rebuilt on every pass so hit areas and points match the current data and size.
        areaRectFs.clear();
        lineRectFs.clear();
        pointFs.clear();
        if (datas != null && datas.size() > 0) {
            horiNum = datas.size();
            // Example: width 1080 with paddings of 40 each and 7 entries gives columns 1000 / 7 ≈
            // 142.9 px wide.
            oneWidth = (viewWidth - lineChartLeftPadding - lineChartRightPadding) / datas.size();
            if (selectIndex < 0) {
                selectIndex = datas.size() - 1;//默认最后一个
            }
            //回调当前选中的数据
            if (datas.size() > selectIndex && onCallBack != null) {
                onCallBack.callBack(selectIndex, datas.get(selectIndex));
            }
            for (int i = 0; i < horiNum; i++) {
                if (datas != null && datas.size() > i) {
                    LineChartData model = datas.get(i);
                    // Null entries get no column rectangle or point; later columns keep the
                    // position of their index, and the curve joins the points on either side of
                    // the gap.
                    if (model == null) {
                        continue;
                    }
                    RectF areaRectF = new RectF(lineChartLeftPadding + oneWidth * i, lineChartTopPadding, lineChartLeftPadding + oneWidth * (i + 1), viewHeight - lineChartBottomPadding);
                    areaRectFs.add(areaRectF);
                    //-画上面的文字，也就是日期
                    String date = String.valueOf(model.getDate());
                    float textWidth = mPaintText.measureText(date, 0, date.length());
                    Rect bounds = new Rect();
                    mPaintText.getTextBounds(date, 0, date.length(), bounds);
                    float textHeight = bounds.bottom - bounds.top;//文字高度
                    // right - oneWidth / 2 is the column centre; subtracting half the text width
                    // centres the date over it.
                    float textX = areaRectF.right - oneWidth / 2 - textWidth / 2;//居中显示
                    // The baseline sits one text height below the top padding so the glyphs stay
                    // inside the column.
                    float textY = areaRectF.top + textHeight;
                    if (selectIndex == i) {
                        mPaintText.setColor(lineChartTopTextSelectColor);
                    } else {
                        mPaintText.setColor(lineChartTopTextColor);
                    }
                    canvas.drawText(date, textX, textY, mPaintText);
                    //画中间虚线
                    RectF lineRectF = new RectF(areaRectF.right - oneWidth / 2, textY + lineToTextPadding, areaRectF.right - oneWidth / 2, viewHeight - lineChartBottomPadding);
                    lineRectFs.add(lineRectF);
                    //画虚线
                    int lineTotal = (int) ((lineRectF.bottom - lineRectF.top) / 15);
                    for (int y = 0; y < lineTotal; y++) {
                        float tempY = 15 * y;
                        //虚线越往下越透明
                        if (lineIsNeedAlpha) {
                            // Alpha falls linearly with the dash index: with 10 dashes, dash 0
                            // gets 255 and dash 9 gets 25.
                            dottedLinePaint.setAlpha((int) ((lineTotal - y) * 1f / lineTotal * 255f));
                        }
                        canvas.drawLine(lineRectF.left, lineRectF.top + tempY, lineRectF.right, lineRectF.top + tempY + 10, dottedLinePaint);
                    }
                    // Reserves 30 dp of the guide so the point's range stops 15 dp short of each
                    // end.
                    float lineHeight = lineRectF.bottom - lineRectF.top - UnitConvertUtils.dip2px(mContext, 30f);
                    //根据数据看多大
                    int allCount = model.getAllCount();
                    float curCount = model.getCurCount();
                    // Ratio of current to total: 3 of 4 gives 0.75; 0/0 yields NaN, which is reset
                    // to 0, and a positive count over a zero total yields infinity, which is
                    // clamped to 1.
                    float count = curCount * 1f / allCount;
                    if (Float.isNaN(count)) count = 0;
                    if (count > 1) count = 1;
                    float curHeight = count * lineHeight;
                    // At ratio 0 the point is 15 dp above the guide's bottom; at 1 it is 15 dp
                    // below the guide's top.
                    float curY = lineRectF.bottom - UnitConvertUtils.dip2px(mContext, 15f) - curHeight;
                    pointFs.add(new PointF(lineRectF.left, curY));
                }
            }
        }
        if (pointFs.size() == 0) {
            return;
        }
        calculateControlPoint(pointFs);
        // With a single point on the first draw no control points exist, so only the texts and
        // dashes appear.
        if (mControlPointList.size() == 0) {
            return;
        }
        mPath.reset();
        linePath.reset();
        PointF startPointF = pointFs.get(0);
        // The fill path starts at the view's bottom edge under the first point, rises to it, then
        // follows the same curves as linePath.
        mPath.moveTo(startPointF.x, viewHeight);
        mPath.lineTo(startPointF.x, startPointF.y);
        linePath.moveTo(startPointF.x, startPointF.y);
        int pointFs_size = pointFs.size();
        for (int i = 1; i < pointFs_size; i++) {
            PointF toPointF = pointFs.get(i);
            // The segment to point i uses the outgoing control of point i-1 and the incoming
            // control of point i.
            PointF control1PointF = mControlPointList.get((i - 1) * 2);
            PointF control2PointF = mControlPointList.get((i - 1) * 2 + 1);
            mPath.cubicTo(control1PointF.x, control1PointF.y, control2PointF.x, control2PointF.y, toPointF.x, toPointF.y);
            linePath.cubicTo(control1PointF.x, control1PointF.y, control2PointF.x, control2PointF.y, toPointF.x, toPointF.y);
        }
        // Default gradient read from resources when setData passed null colours; loaded once and
        // kept afterwards.
        if (colors == null) {
            colors = new int[]{mContext.getResources().getColor(R.color.line_chart_colorf),
                    mContext.getResources().getColor(R.color.line_chart_colord),
                    mContext.getResources().getColor(R.color.line_chart_colorb),
                    mContext.getResources().getColor(R.color.line_chart_color9),
                    mContext.getResources().getColor(R.color.line_chart_color7),
                    mContext.getResources().getColor(R.color.line_chart_color5),
                    mContext.getResources().getColor(R.color.line_chart_color3),
                    mContext.getResources().getColor(R.color.line_chart_color1),
                    mContext.getResources().getColor(R.color.line_chart_color0)
            };
        }
        PointF endPointF = pointFs.get(pointFs_size - 1);
        // Dropping to the bottom under the last point and returning under the first closes the
        // region beneath the curve.
        mPath.lineTo(endPointF.x, viewHeight);
        mPath.lineTo(startPointF.x, viewHeight);
        // Alpha is reset because the paint colour was last set to a last-point colour; the
        // shader's colours are drawn with this alpha.
        curveLinePaint.setAlpha(255);
        curveLinePaint.setStyle(Paint.Style.FILL);
        // Vertical gradient over the whole view height; null positions spread the colours evenly,
        // and CLAMP extends the end colours beyond that range.
        curveLinePaint.setShader(new LinearGradient(0, 0, 0, viewHeight, colors, null, Shader.TileMode.CLAMP));
        canvas.drawPath(mPath, curveLinePaint);
        //画贝塞尔曲线
        curveLinePaint.setStrokeWidth(lineChartCurveLineWidth);
        curveLinePaint.setStyle(Paint.Style.STROKE);
        // The shader is removed so the stroke uses the plain curve colour.
        curveLinePaint.setShader(null);
        curveLinePaint.setColor(lineChartCurveLineColor);
        canvas.drawPath(linePath, curveLinePaint);
        //绘制最后一个点
        PointF endPointF2 = pointFs.get(pointFs.size() - 1);
        curveLinePaint.setStyle(Paint.Style.FILL);
        curveLinePaint.setColor(lineChartLastPointColorTran);
        // Radii are raw pixels, not dp; the lighter outer ring is drawn first so the solid 10 px
        // dot covers its centre.
        canvas.drawCircle(endPointF2.x, endPointF2.y, 20, curveLinePaint);//最外层的淡色的
        curveLinePaint.setColor(lineChartLastPointColor);
        canvas.drawCircle(endPointF2.x, endPointF2.y, 10, curveLinePaint);
    }

    //touch事件，切换中间的bar
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // A release counts as a tap only if it moved less than the touch slop on both axes
                // since the down event.
                float offsetX = Math.abs(event.getX() - downX);
                float offsetY = Math.abs(event.getY() - downY);
                if (offsetX < scaledTouchSlop && offsetY < scaledTouchSlop) {
                    // Hit-tests against the rectangles of the last draw, so taps before the first
                    // draw with data find nothing.
                    int clickBarChartIndex = checkClickBarChartIndex(areaRectFs, event);
                    if (clickBarChartIndex >= 0) {
                        if (datas != null && datas.size() > clickBarChartIndex && onCallBack != null) {
                            // The callback fires here, then canvasText invalidates and
                            // dispatchDraw calls it again for the same index.
                            onCallBack.callBack(clickBarChartIndex, datas.get(clickBarChartIndex));
                        }
                        canvasText(clickBarChartIndex);
                        return true;
                    }
                }
                break;
        }
        // Every event is consumed and super is never called, so child views receive no touch
        // events and this view gets the whole gesture.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // resolveSize(0, spec) gives the spec's size only for EXACTLY; AT_MOST and UNSPECIFIED
        // give 0, so wrap_content ends at the suggested minimum.
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(0, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(0, heightMeasureSpec)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Uses horiNum, which is 7 until the first draw with data; dispatchDraw recomputes the
        // width from the list size anyway.
        oneWidth = (viewWidth - lineChartLeftPadding - lineChartRightPadding) / horiNum;
    }

    /**
     * 设置折线数据及初始化参数
     */
    public void setData(List<LineChartData> datas, int[] colors) {
        // The caller's list itself is kept, so edits to it show on the next redraw; selectIndex is
        // not reset, so if it lies past the new list's end no date is highlighted and no callback
        // fires until a tap.
        this.datas = datas;
        this.colors = colors;
        invalidate();
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        // A new listener takes effect on the next draw or tap.
        this.onCallBack = onCallBack;
    }
}
