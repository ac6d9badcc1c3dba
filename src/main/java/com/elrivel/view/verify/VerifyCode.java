/*
 * View that shows a random four-character verification code and checks input against it.
 * createCode fills all the random state at once: the text, each character's color, skew and
 * vertical offset, and the relative endpoints of the noise lines and points. onDraw only scales
 * that state to the current size, so redraws and resizes show the same picture until refresh
 * replaces it.
 */
package com.elrivel.view.verify;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 图形验证码：随机 4 位字母数字，字符带随机颜色和倾斜，背景加干扰线和噪点
 */
public class VerifyCode extends View {

    // 去掉了易混淆的 0/O、1/I/l
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz";
    /**
     * CODE_LENGTH sets both the number of characters and the number of equal-width cells the view
     * width is split into.
     */
    private static final int CODE_LENGTH = 4;
    private static final int LINE_COUNT = 4;
    private static final int POINT_COUNT = 60;

    private final Random random = new Random();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint noisePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set in the constructor through createCode, so it is never null once the view exists.
     */
    private String code;
    private int[] charColors;
    private float[] charSkews;
    private float[] charOffsets;
    private float[] lines;
    private int[] lineColors;
    private float[] points;

    public VerifyCode(Context context) {
        this(context, null);
    }

    public VerifyCode(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        noisePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        createCode();
    }

    /**
     * 与当前验证码比较，ignoreCase 为 true 时不区分大小写
     */
    public boolean isEquals(String input, boolean ignoreCase) {
        if (input == null) return false;
        // E.g. code "aB3k" matches input "ab3K" only when ignoreCase is true.
        return ignoreCase ? code.equalsIgnoreCase(input) : code.equals(input);
    }

    /**
     * 换一个新的验证码
     */
    public void refresh() {
        createCode();
        invalidate();
    }

    private void createCode() {
        StringBuilder sb = new StringBuilder();
        charColors = new int[CODE_LENGTH];
        charSkews = new float[CODE_LENGTH];
        charOffsets = new float[CODE_LENGTH];
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
            charColors[i] = randomDarkColor();
            // A skew in [-0.3, 0.3) leans each character either way; the offset in [-0.15, 0.15)
            // is a fraction of the view height.
            charSkews[i] = random.nextFloat() * 0.6f - 0.3f;
            charOffsets[i] = random.nextFloat() * 0.3f - 0.15f;
        }
        code = sb.toString();
        // 干扰线和噪点用 0..1 的相对坐标，绘制时按尺寸换算
        lines = new float[LINE_COUNT * 4];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = random.nextFloat();
        }
        lineColors = new int[LINE_COUNT];
        for (int i = 0; i < LINE_COUNT; i++) {
            lineColors[i] = randomDarkColor();
        }
        // Two floats per point, x then y.
        points = new float[POINT_COUNT * 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = random.nextFloat();
        }
    }

    private int randomDarkColor() {
        // Each channel in 0..149 keeps the characters and lines dark against the light background
        // filled in onDraw.
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 100 by 40 dp, used unless the parent spec fixes or limits it.
        setMeasuredDimension(resolveSize((int) (100 * density), widthMeasureSpec),
                resolveSize((int) (40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(0xFFF0F0F0);

        // The text size is 60% of the height, so the characters scale with the view.
        textPaint.setTextSize(height * 0.6f);
        float cellWidth = width / (float) CODE_LENGTH;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centers the glyphs vertically; e.g. with ascent -40 and descent 10 at height 80,
        // baseline = 40 - (-30) / 2 = 55.
        float baseline = height / 2f - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < CODE_LENGTH; i++) {
            textPaint.setColor(charColors[i]);
            textPaint.setTextSkewX(charSkews[i]);
            // Character i is centered in its cell; e.g. at width 200 each cell is 50, so i = 2
            // lands at x = 125, and an offset of 0.1 at height 80 moves it 8px down.
            canvas.drawText(code, i, i + 1, cellWidth * (i + 0.5f), baseline + charOffsets[i] * height, textPaint);
        }

        // Lines and points are drawn after the text, so the noise lies on top of it.
        for (int i = 0; i < LINE_COUNT; i++) {
            noisePaint.setColor(lineColors[i]);
            canvas.drawLine(lines[i * 4] * width, lines[i * 4 + 1] * height,
                    lines[i * 4 + 2] * width, lines[i * 4 + 3] * height, noisePaint);
        }
        noisePaint.setColor(0xFF888888);
        for (int i = 0; i < POINT_COUNT; i++) {
            canvas.drawPoint(points[i * 2] * width, points[i * 2 + 1] * height, noisePaint);
        }
    }
}
