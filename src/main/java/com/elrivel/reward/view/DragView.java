/*
 * A RelativeLayout that inflates a fixed guide layout into itself and lets the user drag it around
 * the screen with a finger. onMeasure caches the view's own size and the usable screen size.
 * onTouchEvent reads those cached values to move the view with layout() while keeping it fully
 * inside those bounds. isDrag reports whether the latest gesture moved the view, so a caller can
 * tell a drag from a tap.
 */
package com.elrivel.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.elrivel.reward.R;

/**
 * FileName: DragView
 * describe: dragView
 */
public class DragView extends RelativeLayout{
    /**
     * 记录按下的坐标
     */
    private float downX;
    /**
     * These are view-local coordinates from getX/getY, not screen positions.
     */
    private float downY;
    /**
     * 记录是否拖拽
     */
    private boolean isDrag = false;
    /**
     * 按钮宽、高，屏幕宽、高
     */
    private int width, height;
    /**
     * screenHeight has the status bar height subtracted, so the bottom clamp stops that many
     * pixels short of the full screen height.
     */
    private int screenWidth,screenHeight;

    private Context context;

    public DragView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_draw_cash_guide, this);
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        //返回系统状态栏高度
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resId);
    }

    public boolean isDrag() {
        return isDrag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取到按钮的宽高
        width = getMeasuredWidth();
        height = getMeasuredHeight();


        //获取屏幕的宽高
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight() - getStatusBarHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class still runs first so it can handle pressed state and clicks; its return
        // value is ignored.
        super.onTouchEvent(event);
        int action = event.getAction();
        if (isEnabled()) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    //按下的时候设置位置不可拖动
                    isDrag = false;
                    //记录当前按下去的坐标
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = event.getX();
                    float moveY = event.getY();
                    // The offset is measured from the down point, not from the previous move.
                    // Because the view is shifted by that offset, the finger stays at the same
                    // local position, so downX and downY need no update.
                    float offsetX = moveX - downX;
                    float offsetY = moveY - downY;
                    // Movement of 10 px or less on both axes counts as jitter, so a tap leaves
                    // isDrag false.
                    if (Math.abs(offsetX) > 10 || Math.abs(offsetY) > 10) {
                        isDrag = true;
                        int l = (int) (getLeft() + offsetX);
                        int r = l + width;
                        int t = (int) (getTop() + offsetY);
                        int b = t + height;
                        //设置不能出界
                        if (l < 0) {
                            l = 0;
                            r = l + width;
                        } else if (r > screenWidth) {
                            r = screenWidth;
                            l = r - width;
                        }

                        if (t < 0) {
                            t = 0;
                            b = t + height;
                        } else if (b > screenHeight) {
                            b = screenHeight;
                            t = b - height;
                        }
                        this.layout(l, t, r, b);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    //恢复按压效果
                    setPressed(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;
            }
            // Returning true while enabled keeps the following MOVE and UP events coming to this
            // view; a disabled view returns false and never moves.
            return true;
        }
        return false;
    }
}
