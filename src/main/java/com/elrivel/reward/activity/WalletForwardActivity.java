/*
 * Lets a logged-in user pick a withdrawal amount from a server-supplied grid and submit it after a
 * chain of checks. onCreate runs initViewState, which wires listeners and may fetch the balance,
 * then loadData, which observes the account LiveData; each emission goes to setData, which builds
 * the grid adapter and simulates a click on item 0. That grid click handler is the only writer of
 * the per-item state that submit later reads: selectedID, selectedMoney, canSelected, redirectUrl,
 * selectMoneyVo, isFullProgress, isRequireIdcard and adIds. Leaving the page for a task or an ad
 * link sets needRefresh, so onResume reloads the data.
 */
package com.elrivel.reward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.ShowHighRewardEnterVo;
import com.elrivel.reward.Vo.SubmitForwardOkVo;
import com.elrivel.reward.Vo.UserVo;
import com.elrivel.reward.Vo.WalletAccountVo;
import com.elrivel.reward.Vo.WalletForwardMoneyVo;
import com.elrivel.reward.Vo.WalletQuickTaskVo;
import com.elrivel.reward.adapter.WalletGridAdapter;
import com.elrivel.reward.business.highreward.api.HighRewardApiModel;
import com.elrivel.reward.control.subscribers.ProgressSubscriber;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.listener.OnGetRewardListener;
import com.elrivel.reward.model.UserModel;
import com.elrivel.reward.model.WalletAccountModel;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.reward.network.SubscriberOnNextListener;
import com.elrivel.reward.util.SimpleRewardVideoAdUtils;
import com.elrivel.reward.util.jump.FunJumpUtils;
import com.elrivel.reward.view.MyGridView;
import com.elrivel.reward.view.dialog.WalletQuickDialog;
import com.elrivel.reward.view.dialog.WalletRuleDialog;
import com.elrivel.reward.view.dialog.WalletTipsDialog;
import com.elrivel.util.Des3Utils;
import com.elrivel.util.DeviceUtils;
import com.elrivel.util.LogUtils;
import com.elrivel.util.ScreenUtils;
import com.elrivel.util.StringUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.exception.McnException;
import com.elrivel.util.glide.GlideLoadUtils;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.wechat.WeChatSignIn;

/**
 * 我要提现
 */
public class WalletForwardActivity extends BaseBusinessActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, WalletQuickDialog.ClickCallBck{

    @BindView(R.id.get_forward_gridview)
    MyGridView get_forward_gridview;
    @BindView(R.id.get_forward_wechat_bind)
    TextView get_forward_wechat_bind;
    @BindView(R.id.get_forward_ali_bind)
    TextView get_forward_ali_bind;
    @BindView(R.id.get_forward_alipay_btn)
    RadioButton get_forward_alipay_btn;
    @BindView(R.id.get_forward_wechat_btn)
    RadioButton get_forward_wechat_btn;
    @BindView(R.id.get_forward_alipay_layout)
    LinearLayout get_forward_alipay_layout;
    @BindView(R.id.get_forward_wechat_layout)
    LinearLayout get_forward_wechat_layout;
    @BindView(R.id.ll_wx_layout)
    LinearLayout ll_wx_layout;
    @BindView(R.id.ll_forward_submit)
    ViewGroup ll_forward_submit;
    @BindView(R.id.get_forward_submit) //立即提现
            TextView get_forward_submit;

    /**
     * Stays -1 until the grid click handler runs on a valid item; submit treats -1 as "no amount
     * chosen".
     */
    int selectedID=-1;//选中id
    String selectedMoney;
    String canSelected;//能否被选择，只能选一次的红包不给选
    /**
     * Stays -1 unless setData finds a bind entry of type 2; it is sent unchanged to
     * submitForwardData as the payment account id.
     */
    int payType=-1;
    @BindView(R.id.get_forward_money)
    TextView get_forward_money;//账户余额

    @BindView(R.id.iv_forward_submit)
    ImageView iv_forward_submit;//提交的按钮

    @BindView(R.id.get_forward_money_tips)
    TextView get_forward_money_tips;

    @BindView(R.id.get_forward_rules_ly)
    LinearLayout get_forward_rules_ly;

    @BindView(R.id.get_forward_task_gold)
    TextView get_forward_task_gold;

    @BindView(R.id.get_forward_task_desc)
    TextView get_forward_task_desc;

    @BindView(R.id.get_forward_task_btn)
    TextView get_forward_task_btn;

    @BindView(R.id.get_forward_progress_bar)
    ProgressBar get_forward_progress_bar;

    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;

    @BindView(R.id.iv_coupon)
    ImageView iv_coupon;

    @BindView(R.id.get_forward_progress_layout)
    RelativeLayout get_forward_progress_layout;

    @BindView(R.id.view_act_getForward_line)
    View view_act_getForward_line;



    /**
     * Rebuilt by setData on every LiveData emission; the click handler clears and sets the
     * selected flag both on its items and on walletAccountInfo's items.
     */
    WalletGridAdapter adapter;
    String redirectUrl;//跳转链接
    WalletAccountModel accountModel;//余额model
    WalletAccountVo walletAccountInfo;//余额信息

