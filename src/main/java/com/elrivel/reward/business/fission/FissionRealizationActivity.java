/*
 * Runs the dividend withdrawal screen. onCreate binds the views, sets the listeners and loads page
 * data through FissionApiModel; the response fills in the balance, the WeChat binding state and a
 * grid of amounts, then simulates a tap on the first amount. Each tap stores the selection in
 * fields that submit() later checks in a fixed order; when they pass and the server count check
 * succeeds, the withdrawal is sent either at once or after a reward video ad. WeChat binding runs
 * authorization, then bindWeChat, saveData and a reload, and a successful return from the id-card
 * page also reloads.
 */
package com.elrivel.reward.business.fission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.SubmitForwardOkVo;
import com.elrivel.reward.Vo.UserVo;
import com.elrivel.reward.Vo.WalletAccountVo;
import com.elrivel.reward.Vo.WalletBindTypeVo;
import com.elrivel.reward.Vo.WalletForwardMoneyVo;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.activity.BindPaymentActivity;
import com.elrivel.reward.activity.ForwardResultActivity;
import com.elrivel.reward.business.fission.api.FissionApiModel;
import com.elrivel.reward.control.subscribers.ProgressSubscriber;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.listener.OnGetRewardListener;
import com.elrivel.reward.model.UserModel;
import com.elrivel.reward.model.WalletAccountModel;
import com.elrivel.reward.network.SubscriberOnNextListener;
import com.elrivel.reward.util.SimpleRewardVideoAdUtils;
import com.elrivel.reward.view.MyGridView;
import com.elrivel.reward.view.dialog.WalletTipsDialog;
import com.elrivel.util.StringUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.exception.McnException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.wechat.WeChatSignIn;

/**
 * 分红任务，提现页
 */

public class FissionRealizationActivity extends BaseBusinessActivity {
    private TextView get_forward_money, get_forward_wechat_bind;
    private ImageView iv_forward_submit;
    private MyGridView get_forward_gridview;
    private FissionRealizationGridAdapter adapter;
    private WalletAccountVo walletAccountInfo;
    private TextView get_forward_submit;
    /**
     * -1 means no amount is selected; submit() and notifyChargeLayout() both test for this value.
     */
    private int selectedID = -1;
    private View ll_forward_submit, get_forward_wechat_layout, ll_wx_layout;
    /**
     * selectedMoney is the rmb text of the chosen amount; canSelected holds that amount's
     * isWithdraw value, and submit() blocks when it is empty or "0".
     */
    private String selectedMoney, canSelected;//是否可兑换
    private WalletForwardMoneyVo selectMoneyVo = null;
    /**
     * Account balance text from the page data, which submit() compares against selectedMoney.
     */
    private String balance;
    /**
     * Set by the item click handler; when true, submit() sends a user with no id card, or one
     * flagged for id-card changes, to BindPaymentActivity.
     */
    private boolean isRequireIdcard = false;
    /**
     * Id of the bind entry of type 2, passed to getFissionRealizationReward; it stays -1 when no
     * such entry is found.
     */
    private int payType = -1;
    private View rl_realization;
    private TextView tv_realization_money;
    private TextView tv_realization_charge;
    private TextView tv_realization_result;

    /**
     * compareAndSet(true, false) lets only one ad load run at a time; the ad callback sets it back
     * to true.
     */
    private AtomicBoolean loadRewardVideoAdMark = new AtomicBoolean(true);// 广告开关
    /**
     * Set after BindPaymentActivity returns OK, so submit() skips the id-card redirect for the
     * rest of this activity's life.
     */
    private boolean isModifyJustNow = false;//刚刚修改信息，页面刷新标记

