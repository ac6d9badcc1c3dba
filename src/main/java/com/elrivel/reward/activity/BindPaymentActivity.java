/*
 * Reads the binding type from the intent, sets the labels for it, prefills what the current user
 * already bound, then validates and posts the form. onCreate runs initViewState before
 * initListener and loadData, because both use the views it looks up. A guard flag blocks repeat
 * taps while a request is in flight. On success the page saves the values on the current user and
 * closes.
 */
package com.elrivel.reward.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.UserVo;
import com.elrivel.reward.network.ApiParamProvider;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.util.AccountValidatorUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.exception.McnException;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds the data a withdrawal needs through /home/data/v1/binding/idCardOrOpenId. The extra "type"
 * is also the binding type sent: 0 real name and ID card number, 1 real name and Alipay account
 * (WeChat, type 2, is bound on the withdraw page). A successful binding returns RESULT_OK.
 */
public class BindPaymentActivity extends BaseBusinessActivity {
    /**
     * Used both to choose the labels and as the type value put in the request map.
     */
    private static final int TYPE_ID_CARD = 0;
    private static final int TYPE_ALIPAY = 1;

    /**
     * Any value other than 1 takes the ID-card path, in the labels and in the request alike; a
     * missing extra gives 0.
     */
    private int type;
    private EditText et_bind_payment_name;
    private EditText et_bind_payment_account;
    private TextView tv_bind_payment_submit;
    /**
     * Set before the request starts and cleared in onError and onCompleted. While true, submit
     * returns at once.
     */
    private boolean isSubmitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", TYPE_ID_CARD);
        setContentView(R.layout.activity_bind_payment);
        initViewState();
        initListener();
        loadData();
    }

    @Override
    protected void initViewState() {
        et_bind_payment_name = findViewById(R.id.et_bind_payment_name);
        et_bind_payment_account = findViewById(R.id.et_bind_payment_account);
        tv_bind_payment_submit = findViewById(R.id.tv_bind_payment_submit);
        TextView tv_bind_payment_hint = findViewById(R.id.tv_bind_payment_hint);
        TextView tv_bind_payment_account_label = findViewById(R.id.tv_bind_payment_account_label);
        if (type == TYPE_ALIPAY) {
            setPageTitle(getString(R.string.bind_payment_title_alipay));
            tv_bind_payment_hint.setText(R.string.bind_payment_hint_alipay);
            tv_bind_payment_account_label.setText(R.string.bind_payment_label_alipay);
            et_bind_payment_account.setHint(R.string.bind_payment_input_alipay);
        } else {
            setPageTitle(getString(R.string.bind_payment_title_id_card));
            tv_bind_payment_hint.setText(R.string.bind_payment_hint_id_card);
            tv_bind_payment_account_label.setText(R.string.bind_payment_label_id_card);
            et_bind_payment_account.setHint(R.string.bind_payment_input_id_card);
        }
    }

    @Override
    protected void initListener() {
        tv_bind_payment_submit.setOnClickListener(this);
    }

    /**
     * Fills in what the user bound before, so a name or ID number the server asks to correct can
     * be edited instead of typed again.
     */
    @Override
    protected void loadData() {
        // Without a current user the fields stay empty.
        UserVo userVo = McnApplication.getApplication().getCurrentUser();
        if (userVo == null) {
            return;
        }
        if (!TextUtils.isEmpty(userVo.username)) {
            et_bind_payment_name.setText(userVo.username);
        }
        // Prefills the ID number only on the ID-card form; the Alipay account is never prefilled.
        if (type == TYPE_ID_CARD && !TextUtils.isEmpty(userVo.idCard)) {
            et_bind_payment_account.setText(userVo.idCard);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_bind_payment_submit) {
            submit();
        } else {
            // Any other view goes to the base class handler.
            super.onClick(v);
        }
    }

    private void submit() {
        if (isSubmitting) {
            return;
        }
        // Both inputs are trimmed, so spaces alone count as empty.
        final String name = et_bind_payment_name.getText().toString().trim();
        final String account = et_bind_payment_account.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入真实姓名");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("username", name);
        if (type == TYPE_ALIPAY) {
            if (TextUtils.isEmpty(account)) {
                showToast("请输入支付宝账号");
                return;
            }
            map.put("account", account);
        } else {
            // The ID-card path checks the number's format with isIDCard, while the Alipay path
            // only checks that the account is not empty.
            if (!AccountValidatorUtils.isIDCard(account)) {
                showToast("请输入真实身份证号");
                return;
            }
            map.put("idcard", account);
        }
        // The keys differ by path: account for Alipay, idcard for the ID card. Both paths send
        // username and type.
        map.put("type", type);

        // Set before onPreSubmit and the request, so a second tap during the call stops at the
        // guard.
        isSubmitting = true;
        onPreSubmit();
        HttpDataLoad.loadApiData(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                // A page that is already finishing ignores the reply, so nothing is saved and no
                // result is set.
                if (isFinishing()) {
                    return;
                }
                showToast("绑定成功");
                // Saved before setResult and finish, so the updated user is in place by the time
                // this page closes.
                saveData(name, account);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // Cleared here as well as in onCompleted, so a failed request allows another tap.
                isSubmitting = false;
                onErrorSubmit();
                // Shows the server's message when the error carries a non-empty one, otherwise a
                // generic retry text.
                if (e instanceof McnException && !TextUtils.isEmpty(((McnException) e).msg)) {
                    showToast(((McnException) e).msg);
                } else {
                    showToast("绑定失败，请重试！");
                }
            }

            @Override
            public void onCompleted() {
                isSubmitting = false;
                onFinishSubmit();
            }
        }, ApiParamProvider.bindForwardInfo(map));
    }

    /**
     * Keeps the bound real name and ID number on the current user, which the withdraw pages check
     * before they send the user here again.
     */
    private void saveData(String name, String account) {
        // An Alipay binding updates only the name; the account itself is not kept on the user.
        // setCurrentUser is called even though the object was changed in place, so it receives the
        // edited user.
        UserVo userVo = McnApplication.getApplication().getCurrentUser();
        if (userVo == null) {
            return;
        }
        userVo.username = name;
        if (type == TYPE_ID_CARD) {
            userVo.idCard = account;
        }
        McnApplication.getApplication().setCurrentUser(userVo);
    }
}
