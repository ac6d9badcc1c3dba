/*
 * Draws a slider puzzle: a random gradient picture with a square gap cut out, a copy of that gap
 * drawn as a piece, and a thumb on a track below that moves the piece sideways. Sizes flow from
 * onMeasure to onSizeChanged, which derives pictureHeight and blockSize, and then to newPuzzle,
 * which needs a known width. Touch events move thumbX, and on release checkResult compares the
 * piece position with gapX. state and failCount are shared by touch handling, checkResult and
 * onDraw. PASSED and LOCKED are never left again, and failCount is never reset here.
 */
package com.elrivel.view.verify.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * 滑块拼图验证：上方图片挖出一块缺口，拖动下方滑块把拼图块移到缺口处。
 * 对齐则通过（回调 onAccess），否则记一次失败（onFailed）并换一道题；
 * 失败达到 MAX_FAIL_COUNT 次后回调 onMaxFailed 并不再接受拖动。
 * 回调返回的文字显示在滑轨上，返回 null 时显示默认提示。
 */
public class Captcha extends View {

    /**
     * failCount is counted across puzzles, so this many failed releases in total lock the view.
     */
    private static final int MAX_FAIL_COUNT = 3;

    /**
     * IDLE waits for a down on the thumb and DRAGGING follows the finger. PASSED and LOCKED make
     * onTouchEvent refuse every touch.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_PASSED = 2;
    private static final int STATE_LOCKED = 3;

    private final Random random = new Random();
    /**
     * Pixels per dp; every size in the view is a dp value times this.
     */
    private final float density;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by onDraw for each shape, so no rectangle is allocated per frame.
     */
    private final RectF rectF = new RectF();
    private final Rect srcRect = new Rect();

    private CaptchaListener captchaListener;
    private int type;

    /**
     * Rebuilt by every newPuzzle and null until the first size change; onTouchEvent and onDraw
     * both test for null.
     */
    private Bitmap picture;
    private int pictureHeight;
    private int blockSize;
    /**
     * Top-left of the gap in picture pixels. The piece is always drawn at gapY, so only its
     * horizontal position can differ.
     */
    private int gapX, gapY;
    private float thumbX;
    /**
     * Moves are applied as an offset from these down values, so the thumb does not jump to where
     * the finger is.
     */
    private float downX, downThumbX;
    private long downTime;
    private int failCount;
    private int state = STATE_IDLE;
    /**
     * Track text after a result. Null means the default hint, and every new drag clears it.
     */
    private String message;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Captcha(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        gapPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density * 1.5f);
        borderPaint.setColor(Color.WHITE);
        trackPaint.setColor(0xFFE8E8E8);
        thumbPaint.setColor(0xFF3C8CE7);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity rather than density, so the text follows the user's font scale.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * type 原样传回给 onAccess / onFailed
     */
    public void setCaptchaListener(CaptchaListener captchaListener, int type) {
        this.captchaListener = captchaListener;
        this.type = type;
    }

    /**
     * The thumb is a square of track height, so this is also the thumb width.
     */
    private int trackHeight() {
        return (int) (40 * density);
    }

    private int trackTop() {
        return pictureHeight + (int) (10 * density);
    }

    /**
     * Largest thumbX, where the thumb's right edge meets the view's. For example, width 900 at
     * density 3 gives 900 - 120 = 780.
     */
    private float maxThumbX() {
        return getWidth() - trackHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Picture is half the width, then a 10dp gap and a 40dp track. For example, at density 2 a
        // width of 600 gives 300 + 20 + 80 = 400.
        int width = resolveSize((int) (300 * density), widthMeasureSpec);
        int height = width / 2 + (int) (10 * density) + (int) (40 * density);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Taken from the real height, so a height forced by the parent is kept. For example, h =
        // 400 at density 2 gives 300, so blockSize is 100. Math.max keeps createBitmap from
        // getting zero in a view that is too short.
        pictureHeight = Math.max(1, h - (int) (10 * density) - trackHeight());
        blockSize = Math.max(1, pictureHeight / 3);
        // Every size change draws a new puzzle and resets the thumb, but leaves state and
        // failCount as they are.
        newPuzzle();
    }

