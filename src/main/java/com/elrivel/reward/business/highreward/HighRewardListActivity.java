/*
 * Shows a list of high-reward tasks fetched for this device, plus a hint about withdrawal and
 * identity status. onCreate reads the device IMEI, binds the views, sets the hint listener and
 * calls loadData. Each response is stored, drives the hint text, fills the list or shows the empty
 * view, and starts a reload poll while withdrawStatus is 1. Tapping an item may show a guide
 * dialog first. goPage then opens the ad page with an encrypted device parameter, reports the ad
 * and the IMEI, and logs a click event. Later resumes, after the activity has been stopped,
 * dispose any poll and reload.
 */
package com.elrivel.reward.business.highreward;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.activity.AdWebviewActivity;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.business.highreward.adapter.HighRewardListAdapter;
import com.elrivel.reward.business.highreward.api.HighRewardApiModel;
import com.elrivel.reward.business.highreward.vo.HighRewardDataVo;
import com.elrivel.reward.business.highreward.vo.HighRewardItemVo;
import com.elrivel.reward.util.jump.FunJumpUtils;
import com.elrivel.reward.view.dialog.CashTaskGuideDialog;
import com.elrivel.util.Des3Utils;
import com.elrivel.util.DeviceUtils;
import com.elrivel.util.RxjavaUtils;
import com.elrivel.util.Subscriber;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;

public class HighRewardListActivity extends BaseBusinessActivity implements HighRewardListAdapter.OnCallBack {

    private RecyclerView rcv_high_reward_task;
    private View rl_rcv, rl_no_ad;
    private String deviceIMEI;
    /**
     * Stays true until onStop. This keeps the first onResume from reloading, because onCreate has
     * already called loadData.
     */
    private boolean isInit = true;
    private HighRewardDataVo highRewardDataVo;
    private TextView tv_get_reward_hint;
    /**
     * Gate for hint taps. It is cleared on a tap and reset 500 ms later.
     */
    private AtomicBoolean hintMark = new AtomicBoolean(true);
    CashTaskGuideDialog guideDialog;
    /**
     * The single active poll. It is disposed before any replacement and on error, on reload when
     * the status is not 1, on resume and on destroy.
     */
    private Disposable interval;

