/*
 * Title bar built by inflating a layout into this RelativeLayout and styling it from XML
 * attributes. One text color tints the title, the right text and the back icon. After
 * construction, callers can reach the right TextView, fade the background, or push the content
 * below a translucent status bar.
 */
package com.elrivel.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 页面标题栏：左侧返回（关闭所在 Activity）、居中标题、右侧文字（有文字时才显示）
 */
public class CustomTitleView extends RelativeLayout {

    private TextView tv_title;
    private TextView tv_right;

    public CustomTitleView(Context context) {
        this(context, null);
    }

    public CustomTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true adds the inflated children directly into this view, which is why
        // findViewById on this works right after.
        LayoutInflater.from(context).inflate(R.layout.view_custom_title, this, true);
        ImageView iv_back = findViewById(R.id.iv_custom_title_back);
        tv_title = findViewById(R.id.tv_custom_title_title);
        tv_right = findViewById(R.id.tv_custom_title_right);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleView);
        String title = attributes.getString(R.styleable.CustomTitleView_titleViewTitle);
        String rightText = attributes.getString(R.styleable.CustomTitleView_titleViewRightText);
        int textColor = attributes.getColor(R.styleable.CustomTitleView_titleViewTextColor, 0xFF333333);
        // Recycled only after every attribute has been read; the TypedArray must not be used
        // afterwards.
        attributes.recycle();

        tv_title.setText(title);
        tv_title.setTextColor(textColor);
        tv_right.setTextColor(textColor);
        iv_back.setColorFilter(textColor);
        // An empty string counts as no text, so the right TextView keeps the visibility it has in
        // the layout.
        if (rightText != null && rightText.length() > 0) {
            tv_right.setText(rightText);
            tv_right.setVisibility(VISIBLE);
        }
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context is finished; if the view was inflated with a wrapping
                // context, the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    /**
     * 右侧文字，调用方自己设置点击事件
     */
    public TextView getRightText() {
        return tv_right;
    }

    /**
     * 标题栏背景透明度，0 全透明，1 不透明
     */
    public void setBackgroundAlpha(float alpha) {
        Drawable background = getBackground();
        if (background != null) {
            // mutate gives this view its own drawable state, so other views sharing the same
            // resource keep their alpha. alpha is expected in 0..1; e.g. 0.5 gives (int) 127.5 =
            // 127.
            background.mutate().setAlpha((int) (alpha * 255));
        }
    }

    /**
     * 透明状态栏下把标题栏内容下移一个状态栏高度，返回状态栏高度（px）
     */
    public int fitStateBarHeight() {
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the system dimen is not found, leaving the height at 0 and
        // the padding unchanged.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // The height is added to the current top padding, so every call pushes the content down
        // again; call it once.
        setPadding(getPaddingLeft(), getPaddingTop() + statusBarHeight, getPaddingRight(), getPaddingBottom());
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Only a fixed positive height is grown. match_parent and wrap_content are negative
        // constants and are left as they are, since wrap_content already grows with the padding.
        // Layout params are null before the view has any, and then only the padding changes.
        if (layoutParams != null && layoutParams.height > 0) {
            layoutParams.height += statusBarHeight;
            setLayoutParams(layoutParams);
        }
        return statusBarHeight;
    }
}
