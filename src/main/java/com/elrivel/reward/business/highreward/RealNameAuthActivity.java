/*
 * Collects a real name and ID-card number for withdrawal, after the user has linked a WeChat
 * account. onCreate reads the application's current user, wires the views in initViewState and
 * fills the fields in loadData. A signed-out user is sent to the login screen, and a successful
 * login result runs loadData again. Tapping the WeChat row runs authorization and then bindWeChat,
 * which copies the returned openid onto the shared current user. submit needs the agreement box
 * checked, valid fields and a bound account; on success it saves name and ID, sets RESULT_OK and
 * finishes.
 */
package com.elrivel.reward.business.highreward;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.UserVo;
import com.elrivel.reward.activity.BaseActivity;
import com.elrivel.reward.adapter.CommonWebViewActivity;
import com.elrivel.reward.business.highreward.api.HighRewardApiModel;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.reward.model.UserModel;
import com.elrivel.reward.util.NetUtils;
import com.elrivel.reward.view.TextSpanClickable;
import com.elrivel.util.AccountValidatorUtils;
import com.elrivel.util.BaseConstants;
import com.elrivel.util.Subscriber;
import com.elrivel.util.exception.McnException;

import java.util.HashMap;
import java.util.Map;

import standin.wechat.WeChatSignIn;

/**
 * 实名认证
 */
