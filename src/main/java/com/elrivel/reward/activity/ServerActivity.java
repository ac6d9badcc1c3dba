/*
 * Debug screen for choosing the API and task base URLs, the ad-server switch, an ad test channel
 * and a test token. onCreate shows the current URLs, preferring values saved through ShareUtils
 * over the BaseConstants defaults, and shows only the ad-server button that flips the saved
 * switch. changeServer handles every button, writing to BaseConstants, ConstantUtils or
 * ShareUtils, then closes the screen two seconds later. Leaving by back or the title's left button
 * opens MainActivity.
 */
package com.elrivel.reward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrivel.reward.R;
import com.elrivel.util.BaseConstants;
import com.elrivel.util.ConstantUtils;
import com.elrivel.util.ShareUtils;

public class ServerActivity extends BaseBusinessActivity {
    @BindView(R.id.tv_act_serverApiCurrent)
    TextView tv_act_serverApiCurrent;
    @BindView(R.id.et_act_serverApiCust)
    EditText et_act_serverApiCust;
    @BindView(R.id.tv_act_serverApiProduct)
    TextView tv_act_serverApiProduct;
    @BindView(R.id.tv_act_serverApiTest)
    TextView tv_act_serverApiTest;
    @BindView(R.id.tv_act_serverTaskCurrent)
    TextView tv_act_serverTaskCurrent;
    @BindView(R.id.et_act_serverTaskCust)
    EditText et_act_serverTaskCust;
    @BindView(R.id.tv_act_serverTaskProduct)
    TextView tv_act_serverTaskProduct;
    @BindView(R.id.tv_act_serverTaskTest)
    TextView tv_act_serverTaskTest;
    @BindView(R.id.et_mssp_testAppChannel)
    EditText et_mssp_testAppChannel;
    @BindView(R.id.btn_mssp_server)
    Button btn_mssp_server;
    @BindView(R.id.btn_mssp_testserver)
    Button btn_mssp_testserver;
    @BindView(R.id.btn_mssp_testAppChannel)
    Button btn_mssp_testAppChannel;
    @BindView(R.id.et_test_token)
    EditText et_test_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);
        ShareUtils shareUtils = new ShareUtils();
        // A non-empty saved value wins; an empty one falls back to the constant, and the task URL
        // below works the same way.
        String baseApiUrl = shareUtils.getStringValue("BaseUrlKey");
        if (!TextUtils.isEmpty(baseApiUrl)) {
            tv_act_serverApiCurrent.setText(baseApiUrl);
        } else {
            tv_act_serverApiCurrent.setText(BaseConstants.BaseUrl);
        }
        String baseTaskUrl = shareUtils.getStringValue("tasekUrlBaseKey");
        if (!TextUtils.isEmpty(baseTaskUrl)) {
            tv_act_serverTaskCurrent.setText(baseTaskUrl);
        } else {
            tv_act_serverTaskCurrent.setText(BaseConstants.TASK_URL_BASE);
        }
        // The token field is prefilled only when the in-memory token is non-empty.
        if (et_test_token != null && !TextUtils.isEmpty(ConstantUtils.TEST_TOKEN)) {
            et_test_token.setText(ConstantUtils.TEST_TOKEN);
        }
        boolean msspServerSwitch = shareUtils.getBooleanValue("msspServerSwitch");
        // With the switch off, only the test-server button shows, and tapping it saves true; with
        // it on, only the production button shows, and tapping it saves false.
        if (!msspServerSwitch) {
            btn_mssp_testserver.setVisibility(View.VISIBLE);
            btn_mssp_server.setVisibility(View.GONE);
        } else {
            btn_mssp_testserver.setVisibility(View.GONE);
            btn_mssp_server.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViewState() {
    }

    /**
     * Every branch, including an id that matches no case, falls through to the delayed finish
     * below.
     */
    @OnClick({2131230863, 2131230864, 2131230862, 2131230874, 2131230866, 2131230871, 2131230873, 2131230872})
    public void changeServer(View view) {
        switch (view.getId()) {
            case R.id.btn_act_serverProduct:
                toast("切换到正式服务器，请重启应用");
                // The server labels' displayed text is what gets stored, so the text of those
                // views is the URL that is used.
                visibleChangeServer(tv_act_serverApiProduct.getText(), tv_act_serverTaskProduct.getText());
                break;
            case R.id.btn_act_serverTest:
                toast("切换到测试服务器，请重启应用");
                visibleChangeServer(tv_act_serverApiTest.getText(), tv_act_serverTaskTest.getText());
                break;
            case R.id.btn_act_serverCust:
                toast("切换到自定义服务器，请重启应用");
                visibleChangeServer(et_act_serverApiCust.getText(), et_act_serverTaskCust.getText());
                break;
            case R.id.btn_mssp_server://广告正式服务器
                // Only the saved flag changes here; the visible buttons are not swapped until the
                // screen opens again.
                new ShareUtils().saveBooleanValue("msspServerSwitch", false);
                break;
            case R.id.btn_mssp_testserver://广告测试服务器
                new ShareUtils().saveBooleanValue("msspServerSwitch", true);
                break;
            case R.id.btn_mssp_testAppChannel://广告测试渠道
                // An empty channel is not saved, so the previous value stays.
                if (!TextUtils.isEmpty(et_mssp_testAppChannel.getText())) {
                    ShareUtils util = new ShareUtils();
                    util.saveStringValue("testAppChannel", et_mssp_testAppChannel.getText().toString());
                }
                break;
            case R.id.btn_set_token:
                String test_token = et_test_token.getText().toString().trim();
                if (!TextUtils.isEmpty(test_token)) {
                    // The token is set only in the static field and is not written to ShareUtils
                    // here; blank input keeps the old token.
                    ConstantUtils.TEST_TOKEN = test_token;
                }
                break;
            case R.id.btn_clear_token:
                ConstantUtils.TEST_TOKEN = "";
                et_test_token.setText("");
                break;
        }
        // Finishes this screen 2000 ms after any handled click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ServerActivity.this.finish();
            }
        }, 2000);
    }

    /**
     * 立即更新BaseConstants变量并保存
     */
    private void visibleChangeServer(CharSequence server, CharSequence url) {
        // Updates the static URLs at once and saves them under the same keys onCreate reads, so
        // the choice is shown and kept on later launches.
        BaseConstants.BaseUrl = server.toString();
        BaseConstants.TASK_URL_BASE = url.toString();
        ShareUtils shareUtils = new ShareUtils();
        shareUtils.saveStringValue("BaseUrlKey", BaseConstants.BaseUrl);
        shareUtils.saveStringValue("tasekUrlBaseKey", BaseConstants.TASK_URL_BASE);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onBackPressed() {
        // After the default back handling finishes this screen, MainActivity is started.
        super.onBackPressed();
        goMainPage();
    }

    @Override
    protected void onClickLeft() {
        super.onClickLeft();
        goMainPage();
    }

    /**
     * Shared by the back key and the title's left button.
     */
    private void goMainPage() {
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finishAnim();
    }
}
