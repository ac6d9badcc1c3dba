/*
 * Runs the user's profile screen: avatar and name, invitation code, gold and balance, wallet,
 * invite and settings rows, a grid of hot actions, ad slots and a daily sign-in dialog. onCreate
 * binds views and calls initViewState and initListener, then starts the ad and hot-action
 * requests. Each onResume calls loadData, which observes the user LiveData and fetches the wallet
 * account; both callbacks re-run initViewState, and the account callback also runs setData.
 * Sign-in starts from onCreate, onResume or the top button, is limited to one request at a time by
 * signInMark, and ends in signInOk, which refreshes the user and the account. Touch listeners save
 * the last press position for the wallet click's tracking event, and every click disables its view
 * for one second.
 */
package com.elrivel.reward.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.AdBean;
import com.elrivel.reward.Vo.EventBusHomeVo;
import com.elrivel.reward.Vo.HotActionVo;
import com.elrivel.reward.Vo.SignInNewObj;
import com.elrivel.reward.Vo.SignInVo;
import com.elrivel.reward.Vo.UserVo;
import com.elrivel.reward.Vo.WalletAccountVo;
import com.elrivel.reward.adapter.BaseRecyclerAdapter;
import com.elrivel.reward.adapter.MineAdGridAdapter;
import com.elrivel.reward.assdk.yjf.YjfHelper;
import com.elrivel.reward.business.fly.FlyAdModelView;
import com.elrivel.reward.business.fly.FlyRewardVo;
import com.elrivel.reward.business.yuyuetui.YYTHelper;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.help.MineTopMarkEnterHelp;
import com.elrivel.reward.invite.InviteActivity;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.reward.model.AdModel;
import com.elrivel.reward.model.UserModel;
import com.elrivel.reward.model.WalletAccountModel;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.reward.template.DoubleCoinAfterDialog1;
import com.elrivel.reward.usetime.UseTimeHelper;
import com.elrivel.reward.util.CustomProgressDialog;
import com.elrivel.reward.util.NetUtils;
import com.elrivel.reward.util.ShowProgressDialog;
import com.elrivel.reward.util.SimpleSdkNativeExpressAdUtils;
import com.elrivel.reward.util.jump.FunJumpUtils;
import com.elrivel.reward.view.CustomAlertDialog;
import com.elrivel.reward.view.SignInBeforeDialog;
import com.elrivel.util.DeviceUtils;
import com.elrivel.util.ScreenUtils;
import com.elrivel.util.StringUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.UnitConvertUtils;
import com.elrivel.util.glide.GlideApp;
import com.elrivel.util.glide.GlideLoadUtils;
import com.elrivel.view.energyball.WaterModel;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles every button on the screen through one onClick switch on view ids, and receives sign-in
 * results from SignInBeforeDialog through the OnSignInCallBack methods at the end of the class.
 */