    /**
     * Set when the user leaves for a task, quick task or the high-reward page, so onResume calls
     * loadData again; loadData clears it.
     */
    private boolean needRefresh;
    /**
     * Filled asynchronously by getWalletQuickTask; while it is null, getQuickTaskByIds returns
     * null and submit falls back to the rule dialog.
     */
    private List<WalletQuickTaskVo> walletQuickTaskList;
    private String balance;//余额

    private ImageView iv_high_enter;//高额金币任入口
    /**
     * True when the selected item's progress has reached its task gold, or when the item has no
     * remark; the click handler resets it to false first, and submit blocks withdrawal while it is
     * false.
     */
    private boolean isFullProgress = false ;//是否满足完成任务的条件 默认为否
    private String backJump;//返回跳转地址
    /**
     * Set by the click handler when the item's identity type is "0"; submit then may send the user
     * to the identity screen first.
     */
    private boolean isRequireIdcard = false;//实名认证

    /**
     * Set only by a RESULT_OK from request code 0, so submit does not open the identity screen
     * again right after the user completed it.
     */
    private boolean isModifyJustNow = false;//刚刚修改完信息

    /**
     * Written only by the grid click handler; setData declares a local of the same name, which
     * does not change this field.
     */
    private  WalletForwardMoneyVo  selectMoneyVo = null;

    /**
     * True means a rewarded video load may start; loadRewardVideoAd flips it to false with
     * compareAndSet and its callback sets it back, so repeated taps start only one load.
     */
    private AtomicBoolean loadRewardVideoAdMark = new AtomicBoolean(true);//广告防重点，主要看激励视频被点
    /**
     * Comma-separated ids from the selected item; getQuickTaskByIds matches them against the quick
     * task list.
     */
    private String adIds;