    @Override
    protected void initListener() {
        get_forward_wechat_layout.setOnClickListener(this);
        ll_forward_submit.setOnClickListener(this);
        // Selecting an amount updates the selection fields, the charge panel and the grid, then
        // sends a tracking event.
        get_forward_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Leaves the selection unchanged when there is no account data, the list is null
                // or empty, or the entry at this position is null.
                if (null == walletAccountInfo || null == walletAccountInfo.getList()
                        || walletAccountInfo.getList().isEmpty()
                        || walletAccountInfo.getList().size() < position || null == walletAccountInfo.getList().get(position)) {
                    return;
                }
                // Clears the flag on both the account list and the adapter list with the same
                // index, which relies on the adapter having been built from this same list in
                // loadData.
                for (int i = 0; i < walletAccountInfo.getList().size(); i++) {
                    walletAccountInfo.getList().get(i).setSelected(false);
                    adapter.getList().get(i).setSelected(false);
                }

                // Copies the chosen entry's withdraw flag, id, amount and object into the fields
                // that submit() and notifyChargeLayout() read.
                canSelected = walletAccountInfo.getList().get(position).getIsWithdraw();
                adapter.getList().get(position).setSelected(true);
                walletAccountInfo.getList().get(position).setSelected(true);
                selectedID = walletAccountInfo.getList().get(position).getId();
                selectedMoney = walletAccountInfo.getList().get(position).getRmb();
                selectMoneyVo = walletAccountInfo.getList().get(position);
                // The marker on the submit button shows only when the chosen amount requires
                // watching a reward video.
                iv_forward_submit.setVisibility(selectMoneyVo.isAdVideo() ? View.VISIBLE : View.GONE);

                notifyChargeLayout();

                adapter.notifyDataSetChanged();

                // Only an identityType of exactly "0" sets the flag; any other value, including
                // null, clears it.
                if (("0").equals(walletAccountInfo.getList().get(position).getIdentityType())) {
                    isRequireIdcard = true;
                } else {
                    isRequireIdcard = false;
                }
                BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                busyPointForClickVo.setReferer("withdraw_cash_fission");
                busyPointForClickVo.setButtonType("button_wallet_selected_money_fission");
                busyPointForClickVo.setSource("withdraw_cash_fission");
                busyPointForClickVo.setItemName(selectedMoney);
                busyPointForClickVo.setItemId("selectedID:"+selectedID+ ", userId:"+ McnApplication.getApplication().getCurrentUserId());
                busyPointForClickVo.setPageClazz(getClass());
                BuryingPointConstantUtils.buttonClick(context, busyPointForClickVo);
            }
        });
    }

    // 更新提现手续费计算布局
    private void notifyChargeLayout() {
        // 显示提现手续费情况
        rl_realization.setVisibility(selectMoneyVo == null || selectedID == -1 ? View.GONE : View.VISIBLE);
        // A null or non-numeric amount leaves selectMoney at 0, which falls through to the branch
        // that hides the panel.
        if (selectMoneyVo != null) {
            double serviceCharge = selectMoneyVo.getServiceCharge();
            double selectMoney = 0;
            try {
                selectMoney = Double.parseDouble(selectMoneyVo.getRmb());
            } catch (Exception ignored) {
            }
            // The breakdown shows only for a positive amount above the fee: an amount of "10" with
            // a 0.6 fee shows 10, 0.6 and a net of 10 − 0.6 = 9.4, while "0.5" with a 0.6 fee
            // hides the panel.
            if (selectMoney > 0 && selectMoney > serviceCharge) {
                // 提现金额
                tv_realization_money.setText(StringUtils.keepTwoDecimalDigits(selectMoney, 2) + "元");
                // 手续费
                tv_realization_charge.setText(StringUtils.keepTwoDecimalDigits(serviceCharge, 2) + "元");
                // 实际到账
                double result = StringUtils.subtractBigDecimal(selectMoney, serviceCharge);
                tv_realization_result.setText(StringUtils.keepTwoDecimalDigits(result, 2) + "元");
            } else {
                rl_realization.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void initViewState() {
        // Binds every view field; this must run before initListener and loadData, which
        // dereference these fields.
        get_forward_money = (TextView) findViewById(R.id.get_forward_money);
        get_forward_wechat_layout = findViewById(R.id.get_forward_wechat_layout);
        get_forward_wechat_bind = (TextView) findViewById(R.id.get_forward_wechat_bind);
        ll_wx_layout = findViewById(R.id.ll_wx_layout);
        get_forward_gridview = (MyGridView) findViewById(R.id.get_forward_gridview);
        ll_forward_submit = findViewById(R.id.ll_forward_submit);
        iv_forward_submit = (ImageView) findViewById(R.id.iv_forward_submit);
        get_forward_submit = (TextView) findViewById(R.id.get_forward_submit);

        rl_realization = findViewById(R.id.rl_realization);
        tv_realization_money = (TextView) findViewById(R.id.tv_realization_money);
        tv_realization_charge = (TextView) findViewById(R.id.tv_realization_charge);
        tv_realization_result = (TextView) findViewById(R.id.tv_realization_result);
    }

    @Override
    protected void loadData() {
        // onNext performs all page setup from the response; onError only shows a toast and keeps
        // whatever state was already there.
        FissionApiModel.getFissionRealizationPageData(new Subscriber<WalletAccountVo>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                showToast("获取信息失败，请返回重试！");
            }

            @Override
            public void onNext(WalletAccountVo walletAccountVo) {
                FissionRealizationActivity.this.walletAccountInfo = walletAccountVo;
                // The balance label changes only for non-empty text, but the balance field is
                // always overwritten, even with null.
                if (!TextUtils.isEmpty(walletAccountVo.getRmb()))
                get_forward_money.setText(walletAccountVo.getRmb());
                balance = walletAccountVo.getRmb();
                // Looks for a bind entry of type 2 (the same type bindWeChat submits); its id
                // becomes payType and the bind row stops taking clicks, and if several entries
                // match, the last one wins.
                if (walletAccountVo.getBind() != null && walletAccountVo.getBind().size() > 0) {
                    for (int i = 0; i < walletAccountVo.getBind().size(); i++) {
                        if (walletAccountVo.getBind().get(i).getType() == 2) {
                            get_forward_wechat_bind.setText(getResources().getString(R.string.bind));
                            payType = walletAccountVo.getBind().get(i).getId();
                            get_forward_wechat_layout.setClickable(false);
                        }
                    }
                }
                UserVo currentUser = McnApplication.getApplication().getCurrentUser();
                // The label ends up decided here by whether the cached user has an account that is
                // non-empty and not the text "null", overriding the loop above; submit() reads
                // this label.
                notifyWeChatUI(currentUser != null && !TextUtils.isEmpty(currentUser.account) && !"null".equalsIgnoreCase(currentUser.account));

                // A new adapter is built on every load, so the grid shows the fresh list in place
                // of any earlier selection.
                adapter = new FissionRealizationGridAdapter(context, walletAccountVo.getList());
                get_forward_gridview.setAdapter(adapter);

                WalletForwardMoneyVo selectVO = null;  // 设置确认按钮广告标记
                if (walletAccountVo.getList() != null && walletAccountVo.getList().size() > 0) {
                    selectVO = walletAccountVo.getList().get(0);
                }
                // Sets the ad marker from the first entry directly, because the simulated tap
                // below skips its own update when the listener returns early.
                if (selectVO != null && iv_forward_submit != null) {
                    iv_forward_submit.setVisibility(selectVO.isAdVideo() ? View.VISIBLE : View.GONE);
                }

                // Simulates a tap on the first amount, so each load, including a reload, resets
                // the selection to that item; with a null or empty list the listener returns and
                // selectedID keeps its old value.
                get_forward_gridview.performItemClick(null, 0, 0L);
                // Only 0 enables the submit row; any other value disables it and changes the
                // button text.
                if (walletAccountVo.getIs_withdraw_today() == 0) {
                    ll_forward_submit.setEnabled(true);
                    get_forward_submit.setText("立即提现");
                } else {
                    ll_forward_submit.setEnabled(false);
                    get_forward_submit.setText("今日已提现，明天再来哦~");
                    get_forward_submit.setAlpha(0.9f);
                }

                // 显示提现手续费情况
                notifyChargeLayout();
            }
        });
    }


    /*** 业务接口 */

    private void authorization() {
        // Only the success callback is handled; the openid from the login data becomes the account
        // to bind.
        WeChatSignIn.authorize(this, new WeChatSignIn.Callback() {
            @Override
            public void onAuthorized(Map<String, String> loginData) {
                bindWeChat(loginData.get("openid"));
            }
        });
    }

    private void bindWeChat(final String account) {
        // Submits the account with type 2, the bind type that loadData later looks for.
        Map<String, Object> options = new HashMap<>();
        options.put("account", account);
        options.put("type", 2);
        // mUserModel is created lazily through ViewModelProviders the first time a bind is
        // attempted.
        if (mUserModel == null) {
            mUserModel = ViewModelProviders.of(this).get(UserModel.class);
        }

        mUserModel.submitWechatAccount(options, new Subscriber<String>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                showToast("绑定失败，请联系工作人员");
            }

            @Override
            public void onStart() {
                super.onStart();
                // Nothing runs once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                if (null != get_forward_wechat_bind) {
                    get_forward_wechat_bind = (TextView) findViewById(R.id.get_forward_wechat_bind);
                }
            }

            @Override
            public void onNext(String userModel) {
                // The result is ignored once the activity is finishing, so no views of a closing
                // screen are touched.
                if (isFinishing()) {
                    return;
                }
                if (null != get_forward_wechat_bind) {
                    get_forward_wechat_bind.setText(getResources().getString(R.string.bind));
                }
                showToast("授权完成");
                if (null != get_forward_wechat_layout) {
                    get_forward_wechat_layout.setClickable(false);
                }
                // Caches the account on the current user before reloading, so notifyWeChatUI in
                // the reload finds the user bound.
                saveData(account);
                loadData();
            }
        });
    }

    /**
     * Runs the checks in a fixed order: ban, selection, balance, WeChat binding, withdraw flag,
     * then id card. The first failure shows a message or dialog, records its reason in a tracking
     * event and returns before any request.
     */
    private void submit() {
        final UserVo currentUser = McnApplication.getApplication().getCurrentUser();
        final BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
        busyPointForClickVo.setReferer("withdraw_cash_fission");
        busyPointForClickVo.setButtonType("button_wallet_money_submit_fission");
        busyPointForClickVo.setSource("withdraw_cash_success");
        busyPointForClickVo.setItemName(selectedMoney);
        busyPointForClickVo.setItemId("selectedID:"+selectedID+ ", userId:"+ McnApplication.getApplication().getCurrentUserId());
        // A null current user skips the ban check instead of blocking; any non-zero status blocks.
        if (null != currentUser && 0 != currentUser.status) {
            showToast("您已被封禁，无权限提现！");
            busyPointForClickVo.setDes("用户封禁");
            busyPointForClickVo.setPageClazz(FissionRealizationActivity.class);
            BuryingPointConstantUtils.buttonClick(context, busyPointForClickVo);
            return;
        }
        if (selectedID == -1) {
            showToast("请选择提现金额！");
            busyPointForClickVo.setDes("没有选择金额");
            busyPointForClickVo.setPageClazz(FissionRealizationActivity.class);
            BuryingPointConstantUtils.buttonClick(context, busyPointForClickVo);
            return;
        }
        // When compareStringNumber returns true, a tips dialog opens; the tracking text records
        // this case as an amount above the balance.
        if (StringUtils.compareStringNumber(selectedMoney, balance)) {
            new WalletTipsDialog(this).show();
            busyPointForClickVo.setDes("提现金额不能大于余额");
            busyPointForClickVo.setPageClazz(FissionRealizationActivity.class);
            BuryingPointConstantUtils.buttonClick(context, busyPointForClickVo);
            return;
        }
        // An unbound account is detected from the label text, so this depends on notifyWeChatUI or
        // bindWeChat having set it.
        if (get_forward_wechat_bind.getText().toString().equals(getString(R.string.unbind))) {
            showToast("请绑定微信！");
            busyPointForClickVo.setDes("没有选择提现方式");
            busyPointForClickVo.setPageClazz(FissionRealizationActivity.class);
            BuryingPointConstantUtils.buttonClick(context, busyPointForClickVo);
            return;
        }
        // A null, empty or "0" withdraw flag on the selected amount blocks submission.
        if (TextUtils.isEmpty(canSelected) || canSelected.equals("0")) {
            showToast("仅兑换一次！");
            busyPointForClickVo.setDes("仅能兑换一次");
            busyPointForClickVo.setPageClazz(FissionRealizationActivity.class);
            BuryingPointConstantUtils.buttonClick(context, busyPointForClickVo);
            return;
        }
        // 需实名但未填身份证或需修改时，跳转绑定页
        if (isRequireIdcard && null != currentUser && (TextUtils.isEmpty(currentUser.idCard) || walletAccountInfo.getIsModifyIdCard() > 0) && !isModifyJustNow) {
            // Request code 0 is the one onActivityResult checks; a RESULT_OK return sets
            // isModifyJustNow, so this redirect is not taken again.
            Intent intent = new Intent(context, BindPaymentActivity.class);
            intent.putExtra("type", 0);
            startActivityForResult(intent, 0);
            return;
        }
        // Asks the server whether this amount still has withdrawals left; true continues, and
        // false shows a limit message.
        WalletAccountModel.walletForwardCount(selectedMoney, new Subscriber<Boolean>() {
            @Override
            public void onNext(Boolean success) {
                if (success) {//未达提现次数上限
                    // If selectMoneyVo is null, nothing is submitted, but the event below is still
                    // recorded.
                    if (selectMoneyVo != null) {
                        // 确认是否展示广告
                        if (selectMoneyVo.isAdVideo()) {
                            busyPointForClickVo.setDes("满足提现条件, 需看激励视频");
                            loadRewardVideoAd();
                        } else {
                            // startForward only starts an asynchronous request, so the success
                            // description is recorded before the server answers.
                            startForward();
                            busyPointForClickVo.setDes("提现成功");
                        }
                    }
                    busyPointForClickVo.setPageClazz(getClass());
                    BuryingPointConstantUtils.buttonClick(context, busyPointForClickVo);
                } else {
                    showToast("此金额提现次数已达到上限");
                    busyPointForClickVo.setDes("提现次数达到上限");
                    busyPointForClickVo.setPageClazz(getClass());
                    BuryingPointConstantUtils.buttonClick(context, busyPointForClickVo);
                }
            }

            @Override
            public void onError(Throwable t) {
                // Errors from the count check go only to the base subscriber; no toast is shown
                // here.
                super.onError(t);
            }
        });
    }

    private void startForward() {
        // Sends payType and the selected amount id; on success it opens the result page, returns
        // RESULT_OK with the amount to the caller and finishes.
        FissionApiModel.getFissionRealizationReward(payType, selectedID,
                new ProgressSubscriber<SubmitForwardOkVo>(new SubscriberOnNextListener<SubmitForwardOkVo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(SubmitForwardOkVo voVo) {
                        showToast("提交成功");
                        Intent intent = new Intent(context, ForwardResultActivity.class);
                        intent.putExtra("money", selectedMoney);
                        intent.putExtra("SubmitForwardOkVo", voVo);
                        startActivity(intent);
                        setResult(Activity.RESULT_OK, new Intent().putExtra("money", selectedMoney));
                        finish();
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(Exception e) {
                        // Only McnException failures show a message; any other exception leaves
                        // the screen unchanged.
                        if (e instanceof McnException) {
                            showToast("提交失败:" + ((McnException) e).msg);
                        }
                    }
                }));
    }

    private void loadRewardVideoAd() {
        // The ad id is read by key from AdIdHelper each time.
        String adId = AdIdHelper.getInstance().getAdIdByKey("rewardVideoAdNoCache");
        // While a load is in progress the flag is false, so repeated submits do not start a second
        // ad.
        if (loadRewardVideoAdMark.compareAndSet(true, false)) {
            SimpleRewardVideoAdUtils.load(FissionRealizationActivity.this, adId, new OnGetRewardListener() {
                @Override
                public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {
                    // Reset on every callback, whatever the outcome, so a later submit can load an
                    // ad again.
                    loadRewardVideoAdMark.set(true);
                    // The withdrawal goes ahead when the ad was closed or failed with an error;
                    // otherwise nothing is submitted.
                    if (isAdClose || isAdError) {//广告完成
                        startForward();
                    }
                }
            });
        }
    }


    /**
     * Switches the label text and which WeChat row is visible; submit() later reads this label to
     * decide whether WeChat is bound.
     */
    private void notifyWeChatUI(boolean isBind) {
        if (isBind) {
            get_forward_wechat_bind.setText(getString(R.string.bind));
            get_forward_wechat_layout.setVisibility(View.GONE);
            ll_wx_layout.setVisibility(View.VISIBLE);
        } else {
            get_forward_wechat_bind.setText(getString(R.string.unbind));
            get_forward_wechat_layout.setVisibility(View.VISIBLE);
            ll_wx_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 保存微信账号到当前用户
     */
    private void saveData(String wxAccount) {
        UserVo currentUser = McnApplication.getApplication().getCurrentUser();
        // Does nothing for an empty account, the literal text "null" in any case, or when no user
        // is cached.
        if (TextUtils.isEmpty(wxAccount) || "null".equalsIgnoreCase(wxAccount) || null == currentUser) {
            return;
        }
        // Updates the cached user object and stores it again through setCurrentUser.
        currentUser.account = wxAccount;
        McnApplication.getApplication().setCurrentUser(currentUser);
    }


    public static Intent createIntent(Context context) {
        return new Intent(context, FissionRealizationActivity.class);
    }

    /*** --- 生命周期 ---*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must exist before initViewState, the views before
        // initListener, and the listener before loadData, whose response simulates a tap that only
        // the listener handles.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fission_realization);
        // Starts with ad loading allowed.
        loadRewardVideoAdMark.set(true);
        setPageTitle("分红提现");
        initViewState();
        initListener();
        loadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Starts WeChat authorization and records a bind-click event; the bind itself happens
            // later, in bindWeChat.
            case R.id.get_forward_wechat_layout: {
                authorization();
                BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                busyPointForClickVo.setReferer("withdraw_cash_fission");
                busyPointForClickVo.setButtonType("button_wallet_bind_wx_fission");
                busyPointForClickVo.setSource("binding_wx");
                busyPointForClickVo.setPageClazz(FissionRealizationActivity.class);
                BuryingPointConstantUtils.buttonClick(context, busyPointForClickVo);
                break;
            }
            case R.id.ll_forward_submit: {// 提交
                submit();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 (the id-card page) with RESULT_OK counts; it sets isModifyJustNow
        // and reloads, which resets the selection to the first amount.
        if (requestCode == 0 && Activity.RESULT_OK == resultCode) {
            isModifyJustNow = true;
            loadData();
        }
    }
}