public class MineActivity extends BaseBusinessActivity implements View.OnClickListener,
        SignInBeforeDialog.OnSignInCallBack {

    private RelativeLayout mine_invite_layout;


    /**
     * Pressure of the last ACTION_DOWN on the wallet, invite or settings row, kept as a string;
     * only the wallet click sends it to tracking.
     */
    private String pressure;

    /**
     * Raw screen coordinates of that same press. All three rows write to these fields, so they
     * hold whichever row was pressed last.
     */
    private int clickx;
    private int clicky;

    /**
     * Read from the "isSimple" intent extra in onCreate; when true the back key finishes this
     * screen instead of calling toHomeActivity.
     */
    private boolean isSimple = false;

    private TextView mine_copy_qq;

    private String clickSize;

    /**
     * True between onResume and onPause. The sign-in callback can arrive after the screen has
     * paused, so the dialog is shown only while this is true.
     */
    private boolean isResume = false;
    /**
     * Created in onCreate before initViewState runs, because the logged-in branch of initViewState
     * calls it without a null check.
     */
    private MineTopMarkEnterHelp mineTopMarkEnterHelp;

    @BindView(R.id.fll_act_cmgame_ad_contain)
    FlyAdModelView fll_act_cmgame_ad_contain;

    /**
     * Fetched in onCreate, and fetched again by copyContent if it is still null.
     */
    private ClipboardManager clip;

    private View rl_mine_head;
    @Override
    protected void initListener() {
        iv_act_mine_icon.setOnClickListener(this);
        ll_name_root.setOnClickListener(this);

        mine_do_task.setOnClickListener(this);
        ll_cur_gold.setOnClickListener(this);
        ll_cur_balance.setOnClickListener(this);
        ll_tixian.setOnClickListener(this);

        // When the application's check flag is set, the wallet row and its divider are hidden, but
        // they still get their listeners below.
        if (McnApplication.getApplication().isCheck()) {
            mine_wallet_layout.setVisibility(View.GONE);
            line_mine_wallet_layout.setVisibility(View.GONE);
        } else {
            mine_wallet_layout.setVisibility(View.VISIBLE);
            line_mine_wallet_layout.setVisibility(View.VISIBLE);
        }
        mine_wallet_layout.setOnClickListener(this);
        // Returning false means the touch is not consumed, so the same press still reaches
        // onClick; this listener only saves the ACTION_DOWN values for tracking.
        mine_wallet_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    clickx = (int) event.getRawX();
                    clicky = (int) event.getRawY();

                    pressure = event.getPressure() + "";
                    clickSize = event.getSize() + "";

                }

                return false;
            }
        });
        mine_invite_layout.setOnClickListener(this);
        // Saves the press values the same way as the wallet row. The invite click does not send
        // them, so they only replace the last values in the shared fields.
        mine_invite_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    clickx = (int) event.getRawX();
                    clicky = (int) event.getRawY();

                    pressure = event.getPressure() + "";
                    clickSize = event.getSize() + "";

                }

                return false;
            }
        });
        mine_setting_layout.setOnClickListener(this);
        // Same press capture for the settings row, which also overwrites the shared fields.
        mine_setting_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    clickx = (int) event.getRawX();
                    clicky = (int) event.getRawY();

                    pressure = event.getPressure() + "";
                    clickSize = event.getSize() + "";

                }

                return false;
            }
        });
        mine_copy_qq.setOnClickListener(this);
        mine_tab_ad_layout.setOnClickListener(this);

        //考虑到测试需要添加的代码片段
        testCode();
    }
    /**
     * Puts msg on the clipboard and shows a toast. If the clipboard service cannot be obtained,
     * nothing is copied and no toast appears.
     */
    private void copyContent(String msg) {
        if (clip == null) {
            clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        }
        if (clip != null) {
            clip.setText(msg);
            showToast("复制成功");
        }
    }

    private View ll_name_root;
    private View ll_exception_or_code;
    private ImageView iv_user_level;
    private TextView mine_account_forbidden;
    private TextView tv_mine_name;
    private ImageView iv_act_mine_icon;
    private TextView tv_copy_code;
    private TextView mine_gold;
    private TextView mine_money;
    private LinearLayout ll_four_ad_contain;
    private RecyclerView grid_view;
    private TextView mine_do_task;
    private View ll_cur_gold;
    private View ll_cur_balance;
    private View ll_tixian;


    private View line_mine_wallet_layout;
    private View line_mine_invite_layout;

    ViewGroup ll_ad_parent;
    ViewGroup ll_ad;
    private ViewGroup mine_tab_ad_layout;
    private TextView mine_tab_ad_title;

    private TextView mine_tab_ad_desc;
    /**
     * First AdBean returned by loadTableAd. It stays null until that request succeeds, and while
     * it is null a tap on the tab ad row opens nothing.
     */
    AdBean tabAdBena;
    private RelativeLayout mine_wallet_layout;
    private RelativeLayout mine_setting_layout;
    /**
     * Ad id and width worked out once in loadAd and used again in onPause to reload the same
     * native ad slot.
     */
    String bigAd;
    int adWidth;
    private View mine_tab_ad_cutline;

    private View v_red_circular_point;

    /**
     * True when no sign-in request is in flight. signIn flips it to false with compareAndSet, so a
     * second caller is turned away until the network callback sets it back to true.
     */
    private final AtomicBoolean signInMark = new AtomicBoolean(true);
    private CustomProgressDialog progressDialog;

    /**
     * Latest wallet account from the server; null until the first response, so the withdraw checks
     * and setData fall back to their empty cases.
     */
    WalletAccountVo walletAccountInfo;

    /**
     * Created on first use in getAccountInfo and reused by later calls.
     */
    WalletAccountModel accountModel;

    /**
     * 设置金币和余额信息
     */
    private void setData() {
        // setData runs from a network callback, so it quits if the text views were never bound.
        if (mine_gold == null || mine_money == null) {
            return;
        }
        // Real numbers appear only when the user is logged in and an account has arrived;
        // otherwise both fields show the placeholder string.
        if (McnApplication.getApplication().isLogin() && walletAccountInfo != null) {
            mine_gold.setText(walletAccountInfo.getGold());
            mine_money.setText(walletAccountInfo.getRmb());
        } else {
            mine_gold.setText(getString(R.string.heng_gang));
            mine_money.setText(getString(R.string.heng_gang));
        }

    }

    //获取我的账户信息
    private void getAccountInfo() {
        if (accountModel == null) {
            // ViewModelProviders scopes the model to this activity, so the same instance survives
            // configuration changes.
            accountModel = ViewModelProviders.of(this).get(WalletAccountModel.class);
        }
        accountModel.getWalletAccountData(new McnCallBack() {
            @Override
            public void callBack(Object object) {
                // Any other result, such as a failure object or null, is ignored, so the previous
                // gold and balance stay on screen.
                if (object instanceof WalletAccountVo) {
                    walletAccountInfo = (WalletAccountVo) object;
                    setData();
                    initViewState();
                }
            }
        });
    }

    private void getUseInfo() {
        // The observer does not use the emitted UserVo. initViewState reads the current user from
        // the application object, so each emission simply redraws from that value.
        ViewModelProviders.of(this).get(UserModel.class).getUser().observe(this, new androidx.lifecycle.Observer<UserVo>() {
            @Override
            public void onChanged(UserVo userVo) {
                initViewState();
            }
        });

    }

    @Override
    protected void initViewState() {
        // Builds the header from the application's current user; with no user, the views keep
        // whatever they showed before.
        final UserVo userVo = McnApplication.getApplication().getCurrentUser();
        if (userVo == null) {
            return;
        }
        // Network and LiveData callbacks can arrive while the activity is closing, so the view and
        // Glide work is skipped then.
        if (isFinishing()) {
            return;
        }
        if (McnApplication.getApplication().isLogin()) {
            // The default avatar and the app name are shown even when logged in; the level icon
            // stays hidden in both branches.
            GlideLoadUtils.getInstance().glideLoadImg(context, R.mipmap.ic_default_user_headphoto, iv_act_mine_icon);
            tv_mine_name.setText(getString(R.string.app_name));
            iv_user_level.setVisibility(View.GONE);
            // Status 0 shows the invitation code with a copy button; any other status shows the
            // forbidden text and hides the copy button.
            if (userVo.status == 0) {
                mine_account_forbidden.setText("邀请码: " + userVo.invitationCode);
                tv_copy_code.setVisibility(View.VISIBLE);
            } else {
                mine_account_forbidden.setText(getResources().getString(R.string.account_forbidden));
                tv_copy_code.setVisibility(View.GONE);
            }
            ll_exception_or_code.setVisibility(View.VISIBLE);
            // The listener is replaced on every call and captures this call's userVo, so it copies
            // the code of the user shown at that moment.
            tv_copy_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userVo.status == 0) {
                        copyContent(userVo.invitationCode);
                    }
                }
            });
            // With the check flag set the top task button is hidden; otherwise the helper decides
            // its look from its own config.
            if (McnApplication.getApplication().isCheck()) {
                mine_do_task.setVisibility(View.GONE);
            } else {
                mineTopMarkEnterHelp.setMineTopMarkEnter(mine_do_task);
            }
        } else {
            // Logged-out state: the invitation code row stays INVISIBLE so the layout keeps its
            // space, the copy listener is removed and gold and balance show the placeholder.
            GlideLoadUtils.getInstance().glideLoadImg(this, R.mipmap.ic_default_user_headphoto, iv_act_mine_icon);
            tv_mine_name.setText("点击登录");
            iv_user_level.setVisibility(View.GONE);
            ll_exception_or_code.setVisibility(View.INVISIBLE);
            tv_copy_code.setOnClickListener(null);
            mine_gold.setText(getString(R.string.heng_gang));
            mine_money.setText(getString(R.string.heng_gang));
            mine_do_task.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {

        getUseInfo();
        getAccountInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mineNotify(EventBusHomeVo bus) {
        // Only events whose mark is 4 trigger a new account request; other marks and null events
        // are ignored.
        if (bus != null && bus.getMark() == 4) {
            getAccountInfo();
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_act_mine_icon || id == R.id.ll_name_root) {
            if (McnApplication.getApplication().isLogin()) {
                // A logged-in user with a non-zero status sees the forbidden dialog. With status 0
                // an avatar tap does nothing.
                if (McnApplication.getApplication().getCurrentUser().status != 0) {
                    showForbiddenDialog();
                }
            } else {
                toLoginActivity();
            }
        } else if (id == R.id.mine_do_task) {
            if (McnApplication.getApplication().isLogin()) {
                if (McnApplication.getApplication().getCurrentUser().status != 0) {
                    showForbiddenDialog();
                } else {
                    // signIn 0 starts the sign-in flow and logs a click with button type
                    // "button_mine_top_mark_enter"; any other value lets the helper handle the
                    // jump. Logged-out taps do nothing here.
                    if (McnApplication.getApplication().getCurrentUser().signIn == 0) {
                        signIn();

                        BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                        busyPointForClickVo.setReferer("my_page");
                        busyPointForClickVo.setSource("my_page");
                        busyPointForClickVo.setButtonType("button_mine_top_mark_enter");
                        busyPointForClickVo.setItemId("签到");
                        busyPointForClickVo.setPageClazz(MineActivity.class);
                        BuryingPointConstantUtils.buttonClick(context, busyPointForClickVo);
                    } else {
                        if (mineTopMarkEnterHelp != null) {
                            mineTopMarkEnterHelp.mineTopMarkEnterJump(this);
                        }
                    }
                }
            }
        } else if (id == R.id.ll_cur_gold) {
            if (McnApplication.getApplication().isLogin()) {
                // The tab index picks the starting tab: 0 from the gold row and the wallet row, 1
                // from the balance row.
                toMyWalletActivity(0);
            } else {
                toLoginActivity();
            }
        } else if (id == R.id.ll_cur_balance) {
            if (McnApplication.getApplication().isLogin()) {
                toMyWalletActivity(1);
            } else {
                toLoginActivity();
            }
        } else if (id == R.id.ll_tixian) {
            if (McnApplication.getApplication().isLogin()) {
                if (McnApplication.getApplication().getCurrentUser().status != 0) {
                    showForbiddenDialog();
                } else {
                    // An isWithdraw of 1 blocks with a toast. toWalletForwardActivity also opens
                    // only for 0, so any other value shows its own toast, and a null account makes
                    // it do nothing.
                    if (walletAccountInfo != null && walletAccountInfo.getIsWithdraw() == 1) {
                        ToastUtils.show(this, "您正在提现, 不可重复提现");
                    } else {
                        toWalletForwardActivity();
                    }
                }
            } else {
                toLoginActivity();
            }
        } else if (id == R.id.mine_invite_layout) {
            if (McnApplication.getApplication().isLogin()) {
                startActivity(
                    new Intent(context, InviteActivity.class));
                // Each navigation in this class is followed by this helper call.
                YjfHelper.getInstance().revertShowSpaceMark();
            } else {
                toLoginActivity();
            }
        } else if (id == R.id.mine_wallet_layout) {
            if (McnApplication.getApplication().isLogin()) {
                toMyWalletActivity(0);
            } else {
                toLoginActivity();
            }

            // Tracking is sent for every wallet tap, logged in or not, with the position, pressure
            // and size saved by the last ACTION_DOWN on any of the three rows.
            BuryingPointConstantUtils.buttonClick(getApplicationContext(), BusyPointForClickVo.createBusyPointForClickVo("my_page", "mywallet_page", String.valueOf(clickx), String.valueOf(clicky), pressure, clickSize, "mywallet_btn", MineActivity.class));
        } else if (id == R.id.mine_setting_layout) {
            // Opened for a result with request code 103; the login screen below uses 9000.
            startActivityForResult(
                new Intent(context, SettingActivity.class), 103);
            YjfHelper.getInstance().revertShowSpaceMark();
        } else if (id == R.id.mine_copy_qq) {
            copyContent("bubukf");
        } else if (id == R.id.mine_tab_ad_layout) {
            if (tabAdBena != null) {
                Intent intent = new Intent(context, AdWebviewActivity.class);
                intent.putExtra("webViewPageUrl", tabAdBena.getClickUrl());
                startActivity(intent);
                YjfHelper.getInstance().revertShowSpaceMark();
            }
        }

        // Every clicked view, including ids that match no branch, is disabled and turned back on
        // one second later, which stops double taps from opening a screen twice.
        view.setClickable(false);
        setClickable(view);
    }

    private void setClickable(final View v) {
        // onClick runs on the main thread, so this Handler posts to the main looper. The runnable
        // keeps a reference to the view until it runs.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setClickable(true);
            }
        }, 1000);
    }

    private void toMyWalletActivity(int type) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        intent.putExtra("tabIndex", type);
        startActivity(intent);
        YjfHelper.getInstance().revertShowSpaceMark();
    }

    private void toLoginActivity() {

        // Opens login for a result, with "my_page" as the source and 5 passed to createIntent.
        startActivityForResult(
            LoginHomeActivity.createIntent(MineActivity.this, "my_page", 5),9000);
        YjfHelper.getInstance().revertShowSpaceMark();
    }

    private void toWalletForwardActivity() {
        // 跳转提现界面
        if (walletAccountInfo != null) {
            if (walletAccountInfo.getIsWithdraw() == 0) {
                Intent intent = new Intent(context, WalletForwardActivity.class);
                intent.putExtra("money", walletAccountInfo.getRmb());
                startActivity(intent);
                YjfHelper.getInstance().revertShowSpaceMark();
            } else {
                ToastUtils.show(context, "正在提现, 请稍后..");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_mine, ContentLayoutType.LAYOUT_TYPE_PROGRESS);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Loads the sign-in button image into Glide's cache ahead of time, before any dialog asks
        // for it.
        GlideApp.with(this).load(R.mipmap.signin_btn).preload();

        rl_mine_head = findViewById(R.id.rl_mine_head);
        iv_act_mine_icon = (ImageView) findViewById(R.id.iv_act_mine_icon);
        ll_name_root = findViewById(R.id.ll_name_root);
        tv_mine_name = (TextView) findViewById(R.id.tv_mine_name);
        iv_user_level = (ImageView) findViewById(R.id.iv_user_level);
        mine_account_forbidden = (TextView) findViewById(R.id.mine_account_forbidden);
        tv_copy_code = (TextView) findViewById(R.id.tv_copy_code);
        ll_exception_or_code = findViewById(R.id.ll_exception_or_code);
        ll_cur_gold = findViewById(R.id.ll_cur_gold);
        mine_gold = (TextView) findViewById(R.id.mine_gold);
        ll_cur_balance = findViewById(R.id.ll_cur_balance);
        mine_money = (TextView) findViewById(R.id.mine_money);
        ll_tixian = findViewById(R.id.ll_tixian);
        mine_do_task = (TextView) findViewById(R.id.mine_do_task);

        ll_ad_parent = (ViewGroup) findViewById(R.id.ll_ad_parent);
        ll_ad = (ViewGroup) findViewById(R.id.ll_ad);

        mine_wallet_layout = (RelativeLayout) findViewById(R.id.mine_wallet_layout);

        line_mine_wallet_layout = findViewById(R.id.line_mine_wallet_layout);

        mine_invite_layout = (RelativeLayout) findViewById(R.id.mine_invite_layout);
        line_mine_invite_layout = findViewById(R.id.line_mine_invite_layout);
        mine_tab_ad_layout = (ViewGroup) findViewById(R.id.mine_tab_ad_layout);
        mine_tab_ad_title = (TextView) findViewById(R.id.mine_tab_ad_title);
        mine_tab_ad_desc = (TextView) findViewById(R.id.mine_tab_ad_desc);
        mine_tab_ad_cutline = findViewById(R.id.mine_tab_ad_cutline);

        mine_setting_layout = (RelativeLayout) findViewById(R.id.mine_setting_layout);
        v_red_circular_point = findViewById(R.id.v_red_circular_point);

        mine_copy_qq = (TextView) findViewById(R.id.mine_copy_qq);
        ll_four_ad_contain = (LinearLayout) findViewById(R.id.ll_four_ad_contain);
        grid_view = (RecyclerView) findViewById(R.id.grid_view);

        // Visibility of this entry follows the check flag, like the wallet row.
        View ll_jump_reward = findViewById(R.id.ll_jump_reward);
        if (McnApplication.getApplication().isCheck()) {
            ll_jump_reward.setVisibility(View.GONE);
        } else {
            ll_jump_reward.setVisibility(View.VISIBLE);
        }

        // getIntent() returns a non-null intent for a normally started activity; the guard only
        // protects the isSimple read.
        if (getIntent() != null) {
            isSimple = getIntent().getBooleanExtra("isSimple", false);
        }

        UseTimeHelper.getInstance()
            .getUseTimeBoxConfig(this, findViewById(R.id.rl_box));

        // Must exist before initViewState at the end of onCreate and before onResume, both of
        // which call it without a null check.
        mineTopMarkEnterHelp = new MineTopMarkEnterHelp();

        initAdEnterLayout();
        clip = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        setNoBackArrow();

        // Adds the status bar height to the header's top padding so its content sits below the
        // status bar. This runs only in onCreate; running it again would add the height twice.
        rl_mine_head.setPadding(rl_mine_head.getPaddingLeft(),
            rl_mine_head.getPaddingTop() + statusHeight,
            rl_mine_head.getPaddingRight(),
            rl_mine_head.getPaddingBottom());

        // View state is drawn before the listeners are set and before the ad requests start; the
        // network results then fill in their views later.
        initViewState();
        initListener();

        loadTableAd();
        loadAd();

        // Shows the red dot when the server's version code is higher than the installed one. With
        // no update info, the dot keeps its layout visibility.
        if (null != McnApplication.getApplication().getUpdateVo()) {
            if (McnApplication.getApplication().getUpdateVo().getVersionCode()
                > DeviceUtils.getCurrentVersionCode(context)) {
                v_red_circular_point.setVisibility(View.VISIBLE);
            } else {
                v_red_circular_point.setVisibility(View.GONE);
            }
        }

        // The first sign-in attempt starts here. isResume is still false, so the dialog is shown
        // only if the callback comes after onResume. The onResume call that follows is stopped by
        // signInMark while this request is running.
        if (McnApplication.getApplication().isLogin()) {
            showSignInDialog();
        }

        // Falls back to findViewById when the ButterKnife binding has not filled this field.
        if (fll_act_cmgame_ad_contain == null) {
            fll_act_cmgame_ad_contain = (FlyAdModelView) findViewById(R.id.fll_act_cmgame_ad_contain);
        }

        fll_act_cmgame_ad_contain.setMcnCallBack(new McnCallBack() {
            @Override
            public void callBack(Object object) {
                // A fly-ad reward opens the coin dialog with the amount followed by "金币", unless
                // the screen is closing.
                if (object instanceof FlyRewardVo) {
                    int reward = ((FlyRewardVo) object).getReward();
                    if (isFinishing()) {
                        return;
                    }
                    new DoubleCoinAfterDialog1(MineActivity.this, reward + "金币", 3, "mine_flyAd").show();
                }
            }
        });

        // The fly-ad view is shown and set up only when the application's other check flag is off.
        if (!McnApplication.getApplication().isVivoCheck()) {
            if (fll_act_cmgame_ad_contain != null) {
                fll_act_cmgame_ad_contain.setVisibility(View.VISIBLE);
                fll_act_cmgame_ad_contain.setCurrentPage(4);
                fll_act_cmgame_ad_contain.setTitleVisible(View.GONE);
            }
        }
    }

    private void initAdEnterLayout() {
        // Either check flag hides the hot-action grid without a request. Otherwise the grid's
        // visibility waits on the network result.
        if (McnApplication.getApplication().isCheck() || McnApplication.getApplication().isVivoCheck()) {
            hideAdEnter();
        } else {
            NetUtils.getHotActions(new McnCallBack() {
                @Override
                public void callBack(Object object) {
                    // Any non-list result or an empty list hides the grid, so a failed request
                    // leaves no empty grid on screen.
                    if (object instanceof List) {
                        final List<HotActionVo> hotActionVos = (List<HotActionVo>) object;
                        if (hotActionVos.size() > 0) {
                            showAdEnter();

                            initLayout(hotActionVos);
                        } else {
                            hideAdEnter();
                        }
                    } else {
                        hideAdEnter();
                    }
                }
            });
        }
    }

    private void hideAdEnter() {
        if (ll_four_ad_contain != null) {
            ll_four_ad_contain.setVisibility(View.GONE);
        }
    }

    private void showAdEnter() {
        if (ll_four_ad_contain != null) {
            ll_four_ad_contain.setVisibility(View.VISIBLE);
        }
    }

    private List<HotActionVo> hotActionVos;

    /**
     * Saves the list so that clicks can map a grid position back to its item, then draws it four
     * items per row.
     */
    private void initLayout(List<HotActionVo> hotActionVos) {
        this.hotActionVos = hotActionVos;
        BaseRecyclerAdapter adapter = new MineAdGridAdapter(this, hotActionVos);
        GridLayoutManager mgr = new GridLayoutManager(context, 4);
        grid_view.setLayoutManager(mgr);
        grid_view.setAdapter(adapter);

        adapter.setOnRecyclerViewOptionListener(new BaseRecyclerAdapter.OnRecyclerViewOptionListener() {
            @Override
            public void onRecyclerViewItemClick(View view, int position, MotionEvent e) {
                jumpOneInFour(position);
            }

            @Override
            public void onRecyclerViewItemLongClick(View view, int position) {

            }
        });

    }

    /**
     * Looks up the item at the clicked position in the list saved by initLayout; the adapter is
     * built from the same list, so positions match.
     */
    private void jumpOneInFour(int po) {
        if (hotActionVos != null && hotActionVos.size() > 0) {
            HotActionVo hotActionVo = hotActionVos.get(po);
            if (hotActionVo != null) {
                // A URL containing the YuYueTuiCpa login scheme is handled by the parent activity.
                // When there is no parent, the tap does nothing, not even tracking.
                if (!TextUtils.isEmpty(hotActionVo.getUrl())
                    && hotActionVo.getUrl().contains("reward://YuYueTuiCpa?Login=1")) {//预约推
                    if (getParent() != null) {
                        BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                        busyPointForClickVo.setReferer("my_page");
                        busyPointForClickVo.setSource("my_page");
                        // Tracking uses the action id as item id and falls back to the display
                        // text when the id is empty.
                        busyPointForClickVo.setItemId(TextUtils.isEmpty(hotActionVo.getActionId())
                            ? hotActionVo.getText() : hotActionVo.getActionId());
                        busyPointForClickVo.setItemName(hotActionVo.getText());
                        busyPointForClickVo.setButtonType("button_mine_play_ad");
                        busyPointForClickVo.setPageClazz(MineActivity.class);
                        BuryingPointConstantUtils.buttonClick(context, busyPointForClickVo);
                        YYTHelper.jumpYYTCpaTaskPage(getParent());
                    }
                } else {
                    // Every other URL goes to FunJumpUtils with the action id as "taskId" and the
                    // text as "title", then logs the same click fields as the branch above.
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", hotActionVo.getActionId());
                    bundle.putString("title", hotActionVo.getText());
                    FunJumpUtils.jumpActivity(this, hotActionVo.getUrl(), bundle);

                    BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                    busyPointForClickVo.setReferer("my_page");
                    busyPointForClickVo.setSource("my_page");
                    busyPointForClickVo.setItemId(TextUtils.isEmpty(hotActionVo.getActionId())
                        ? hotActionVo.getText() : hotActionVo.getActionId());
                    busyPointForClickVo.setItemName(hotActionVo.getText());
                    busyPointForClickVo.setButtonType("button_mine_play_ad");
                    busyPointForClickVo.setPageClazz(MineActivity.class);
                    BuryingPointConstantUtils.buttonClick(context, busyPointForClickVo);
                }
            }
        }
    }

    private void testCode() {
        // Hides two test buttons from the layout; they get no listeners.
        Button btn_test_jump = (Button) findViewById(R.id.btn_test_jump);
        Button btn_test_jump2 = (Button) findViewById(R.id.btn_test_jump2);
        btn_test_jump.setVisibility(View.GONE);
        btn_test_jump2.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mineTopMarkEnterHelp != null) {
            mineTopMarkEnterHelp.destroy();
        }

        if (fll_act_cmgame_ad_contain != null) {
            fll_act_cmgame_ad_contain.destroy();
        }

        UseTimeHelper.getInstance().onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: a simple launch finishes, any other launch goes to the home
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isSimple) {
                finish();
            } else {
                toHomeActivity();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the sign-in callback from showing its dialog while the screen is in the
        // background.
        isResume = false;

        UseTimeHelper.getInstance().onPause();
        try {
            // Closes an open sign-in dialog and reloads the native ad with the bigAd and adWidth
            // saved by loadAd. Any exception is caught and logged, so pausing carries on.
            if (signInBeforeDialog != null) {
                signInBeforeDialog.dismiss();
            }
            SimpleSdkNativeExpressAdUtils.loadAd(this, ll_ad, bigAd, adWidth, ll_ad_parent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;

        // Each resume reloads the helper config, the user and the account, and asks for sign-in
        // again; signInMark and the showing-dialog check keep this from stacking requests.
        mineTopMarkEnterHelp.getMineTopMarkEnterConfig();
        UseTimeHelper.getInstance().onResume();
        loadData();

        showSignInDialog();

        if (fll_act_cmgame_ad_contain != null) {
            fll_act_cmgame_ad_contain.refreshUi();
        }
    }


    private SignInBeforeDialog signInBeforeDialog;

    private void loadAd() {
        // Width is the real screen width minus 50dp. For example, at 1080 px and density 3 it is
        // 1080 - 150 = 930 px.
        adWidth = ScreenUtils
                .getScreenRealWidth(this) - UnitConvertUtils.dip2px(this, 50);
        bigAd = AdIdHelper.getInstance().getAdIdByKey("bigImg");
        SimpleSdkNativeExpressAdUtils
                .loadAd(this, ll_ad, bigAd, adWidth, ll_ad_parent);
        ViewGroup ll_banner_ad = (ViewGroup) findViewById(R.id.ll_banner_ad);
        ll_banner_ad.setVisibility(View.VISIBLE);
        ll_banner_ad.setVisibility(View.GONE);
    }

    private void loadTableAd() {
        // Asks the ad model for ads with position 2 and platForm 1. Only onNext changes the views;
        // an error leaves the tab ad row as the layout defines it.
        AdModel adModel = ViewModelProviders.of(this).get(AdModel.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("position", 2);
        map.put("platForm", 1);
        adModel.loadNetData(map, new Subscriber<List<AdBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<AdBean> adBeans) {
                if (adBeans != null && adBeans.size() > 0) {
                    // Only the first bean is shown. An empty or null list hides the row and its
                    // divider.
                    tabAdBena = adBeans.get(0);
                    if (mine_tab_ad_title != null) {
                        mine_tab_ad_title.setText(tabAdBena.getTitle());
                    }
                    if (mine_tab_ad_desc != null) {
                        mine_tab_ad_desc.setText(tabAdBena.getDesc());
                    }
                    if (mine_tab_ad_layout != null) {
                        mine_tab_ad_layout.setVisibility(View.VISIBLE);
                    }
                    if (mine_tab_ad_cutline != null) {
                        mine_tab_ad_cutline.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mine_tab_ad_layout != null) {
                        mine_tab_ad_layout.setVisibility(View.GONE);
                    }
                    if (mine_tab_ad_cutline != null) {
                        mine_tab_ad_cutline.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void showForbiddenDialog() {
        // The dialog only closes itself on confirm. It is not shown if the activity is finishing.
        final CustomAlertDialog alertDialog = new CustomAlertDialog(this
                , getString(R.string.account_forbidden_title),
                getString(R.string.account_forbidden_desc),
                getString(R.string.got_it));
        alertDialog.setClicklistener(new CustomAlertDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                alertDialog.dismiss();
            }
        });
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Synchronized on the activity. A true isSignInOk skips exactly one call and clears itself;
     * for example setSignInOk(true) followed by onResume skips that resume, and the next call runs
     * normally.
     */
    private synchronized void showSignInDialog() {
        if (isSignInOk) {
            isSignInOk = false;
            return;
        }
        final UserVo userVo = McnApplication.getApplication().getCurrentUser();
        // Logged in: a non-zero status shows the forbidden dialog, signIn 0 starts sign-in and
        // blocks the helper's insert ad, and otherwise the helper loads its insert ad with the
        // user id, unless the top-mark helper already has a dialog showing.
        if (McnApplication.getApplication().isLogin()) {
            if (userVo.status != 0) {
                showForbiddenDialog();
            } else if (userVo.signIn == 0) {//未签到
                signIn();
                YjfHelper.getInstance().notCanShowYjfInsertAd();
            } else {
                if (mineTopMarkEnterHelp.hasDialogShow()) {
                    return;
                }
                YjfHelper.getInstance().loadYjfNoEntranceInsertAd(this, String.valueOf(userVo.userId));
            }
        }
    }

    /**
     * Leaves early when a sign-in dialog is already showing, when the check flag is set, or when
     * another request holds signInMark. Only the third case needs compareAndSet, because the
     * callback resets the mark.
     */
    private void signIn() {

        if (signInBeforeDialog != null && signInBeforeDialog.isShowing()) {
            return;
        }

        if (McnApplication.getApplication().isCheck()) {
            return;
        }

        if (!signInMark.compareAndSet(true, false)) {
            return;
        }

        // A progress dialog covers the request; the callback closes it first in every outcome.
        progressDialog = ShowProgressDialog.showProgressDialog(this,
                "正在加载" + StringUtils.getSimpleStr("Mine"), true);


        NetUtils.getSignInInfo(new McnCallBack() {
            @Override
            public void callBack(Object object) {
                ShowProgressDialog.dismissProgressDialog(progressDialog);
                if (object instanceof SignInNewObj) {
                    SignInNewObj mSignInNewObj = (SignInNewObj) object;
                    // Only a non-empty sign-in list builds a dialog. An empty list or a
                    // non-SignInNewObj result closes any old dialog and shows the failure toast.
                    if (mSignInNewObj.getSignInList() != null && mSignInNewObj.getSignInList().size() > 0) {
                        UserVo userVo = McnApplication.getApplication().getCurrentUser();
                        String cur = "";
                        if (McnApplication.getApplication().isLogin()) {
                            // The current user's signInReward text goes to the dialog; when logged
                            // out it is the empty string.
                            cur = userVo.signInReward;
                        }

                        // Another dialog may have opened while the request ran, so this one is
                        // dropped and the mark is reset before returning.
                        if (signInBeforeDialog != null && signInBeforeDialog.isShowing()) {
                            //已经有一个弹窗出来了
                            signInMark.set(true);
                            return;
                        }

                        // Any old dialog is closed and cleared before the new one is built. If
                        // dismiss throws, the reference is still cleared.
                        try {
                            if (signInBeforeDialog != null) {
                                signInBeforeDialog.dismiss();
                                signInBeforeDialog = null;
                            }
                        } catch (Exception e) {
                            signInBeforeDialog = null;
                        }
                        signInBeforeDialog = new SignInBeforeDialog(MineActivity.this, mSignInNewObj, "", cur, getClass().getName());
                        signInBeforeDialog.setOnSignInCallBack(MineActivity.this);
                        // The dialog is created every time but shown only while resumed, not
                        // finishing, and the user is still unsigned. One that is not shown is
                        // never displayed later; the next signIn call builds a fresh one.
                        if (isResume && !isFinishing()) {
                            if (userVo != null && userVo.signIn == 0) {
                                signInBeforeDialog.show();
                            }
                        }
                    } else {
                        try {
                            if (signInBeforeDialog != null) {
                                signInBeforeDialog.dismiss();
                                signInBeforeDialog = null;
                            }
                        } catch (Exception e) {
                            signInBeforeDialog = null;
                        }
                        ToastUtils.show(MineActivity.this, "签到失败, 请联系客服查询原因");
                    }
                } else {
                    try {
                        if (signInBeforeDialog != null) {
                            signInBeforeDialog.dismiss();
                            signInBeforeDialog = null;
                        }
                    } catch (Exception e) {
                        signInBeforeDialog = null;
                    }
                    ToastUtils.show(MineActivity.this, "签到失败, 请联系客服查询原因");
                }

                // Releases the mark so the next signIn call can start a request.
                signInMark.set(true);
            }
        });
    }

    /**
     * One-shot flag set from outside through setSignInOk and consumed by the next showSignInDialog
     * call.
     */
    private boolean isSignInOk = false;

    public void setSignInOk(boolean signInOk) {
        isSignInOk = signInOk;
    }

    @Override
    public void signInOk(SignInVo signInVo) {
        if (signInVo == null) {
            return;
        }

        try {
            if (signInBeforeDialog != null) {
                signInBeforeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getUseInfo();
        getAccountInfo();
        if (mineTopMarkEnterHelp != null) {
            mineTopMarkEnterHelp.showGlobalTemplateThird(this, signInVo);
        }
    }

    @Override
    public void signInFail() {

    }

    @Override
    public void showVideoAd(WaterModel mWaterModel) {

    }

    @Override
    public void checkScoreStatus(int position) {

    }
}