    @Override
    protected void initViewState() {
        // The "money" extra lets the caller pass the balance; without it the balance comes from
        // getAccountInfo, and submit compares against whichever value arrived.
        balance = getIntent().getStringExtra("money");//账户余额
        backJump = getIntent().getStringExtra("backJump");//获取跳转链接
        adIds = null;
        if (!TextUtils.isEmpty(balance)) {
            get_forward_money.setText(balance);
        } else {
            getAccountInfo();
        }
        get_forward_wechat_btn.setOnCheckedChangeListener(this);
        get_forward_alipay_layout.setOnClickListener(this);
        get_forward_wechat_layout.setOnClickListener(this);
        ll_forward_submit.setOnClickListener(this);
        // Runs for real taps and for setData's performItemClick(null, 0, 0L), so every field it
        // sets must be derivable from the item alone.
        get_forward_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns on missing or empty data, leaving the previous selection and fields
                // untouched.
                if (walletAccountInfo==null||walletAccountInfo.getList()==null||walletAccountInfo.getList().isEmpty()||walletAccountInfo.getList().size()<position||walletAccountInfo.getList().get(position) == null) {
                    return;
                }
                //重置全部
                for (int i=0;i<walletAccountInfo.getList().size();i++){
                    // Clears the selection on both lists so only one item shows as selected; the
                    // loop indexes the adapter list by the account list's size.
                    walletAccountInfo.getList().get(i).setSelected(false);
                    adapter.getList().get(i).setSelected(false);
                }
                // Cleared first so an item with an empty remark leaves the progress gate false.
                isFullProgress =false;
                // submit rejects a withdrawal when this is empty or "0".
                canSelected=walletAccountInfo.getList().get(position).getIsWithdraw();
                adapter.getList().get(position).setSelected(true);
                walletAccountInfo.getList().get(position).setSelected(true);
                selectedID=walletAccountInfo.getList().get(position).getId();
                selectedMoney=walletAccountInfo.getList().get(position).getRmb();
                redirectUrl=walletAccountInfo.getList().get(position).getRedirectUrl();
                selectMoneyVo = walletAccountInfo.getList().get(position);
                // The submit icon appears only for items that require a rewarded video before
                // payout.
                iv_forward_submit.setVisibility(selectMoneyVo.isAdVideo() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();

                // Only the exact string "0" requires identity verification; any other value,
                // including null, clears the flag.
                if ("0".equals(walletAccountInfo.getList().get(position).getIdentityType())) {
                    isRequireIdcard = true;
                } else {
                    isRequireIdcard = false;
                }

                // Records the selected amount and id as a click event.
                BusyPointForClickVo vo = BusyPointForClickVo.createBusyPointForClickVo();
                vo.setReferer("withdraw_cash");
                vo.setButtonType("button_wallet_selected_money");
                vo.setSource("withdraw_cash");
                vo.setItemName(selectedMoney);
                vo.setItemId(selectedID + "");
                vo.setPageClazz(getClass());
                BuryingPointConstantUtils.buttonClick(context, vo);

                // A coupon image replaces the rules panel completely, so the progress bar and task
                // text are not updated for such items.
                if (!TextUtils.isEmpty(walletAccountInfo.getList().get(position).getCouponImg())) {
                    //有优惠券
                    get_forward_rules_ly.setVisibility(View.GONE);
                    ll_coupon.setVisibility(View.VISIBLE);
                    GlideLoadUtils.getInstance().glideLoadImg(WalletForwardActivity.this, walletAccountInfo.getList().get(position).getCouponImg(), iv_coupon, new RequestOptions());
                } else {
                    ll_coupon.setVisibility(View.GONE);

                    // Without a remark the rules panel is hidden, and the progress bar, task
                    // button and isFullProgress stay as they were reset above.
                    if (TextUtils.isEmpty(walletAccountInfo.getList().get(position).getRemark())) {
                        get_forward_rules_ly.setVisibility(View.GONE);
                    }else {
                        get_forward_rules_ly.setVisibility(View.VISIBLE);
                        get_forward_money_tips.setText(walletAccountInfo.getList().get(position).getRemark());

                        // Task types decide whether the gold count and bar show; adIds is only
                        // refreshed here, so items without task types keep the previous value.
                        if (TextUtils.isEmpty(walletAccountInfo.getList().get(position).getTaskTypes())) {
                            get_forward_task_gold.setVisibility(View.GONE);
                            get_forward_progress_layout.setVisibility(View.GONE);
                            get_forward_task_desc.setVisibility(View.GONE);
                        }else {
                            adIds = walletAccountInfo.getList().get(position).getAdIds();
                            get_forward_task_gold.setVisibility(View.VISIBLE);
                            get_forward_progress_layout.setVisibility(View.VISIBLE);
                            get_forward_task_desc.setVisibility(View.VISIBLE);
                        }


                        // The "go task" button needs a redirect link; its visibility also picks
                        // the label and action of the rule dialog in submit.
                        if (TextUtils.isEmpty(redirectUrl)) {
                            get_forward_task_btn.setVisibility(View.GONE);
                        } else {
                            get_forward_task_btn.setVisibility(View.VISIBLE);
                        }

                        // Example: taskGold 100 and allGold 40 give a bar at 40/100 and
                        // isFullProgress false; if isProgress is true the progress is forced to
                        // 100 and the gate opens. With taskGold 0 any non-negative allGold counts
                        // as full.
                        int max = walletAccountInfo.getList().get(position).getTaskGold();
                        int progress = walletAccountInfo.getList().get(position).isProgress() ? max : walletAccountInfo.getList().get(position).getAllGold();
                        get_forward_progress_bar.setMax(max);
                        get_forward_progress_bar.setProgress(progress);
                        if (progress < max) {
                            isFullProgress = false;
                        } else {
                            isFullProgress = true;
                        }
                        // The remaining steps touch views and resources, so they are skipped once
                        // the activity is finishing.
                        if (isFinishing()) return ;
                        if (get_forward_task_gold == null) {
                            get_forward_task_gold = (TextView) findViewById(R.id.get_forward_task_gold);
                        }
                        get_forward_task_gold.setText(String.valueOf(progress));

                        //任务还有红包要空出一个宽
                        int redirectWidth = 0;
                        // Reserves 60dp on the right for the task button, so the gold label track
                        // ends before it.
                        if (!TextUtils.isEmpty(redirectUrl)) {
                            redirectWidth = ScreenUtils.dip2px(WalletForwardActivity.this, 60.0F);
                        }
                        // Uses the grid's measured width as the track length; before the first
                        // layout pass this is 0, which puts the label at the left edge.
                        int progressWidth = get_forward_gridview.getMeasuredWidth() - redirectWidth;
                        float textWidth = get_forward_task_gold.getPaint().measureText(get_forward_task_gold.getText().toString());
                        float percent = 0;
                        // The ratio goes through DecimalFormat's default pattern and back through
                        // parseFloat, which rounds it to at most three decimals; it is then
                        // clamped to 0..1, and a parse failure falls back to 0.
                        if (max != 0) {
                            percent = (float)progress / (float)max;
                            String tempValueStr = new DecimalFormat().format(percent);
                            try {
                                float tempValue = Float.parseFloat(tempValueStr);
                                if(tempValue > 1) {
                                    percent = 1 ;
                                }else if(tempValue < 0){
                                    percent = 0 ;
                                }else{
                                    percent = tempValue ;
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                                percent = 0 ;
                            }
                        }
                        float left;

                        // Turns the ratio into a pixel offset along the track and clamps it to the
                        // track.
                        left = percent * progressWidth;
                        if(left > progressWidth) {
                            left = progressWidth;
                        }
                        if(left < 0) {
                            left = 0;
                        }
                        // Aligns the label's right edge with the progress point. Example: track
                        // 600px, ratio 0.4, text 30px gives a left padding of 240 - 30 = 210; if
                        // the point is at or before the text width, the label starts at 0.
                        if (left <= textWidth) {
                            left = 0;
                        } else {
                            float end = left;
                            left = left - textWidth;
                            // When the point is within 3px of the track end, it shifts 3px further
                            // left.
                            if ((progressWidth - end <= 3)) {
                                left -= 3;
                            }
                        }
                        // The label spans the whole track, and the left padding places its text.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) get_forward_task_gold.getLayoutParams();
                        params.width = progressWidth;
                        get_forward_task_gold.setLayoutParams(params);
                        get_forward_task_gold.setText(String.valueOf(progress));
                        get_forward_task_gold.setPadding((int)left, 0, 0, 0);
                        //已完成进度0示灰色
                        if (progress == 0) {
                            get_forward_task_gold.setTextColor(getResources().getColor(R.color.c_caca));
                        } else {
                            get_forward_task_gold.setTextColor(getResources().getColor(R.color.c_fa2a));
                        }
                        // The item's continue text fills the description shown under the bar.
                        get_forward_task_desc.setText(walletAccountInfo.getList().get(position).getContinueDocument());
                    }
                }
            }
        });
        // Opens the selected item's redirect link and marks the page for reload on return; nothing
        // happens when the link gives no intent.
        get_forward_task_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(redirectUrl)) {
                    Intent intent = FunJumpUtils.getTargetIntent(WalletForwardActivity.this,redirectUrl,null);
                    if (intent != null) {
                        startActivity(intent);
                        needRefresh = true;

                        BusyPointForClickVo vo = BusyPointForClickVo.createBusyPointForClickVo();
                        vo.setReferer("withdraw_cash");
                        vo.setButtonType("button_wallet_go_task");
                        vo.setSource("withdraw_cash");
                        vo.setItemName(selectedMoney + "去拿钱");
                        vo.setPageClazz(getClass());
                        BuryingPointConstantUtils.buttonClick(context, vo);
                    }
                }
            }
        });
    }


    /**
     * Returns quick tasks whose third-party id appears in adIds, in adIds order. Example: adIds
     * "a,b" with tasks b and a returns [a, b], and a repeated id repeats its task. It returns null
     * rather than an empty list, which makes submit show the rule dialog instead.
     */
    private List<WalletQuickTaskVo> getQuickTaskByIds(){
        List<WalletQuickTaskVo> arrayList = null;
        if (adIds != null && walletQuickTaskList != null && !walletQuickTaskList.isEmpty()) {
            arrayList = new ArrayList<>();
            String[] adIdsArray = adIds.split(",");
            for (String adId : adIdsArray) {
                for (WalletQuickTaskVo vo : walletQuickTaskList) {
                    if (adId.equals(vo.getThirdAdId())) {
                        arrayList.add(vo);
                    }
                }
            }
            if (arrayList.isEmpty()) {
                arrayList = null;
            }
        }

        return arrayList;
    }


    //提现快速任务
    private void getWalletQuickTask() {
        // Only stores the result; nothing on screen changes until submit calls getQuickTaskByIds.
        WalletAccountModel.getWalletQuickTask(new Subscriber<List<WalletQuickTaskVo>>() {
            @Override
            public void onNext(List<WalletQuickTaskVo> taskVos) {
                walletQuickTaskList = taskVos;
            }
        });
    }


    /**
     * Applies a fresh account snapshot: it checks the payment box when authorized, records the
     * bound account, rebuilds the grid and selects the first item.
     */
    private void setData(){
        // Only the exact string "1" checks the box; otherwise the box keeps its current state.
        if (walletAccountInfo.getIsWechat().equals("1")) {
            //已授权
            get_forward_wechat_btn.setChecked(true);
        }

        if (walletAccountInfo.getBind()!=null&&walletAccountInfo.getBind().size()>0) {
            // If several bind entries have type 2, the last one sets payType.
            for (int i = 0; i < walletAccountInfo.getBind().size(); i++) {
                if (walletAccountInfo.getBind().get(i).getType()==2) {
                    //微信已绑定
                    get_forward_wechat_bind.setText(getResources().getString(R.string.bind));
                    payType= walletAccountInfo.getBind().get(i).getId();
                    get_forward_wechat_layout.setClickable(false);
                }
            }
        }
        adapter = new WalletGridAdapter(context, walletAccountInfo.getList());
        get_forward_gridview.setAdapter(adapter);

        // This local only sets the submit icon for item 0 before the simulated click; the click
        // handler then sets the field and the icon again.
        WalletForwardMoneyVo selectMoneyVo = null;
        if (walletAccountInfo.getList() != null && walletAccountInfo.getList().size() > 0) {
            selectMoneyVo = walletAccountInfo.getList().get(0);
        }
        if (selectMoneyVo != null && iv_forward_submit != null) {
            iv_forward_submit.setVisibility(selectMoneyVo.isAdVideo() ? View.VISIBLE : View.GONE);
        }
        // Triggers the grid click handler for position 0 so the first amount is selected and all
        // selection fields are filled; an empty list hits the handler's guard and leaves them as
        // they were.
        get_forward_gridview.performItemClick(null, 0, 0L);

        // Must run after walletAccountInfo is set, because the button state depends on today's
        // withdrawal flag.
        initBtnState();
    }


    //刷新余额
    private void getAccountInfo() {
        // Requests only when logged in; the result updates balance, the value submit compares the
        // selected amount against.
        if (McnApplication.getApplication().isLogin()){
            ViewModelProviders.of(this).get(WalletAccountModel.class).getWalletAccountData(new McnCallBack() {
                @Override
                public void callBack(Object obj) {
                    // The callback can arrive after the page closes, so it returns instead of
                    // touching views.
                    if (isFinishing()) return;
                    if (obj instanceof WalletAccountVo) {
                        WalletAccountVo data = (WalletAccountVo) obj;
                        if (!TextUtils.isEmpty(data.getRmb())) {
                            balance = data.getRmb();
                            if (get_forward_money != null) {
                                get_forward_money.setText(balance);
                            }
                        }
                    }
                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before findViewById for the high-reward icon.
        setContentView(R.layout.activity_get_forward);
        setPageTitle("我要提现");
        // Allows a rewarded video load on a fresh page.
        loadRewardVideoAdMark.set(true);
        iv_high_enter = (ImageView) findViewById(R.id.iv_high_enter);
        iv_high_enter.setOnClickListener(this);
        // Starts the async check for the high-reward icon; its callbacks check the view for null.
        isShowHighRewardEnter();
        // initViewState runs before loadData so the grid click handler is already registered when
        // setData calls performItemClick.
        initViewState();
        loadData();

    }

    @Override
    protected void loadData() {
        // Also called from onResume and after identity verification, so it must be safe to repeat.
        UserVo userVo = McnApplication.getApplication().getCurrentUser();
        needRefresh = false;
        loadAccountModel();
        // A non-empty account that is not the literal "null" counts as bound. submit reads the
        // bind label set here, so the unbind text blocks withdrawal.
        if(userVo != null && !TextUtils.isEmpty(userVo.account) && !"null".equalsIgnoreCase(userVo.account)){
            //  在信息已绑定时 不允许重新绑定
            get_forward_wechat_bind.setText(getString(R.string.bind));
            ll_wx_layout.setVisibility(View.VISIBLE);
            get_forward_wechat_layout.setVisibility(View.GONE);
        }else{
            get_forward_wechat_bind.setText(getString(R.string.unbind));
            ll_wx_layout.setVisibility(View.GONE);
            get_forward_wechat_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call adds an observer tied to this activity's lifecycle and then refreshes the quick
     * task list.
     */
    private void loadAccountModel() {
        if (isFinishing()) return ;
        // The view model is scoped to this activity, so repeat calls reuse the same instance.
        if (accountModel == null) {
            accountModel = ViewModelProviders.of(this).get(WalletAccountModel.class);
        }
        accountModel.getForwardData().observe(this, new Observer<WalletAccountVo>() {
            @Override
            public void onChanged(WalletAccountVo walletAccountVo) {
                // A null emission keeps the previous walletAccountInfo and only shows an error
                // toast.
                if (walletAccountVo != null) {
                    LogUtils.d(TAG, "    " + (walletAccountVo.getBind() == null ? 0 : walletAccountVo.getBind().size()));
                    walletAccountInfo = walletAccountVo;
                    setData();
                } else {
                    showToast("获取信息失败，请返回重试！");
                }
            }
        });
        getWalletQuickTask();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the two payment boxes mutually exclusive; only the WeChat box registers this
        // listener in initViewState.
        switch (buttonView.getId()) {
            case R.id.get_forward_alipay_btn:
                if (isChecked) {
                    get_forward_wechat_btn.setChecked(false);
                }
                break;
            case R.id.get_forward_wechat_btn:
                if (isChecked) {
                    get_forward_alipay_btn.setChecked(false);
                }

                break;
            default:
                break;
        }
    }

    //授权
    private void authorization() {
        // The openid from the authorization result is bound as the account.
        WeChatSignIn.authorize(this, new WeChatSignIn.Callback() {
            @Override
            public void onAuthorized(Map<String, String> loginData) {
                bindWeChat(loginData.get("openid"));
            }
        });
    }

    /**
     * Sends the account with type 2, the same bind type setData looks for when it sets payType.
     */
    private void bindWeChat(final String account) {
        Map<String,Object> map = new HashMap<>();
        map.put("account",account);
        map.put("type", 2) ;
        if(mUserModel==null) {
            mUserModel = ViewModelProviders.of(this).get(UserModel.class);
        }
        mUserModel.submitWechatAccount(map, new Subscriber<String>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failure only shows a toast; the label and local user are not changed.
                showToast("绑定失败，请联系工作人员");
            }

            @Override
            public void onStart() {
                super.onStart();
                if (isFinishing()) return ;
                if (get_forward_wechat_bind != null) {
                    get_forward_wechat_bind = (TextView) findViewById(R.id.get_forward_wechat_bind);
                }
            }

            @Override
            public void onNext(String success) {
                // On success it updates the label and local user, then reloads the account data so
                // setData can pick up the new bind entry and payType.
                if (isFinishing()) return ;
                if (get_forward_wechat_bind != null) {
                    get_forward_wechat_bind.setText(getResources().getString(R.string.bind));
                }
                showToast("授权完成");
                if (get_forward_wechat_layout != null) {
                    get_forward_wechat_layout.setClickable(false);
                }
                //保存用户account
                saveData(account);
                loadAccountModel();
            }

        });
    }

    /**
     * Updates the cached user only for a non-empty account that is not the literal "null", so
     * loadData shows the bound layout next time.
     */
    private void saveData(String account) {
        UserVo currentUser = McnApplication.getApplication().getCurrentUser();
        if (!TextUtils.isEmpty(account) && !"null".equalsIgnoreCase(account) && currentUser != null) {
            currentUser.account = account;
            McnApplication.getApplication().setCurrentUser(currentUser);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Without account data no button acts, including the high-reward icon.
        if (walletAccountInfo == null) {
            showToast("获取信息异常，请返回上一页重试！");
            return ;
        }
        BusyPointForClickVo busyPointVo = BusyPointForClickVo.createBusyPointForClickVo();
        busyPointVo.setReferer("withdraw_cash");
        switch (v.getId()) {
            case R.id.get_forward_alipay_layout:
                get_forward_alipay_btn.setChecked(true);
                // Opens the bind screen with request code 1, which onActivityResult does not act
                // on.
                Intent intent = new Intent(context, BindPaymentActivity.class);
                intent.putExtra("type",1);
                startActivityForResult(intent,1);

                //埋点
                busyPointVo.setButtonType("button_wallet_bind_alipay");
                busyPointVo.setSource("binding_zhfb");
                busyPointVo.setPageClazz(WalletForwardActivity.class);
                BuryingPointConstantUtils.buttonClick(context, busyPointVo);
                break;
            case R.id.get_forward_wechat_layout:
                // Checks the box before authorization finishes; submit still blocks withdrawal
                // while the label reads unbind.
                get_forward_wechat_btn.setChecked(true);
                authorization();

                //埋点
                busyPointVo.setButtonType("button_wallet_bind_wx");
                busyPointVo.setSource("binding_wx");
                busyPointVo.setPageClazz(WalletForwardActivity.class);
                BuryingPointConstantUtils.buttonClick(context, busyPointVo);
                break;
            case R.id.ll_forward_submit: {
                submit();
                break;
            }
            case R.id.iv_high_enter:
                // Reload on return, since the high-reward page can change the balance or progress.
                needRefresh = true;
                FunJumpUtils.jumpActivity(this, "reward://high_reward?Login=1");

                //埋点
                busyPointVo.setButtonType("button_high_enter");
                busyPointVo.setSource("page_high_reward_list");
                busyPointVo.setPageClazz(WalletForwardActivity.class);
                BuryingPointConstantUtils.buttonClick(context, busyPointVo);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        //backJump  当 backJump 内容不为空时 ， 执行此 链接的跳转，没有可留空不填
        if (!TextUtils.isEmpty(backJump)) {
            FunJumpUtils.jumpActivity(WalletForwardActivity.this, backJump, new Bundle());
        }
        super.finish();
    }

    //提交
    private void submit(){
        // The checks run in this order and each one stops the submit: banned user, no amount,
        // amount above balance, progress not full, payment not bound, one-time amount, identity
        // needed, and then the server's count check. Each exit records its reason in the click
        // event.
        final BusyPointForClickVo busyPointVo = BusyPointForClickVo.createBusyPointForClickVo();
        busyPointVo.setReferer("withdraw_cash");
        busyPointVo.setButtonType("button_wallet_money_submit");
        busyPointVo.setSource("withdraw_cash_success");
        busyPointVo.setItemName(selectedMoney);
        busyPointVo.setItemId(selectedID+"");

        UserVo userVo = McnApplication.getApplication().getCurrentUser() ;
        // Any status other than 0 blocks withdrawal.
        if(userVo!=null&&userVo.status!=0){
            showToast("您已被封禁，无权限提现！");
            busyPointVo.setDes("用户封禁");
            busyPointVo.setPageClazz(WalletForwardActivity.class);
            BuryingPointConstantUtils.buttonClick(context, busyPointVo);
            return ;
        }

        if(selectedID==-1){
            //提示请选择提现额度
            showToast("请选择提现金额！");

            busyPointVo.setDes("没有选择金额");
            busyPointVo.setPageClazz(WalletForwardActivity.class);
            BuryingPointConstantUtils.buttonClick(context, busyPointVo);
            return ;
        }
        //额度是否超出账户总金额

        if (StringUtils.compareStringNumber(selectedMoney, balance)) {
            //弹窗提示低于账户余额
            new WalletTipsDialog(this).show();
            // The tips dialog opens when compareStringNumber on the selected amount and balance
            // returns true.
            busyPointVo.setDes("提现金额不能大于余额");
            busyPointVo.setPageClazz(WalletForwardActivity.class);
            BuryingPointConstantUtils.buttonClick(context, busyPointVo);
            return ;
        }

        //判断任务进度是否满
        if (!isFullProgress) {
            //任务进度是否满
            List<WalletQuickTaskVo> taskVos = getQuickTaskByIds();
            // Matching quick tasks open a dialog whose clicks come back through
            // click(WalletQuickTaskVo).
            if (taskVos != null) {
                //快捷任务 弹窗
                new WalletQuickDialog(WalletForwardActivity.this, taskVos,this).show();
            } else {
                String tip = get_forward_money_tips.getText().toString();
                // The dialog's confirm action runs the task button only when that button is
                // visible.
                String goText = get_forward_task_btn.getVisibility() == View.GONE?"继续赚钱":"去拿钱" ;
                new WalletRuleDialog(this,tip ,goText, new WalletRuleDialog.SubmitInterface() {
                    @Override
                    public void onSubmitClick() {
                        if (get_forward_task_btn.getVisibility() == View.VISIBLE) {
                            get_forward_task_btn.performClick();
                        }
                    }
                }).show();
            }

            busyPointVo.setDes("不满足提现条件");
            busyPointVo.setPageClazz(WalletForwardActivity.class);
            BuryingPointConstantUtils.buttonClick(context, busyPointVo);
            return ;
        }

        //是否绑定微信
        if (!get_forward_wechat_btn.isChecked() ||
                get_forward_wechat_bind.getText().toString().equals(getString(R.string.unbind))) {
            // Both branches show the same toast and record the same reason; the box state only
            // changes the order.
            if(!get_forward_wechat_btn.isChecked()) {
                busyPointVo.setDes("没有选择提现方式");
                busyPointVo.setPageClazz(WalletForwardActivity.class);
                BuryingPointConstantUtils.buttonClick(context, busyPointVo);
                showToast("请绑定微信！");
            }else{
                showToast("请绑定微信！");

                busyPointVo.setDes("没有选择提现方式");
                busyPointVo.setPageClazz(WalletForwardActivity.class);
                BuryingPointConstantUtils.buttonClick(context, busyPointVo);
            }
            return ;
        }
        // Empty or "0" blocks the withdrawal.
        if(TextUtils.isEmpty(canSelected)||canSelected.equals("0")){
            showToast("仅兑换一次！");

            busyPointVo.setDes("仅能兑换一次");
            busyPointVo.setPageClazz(WalletForwardActivity.class);
            BuryingPointConstantUtils.buttonClick(context, busyPointVo);
            return;
        }
        if (isRequireIdcard && userVo != null) {
            // Opens the identity screen with request code 0 when no id card is on file or the
            // account flag asks for a change, unless the user just came back from that screen with
            // OK.
            if ((TextUtils.isEmpty(userVo.idCard) || walletAccountInfo.getIsModifyIdCard() > 0)&&!isModifyJustNow) {
                //需要实名 ， 但是没有身份认证信息
                Intent idCardIntent = new Intent(context, BindPaymentActivity.class);
                idCardIntent.putExtra("type", 0);
                startActivityForResult(idCardIntent, 0);
                return ;
            }
        }
        // Asks the server whether this amount may still be withdrawn; false means its count limit
        // is reached.
        WalletAccountModel.walletForwardCount(selectedMoney, new Subscriber<Boolean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
            @Override
            public void onNext(Boolean b) {
                if(b) {
                    //需要看激励视频时先加载激励广告，否则直接提现
                    if (selectMoneyVo != null) {
                        if (selectMoneyVo.isAdVideo()) {
                            busyPointVo.setDes("满足提现条件, 需看激励视频");
                            // The payout then waits for loadRewardVideoAd's callback.
                            loadRewardVideoAd();
                        }else{
                            startForward();
                            busyPointVo.setDes("提现成功");
                        }
                    }
                    busyPointVo.setPageClazz(getClass());
                    BuryingPointConstantUtils.buttonClick(context, busyPointVo);
                }else{
                    showToast("此金额提现次数已达到上限");

                    busyPointVo.setDes("提现次数达到上限");
                    busyPointVo.setPageClazz(getClass());
                    BuryingPointConstantUtils.buttonClick(context, busyPointVo);
                }
            }
        });
    }

    private void startForward() {
        // Submits the selected amount id with the bound account id; the ProgressSubscriber wraps
        // the listener.
        accountModel.submitForwardData(payType, selectedID, new ProgressSubscriber<>(new SubscriberOnNextListener<SubmitForwardOkVo>() {
            @Override
            public void onNext(SubmitForwardOkVo vo) {
                showToast("提交成功");
                Intent intent = new Intent(context, ForwardResultActivity.class);
                intent.putExtra("money", selectedMoney);
                intent.putExtra("SubmitForwardOkVo",vo);
                startActivity(intent);
                // Returns the amount to the caller, and clears backJump so finish does not open a
                // second screen.
                setResult(RESULT_OK, new Intent().putExtra("money", selectedMoney));
                backJump = null;
                WalletForwardActivity.this.finish();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(Exception obj) {
                // Only McnException errors show their message; other errors are silent.
                if (obj instanceof McnException) {
                    showToast("提交失败:" + ((McnException)obj).msg);
                }
            }

            @Override
            public void onFinish() {
            }
        }));
    }


    @Override
    protected void onClickLeft() {
        super.onClickLeft();
        finishAnim();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only after a visit that set needRefresh; loadData clears the flag.
        if (needRefresh) {
            loadData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the identity screen's OK result is handled; it marks the data as just changed and
        // reloads.
        if (requestCode == 0) {
            if (RESULT_OK == resultCode) {
                isModifyJustNow = true;
                loadData();
            }
        }
    }

    @Override
    public void click(WalletQuickTaskVo vo) {
        // Reports the task before opening it.
        WalletAccountModel.reportBeforeDoTask(vo.getThirdAdId());

        try {
            String link = vo.getThirdAdLink();

            // Appends an i_enc query parameter to the link, built from the link's app_key and the
            // device IMEI through Des3Utils and URL-encoded as UTF-8. It is joined with "&", so
            // the link is expected to already have a query string.
            String appid = FunJumpUtils.getParamFromUrlIfHas(link, "app_key");
            String imei = DeviceUtils.getDeviceIMEI(McnApplication.getApplication());
            String encrypt = Des3Utils.hudongEncryt(imei, appid);
            String params = "i_enc="+ URLEncoder.encode(encrypt, "UTF-8");
            String linkStr = link + "&" + params;

            Intent intent = new Intent(context, AdWebviewActivity.class);
            intent.putExtra("webViewPageUrl", linkStr);
            startActivity(intent);
            // Any exception, such as an encoding failure, is printed and the link is not opened.
            needRefresh = true;

            BusyPointForClickVo busyPointVo = BusyPointForClickVo.createBusyPointForClickVo();
            busyPointVo.setReferer("withdraw_cash");
            busyPointVo.setButtonType("button_wallet_item_quick");
            busyPointVo.setSource("withdraw_cash");
            busyPointVo.setItemName(selectedMoney);
            busyPointVo.setItemId(selectedID+"");
            busyPointVo.setPageClazz(WalletForwardActivity.this.getClass());
            BuryingPointConstantUtils.buttonClick(context, busyPointVo);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void isShowHighRewardEnter() {
        // An error hides the icon; in the result, isShow 1 shows it.
        HighRewardApiModel.isShowHighRewardEnter(new Subscriber<ShowHighRewardEnterVo>() {
            @Override
            public void onError(Throwable e) {
                if (iv_high_enter != null) {
                    iv_high_enter.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNext(ShowHighRewardEnterVo showOrHideVo) {
                if (1 == showOrHideVo.getIsShow()) {
                    //显示
                    if (iv_high_enter != null) {
                        iv_high_enter.setVisibility(View.VISIBLE);
                    }
                    // With no icon URL the bundled image is used, a URL ending in ".gif" goes to
                    // the GIF loader, and any other URL loads as a still image.
                    if (TextUtils.isEmpty(showOrHideVo.getIconUrl())) {
                        GlideLoadUtils.getInstance().glideLoadImg(WalletForwardActivity.this, R.mipmap.high_reward_enter, iv_high_enter, new RequestOptions());
                    } else if (showOrHideVo.getIconUrl().endsWith(".gif")) {
                        GlideLoadUtils.getInstance().glideLoadGif(WalletForwardActivity.this, showOrHideVo.getIconUrl(), iv_high_enter);
                    } else {
                        GlideLoadUtils.getInstance().glideLoadImg(WalletForwardActivity.this, showOrHideVo.getIconUrl(), iv_high_enter, new RequestOptions());
                    }
                } else {
                    //隐藏
                    if (iv_high_enter != null) {
                        iv_high_enter.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 初始化是否可以提交按钮状态
     */
    private void initBtnState() {

        // Before account data arrives the button keeps its layout state.
        if (walletAccountInfo == null) return;

        // Only 0 enables the submit area; any other value disables it and shows the "come back
        // tomorrow" text.
        int isWithdrawToday = walletAccountInfo.getIs_withdraw_today();
        if (isWithdrawToday == 0) {
            //未提现
            ll_forward_submit.setEnabled(true);
            get_forward_submit.setText("立即提现");
        }else{
            //已提现
            ll_forward_submit.setEnabled(false);
            get_forward_submit.setText("今日已提现，明天再来哦~");
            get_forward_submit.setAlpha(0.9f);
        }
    }


    private void loadRewardVideoAd() {
        // The ad id is looked up by key on every call, even when the load is skipped.
        String adId = AdIdHelper.getInstance().getAdIdByKey("rewardVideoAdNoCache");
        // Starts a load only when no other load is pending; the flag is restored in the callback,
        // whatever the result.
        if (loadRewardVideoAdMark.compareAndSet(true, false)) {
            SimpleRewardVideoAdUtils.load(this, adId, new OnGetRewardListener() {
                @Override
                public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {
                    loadRewardVideoAdMark.set(true);
                    // A payout happens when the ad closes or fails; a callback with neither flag
                    // set does not submit.
                    if (isAdClose || isAdError) {
                        startForward();
                    }
                }
            });
        }
    }
}
