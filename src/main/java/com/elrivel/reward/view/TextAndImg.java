/*
 * Splits a text across two lines with an image placed after them, using a hidden TextView to find
 * where the text wraps. setContent stores the text and registers a one-shot pre-draw listener on
 * that measuring view. When the listener fires it reads the view's Layout line breaks and fills
 * tv_line1 and tv_line2. It then sizes the image to one line's height and reveals the content
 * container. Taps on the source area go to OnAllClickListener, whose return value decides whether
 * the area becomes clickable again.
 */
package com.elrivel.reward.view;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivel.reward.R;

/**
 * 文字+超链接
 */
public class TextAndImg extends RelativeLayout implements View.OnClickListener {
    /**
     * Measuring view: it is kept INVISIBLE rather than GONE so it is still laid out and its Layout
     * reports the real wrap points of content.
     */
    private TextView tv_test;
    private TextView tv_line1, tv_line2;
    private ImageView iv_source;
    /**
     * Hidden until the first split finishes, so unsplit or stale text is never shown.
     */
    private View ll_content;
    private String content;
    private OnAllClickListener onAllClickListener;

    public TextAndImg(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with a null root, so the XML root's layout params are dropped and addView
        // applies default ones.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_text_and_img, null);
        tv_test = view.findViewById(R.id.tv_test);
        tv_test.setVisibility(View.INVISIBLE);
        tv_line1 = view.findViewById(R.id.tv_line1);
        tv_line2 = view.findViewById(R.id.tv_line2);
        iv_source = view.findViewById(R.id.iv_source);
        ll_content = view.findViewById(R.id.ll_content);
        ll_content.setVisibility(View.GONE);
        view.findViewById(R.id.ll_to_source).setOnClickListener(this);
        addView(view);
    }

    /**
     * Null or empty content does nothing, so the previously split text stays on screen.
     */
    private void measureContent() {
        try {
            if (!TextUtils.isEmpty(content)) {
                tv_test.setText(content);
                tv_test.setVisibility(View.INVISIBLE);
                // 绘制前按测量出的行数拆分文字
                tv_test.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first, so each setContent splits once;
                        // returning false cancels only this frame, and the updated views draw on
                        // the next one.
                        tv_test.getViewTreeObserver().removeOnPreDrawListener(this);
                        int lineCount = tv_test.getLineCount();
                        if (lineCount > 0) {
                            Layout layout = tv_test.getLayout();
                            // This is the offset just past the first line; e.g. 30 characters
                            // wrapping after 12 give lineEnd 12, so string1 is characters 0 to 11.
                            int lineEnd = layout.getLineEnd(0);//第1行结束
                            String string1 = content.substring(0, lineEnd);
                            if (lineCount > 1) {
                                tv_test.setVisibility(View.INVISIBLE);
                                tv_line1.setVisibility(View.VISIBLE);
                                tv_line1.setText(string1);
                                // With exactly two lines, everything after the first line goes to
                                // tv_line2.
                                if (lineCount == 2) {
                                    String string2 = content.substring(lineEnd, content.length());
                                    tv_line2.setText(string2);
                                } else {
                                    // With three or more lines only the second line is used,
                                    // ending one character before its end offset, and any later
                                    // lines are not shown.
                                    int lineEnd2 = layout.getLineEnd(1);
                                    String string2 = content.substring(lineEnd, lineEnd2 - 1);
                                    tv_line2.setText(string2);
                                }
                            } else {
                                // A single line is shown in tv_line2 alone, with both tv_test and
                                // tv_line1 removed from layout.
                                tv_test.setVisibility(View.GONE);
                                tv_line1.setVisibility(View.GONE);
                                tv_line2.setText(content);
                            }

                            // One line's height is the measured height minus padding, and for
                            // several lines also minus one line-spacing extra, then divided by the
                            // line count; e.g. 130 measured, 5+5 padding, 10 extra and 2 lines
                            // give (130-10-10)/2 = 55.
                            float lineHeight = 0f;
                            if (lineCount == 1) {
                                lineHeight = tv_test.getMeasuredHeight() - tv_test.getPaddingTop() - tv_test.getPaddingBottom();
                            } else {
                                lineHeight = tv_test.getMeasuredHeight() - tv_test.getPaddingTop() - tv_test.getPaddingBottom() - tv_test.getLineSpacingExtra();
                                lineHeight = lineHeight / lineCount;
                            }
                            // The cast needs iv_source's parent to be a LinearLayout; its height
                            // is set to one text line so the image matches the text.
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_source.getLayoutParams();
                            layoutParams.height = (int) lineHeight;
                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            iv_source.setLayoutParams(layoutParams);
                            ll_content.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_to_source:
                // The area is disabled before the listener runs so repeated taps are ignored; it
                // is re-enabled only when imgClick returns true, and stays disabled when it
                // returns false or no listener is set.
                v.setClickable(false);
                if(onAllClickListener != null){
                    boolean isSyc = onAllClickListener.imgClick();
                    if(isSyc){
                        v.setClickable(true);
                    }
                }
                break;
        }
    }

    /**
     * Each call registers a fresh pre-draw listener for the new text.
     */
    public void setContent(String content) {
        this.content = content;
        measureContent();
    }

    public void setOnAllClickListener(OnAllClickListener onAllClickListener){
        this.onAllClickListener = onAllClickListener;
    }

    /**
     * Returning true from imgClick makes the clicked area clickable again.
     */
    public interface OnAllClickListener{
        boolean imgClick();
    }

    public TextAndImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TextAndImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
