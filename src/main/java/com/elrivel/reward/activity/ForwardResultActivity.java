/*
 * Shows the outcome of a withdrawal request. It fills in the amount, the expected arrival time and
 * the payout method from the launching intent. It fetches a two-column grid of promo cards, and
 * card taps are routed through jumpOneInFour and toMcn, each recording a click event. A timer, and
 * every return from the stopped state, ask the server for the withdraw-flow status; a true reply
 * switches the status row to its success styling and stops the timer. A shared-preference flag
 * limits the continue-withdrawal dialog to the first visit.
 */
package com.elrivel.reward.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.MineAdConfigVo;
import com.elrivel.reward.Vo.SubmitForwardOkVo;
import com.elrivel.reward.adapter.BaseRecyclerAdapter;
import com.elrivel.reward.adapter.HomeCardAdapter;
import com.elrivel.reward.business.highreward.api.HighRewardApiModel;
import com.elrivel.reward.business.wallet.WithdrawDayToSignActivity;
import com.elrivel.reward.business.wallet.data.WalletDataModel;
import com.elrivel.reward.business.yuyuetui.YYTHelper;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.listener.OnGetRewardListener;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.reward.util.NetUtils;
import com.elrivel.reward.util.jump.FunJumpUtils;
import com.elrivel.reward.videoadcache.HomeVideoAdCacheUtils;
import com.elrivel.util.BaseConstants;
import com.elrivel.util.DateUtils;
import com.elrivel.util.DeviceUtils;
import com.elrivel.util.MyTimeTask;
import com.elrivel.util.SharedPreferencesUtils;
import com.elrivel.util.StringUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.view.DisposableOperationManager;
import com.elrivel.view.McnFunction1;
import com.elrivel.view.dialog.ContinueTiXianDialog;

import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

public class ForwardResultActivity extends BaseBusinessActivity {


    /**
     * Set from the measured width of ll_ad_contain once layout reports it; nothing else in this
     * class reads it.
     */
    private int adViewWidth;
    @BindView(R.id.forward_success_time)
    TextView forward_success_time;
    @BindView(R.id.forward_result_money)
    TextView forward_result_money;
    @BindView(R.id.forward_result_way)
    TextView forward_result_way;
    private LinearLayout ll_ad_contain;
    @BindView(R.id.vw_forward_result_successLine)
    View vw_forward_result_successLine;
    @BindView(R.id.iv_forward_result_successLittleIcon)
    ImageView iv_forward_result_successLittleIcon;
    @BindView(R.id.tv_forward_result_successDes)
    TextView tv_forward_result_successDes;

    /**
     * Created in setTimer during onCreate; stopTimer ends it when the status turns true and again
     * in onDestroy.
     */
    private MyTimeTask task;
    /**
     * 1000 × 10 = 10 000 ms, handed to MyTimeTask together with the status-check task.
     */
    private static final int TIMER = 1000 * 10;
    private String adIdForwardResult = "";
    private LinearLayout ll_card;
    private RecyclerView rcv_card;
    private HomeCardAdapter homeCardAdapter;
    private String deviceIMEI;
    /**
     * True from onCreate until the first onStop, so onResume does not fetch the cards a second
     * time right after onCreate has fetched them.
     */
    private boolean isInit = true;


