/*
 * Builds SpannableString objects that style character ranges of a text with a foreground color
 * from a color-code string, bold, or an absolute text size. Each builder wraps the content in a
 * new SpannableString, attaches one span per requested style over [start, end), and returns it.
 * The SpannableString overload adds to the string it is given instead. The varargs builders read
 * ranges and styles from SpannableStrVo objects, and the guarded ones skip a style whose color is
 * empty, size is zero or range is empty.
 */
package com.elrivel.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class SpanStringUtils {

    /**
     * 将指定位置的文字设置为60sp字号，并给前两个字符加上TopSpan
     * 
     * @return
     */
    public static SpannableString getStyle(Context context, String content, int paySmallStart, int paySmallEnd,
            String colorCode) {
        SpannableString styledText = new SpannableString(content);
        // The false flag makes AbsoluteSizeSpan read its size as pixels, which is why 60 goes
        // through UnitConvertUtils.sp2px first.
        styledText.setSpan(new AbsoluteSizeSpan(UnitConvertUtils.sp2px(context, 60f), false), paySmallStart, paySmallEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The fixed range 0..2 needs content of at least two characters; otherwise setSpan throws
        // IndexOutOfBoundsException.
        styledText.setSpan(new TopSpan(UnitConvertUtils.sp2px(context, 12f), Color.parseColor("#4D4D4D")), 0, 2,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    /**
     * 设置字符串中的字体颜色
     * 
     * @param content
     * @return
     */
    public static SpannableString setStyleForegroundColor(String content, int start, int end, String colorCode) {
        SpannableString spanString = new SpannableString(content);
        // Color.parseColor throws IllegalArgumentException for a code it cannot parse, such as
        // "F5A623" without the leading #.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(colorCode));
        spanString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 设置字符串中的字体颜色
     * 
     * @param spanString
     * @return
     */
    public static SpannableString setStyleForegroundColor(SpannableString spanString, int start, int end,
            String colorCode) {
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(colorCode));
        // Adds to and returns the caller's own SpannableString, so several calls stack colors on
        // one text.
        spanString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 设置字符串中的字体颜色
     * 
     * @param content
     * @return
     */
    public static SpannableString setStyleForegroundColor(String content, SpannableStrVo... colorvos) {
        SpannableString spanString = new SpannableString(content);
        // There is no check on color or range here, so a null or invalid color, or a range outside
        // the text, throws instead of being skipped.
        for (SpannableStrVo vo : colorvos) {
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(vo.color));
            spanString.setSpan(span, vo.start, vo.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    public static SpannableString setTextForegroundColorAndBold(String content, SpannableStrVo... vos) {
        SpannableString spanString = new SpannableString(content);
        for (SpannableStrVo vo : vos) {
            // Example: vo(0, 3, "#FF0000", true) on "Hello" makes "Hel" red and bold; with a null
            // color the range would only be bold.
            if (!TextUtils.isEmpty(vo.color) && vo.end > vo.start) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(vo.color));
                spanString.setSpan(span, vo.start, vo.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if (vo.isBold && vo.end > vo.start) {
                StyleSpan span = new StyleSpan(Typeface.BOLD);// 需要粗体
                spanString.setSpan(span, vo.start, vo.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spanString;
    }

    public static SpannableString setTextForegroundColorAndSize(String content, SpannableStrVo... vos) {
        SpannableString spanString = new SpannableString(content);
        for (SpannableStrVo vo : vos) {
            if (!TextUtils.isEmpty(vo.color) && vo.end > vo.start) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(vo.color));
                spanString.setSpan(span, vo.start, vo.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if (vo.txtSize > 0 && vo.end > vo.start) {
                // The one-argument AbsoluteSizeSpan reads txtSize as pixels, whereas
                // setTextForegroundColorAndBoldAndSize reads the same number as dp.
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(vo.txtSize);
                spanString.setSpan(span, vo.start, vo.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        return spanString;
    }

    /**
     * 包含加粗与字号俩种配置
     * @param content
     * @param vos
     * @return
     */
    public static SpannableString setTextForegroundColorAndBoldAndSize(String content, SpannableStrVo... vos) {
        SpannableString spanString = new SpannableString(content);
        for (SpannableStrVo vo : vos) {
            if (!TextUtils.isEmpty(vo.color) && vo.end > vo.start) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(vo.color));
                spanString.setSpan(span, vo.start, vo.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if (vo.isBold && vo.end > vo.start) {
                StyleSpan span = new StyleSpan(Typeface.BOLD);// 需要粗体
                spanString.setSpan(span, vo.start, vo.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (vo.txtSize > 0 && vo.end > vo.start) {
                // Passing true makes txtSize a dp value, so txtSize 14 is 14dp here but 14px in
                // setTextForegroundColorAndSize.
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(vo.txtSize,true);
                spanString.setSpan(span, vo.start, vo.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spanString;
    }
}
