/*
 * Shows the user's wallet: balance figures, a two-page pager of gold and cash-detail lists, a
 * withdraw button, an exchange-rate popup and a share sheet. onCreate binds the views, wires
 * listeners in initViewState, then calls loadData, which asks WalletAccountModel for account data.
 * Its callback stores walletAccountInfo, fills the header through setData and rebuilds the pager
 * fragments through loadGoldListData. The withdraw and share handlers both read walletAccountInfo,
 * so until the first successful load they only show a toast. Scrolling the outer scroll view to
 * its bottom asks the fragment of the current page to load more rows, and a successful return from
 * the withdraw screen reloads everything.
 */
package com.elrivel.reward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.UserVo;
import com.elrivel.reward.Vo.WalletAccountVo;
import com.elrivel.reward.Vo.WalletGoldTabFragmentVo;
import com.elrivel.reward.adapter.WalletGoldPagerAdapter;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.fragment.main.WalletGoldFragment;
import com.elrivel.reward.model.WalletAccountModel;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.reward.view.BottomDialog;
import com.elrivel.reward.view.MyScrollView;
import com.elrivel.reward.view.MyViewPager;
import com.elrivel.reward.view.WalletPopupWindow;
import com.elrivel.util.BaseConstants;
import com.elrivel.util.DeviceUtils;
import com.elrivel.util.ShareContentVo;
import com.elrivel.util.enums.ShareLayoutType;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseBusinessActivity implements View.OnClickListener {
    android.widget.LinearLayout wallet_head_layout;
    android.widget.TextView wallet_get_forward;
    android.widget.TextView wallet_money_left;
    android.widget.TextView wallet_total_money;
    android.widget.TextView wallet_today_income;
    android.widget.TextView wallet_today_gold;
    MyViewPager wallet_gold_viewpager;
    android.widget.LinearLayout wallet_gold_title_ll;
    android.view.View wallet_gold_title_bg;
    android.widget.LinearLayout wallet_money_title_ll;
    android.view.View wallet_money_title_bg;
    MyScrollView wallet_scrollview;
    ImageView wallet_rate_detail_img;
    TextView wallet_rate_tips;
    TextView wallet_gold_title;
    TextView wallet_money_title;
    LinearLayout wallet_ad_container;
    View v_gray_space;
    TextView wallet_share;

    /**
     * Built on the first loadGoldListData call and reused afterwards, so later reloads only swap
     * its fragment list.
     */
    private WalletGoldPagerAdapter goldContentAdapter;
    /**
     * Written only by onPageSelected and starting at 0; the scroll listener uses it to choose
     * which fragment gets loadMore.
     */
    private int curIndex;
    WalletPopupWindow popupWindow;

    /**
     * Starts empty and is filled from AdIdHelper the first time initAdInfo gets past its early
     * returns, then kept.
     */
    private String adIdMyWallet = "";

    WalletAccountVo walletAccountInfo;
    /**
     * When true, initAdInfo returns at once; in this class it is only ever set to false.
     */
    boolean sdkBannerShowing;
    WalletAccountModel accountModel;

    /**
     * Tab requested through the "tabIndex" intent extra, default 0; it is read once in onCreate
     * and reapplied on every reload.
     */
    private int tabIndex;

    /**
     * Both stay null until the first successful account load and are replaced on each reload,
     * hence the null checks in the scroll listener.
     */
    private WalletGoldFragment goldFragment;
    private WalletGoldFragment moneyFragment;

    /**
     * Created on the first share tap, reused for later taps and dismissed in onDestroy.
     */
    private BottomDialog dialog;

    /**
     * 更新标题背景
     *
     * @param index 当前页面的位置
     */
    private void changeListTitleBg(int index) {
        // Index 0 highlights the gold title and 1 the cash title; any other value leaves the
        // colours unchanged. It is called from onPageSelected and from the title click handlers.
        switch (index) {
            case 0:
                wallet_gold_title_bg.setBackgroundColor(
                        getResources().getColor(R.color.c_e9_red));
                wallet_money_title_bg.setBackgroundColor(
                        getResources().getColor(R.color.white));
                wallet_gold_title.setTextColor(getResources().getColor(R.color.c_e95));
                wallet_money_title.setTextColor(getResources().getColor(R.color.c_3));
                break;
            case 1:
                wallet_money_title_bg.setBackgroundColor(
                        getResources().getColor(R.color.c_e9_red));
                wallet_gold_title_bg.setBackgroundColor(
                        getResources().getColor(R.color.white));
                wallet_money_title.setTextColor(getResources().getColor(R.color.c_e95));
                wallet_gold_title.setTextColor(getResources().getColor(R.color.c_3));
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        wallet_scrollview = (MyScrollView) findViewById(R.id.wallet_scrollview);
        wallet_head_layout = (LinearLayout) findViewById(R.id.wallet_head_layout);
        wallet_get_forward = (TextView) findViewById(R.id.wallet_get_forward);
        wallet_money_left = (TextView) findViewById(R.id.wallet_money_left);
        wallet_total_money = (TextView) findViewById(R.id.wallet_total_money);
        wallet_today_income = (TextView) findViewById(R.id.wallet_today_income);
        wallet_today_gold = (TextView) findViewById(R.id.wallet_today_gold);
        wallet_gold_viewpager = (MyViewPager) findViewById(R.id.wallet_gold_viewpager);
        wallet_gold_title_ll = (LinearLayout) findViewById(R.id.wallet_gold_title_ll);
        wallet_gold_title_bg = findViewById(R.id.wallet_gold_title_bg);
        wallet_money_title_ll = (LinearLayout) findViewById(R.id.wallet_money_title_ll);
        wallet_money_title_bg = findViewById(R.id.wallet_money_title_bg);
        wallet_rate_detail_img = (ImageView) findViewById(R.id.wallet_rate_detail_img);
        wallet_rate_tips = (TextView) findViewById(R.id.wallet_rate_tips);
        wallet_gold_title = (TextView) findViewById(R.id.wallet_gold_title);
        wallet_money_title = (TextView) findViewById(R.id.wallet_money_title);
        wallet_share = (TextView) findViewById(R.id.wallet_share);
        wallet_ad_container = (LinearLayout) findViewById(R.id.wallet_ad_container);
        v_gray_space = findViewById(R.id.v_gray_space);

        // Read before loadData so that loadGoldListData can open the requested page.
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
        setPageTitle("我的钱包");
        initViewState();
        loadData();
        loadInterstitial();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViewState() {
        wallet_get_forward.setOnClickListener(this);
        wallet_rate_detail_img.setOnClickListener(this);
        wallet_gold_title_ll.setOnClickListener(this);
        wallet_money_title_ll.setOnClickListener(this);
        wallet_share.setOnClickListener(this);
        wallet_gold_viewpager.setOffscreenPageLimit(0);//缓存一个页面
        wallet_gold_viewpager.setCanScroll(false);
        wallet_gold_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int p) {
                // Keeps the scroll listener and the title highlight in step with the page actually
                // shown.
                curIndex = p;
                changeListTitleBg(p);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        wallet_scrollview.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {
                // True once the scroll offset reaches child height minus viewport height. For
                // example, with 2000 px of content in an 800 px view it fires at y >= 1200. It
                // fires on every scroll change at or past that point, not just once.
                if (y >= scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()) {
                    if (curIndex == 0) {
                        if (goldFragment != null) {
                            goldFragment.loadMore();
                        }
                    } else if (curIndex == 1) {// 提现明细
                        if (moneyFragment != null) {
                            moneyFragment.loadMore();
                        }

                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Fetched once; ViewModelProviders returns the same model for this activity, so repeat
        // loads reuse it.
        if (accountModel == null) {
            accountModel = ViewModelProviders.of(this).get(WalletAccountModel.class);
        }
        accountModel.getWalletAccountData(new McnCallBack() {
            @Override
            public void callBack(Object o) {
                // The callback gets either a Throwable, whose message is toasted, or the account
                // object; a null result is ignored.
                if (o instanceof Throwable) {
                    Toast.makeText(getApplicationContext(), ((Throwable) o).getMessage(), Toast.LENGTH_SHORT).show();
                } else if (o != null) {
                    walletAccountInfo = (WalletAccountVo) o;
                    setData();
                    // Runs after every successful load, including the reload after a withdrawal,
                    // so both list fragments are recreated each time.
                    loadGoldListData();
                }
            }
        });
        // Runs straight away and does not wait for the account callback.
        initAdInfo();
    }

    private void setData() {
        if (walletAccountInfo != null) {
            if (wallet_money_left != null) {
                // Empty amounts are shown as "0.00", and an empty gold count on the next lines as
                // "0".
                wallet_money_left.setText(TextUtils.isEmpty(walletAccountInfo.getRmb()) ? "0.00" : walletAccountInfo.getRmb());
            }
            if (wallet_total_money != null) {
                wallet_total_money.setText(TextUtils.isEmpty(walletAccountInfo.getSumRmb()) ? "0.00" : walletAccountInfo.getSumRmb());
            }
            if (wallet_today_income != null) {
                wallet_today_income.setText(TextUtils.isEmpty(walletAccountInfo.getTodayRmb()) ? "0.00" : walletAccountInfo.getTodayRmb());
            }
            if (wallet_today_gold != null) {
                wallet_today_gold.setText(TextUtils.isEmpty(walletAccountInfo.getGold()) ? "0" : walletAccountInfo.getGold());
            }
            if (wallet_get_forward != null) {
                // Only the value 1 gets the in-progress label, while onClick treats every non-zero
                // value as a pending withdrawal.
                if (walletAccountInfo.getIsWithdraw() == 1) {
                    wallet_get_forward.setText(R.string.wallet_get_forwarding);
                } else {
                    wallet_get_forward.setText(R.string.wallet_get_forward);
                }
            }

            if (wallet_rate_tips != null) {
                // The text is the rate prefix string, then the rate, then "金币=1.00元"; a rate of
                // 10000 gives the prefix followed by "10000金币=1.00元".
                wallet_rate_tips.setText(new StringBuilder().append(getString(R.string.wallet_gold_rmb_rate)).append(walletAccountInfo.getRate()).append("金币=1.00元"));
            }
        }
    }


    /**
     * Unless a banner is flagged as showing, the method ends with the ad container hidden (when
     * present) and the gray spacer shown; the ad id is looked up on the way.
     */
    private void initAdInfo() {
        if (sdkBannerShowing) {
            return;
        }
        if (wallet_ad_container == null) {
            if (v_gray_space != null) {
                v_gray_space.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (v_gray_space != null) {
            v_gray_space.setVisibility(View.GONE);
        }
        if (wallet_ad_container != null) {
            wallet_ad_container.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(adIdMyWallet)) {
            adIdMyWallet = AdIdHelper.getInstance().getAdIdByKey("rewardMyWalletBanner");
        }

        // Undoes the visibility set above, leaving the container hidden and the spacer shown, and
        // clears the flag.
        if (wallet_ad_container != null) {
            wallet_ad_container.setVisibility(View.GONE);
        }
        if (v_gray_space != null) {
            v_gray_space.setVisibility(View.VISIBLE);
        }
        sdkBannerShowing = false;
    }

    /**
     * Each call creates new fragments and reassigns goldFragment and moneyFragment. The adapter is
     * built on the first call; later calls hand it the new list, so the pager shows the fragments
     * the fields point to.
     */
    private void loadGoldListData() {
        // Each tab gets a WalletGoldFragment whose "type" argument is 0 for gold and 1 for cash;
        // list order fixes pager positions 0 and 1, the same indices changeListTitleBg and onClick
        // use.
        WalletGoldTabFragmentVo goldTab = new WalletGoldTabFragmentVo();
        goldTab.setTabName("金币");
        goldFragment = new WalletGoldFragment();
        Bundle bundleG = new Bundle();
        bundleG.putInt("type", 0);
        goldFragment.setArguments(bundleG);
        goldTab.setFragment(goldFragment);

        WalletGoldTabFragmentVo datasTab = new WalletGoldTabFragmentVo();
        datasTab.setTabName("零钱");

        moneyFragment = new WalletGoldFragment();
        Bundle bundleM = new Bundle();
        bundleM.putInt("type", 1);
        moneyFragment.setArguments(bundleM);
        datasTab.setFragment(moneyFragment);

        List<WalletGoldTabFragmentVo> adapterList = new ArrayList<>();
        adapterList.add(goldTab);
        adapterList.add(datasTab);

        if (goldContentAdapter == null) {
            goldContentAdapter = new WalletGoldPagerAdapter(getSupportFragmentManager(), adapterList);
            wallet_gold_viewpager.setAdapter(goldContentAdapter);

        } else {
            goldContentAdapter.setTabFragmentVoList(adapterList);
        }
        // An out-of-range tab falls back to page 0; for example, a tabIndex of 5 with two tabs
        // opens the gold page.
        if (tabIndex >= 0 && tabIndex < adapterList.size()) {
            wallet_gold_viewpager.setCurrentItem(tabIndex);//=================此处理每次页面重新加载，默认获取当前页签数据
        } else {
            wallet_gold_viewpager.setCurrentItem(0);//=================此处理每次页面重新加载，默认获取当前页签数据
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The base title bar's back button is also handled through this listener.
            case R.id.iv_view_base_mainTitleLeft:
                onClickLeft();
                break;
            case R.id.wallet_get_forward://零钱 跳转到提现界面
                UserVo userVo = McnApplication.getApplication().getCurrentUser();
                // Any non-zero user status blocks withdrawal with a toast; a null user is let
                // through to the next check.
                if (userVo != null && userVo.status != 0) {
                    showToast("您已被封禁，无权限提现！");
                    return;
                }
                if (walletAccountInfo != null) {
                    // While a withdrawal is pending, the button switches to the cash-detail page
                    // instead of opening the withdraw screen.
                    if (walletAccountInfo.getIsWithdraw() != 0) {// 当前有提现处理中
                        wallet_gold_viewpager.setCurrentItem(1);
                    } else {
                        Intent intent = new Intent(context, WalletForwardActivity.class);
                        intent.putExtra("money", walletAccountInfo.getRmb());
                        // Request code 0 is the one onActivityResult checks before reloading.
                        startActivityForResult(intent, 0);
                    }
                } else {
                    showToast("获取信息异常，请返回上一页面重试！");
                }

                break;
            case R.id.wallet_gold_title_ll://点击金币
                // ViewPager fires onPageSelected only when the page changes, so the direct call
                // also sets the highlight when this page is already shown.
                wallet_gold_viewpager.setCurrentItem(0);
                changeListTitleBg(0);
                break;
            case R.id.wallet_money_title_ll://点击零钱
                wallet_gold_viewpager.setCurrentItem(1);
                changeListTitleBg(1);
                break;
            case R.id.wallet_rate_detail_img://点击问号
                // A null popup means it is hidden; tapping opens it with the selected icon, and
                // tapping again dismisses it, clears the field and restores the normal icon.
                if (popupWindow == null) {
                    popupWindow = new WalletPopupWindow(context);
                    popupWindow.setTouchable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            wallet_rate_detail_img.setImageResource(R.mipmap.pocket_explain_n);
                        }
                    });
                    // Drops below the icon, shifted 250 pixels to the left.
                    popupWindow.showAsDropDown(wallet_rate_detail_img, -250, 0);
                    wallet_rate_detail_img.setImageResource(R.mipmap.pocket_explain_s);
                } else {
                    popupWindow.dismiss();
                    popupWindow = null;
                    wallet_rate_detail_img.setImageResource(R.mipmap.pocket_explain_n);
                }
                break;
            case R.id.wallet_share:
                showSharePop();
                break;
        }
    }

    private void showSharePop() {
        // Sharing needs both the wallet data and the current user; without either it stops with a
        // toast.
        if (walletAccountInfo != null) {
            ShareContentVo shareContent = new ShareContentVo();
            shareContent.setTitle(getString(R.string.share_title));
            shareContent.setDes(getString(R.string.share_desc));
            shareContent.setShareType(ShareContentVo.ShareContentType.INCOME);
            shareContent.setChannelId("MyWallet");
            UserVo userVo = McnApplication.getApplication().getCurrentUser();
            if (userVo == null) {//用户信息为空时
                showToast("获取登录信息失败，请重新登录！");
                return;
            }
            // The share URL is BaseConstants.SHARE followed by query parameters for the avatar,
            // invitation code, balance, user id and app version code.
            shareContent.setUrl(BaseConstants.SHARE + "userImg=" + userVo.headurl + "&invitationCode=" + userVo.invitationCode + "&rmb=" + walletAccountInfo.getRmb() + "&userId=" + userVo.userId + "&version=" + DeviceUtils.getCurrentVersionCode(this));

            // The dialog is kept, and its content, referer and task id are set again before each
            // show.
            if (dialog == null) {
                dialog = new BottomDialog(this, ShareLayoutType.SHARE_LAYOUT_TOP);
            }
            dialog.setShareContentVo(shareContent);
            dialog.setReferer("mywallet_page");
            dialog.setTaskId(12);
            dialog.show();

        } else {
            toast("没有获取到您的钱包数据，请退出重进我的钱包");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for the withdraw screen's request code 0 with RESULT_OK; a cancelled
        // withdrawal changes nothing.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; any exception during this cleanup is caught and ignored.
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (wallet_ad_container != null) {
                wallet_ad_container.removeAllViews();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void loadInterstitial() {

    }
}
