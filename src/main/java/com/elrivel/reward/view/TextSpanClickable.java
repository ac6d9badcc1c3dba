/*
 * Defines a ClickableSpan that draws its text in a fixed color and forwards taps to the public
 * spanClicked callback.
 */
package com.elrivel.reward.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TextSpanClickable extends ClickableSpan {
    /**
     * Because super is not called, the default link color and underline are not applied; only this
     * color is set.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        //这里的ds就是TextView中的TextPaint，所以可以设置字的颜色，大小，等等
        ds.setColor(Color.parseColor("#3f5ea5"));
    }

    /**
     * Assigned directly by the caller; while it is null, a tap on the span does nothing.
     */
    public DefineTextSpanClicked spanClicked;
    private Context context;
    private String string;

    public TextSpanClickable(Context context, String string) {
        this.context = context;
        this.string = string;
    }

    @Override
    public void onClick(View widget) {
        if(spanClicked != null){
            spanClicked.onTextSpanClicked();
        }
    }

    public interface DefineTextSpanClicked{
        void onTextSpanClicked();
    }
}
