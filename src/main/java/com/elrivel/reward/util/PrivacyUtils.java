/*
 * Builds the sign-in consent sentence in a TextView, with two red, tappable bracketed titles. Each
 * title opens CommonWebViewActivity with a "url" and a "title" extra. The URL is picked by
 * McnApplication's isCheck flag. Each title gets its own SpannableString carrying the click and
 * colour spans, and these are appended after the plain prefix text.
 */
package com.elrivel.reward.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.adapter.CommonWebViewActivity;
import com.elrivel.reward.view.TextSpanClickable;
import com.elrivel.util.BaseConstants;

public class PrivacyUtils {
    private final static String userAgreementText = "《用户协议》";
    private final static String privacyPolicyText = "《隐私政策》";

    public static void initPrivacy(final Context context, TextView text) {
        SpannableString sp = new SpannableString(userAgreementText);
        TextSpanClickable span1 = new TextSpanClickable(context, userAgreementText);
        // Both spans cover the whole title, from index 0 to its full length, so a tap anywhere on
        // the bracketed text counts.
        sp.setSpan(span1, 0, userAgreementText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FC2A41")), 0, userAgreementText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The callback is assigned after setSpan. This works because sp holds the same span
        // object, and the callback is only read when the user taps.
        span1.spanClicked = new TextSpanClickable.DefineTextSpanClicked() {
            @Override
            public void onTextSpanClicked() {
                Intent intent =  new Intent(context, CommonWebViewActivity.class);
                // When isCheck is true, the _CHECK variant of the agreement URL is sent; otherwise
                // the regular one is. The title always comes from R.string.agreement.
                if(McnApplication.getApplication().isCheck()){
                    intent.putExtra("url", BaseConstants.USER_AGREEMENT_CHECK);
                }else{
                    intent.putExtra("url", BaseConstants.USER_AGREEMENT);
                }
                intent.putExtra("title",context.getResources().getString(R.string.agreement));
                context.startActivity(intent);
            }
        };

        SpannableString sp2 = new SpannableString(privacyPolicyText);
        TextSpanClickable span2 = new TextSpanClickable(context, privacyPolicyText);
        sp2.setSpan(span2, 0, privacyPolicyText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp2.setSpan(new ForegroundColorSpan(Color.parseColor("#FC2A41")), 0, privacyPolicyText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        span2.spanClicked = new TextSpanClickable.DefineTextSpanClicked() {
            @Override
            public void onTextSpanClicked() {
                Intent intent =  new Intent(context, CommonWebViewActivity.class);
                // Same choice as for the agreement: the _CHECK privacy URL when isCheck is true,
                // else the regular one.
                if(McnApplication.getApplication().isCheck()){
                    intent.putExtra("url", BaseConstants.USER_PRIVACY_CHECK);
                }else{
                    intent.putExtra("url", BaseConstants.USER_PRIVACY);
                }
                intent.putExtra("title",context.getResources().getString(R.string.privacy));
                context.startActivity(intent);
            }
        };


        // setText replaces earlier content, so calling initPrivacy again on the same view rebuilds
        // the sentence rather than appending a second copy. The appends then fix the order:
        // prefix, agreement, "与", privacy.
        text.setText("注册登录即代表同意");
        text.setLongClickable(false);
        text.append(sp);
        text.append("与");
        text.append(sp2);
        // LinkMovementMethod routes touches on the text to its click spans; without it the titles
        // would not react.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes every long press; together with setLongClickable(false), this
        // keeps selection or copy menus from appearing over the consent text.
        text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }
}