    /**
     * Called from the timer task and from onRestart, so the same check can run from either path.
     */
    private void checkWithdrawStatus() {
        WalletDataModel.getUserWithdrawFlowStatusApi(new Subscriber<Boolean>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(Boolean isWithdrawedFirstDeposit) {
                if (isWithdrawedFirstDeposit) {
                    // The view updates are posted to the UI thread because this callback may
                    // arrive off it, for example when the timer thread started the check.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            successForward();
                        }
                    });
                    // Polling ends once success is seen; later onRestart calls still query the
                    // server.
                    stopTimer();
                }
            }
        });
    }


    private void getCardData() {

        NetUtils.getTiXianResultCards(new HashMap<>(), new McnCallBack() {
            @Override
            public void callBack(Object response) {
                // A reply that arrives after the activity began finishing must not touch its
                // views.
                if (isFinishing()) return;
                if (response instanceof List) {
                    List<MineAdConfigVo> data = (List<MineAdConfigVo>) response;
                    setAdEnterData(data);
                } else {
                    if (ll_card != null) {
                        ll_card.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * Looks up the "bigImg" ad id only while none is cached, then keeps the ad container hidden.
     */
    private void loadAd() {
        if (TextUtils.isEmpty(adIdForwardResult))
            adIdForwardResult = AdIdHelper.getInstance().getAdIdByKey("bigImg");
        if (ll_ad_contain != null)
            ll_ad_contain.setVisibility(View.GONE);
    }

    private BaseRecyclerAdapter.OnRecyclerViewOptionListener onItemClickListener = new BaseRecyclerAdapter.OnRecyclerViewOptionListener() {
        @Override
        public void onRecyclerViewItemClick(View view, int position, MotionEvent motionEvent) {
            jumpOneInFour((MineAdConfigVo) homeCardAdapter.getItemData(position));
        }

        @Override
        public void onRecyclerViewItemLongClick(View view, int position) {
        }
    };


    /**
     * A null item does nothing. A URL holding the YuYueTui CPA marker records its click and
     * returns early, so the shared click record at the end is not written twice. Otherwise source
     * "mcn" goes through toMcn, and any other source jumps by URL with the action id passed as
     * "taskId".
     */
    private void jumpOneInFour(MineAdConfigVo mineAdConfigVo) {
        if (mineAdConfigVo == null) {
            return;
        }

        if (!TextUtils.isEmpty(mineAdConfigVo.getActionUrl()) && mineAdConfigVo.getActionUrl().contains("reward://YuYueTuiCpa?Login=1")) {
            BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();

            busyPointForClickVo.setReferer("page_forward_result");
            busyPointForClickVo.setSource("page_forward_result");
            busyPointForClickVo.setItemId(mineAdConfigVo.getActionId() + "");
            busyPointForClickVo.setItemName(mineAdConfigVo.getAdEnterName());
            busyPointForClickVo.setButtonType("button_forward_result_card");
            busyPointForClickVo.setPageClazz(ForwardResultActivity.class);
            BuryingPointConstantUtils.buttonClick(ForwardResultActivity.this, busyPointForClickVo);
            YYTHelper.jumpYYTCpaTaskPage(ForwardResultActivity.this);
            return;

        }


        if ("mcn".equals(mineAdConfigVo.getSource())) {
            toMcn(mineAdConfigVo);
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putString("taskId", mineAdConfigVo.getActionId());
            FunJumpUtils.jumpActivity(ForwardResultActivity.this, mineAdConfigVo.getActionUrl(), mBundle);
        }
        BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();

        busyPointForClickVo.setReferer("page_forward_result");
        busyPointForClickVo.setSource("page_forward_result");
        busyPointForClickVo.setItemId(mineAdConfigVo.getActionId() + "");
        busyPointForClickVo.setItemName(mineAdConfigVo.getAdEnterName());
        busyPointForClickVo.setButtonType("button_forward_result_card");
        busyPointForClickVo.setPageClazz(ForwardResultActivity.class);
        BuryingPointConstantUtils.buttonClick(ForwardResultActivity.this, busyPointForClickVo);
    }


    private void toMcn(MineAdConfigVo mineAdConfigVo) {
        if (mineAdConfigVo == null || TextUtils.isEmpty(mineAdConfigVo.getActionUrl())) {
            return;
        }
        String url = mineAdConfigVo.getActionUrl();
        if (url.startsWith("http")) {
            // Every http target needs a login; a logged-out user is sent to the login screen.
            if (McnApplication.getApplication().isLogin()) {
                String adId = FunJumpUtils.getParamFromUrlIfHas(url, "third_ad_id");
                if (!TextUtils.isEmpty(adId)) {
                    HighRewardApiModel.reportAdInfoAndPhoneInfo(ForwardResultActivity.this, adId, url);
                } else {
                    startActivity(ActWebActivity.creatIntent(ForwardResultActivity.this, url, mineAdConfigVo.getActionId()));
                }
            } else {
                toLoginActivity();
            }
        } else {
            // Non-http URLs containing "KK" open the fixed ACTION_KANKAN page under the same login
            // rule.
            if (url.contains("KK")) {
                if (McnApplication.getApplication().isLogin()) {
                    startActivity(ActWebActivity.creatIntent(ForwardResultActivity.this, BaseConstants.ACTION_KANKAN,
                            mineAdConfigVo.getActionId()));
                } else {
                    toLoginActivity();
                }
            } else if (!url.contains("XW")) {

                FunJumpUtils.jumpActivity(ForwardResultActivity.this, url, null);

            }
        }

    }


    private void toLoginActivity() {
        // Request code 9010; the "page_forward_result" tag marks where the login was started.
        startActivityForResult(LoginHomeActivity.createIntent(ForwardResultActivity.this, "page_forward_result", 0), 9010);
    }


    /**
     * Hides the section for a null or empty list, and also while isCheck() is true; otherwise it
     * shows the list in a two-column grid.
     */
    private void setAdEnterData(List<MineAdConfigVo> mineAdConfigVos) {
        if (ll_card == null) {
            return;
        }
        if (mineAdConfigVos != null && mineAdConfigVos.size() > 0) {
            if (McnApplication.getApplication().isCheck()) {
                if (ll_card != null)
                    ll_card.setVisibility(View.GONE);
            } else {
                ll_card.setVisibility(View.VISIBLE);

                GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                rcv_card.setLayoutManager(layoutManager);

                // The first load creates the adapter and attaches the click listener; a refetch in
                // onResume reuses it through updateAdmin, so the listener stays attached.
                if (homeCardAdapter == null) {
                    homeCardAdapter = new HomeCardAdapter(context, mineAdConfigVos);
                    homeCardAdapter.setOnRecyclerViewOptionListener(onItemClickListener);
                } else {
                    homeCardAdapter.updateAdmin(mineAdConfigVos);
                }
                rcv_card.setAdapter(homeCardAdapter);
            }

        } else {
            ll_card.setVisibility(View.GONE);
        }
    }

    private void setTimer() {
        task = new MyTimeTask(TIMER, new TimerTask() {
            @Override
            public void run() {
                checkWithdrawStatus();
            }
        });
        task.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only true after an onStop, so the cards are refetched each time the page returns from
        // the background.
        if (!isInit) {
            getCardData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isInit = false;
    }

    private void stopTimer() {
        // Exceptions from stopping are caught and printed, so the onDestroy path still completes.
        try {
            if (task != null) {
                task.stop();
            }
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rechecks the status on every return from the stopped state, even after the timer has
        // ended.
        checkWithdrawStatus();
    }

    private void successForward() {
        // Guards against a status reply that lands while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        vw_forward_result_successLine.setBackgroundColor(getResources().getColor(R.color.c_e66));
        iv_forward_result_successLittleIcon.setImageResource(R.mipmap.pocket_tixian_ok);
        tv_forward_result_successDes.setText("微信到账成功");
        tv_forward_result_successDes.setTextColor(getResources().getColor(R.color.c_e66));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViewState() {
        // If the server reply carries a non-empty time, it replaces the computed arrival time.
        SubmitForwardOkVo submitForwardOkVo = (SubmitForwardOkVo) getIntent().getSerializableExtra("SubmitForwardOkVo");
        String money = getIntent().getStringExtra("money");
        String timeText;
        String moneyText;
        try {
            // Example: "60" is at least 50, so the arrival time is three days out; "12.5" gives
            // one day. A null or non-numeric value throws, so the catch shows three days and
            // "0.00元".
            double d = Double.parseDouble(money);
            timeText = (d >= 50) ? DateUtils.plusDay(3, DateUtils.DATE_FORMAT_MONTH_24H) : DateUtils.plusDay(1, DateUtils.DATE_FORMAT_MONTH_24H);
            moneyText = StringUtils.keepTwoDecimalDigits(d, 2) + "元";
        } catch (Exception e) {
            timeText = DateUtils.plusDay(3, DateUtils.DATE_FORMAT_MONTH_24H);
            moneyText = "0.00元";
        }
        forward_result_money.setText(moneyText);
        if (submitForwardOkVo == null || TextUtils.isEmpty(submitForwardOkVo.getTime())) {
            forward_success_time.setText(timeText);
        } else {
            forward_success_time.setText(submitForwardOkVo.getTime());
        }
        forward_result_way.setText(getString(R.string.wechat));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle mBundle) {
        super.onCreate(mBundle);
        // The views must be looked up before getCardData, because its callback reads ll_card and
        // rcv_card.
        setContentView(R.layout.activity_forward_result);
        deviceIMEI = DeviceUtils.getDeviceIMEI(this);
        ll_ad_contain = (LinearLayout) findViewById(R.id.ll_ad_contain);
        ll_card = (LinearLayout) findViewById(R.id.ll_card);
        rcv_card = (RecyclerView) findViewById(R.id.rcv_card);
        isInit = true;
        getCardData();
        setPageTitle("提现中");

        initViewState();
        // The callback fires with the container's measured size, which is when the width is stored
        // and loadAd runs.
        DisposableOperationManager.disposableOperation(ll_ad_contain, new McnFunction1() {
            @Override
            public void function1(int width, int height) {
                adViewWidth = width;
                loadAd();
            }
        });

        findViewById(R.id.stv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();

                busyPointForClickVo.setReferer("withdraw_cash_success");
                busyPointForClickVo.setSource("page_withdraw_day_to_sign");
                busyPointForClickVo.setButtonType("button_withdraw_success_to_sign");
                // the click listener's own class is reported as the page class
                busyPointForClickVo.setPageClazz(getClass());
                BuryingPointConstantUtils.buttonClick(getApplicationContext(), busyPointForClickVo);

                startActivityAnim(WithdrawDayToSignActivity.class);
            }
        });
        // The dialog check and the timer start last, after the views are filled in.
        loadInterstitial();
        setTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        YYTHelper.onDestroyYYT(ForwardResultActivity.this);

        // Stops polling so the timer task does not outlive the activity.
        stopTimer();
    }

    private void loadInterstitial() {
        // The flag defaults to true, so the dialog shows on the first visit. The flag is then
        // written false before the dialog opens, and later visits skip it.
        boolean isWithdrawed = SharedPreferencesUtils.getBoolean("isFirstTiXian", true);

        if (isWithdrawed) {
            SharedPreferencesUtils.putBooleanWithApply("isFirstTiXian", false);
            showTiXianDialog();
        }
    }


    private void showTiXianDialog() {
        ContinueTiXianDialog dialog = new ContinueTiXianDialog(this);
        dialog.setCallBack(new ContinueTiXianDialog.CallBack() {
            @Override
            public void calback(String msg) {
                // Only the "tixian" message leads anywhere: MainActivity opens with 1 and an empty
                // string; other messages just close.
                if (TextUtils.equals("tixian", msg)) {
                    startActivity(MainActivity.createIntent(ForwardResultActivity.this, 1, ""));
                }
            }
        });
        dialog.show();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
