/*
 * Builds and shows a non-cancelable consent dialog whose body text links two bracketed document
 * titles to in-app web pages, records the user's choice under the shared-preferences key
 * "share_key_agreement", and sends click and view-show tracking events. The constructors only
 * store the context, and the view is built in init(), which runs from onCreate() when the dialog
 * is first shown. Because of this, show() must pass its Activity check before any layout exists.
 * The dialog closes only through its two buttons, since back key presses and outside touches are
 * both blocked.
 */
package com.elrivel.reward.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.adapter.CommonWebViewActivity;
import com.elrivel.util.BaseConstants;
import com.elrivel.util.ScreenUtils;
import com.elrivel.util.SharedPreferencesUtils;

public class UserAgreementDialog extends AlertDialog {

    /**
     * The span logic below finds the first and last 《…》 pairs in this text. The text must
     * therefore contain at least one such pair, or indexOf returns -1 and setSpan fails. With
     * exactly two pairs, each title gets its own link.
     */
    private String agreementText = "版本更新日期：2020年2月4日\\n" +
            "感谢您选择步步多赚App！\n" +
            "\"我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《步步多赚用户协议》和《步步多赚隐私政策》内的所有条款，尤其是我们对您的个人信息的收集、保存、使用、对外提供、保护等规则条款，以及您的用户权利等条款。约定我们的限制责任、免责条款。其他以颜色或者加粗进行标识的重要条款。如您对以上协议有任何疑问，可通过人工客服或者邮件至support@app.example与我们联系。您点击“我已知道并同意”的行为即表示您已阅读完毕并同意以上协议的全部内容。\n" +
            "\"如您同意以上协议内容，请点击“我已知道并同意”，开始使用我们的产品和服务！\n\n";

    private TextView tv_dialog_userAgreement_content;
    private SuperTextView btn_dialog_userAgreement_IKnow;
    private SuperTextView btn_dialog_refuse;

    /**
     * Kept separately from getContext(). It is the value show() checks for a live Activity and
     * that the link handlers use to start the web page activity.
     */
    private Context context;