    /**
     * Preloads every non-empty image URL through Glide, so item and guide images are already
     * cached when shown. It is called only with a non-empty list.
     */
    private void cacheImg(List<HighRewardItemVo> list) {
        for (HighRewardItemVo mvo : list) {
            String imgUrl = mvo.getImgUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                Glide.with(this)
                        .load(imgUrl)
                        .preload();
            }
        }
    }

    /**
     * 改变 领取提现 提示
     */
    private void changeGetRewardHint(int withdrawStatus, int idCardStatus) {

        // Status 0 with identity status 2 hides the hint. Otherwise the text joins an optional
        // failure prefix and a status part. For example, withdrawStatus 2 and idCardStatus 0 give
        // "提现失败, 实名认证后自动到账 >", while withdrawStatus 0 and idCardStatus 3 give an empty string, so
        // the hint is hidden.
        if (withdrawStatus == 0 && idCardStatus == 2) {
            tv_get_reward_hint.setVisibility(View.GONE);
        } else {
            String prefix = "";
            if (withdrawStatus == 2) {
                prefix = "提现失败, ";
            }

            String statusName;
            if (idCardStatus == 0) {
                statusName = "实名认证后自动到账 >";
            } else if (idCardStatus == 1) {
                statusName = "请更正提现信息 >";
            } else {
                statusName = "";
            }
            String value = prefix + statusName;

            tv_get_reward_hint.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(value)) {
                tv_get_reward_hint.setVisibility(View.GONE);
            } else {
                tv_get_reward_hint.setVisibility(View.VISIBLE);
                tv_get_reward_hint.setText(value);
            }
        }
    }

    private void goPage(HighRewardItemVo vo) {
        String thirdAdLink = vo.getThirdAdLink();
        // app_key is read from the ad link and used with the IMEI in Des3Utils.hudongEncryt. The
        // result is URL-encoded as UTF-8 and appended as i_enc.
        String appKey = FunJumpUtils.getParamFromUrlIfHas(thirdAdLink, "app_key");
        int thirdAdId = vo.getThirdAdId();
        String enc = null;
        try {
            enc = "i_enc=" + URLEncoder.encode(Des3Utils.hudongEncryt(deviceIMEI, appKey), "UTF-8");
            String newUrl = thirdAdLink + "&" + enc;
            Intent intent = new Intent(context, AdWebviewActivity.class);
            intent.putExtra("webViewPageUrl", newUrl);
            if (!TextUtils.isEmpty(vo.getImgUrl())) {
                intent.putExtra("webViewPageGuide", vo.getImgUrl());
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The report runs whether or not the page opened.
        reportAdInfoAndPhoneInfo(String.valueOf(thirdAdId), deviceIMEI);

        BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
        busyPointForClickVo.setReferer("page_high_reward_list");
        busyPointForClickVo.setSource("page_ad_webview_activity");
        // The item id stores the item's flag followed by a legend of its values.
        busyPointForClickVo.setItemId(vo.getFlag() + ", [0可填写状态，1审核中, 2不可填写]");
        busyPointForClickVo.setItemName("ThirdAdId: " + vo.getThirdAdId());
        busyPointForClickVo.setButtonType("button_item_jump_H5");
        busyPointForClickVo.setPageClazz(HighRewardListActivity.class);
        BuryingPointConstantUtils.buttonClick(context, busyPointForClickVo);

    }

    /**
     * Disposing the old subscription first keeps at most one poll running.
     */
    private void interval() {
        if (interval != null)
            interval.dispose();
        interval = RxjavaUtils.interval(30, new Subscriber<Integer>() {
            @Override
            public void onNext(Integer num) {
                // Only the emission numbered 0 triggers a reload.
                if (num == 0) {
                    loadData();
                }
            }
        });
    }

    private void reportAdInfoAndPhoneInfo(String thirdAdId, String phoneImei) {
        // The response is ignored. The call only reports the ad id and the IMEI.
        HighRewardApiModel.reportAdInfoAndPhoneInfo(new Subscriber<Object>() {
            @Override
            public void onNext(Object highRewardDataVo) {

            }
        }, thirdAdId, phoneImei);
    }


    @Override
    public void callback(HighRewardItemVo highRewardItemVo) {
        // Items without an image open directly. Items with one show a guide dialog first, whose
        // button opens the page and then dismisses the dialog. guideDialog is replaced on each
        // such tap.
        if (TextUtils.isEmpty(highRewardItemVo.getImgUrl())) {
            goPage(highRewardItemVo);
        } else {
            guideDialog = new CashTaskGuideDialog(this, highRewardItemVo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goPage(highRewardItemVo);
                    guideDialog.dismiss();
                }
            });
            guideDialog.show();
        }

    }

    @Override
    protected void initListener() {
        tv_get_reward_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing until data has loaded, and it acts only for identity status
                // 0 or 1, the two states whose hint text asks the user to act.
                if (highRewardDataVo == null)
                    return;
                if (highRewardDataVo.getIdCardStatus() != 0 && highRewardDataVo.getIdCardStatus() != 1) {
                    return;
                }

                // compareAndSet lets only one tap through per 500 ms window, so a quick double tap
                // opens the auth screen once, with request code 111.
                if (hintMark.compareAndSet(true, false)) {

                    startActivityForResult(new Intent(HighRewardListActivity.this, RealNameAuthActivity.class), 111);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hintMark.set(true);
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    protected void initViewState() {
        rl_rcv = findViewById(R.id.rl_rcv);
        rl_no_ad = findViewById(R.id.rl_no_ad);
        // Both the list and the empty view stay hidden until the first response decides which one
        // to show.
        rl_no_ad.setVisibility(View.GONE);
        rcv_high_reward_task = findViewById(R.id.rcv_high_reward_task);
        tv_get_reward_hint = findViewById(R.id.tv_get_reward_hint);
        rcv_high_reward_task.setLayoutManager(new LinearLayoutManager(this));
        rl_rcv.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        HighRewardApiModel.getHighRewardTasks(new Subscriber<HighRewardDataVo>() {
            @Override
            public void onError(Throwable e) {
                // Callbacks for a finishing activity return without touching views. On error,
                // polling stops, the hint is hidden and the empty view is shown.
                if (isFinishing()) {
                    return;
                } else {
                    if (interval != null) {
                        interval.dispose();
                    }
                    tv_get_reward_hint.setVisibility(View.GONE);
                    rl_rcv.setVisibility(View.GONE);
                    rl_no_ad.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNext(HighRewardDataVo highRewardDataVo) {
                if (isFinishing()) {
                    return;
                }
                // The response is stored so the hint click handler reads the latest statuses.
                HighRewardListActivity.this.highRewardDataVo = highRewardDataVo;

                List<HighRewardItemVo> taskAdList = HighRewardListActivity.this.highRewardDataVo.getTaskAdList();

                changeGetRewardHint(HighRewardListActivity.this.highRewardDataVo.getWithdrawStatus(), HighRewardListActivity.this.highRewardDataVo.getIdCardStatus());

                if (taskAdList != null && taskAdList.size() > 0) {
                    // The response's title and subtitle are copied onto the first item only.
                    taskAdList.get(0).setTitle(HighRewardListActivity.this.highRewardDataVo.getTitle());
                    taskAdList.get(0).setSubTitle(HighRewardListActivity.this.highRewardDataVo.getSubTitle());
                    // Each load builds a new adapter, which replaces the previous list entirely.
                    HighRewardListAdapter highRewardListAdapter = new HighRewardListAdapter(HighRewardListActivity.this, taskAdList);
                    highRewardListAdapter.setOnCallBack(HighRewardListActivity.this);
                    rl_rcv.setVisibility(View.VISIBLE);
                    rl_no_ad.setVisibility(View.GONE);
                    rcv_high_reward_task.setAdapter(highRewardListAdapter);

                    cacheImg(taskAdList);
                } else {
                    rl_rcv.setVisibility(View.GONE);
                    rl_no_ad.setVisibility(View.VISIBLE);
                }

                // Polling runs only while withdrawStatus is 1. If a reload then returns 0 or 2,
                // the existing poll is disposed.
                if (HighRewardListActivity.this.highRewardDataVo.getWithdrawStatus() == 1) {
                    interval();
                } else {
                    if (interval != null) {
                        interval.dispose();
                    }
                }
            }
        }, deviceIMEI);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_reward_list);
        setPageTitle("赚高额现金");
        isInit = true;
        hintMark.set(true);
        // The IMEI is read once here, then used by loadData, by the link encryption and by the
        // report.
        deviceIMEI = DeviceUtils.getDeviceIMEI(McnApplication.getApplication());
        initViewState();
        initListener();
        loadData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interval != null)
            interval.dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes dispose the poll and reload. If the status is still 1, onNext starts a
        // fresh poll.
        if (!isInit) {
            if (interval != null)
                interval.dispose();
            loadData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing isInit lets the next onResume reload.
        isInit = false;
    }
}