public class RealNameAuthActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled in by RealNameAuthActivity_ViewBinding; submit reads it as the ID-card number and
     * loadData pre-fills it from the stored user.
     */
    @BindView(R.id.bind_id_no)
    EditText bind_id_no;
    /**
     * submit reads it as the real name; loadData pre-fills it from the stored user's username.
     */
    @BindView(R.id.bind_real_name)
    EditText bind_real_name;
    /**
     * Tapping it runs submit through onClick.
     */
    @BindView(R.id.bind_now)
    TextView bind_now;
    /**
     * Holds the notice that initTips builds.
     */
    @BindView(R.id.bind_wechat_tips)
    TextView tips;
    @BindView(R.id.privacy_text)
    TextView privacy_text;

    /**
     * submit stops with a toast while this is unchecked.
     */
    @BindView(R.id.checkbox_user_agree)
    CheckBox checkbox_user_agree;

    //输入框内容
    String name;
    /**
     * Captured in submit and copied onto the user by the no-argument saveData, so both stay null
     * until the first submit.
     */
    String id;

    /**
     * Found with findViewById in initViewState, not by the binder, and clickable only while no
     * account is bound.
     */
    private LinearLayout get_forward_wechat_layout;
    private RadioButton get_forward_wechat_btn;
    private TextView get_forward_wechat_bind;

    /**
     * Created on first use in bindWeChat through ViewModelProviders, scoped to this activity.
     */
    private UserModel mUserModel;
    /**
     * The same object the application returns as its current user; both saveData overloads change
     * it and write it back with setCurrentUser.
     */
    private UserVo mUserVo;

    /**
     * Both initTips and initAgree make its whole length one clickable span.
     */
    String agreementText = "《“云账户”费用结算服务协议》";


    /**
     * Rebuilt on each valid submit and sent to bindRealNameInfo as the request body.
     */
    Map<String, Object> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_auth);
        setPageTitle("绑定提现账号");

        // Read before initViewState so the WeChat row's clickable state reflects an existing
        // binding.
        mUserVo = McnApplication.getApplication().getCurrentUser();

        initViewState();
        loadData();

    }

    @Override
    protected void onDestroy() {
        // Sets result code 1 while the screen is being torn down.
        setResult(1);
        super.onDestroy();
    }

    @Override
    protected void initViewState() {
        get_forward_wechat_layout = (LinearLayout) findViewById(R.id.get_forward_wechat_layout);
        get_forward_wechat_btn = (RadioButton) findViewById(R.id.get_forward_wechat_btn);
        get_forward_wechat_bind = (TextView) findViewById(R.id.get_forward_wechat_bind);
        get_forward_wechat_layout.setOnClickListener(this);
        // An account counts as bound only if it is non-null, non-empty and not the text "null" in
        // any case; loadData, saveData(account) and submit use the same test.
        if (mUserVo != null &&
                !TextUtils.isEmpty(mUserVo.account) &&
                !"null".equalsIgnoreCase(mUserVo.account)
        ) {
            // A bound account makes the row unclickable, so authorization cannot start again.
            get_forward_wechat_layout.setClickable(false);
        } else {
            get_forward_wechat_layout.setClickable(true);

        }

        bind_now.setOnClickListener(this);

        initTips();
        initAgree();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {
        // Read again because onActivityResult calls this after login, when the current user may
        // have changed.
        mUserVo = McnApplication.getApplication().getCurrentUser();
        if(McnApplication.getApplication().isLogin()){
            if (mUserVo != null) {
                if (!TextUtils.isEmpty(mUserVo.username)) {
                    bind_real_name.setText(mUserVo.username);
                }
                if(!TextUtils.isEmpty(mUserVo.idCard)){
                    bind_id_no.setText(mUserVo.idCard);
                }
            }
        }else{
            // Request code 0 matches the check in onActivityResult, which reloads only on result
            // code 1.
            startActivityForResult(LoginHomeActivity.createIntent(context, "binding_wx", 0), 0);
        }

        // Runs whether or not the user is signed in, so the row shows the state of whatever user
        // object the application holds.
        if (mUserVo != null) {
            if (TextUtils.isEmpty(mUserVo.account) ||
                    "null".equalsIgnoreCase(mUserVo.account)) {
                get_forward_wechat_bind.setText(getString(R.string.unbind));
                get_forward_wechat_btn.setChecked(false);

            } else {
                get_forward_wechat_bind.setText(getString(R.string.bind));
                get_forward_wechat_btn.setChecked(true);

            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request 0 with result 1 reloads; any other result leaves the fields unchanged.
        if (requestCode == 0 && resultCode == 1) {
            loadData();
            // Two seconds (2000 ms) after reloading, task "303" is reported through NetUtils with
            // the application context.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NetUtils.getTaskReward(getApplicationContext(), "303", null);
                }
            }, 2000);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initTips() {
        // The span runs from 0 to the text's length, so every character of the agreement title
        // opens CLOUD_AGREEMENT in CommonWebViewActivity.
        SpannableString spannableString = new SpannableString(agreementText);
        TextSpanClickable textSpanClickable = new TextSpanClickable(this, agreementText);
        spannableString.setSpan(textSpanClickable, 0, agreementText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textSpanClickable.spanClicked = new TextSpanClickable.DefineTextSpanClicked() {
            @Override
            public void onTextSpanClicked() {
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                intent.putExtra("url", BaseConstants.CLOUD_AGREEMENT);
                context.startActivity(intent);
            }
        };
        // setText first and then two appends put the prefix before the link and the warning after
        // it.
        tips.setText("此操作遵守");
        tips.setLongClickable(false);
        tips.append(spannableString);
        tips.append("，" +
                "首先需绑定实名认证，在微信中进行授权。为保证资金准确提现到账，请务必如实填写。" +
                "请确认绑定正确的微信账号，如个人原因造成绑定错误，损失由个人自行承担。");

        // LinkMovementMethod passes taps to the clickable span; without it the link would not
        // respond.
        tips.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes every long press, so no selection or context menu opens over the
        // link.
        tips.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Same span setup as initTips, applied to the label beside the agreement checkbox and without
     * the trailing warning.
     */
    private void initAgree() {
        SpannableString spannableString = new SpannableString(agreementText);
        TextSpanClickable textSpanClickable = new TextSpanClickable(this, agreementText);
        spannableString.setSpan(textSpanClickable, 0, agreementText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textSpanClickable.spanClicked = new TextSpanClickable.DefineTextSpanClicked() {
            @Override
            public void onTextSpanClicked() {
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                intent.putExtra("url", BaseConstants.CLOUD_AGREEMENT);
                context.startActivity(intent);
            }
        };
        privacy_text.setText("我已阅读并同意");
        privacy_text.setLongClickable(false);
        privacy_text.append(spannableString);

        privacy_text.setMovementMethod(LinkMovementMethod.getInstance());
        privacy_text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // BaseActivity handles the click first, then the view id picks authorization or submit.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.get_forward_wechat_layout:
                //去授权并绑定微信
                authorization();
                // Click tracking is recorded right after authorization starts, using fixed
                // referer, button-type and source labels.
                BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                busyPointForClickVo.setReferer("withdraw_cash");
                busyPointForClickVo.setButtonType("button_wallet_bind_wx");
                busyPointForClickVo.setSource("binding_wx");
                busyPointForClickVo.setPageClazz(RealNameAuthActivity.class);
                BuryingPointConstantUtils.buttonClick(context, busyPointForClickVo);
                break;

            case R.id.bind_now:
                submit();
                break;

        }
    }

    private void authorization() {
        // Only the "openid" entry of the login data is used; if it is missing, bindWeChat receives
        // null.
        WeChatSignIn.authorize(this, new WeChatSignIn.Callback() {
            @Override
            public void onAuthorized(Map<String, String> loginData) {
                bindWeChat(loginData.get("openid"));
            }
        });
    }

    private void bindWeChat(final String account) {
        // This local map hides the field of the same name; type 2 matches the value submit sends.
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("type", 2);

        if (mUserModel == null) {
            mUserModel = ViewModelProviders.of(this).get(UserModel.class);
        }
        mUserModel.submitWechatAccount(map, new Subscriber<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Makes the row clickable again so the user can retry the binding.
                showToast("绑定失败，请联系工作人员");
                if (get_forward_wechat_layout != null) {
                    get_forward_wechat_layout.setClickable(true);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Returns early once the activity is finishing, so no view of a closing screen is
                // touched.
                if (isFinishing()) return;
                if (get_forward_wechat_bind != null) {
                    get_forward_wechat_bind = (TextView) findViewById(R.id.get_forward_wechat_bind);
                }
                if (get_forward_wechat_btn != null) {
                    get_forward_wechat_btn = (RadioButton) findViewById(R.id.get_forward_wechat_btn);
                }
            }

            @Override
            public void onNext(String s) {
                // Ignored while finishing; otherwise marks the row as bound and makes it
                // unclickable.
                if (isFinishing()) return;
                //绑定成功
                if (get_forward_wechat_bind != null) {
                    get_forward_wechat_bind.setText(getResources().getString(R.string.bind));

                }
                if (get_forward_wechat_btn != null) {
                    get_forward_wechat_btn.setChecked(true);
                }
                showToast("授权完成");
                if (get_forward_wechat_layout != null) {
                    get_forward_wechat_layout.setClickable(false);
                }
                // Copies the binding onto the shared user so submit's account check passes without
                // a reload.
                saveData(account);
            }
        });
    }

    /**
     * Falls back to the application's user if none is held, and skips empty or "null" accounts so
     * an existing binding is kept.
     */
    private void saveData(String account) {
        if (mUserVo == null) {
            mUserVo = McnApplication.getApplication().getCurrentUser();
        }
        if (!TextUtils.isEmpty(account) && !"null".equalsIgnoreCase(account)) {
            if (mUserVo != null) {
                mUserVo.account = account;
                McnApplication.getApplication().setCurrentUser(mUserVo);
            }
        }
    }

    /**
     * Writes the name and id captured by submit onto the user, so it needs a prior submit to have
     * set them.
     */
    private void saveData() {
        if (mUserVo == null) {
            mUserVo = McnApplication.getApplication().getCurrentUser();
        }
        if (mUserVo != null) {
            mUserVo.username = name;
            mUserVo.idCard = id;
            McnApplication.getApplication().setCurrentUser(mUserVo);
        }
    }

    private void submit() {
        // The agreement check comes before the fields are even read.
        if(!checkbox_user_agree.isChecked()){
            showToast("请先同意《“云账户”费用结算服务协议》");
            return;
        }
        name = bind_real_name.getText().toString();
        id = bind_id_no.getText().toString();
        // Checks run in order: empty name, then an empty ID or one isIDCard rejects, then the
        // WeChat binding; only the first failure is shown.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入真实姓名");
        } else if (TextUtils.isEmpty(id) || !AccountValidatorUtils.isIDCard(id)) {
            showToast("请输入真实身份证号");
        } else {
            if (mUserVo == null ||
                    TextUtils.isEmpty(mUserVo.account) ||
                    "null".equalsIgnoreCase(mUserVo.account)
            ) {
                showToast("请绑定微信账号!");
                return;
            }

            map = new HashMap<>();
            map.put("username", name);
            map.put("idcard", id);
            map.put("type", 2);
            HighRewardApiModel.bindRealNameInfo(new Subscriber<String>() {
                @Override
                public void onError(Throwable e) {
                    // The error is cast to McnException and its msg is shown.
                    showToast(((McnException) e).msg);
                }

                @Override
                public void onNext(String s) {
                    // On success, saveData runs before setResult and finish, so the caller
                    // receives RESULT_OK after the shared user is updated.
                    if (!TextUtils.isEmpty(agreementText)) {
                        showToast("绑定成功");
                        saveData();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast("绑定失败，请重试！");
                    }
                }
            }, map);
        }
    }
}