    /**
     * Inflates the layout, wires both buttons, builds the linked agreement text and puts it in the
     * content view. It relies on the context field being set by a constructor first.
     */
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_agreement_new, null);
        tv_dialog_userAgreement_content = view.findViewById(R.id.tv_dialog_userAgreement_content);
        btn_dialog_userAgreement_IKnow = view.findViewById(R.id.btn_dialog_userAgreement_IKnow);
        btn_dialog_refuse = view.findViewById(R.id.btn_dialog_refuse);
        setContentView(view);

        // Together with onKeyDown swallowing the back key, this leaves the two buttons as the only
        // way to close the dialog.
        setCanceledOnTouchOutside(false);
        btn_dialog_userAgreement_IKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores consent as true and then dismisses. The tracking event is sent after
                // dismissal, using the page class of getContext() as the origin.
                SharedPreferencesUtils.putBoolean("share_key_agreement", true);
                dismiss();
                SharedPreferencesUtils.putBoolean("share_key_agreement", true);
                BusyPointForClickVo buttonClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                buttonClickVo.setReferer("page_home");
                buttonClickVo.setSource("page_home");
                buttonClickVo.setButtonType("button_dialog_user_agreement_agree");
                buttonClickVo.setPageClazz(getContext().getClass());
                BuryingPointConstantUtils.buttonClick(getContext(), buttonClickVo);

            }
        });

        btn_dialog_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusing stores false under the same key, so a later reader of the key sees the
                // most recent choice rather than just whether the dialog was answered.
                SharedPreferencesUtils.putBoolean("share_key_agreement", false);
                dismiss();
                BusyPointForClickVo buttonClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                buttonClickVo.setReferer("page_home");
                buttonClickVo.setSource("page_home");
                buttonClickVo.setButtonType("button_dialog_user_agreement_exit");
                buttonClickVo.setPageClazz(getContext().getClass());
                BuryingPointConstantUtils.buttonClick(getContext(), buttonClickVo);

            }
        });

        // Each title gets three spans over the same range: a click handler, a fixed text color and
        // a text appearance style.
        SpannableString spannableString = new SpannableString(agreementText);

        ClickableSpan userAgreement = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The application's isCheck() flag selects the *_CHECK variant of the URL. The
                // title comes from string resources, and both are passed in a Bundle to the shared
                // web view activity.
                if (McnApplication.getApplication().isCheck()){
                    bundle.putString("url", BaseConstants.USER_AGREEMENT_CHECK);
                } else {
                    bundle.putString("url", BaseConstants.USER_AGREEMENT);
                }
                bundle.putString("title", context.getResources().getString(R.string.agreement));
                BaseBusinessActivity.startTargetActivity(context, CommonWebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws link text in the paint's link color with no underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                if (McnApplication.getApplication().isCheck()){
                    bundle.putString("url", BaseConstants.USER_PRIVACY_CHECK);
                } else {
                    bundle.putString("url", BaseConstants.USER_PRIVACY);
                }
                bundle.putString("title", context.getResources().getString(R.string.privacy));
                BaseBusinessActivity.startTargetActivity(context, CommonWebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        // The range runs from the first 《 to just past the first 》. For example, with 《 at index
        // 40 and 》 at 48, the span covers [40, 49), so both brackets are included.
        spannableString.setSpan(userAgreement, agreementText.indexOf("《"), agreementText.indexOf("》") + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#7925E5"));
        spannableString.setSpan(foregroundColorSpan, agreementText.indexOf("《"), agreementText.indexOf("》") + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, R.style.user_agreement_text);
        spannableString.setSpan(textAppearanceSpan, agreementText.indexOf("《"), agreementText.indexOf("》") + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // lastIndexOf selects the second title. If the text had only one pair, this range would be
        // the same as the first one and both link handlers would overlap.
        spannableString.setSpan(privacyPolicy, agreementText.lastIndexOf("《"), agreementText.lastIndexOf("》") + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#7925E5"));
        spannableString.setSpan(foregroundColorSpan1, agreementText.lastIndexOf("《"), agreementText.lastIndexOf("》") + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        TextAppearanceSpan textAppearanceSpan1 = new TextAppearanceSpan(context, R.style.user_agreement_text);
        spannableString.setSpan(textAppearanceSpan1, agreementText.lastIndexOf("《"), agreementText.lastIndexOf("》") + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);


        tv_dialog_userAgreement_content.append(spannableString);
        // Without LinkMovementMethod, the TextView would not route taps to the ClickableSpan
        // onClick handlers.
        tv_dialog_userAgreement_content.setMovementMethod(LinkMovementMethod.getInstance());

        // Long presses are consumed so they neither start text selection nor get handled by a
        // parent.
        tv_dialog_userAgreement_content.setLongClickable(false);
        tv_dialog_userAgreement_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //点击事件处理
                return true;
            }
        });

    }

    //禁止用户返回按钮退出dialog
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        // If the context is not an Activity, or that Activity is finishing, the call does nothing.
        // In that case no window is added, init() never runs and no view-show event is sent.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        // 窗口可能为空，增加判断。
        if (getWindow() != null) {
            // The attributes are changed after super.show(), because the window size is applied
            // once it exists.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The width is the real screen width minus a 30dp margin on each side, and the height
            // keeps a 1.343 ratio. For example, on a 1080px screen where dip2px gives 90, the
            // width is 900 and the height is (int)(900 × 1.343) = 1208.
            params.width = ScreenUtils.getScreenRealWidth(getContext()) - ScreenUtils.dip2px(getContext(), 30) * 2;
            params.height = (int) (params.width * 1.343);
            getWindow().setAttributes(params);
        }

        // Sent only when the dialog actually shows, after the Activity check has passed.
        BusyPointForViewShow viewShowVo = BusyPointForViewShow.createBusyPointForClickVo();
        viewShowVo.setViewName("view_dialog_user_agreement");
        viewShowVo.setPageName("page_home");
        viewShowVo.setParentPageClazz(getContext().getClass());
        BuryingPointConstantUtils.viewShow(getContext(), viewShowVo);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public UserAgreementDialog(Context context) {
        super(context);
        this.context = context;
    }

    public UserAgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

}