    /**
     * 生成新图片和新的缺口位置，滑块回到起点
     */
    private void newPuzzle() {
        int width = getWidth();
        if (width <= 0 || pictureHeight <= 0) return;
        picture = Bitmap.createBitmap(width, pictureHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        // Only the hue is random. The end hue is shifted by 60 to 179 degrees, so the two ends
        // always differ; for example, 300 + 60 + 50 = 410, and 410 % 360 = 50.
        float[] hsv = {random.nextInt(360), 0.5f, 0.85f};
        int startColor = Color.HSVToColor(hsv);
        hsv[0] = (hsv[0] + 60 + random.nextInt(120)) % 360;
        int endColor = Color.HSVToColor(hsv);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new LinearGradient(0, 0, width, pictureHeight, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, pictureHeight, paint);
        paint.setShader(null);
        // 随机圆斑让缺口和拼图块有可辨认的纹理
        for (int i = 0; i < 12; i++) {
            hsv[0] = random.nextInt(360);
            paint.setColor(Color.HSVToColor(120, hsv));
            // The radius runs from a tenth of the picture height up to that plus a quarter of the
            // height.
            canvas.drawCircle(random.nextInt(width), random.nextInt(pictureHeight),
                    pictureHeight / 10f + random.nextInt(Math.max(1, pictureHeight / 4)), paint);
        }
        // 缺口放在拼图块起点右侧，避免一开始就重合
        int minGapX = blockSize * 3 / 2;
        int maxGapX = width - blockSize - blockSize / 4;
        // For width 600 and blockSize 100, minGapX is 150 and maxGapX is 600 - 100 - 25 = 475, so
        // gapX falls in 150..474. When the view is too narrow, Math.max keeps the nextInt bound
        // positive and gapX becomes minGapX.
        gapX = minGapX + random.nextInt(Math.max(1, maxGapX - minGapX));
        // Keeps the whole gap inside the picture's height.
        gapY = random.nextInt(Math.max(1, pictureHeight - blockSize));
        thumbX = 0;
        invalidate();
    }

    /**
     * Maps thumb travel 0..maxThumbX linearly onto piece travel 0..width - blockSize, so both
     * reach the right edge together. For example, with width 600, maxThumbX 520 and blockSize 100,
     * thumbX 260 gives 250. A track with no room returns 0 instead of dividing by zero.
     */
    private float pieceX() {
        float max = maxThumbX();
        return max <= 0 ? 0 : thumbX / max * (getWidth() - blockSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == STATE_PASSED || state == STATE_LOCKED || picture == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int top = trackTop();
                // Returning false on a down outside the thumb square means the rest of that
                // gesture is not sent to this view.
                if (event.getY() < top || event.getY() > top + trackHeight()
                        || event.getX() < thumbX || event.getX() > thumbX + trackHeight()) {
                    return false;
                }
                // Stops a scrolling parent from taking over the horizontal drag mid-gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                state = STATE_DRAGGING;
                message = null;
                downX = event.getX();
                downThumbX = thumbX;
                downTime = SystemClock.elapsedRealtime();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_DRAGGING) {
                    thumbX = Math.max(0, Math.min(maxThumbX(), downThumbX + event.getX() - downX));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel is judged like a release, so an interrupted drag can count as a failure.
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_DRAGGING) {
                    checkResult(SystemClock.elapsedRealtime() - downTime);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void checkResult(long time) {
        // Passes within 12% of blockSize on either side; for example, blockSize 100 allows 12 px.
        if (Math.abs(pieceX() - gapX) <= blockSize * 0.12f) {
            state = STATE_PASSED;
            String result = captchaListener != null ? captchaListener.onAccess(time, type) : null;
            message = result != null ? result : "验证通过";
            invalidate();
            return;
        }
        failCount++;
        if (failCount >= MAX_FAIL_COUNT) {
            state = STATE_LOCKED;
            // onMaxFailed gets no type. No new puzzle is made here, so the piece stays where it
            // was released.
            String result = captchaListener != null ? captchaListener.onMaxFailed(MAX_FAIL_COUNT) : null;
            message = result != null ? result : "失败次数过多，请稍后再试";
            invalidate();
            return;
        }
        // Back to IDLE; newPuzzle then resets the thumb and redraws.
        state = STATE_IDLE;
        String result = captchaListener != null ? captchaListener.onFailed(failCount, type) : null;
        message = result != null ? result : "验证失败，请重试";
        newPuzzle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (picture == null) return;
        int width = getWidth();

        // 图片、缺口、拼图块
        canvas.drawBitmap(picture, 0, 0, bitmapPaint);
        // Once passed, the gap shade is dropped, so the piece looks as if it fills the picture.
        if (state != STATE_PASSED) {
            rectF.set(gapX, gapY, gapX + blockSize, gapY + blockSize);
            canvas.drawRect(rectF, gapPaint);
        }
        float pieceX = pieceX();
        // The piece is the gap's own pixels copied out of the picture and drawn at pieceX.
        srcRect.set(gapX, gapY, gapX + blockSize, gapY + blockSize);
        rectF.set(pieceX, gapY, pieceX + blockSize, gapY + blockSize);
        canvas.drawBitmap(picture, srcRect, rectF, bitmapPaint);
        canvas.drawRect(rectF, borderPaint);

        // 滑轨、已拖过的部分、滑块
        int top = trackTop();
        int trackHeight = trackHeight();
        float radius = trackHeight / 2f;
        rectF.set(0, top, width, top + trackHeight);
        canvas.drawRoundRect(rectF, radius, radius, trackPaint);
        // One paint serves the dragged part at low alpha and the thumb at full alpha, so the alpha
        // must be restored before the thumb is drawn.
        thumbPaint.setAlpha(60);
        rectF.set(0, top, thumbX + trackHeight, top + trackHeight);
        canvas.drawRoundRect(rectF, radius, radius, thumbPaint);
        thumbPaint.setAlpha(255);
        rectF.set(thumbX, top, thumbX + trackHeight, top + trackHeight);
        canvas.drawRoundRect(rectF, radius, radius, thumbPaint);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent + descent centres the glyphs
        // vertically in the track.
        float baseline = top + trackHeight / 2f - (fm.ascent + fm.descent) / 2;
        textPaint.setColor(Color.WHITE);
        canvas.drawText(state == STATE_PASSED ? "✓" : "→", thumbX + radius, baseline, textPaint);
        String text = message;
        if (text == null) {
            // While dragging with no message, the hint is hidden.
            text = state == STATE_DRAGGING ? "" : "向右拖动滑块填充拼图";
        }
        // Green when passed, red for any other message (a failure or the lock), grey for the
        // default hint.
        textPaint.setColor(state == STATE_PASSED ? 0xFF2DB84D : (message != null ? 0xFFE64340 : 0xFF999999));
        // Centred on the part of the track to the right of the thumb's start position.
        canvas.drawText(text, (trackHeight + width) / 2f, baseline, textPaint);
    }

    /**
     * Each method's return value replaces the default track text, and a release calls exactly one
     * of them.
     */
    public interface CaptchaListener {
        /**
         * 验证通过，time 为本次拖动用时（毫秒）；返回要显示的提示，null 用默认提示
         */
        String onAccess(long time, int type);

        /**
         * 验证失败，failCount 为累计失败次数
         */
        String onFailed(int failCount, int type);

        /**
         * 失败次数达到上限，之后不再接受拖动
         */
        String onMaxFailed(int maxFailCount);
    }
}
