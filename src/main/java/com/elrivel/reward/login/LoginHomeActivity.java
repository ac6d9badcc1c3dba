/*
 * Runs the login screen. A tap on the login button starts authorization through WeChatSignIn, and
 * the returned data is registered through UserModel. After a successful login the flow fetches
 * step settings, checks the clipboard for an invite code and queries the registration reward,
 * ending in either a reward dialog or quit(). Outside check mode, a server-supplied list of reward
 * strings scrolls endlessly; otherwise a static layout is shown. Two configs fetched in onCreate
 * (dialog text and jump target) decide which dialogs appear and where the app goes next, and
 * onDestroy performs that final jump once a user is logged in.
 */
package com.elrivel.reward.login;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.EventBusMsgVo;
import com.elrivel.reward.Vo.RegisterJumpConfigVo;
import com.elrivel.reward.Vo.StepRecordVo;
import com.elrivel.reward.Vo.TaskRewardVo;
import com.elrivel.reward.Vo.UserVo;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.activity.WalletForwardActivity;
import com.elrivel.reward.adapter.AutoScrollAdapter;
import com.elrivel.reward.assdk.yjf.YjfHelper;
import com.elrivel.reward.business.register.RegisterOkDialog;
import com.elrivel.reward.business.register.vo.RegisterDialogData;
import com.elrivel.reward.business.register.vo.RegisterDialogTextConfigData;
import com.elrivel.reward.business.register.vo.RegisterLookVideoAdRewardVo;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.invite.api.InviteApiModel;
import com.elrivel.reward.listener.OnGetRewardListener;
import com.elrivel.reward.model.UserModel;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.reward.step.StepSPHelper;
import com.elrivel.reward.step.StepUtil;
import com.elrivel.reward.util.CustomProgressDialog;
import com.elrivel.reward.util.NetUtils;
import com.elrivel.reward.util.PrivacyUtils;
import com.elrivel.reward.util.ShowProgressDialog;
import com.elrivel.reward.util.SimpleRewardVideoAdUtils;
import com.elrivel.reward.util.jump.FunJumpUtils;
import com.elrivel.reward.view.JumpSettingDialog;
import com.elrivel.util.AnimUtils;
import com.elrivel.util.BaseConstants;
import com.elrivel.util.Subscriber;
import com.elrivel.util.UnitConvertUtils;
import com.elrivel.view.autoscroll.AutoScrollLayoutManager;
import com.elrivel.view.autoscroll.AutoScrollRecyclerView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

import standin.wechat.WeChatSignIn;

/**
 * 功能描述：登录首页
 */
public class LoginHomeActivity extends BaseBusinessActivity {
    private static final int REQUEST_PERMISSION_READ_PHONE_STATE = 801;

    private AutoScrollRecyclerView auto_recycle_view;
    private View v_user_agreement_bottom_space_scroll, v_icon_top_space_scroll, v_icon_top_space, v_icon_bottom_space, v_user_agreement_bottom_space;

    private TextView tv_user_agreement;
    private CustomProgressDialog customProgressDialog;
    /**
     * Last touch event on the login button, stored by the touch listener and read by loginSuccess
     * for click coordinates. It stays null if the button was never touched, and then both
     * analytics events are skipped.
     */
    private MotionEvent motionEvent;
    private ObjectAnimator objectAnimator;
    private String source;
    /**
     * Read from the intent with a default of -1. quit() posts the EventBus message only when this
     * is positive, so a missing extra posts nothing.
     */
    private int eventMsgValue;
    private String jumpUrl;
    private Bundle jumpData;
    /**
     * Filled asynchronously by getRegisterDialogConfig and null until that response arrives. Every
     * reader checks for null and falls back to quit() or the path without a video.
     */
    private RegisterDialogTextConfigData registerDialogData;
    /**
     * Set by getRegisterJumpConfig, or replaced by the result of request 101. Wherever it has a
     * non-empty go-tab, that go-tab takes precedence over jumpUrl.
     */
    private RegisterJumpConfigVo registerJumpConfigVo;
    private RegisterLookVideoAdRewardVo registerLookVideoAdRewardVo;
    private RegisterOkDialog registerOkDialog;
    private CustomProgressDialog loginDialog;
    private JumpSettingDialog jumpSettingDialog;

    /**
     * Opens the system application-details settings page for this package, in a new task.
     */
    private JumpSettingDialog.CallBack jumpSettingDialogCallBack = new JumpSettingDialog.CallBack() {
        @Override
        public void jumpSetting() {
            Intent localIntent = new Intent();
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri mUri = Uri.fromParts("package", getPackageName(), null);
            localIntent.setData(mUri);
            startActivity(localIntent);
        }
    };

    private AutoScrollAdapter autoScrollAdapter;
    private double registerRmb;
    private AtomicBoolean weixinMark = new AtomicBoolean(true);
    /**
     * True while no reward-video load is pending. btnClick clears it when a load starts, and the
     * first line of registerGetRewardListener sets it back, so repeated taps start only one ad
     * load.
     */
    private AtomicBoolean registerGetRewardMark = new AtomicBoolean(true);
    /**
     * Handles the register dialog's button and dismissal. The dialog type set in
     * showRegisterOkDialog decides whether the button offers a further reward or opens the wallet.
     */
    private RegisterOkDialog.OnCallBack registerCallBack = new RegisterOkDialog.OnCallBack() {

        @Override
        public void btnClick(Activity activity, String jumpType, int dialogType) {
            // AGAIN_MARK is shown for the first dialog when its jump type is empty. If the video
            // flag is on, an ad is loaded; otherwise the second reward is requested directly. Any
            // other type opens the wallet screen.
            if (dialogType == RegisterOkDialog.AGAIN_MARK) {
                if (registerDialogData != null && registerDialogData.isMotivationalVideoShow()) {
                    if (registerGetRewardMark.compareAndSet(true, false)) {
                        String unitId = AdIdHelper.getInstance().getAdIdByKey("rewardVideoAdNoCache");
                        SimpleRewardVideoAdUtils.load(LoginHomeActivity.this, unitId, registerGetRewardListener);
                    }
                } else {
                    getRegisterLookVideoAdReward();
                }
            } else {
                // The wallet screen receives "backJump", with the go-tab preferred over jumpUrl.
                // Both fields are cleared before quit() so that onDestroy does not jump a second
                // time.
                Intent intent = new Intent(context, WalletForwardActivity.class);
                if (registerJumpConfigVo != null && !TextUtils.isEmpty(registerJumpConfigVo.getGoTab())) {
                    intent.putExtra("backJump", registerJumpConfigVo.getGoTab());
                } else if (!TextUtils.isEmpty(jumpUrl) && !jumpUrl.contains("reward://clear")) {
                    intent.putExtra("backJump", jumpUrl);
                }
                startActivity(intent);
                registerJumpConfigVo = null;
                jumpUrl = null;
                quit();
            }
        }

        @Override
        public void dismiss() {
            // Closing the dialog still applies the configured go-tab before quitting and, as
            // btnClick does, clears both targets; without a go-tab, jumpUrl is left for onDestroy.
            if (registerJumpConfigVo != null && !TextUtils.isEmpty(registerJumpConfigVo.getGoTab())) {
                FunJumpUtils.jumpActivity(LoginHomeActivity.this, registerJumpConfigVo.getGoTab(), new Bundle());
                registerJumpConfigVo = null;
                jumpUrl = null;
            }
            quit();
        }
    };

    /**
     * Builds the launch intent with source and eventMsgValue only. The "jumpUrl" and "jumpData"
     * extras that onCreate reads must be added by the caller if a follow-on jump is wanted.
     */
    public static Intent createIntent(Context context, String source, int eventMsgValue) {
        Intent intent = new Intent(context, LoginHomeActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("eventMsgValue", eventMsgValue);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 with RESULT_OK is handled. A non-null returned config replaces the
        // current one, and the screen closes whether or not one came back.
        if (resultCode == RESULT_OK && requestCode == 101) {
            if (data != null) {
                RegisterJumpConfigVo jumpConfigVo = (RegisterJumpConfigVo) data.getSerializableExtra("registerJumpConfigVo");
                if (jumpConfigVo != null) {
                    registerJumpConfigVo = jumpConfigVo;
                }
            }
            quit();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the login button is handled here; clicks on any other id are left to the
        // superclass.
        switch (v.getId()) {
            case R.id.ll_wx_login:
                checkImei();
                break;
        }
    }

    private void checkImei() {
        authorization();
    }

    private void authorization() {
        // weixinMark blocks a second login while one is running. It is set back to true only by
        // cancelling the progress dialog or when register delivers onNext, onCompleted or onError.
        if (weixinMark.compareAndSet(true, false)) {
            // The cancel listener below resets weixinMark, so a user who backs out of a stalled
            // login can tap the button again.
            loginDialog = ShowProgressDialog.showProgressDialog(this, null, true);
            loginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    weixinMark.set(true);
                }
            });
            BusyPointForClickVo clickVo = BusyPointForClickVo.createBusyPointForClickVo();
            clickVo.setReferer("page_login_home_login");
            clickVo.setSource("page_login_home_login");
            clickVo.setButtonType("wx_login_click");
            // Only the authorized callback is implemented, and it hands the login map to register.
            // The progress dialog stays up until register reports an error or quit() runs.
            WeChatSignIn.authorize(this, new WeChatSignIn.Callback() {
                @Override
                public void onAuthorized(Map<String, String> loginData) {
                    register(loginData);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_home);
        setTitleCenterText("登录");
        // Reset so that the first delayed smoothScrollToPosition run performs its scroll.
        oneMark.set(true);

        // Both config requests start before any view is set up and complete asynchronously, so
        // their results can arrive after the user has already logged in.
        getRegisterDialogConfig();

        // eventMsgValue defaults to -1 here, so a launch without the extra never posts to
        // MainActivity in quit().
        if (getIntent() != null) {
            source = getIntent().getStringExtra("source");
            eventMsgValue = getIntent().getIntExtra("eventMsgValue", -1);
        }
        if (getIntent() != null) {
            jumpUrl = getIntent().getStringExtra("jumpUrl");
            jumpData = getIntent().getBundleExtra("jumpData");
        }

        getRegisterJumpConfig();

        // initViewState must run before initListener, because initUserAgreement uses
        // tv_user_agreement, which is looked up in initViewState.
        initViewState();
        initListener();

        // These spacer views must be found before initAutoScroll runs, since initLayoutType
        // changes their visibility and in check mode is called synchronously.
        v_icon_top_space_scroll = findViewById(R.id.v_icon_top_space_scroll);
        v_icon_top_space = findViewById(R.id.v_icon_top_space);

        v_icon_bottom_space = findViewById(R.id.v_icon_bottom_space);

        v_user_agreement_bottom_space_scroll = findViewById(R.id.v_user_agreement_bottom_space_scroll);
        v_user_agreement_bottom_space = findViewById(R.id.v_user_agreement_bottom_space);

        TextView tv_wx_login = (TextView) findViewById(R.id.tv_wx_login);
        ImageView iv_logo = (ImageView) findViewById(R.id.iv_logo);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_logo.getLayoutParams();
        // In check mode the login text is hidden and the logo is set to 90x115 dp; otherwise it is
        // 78x102 dp. Both branches use the same icon.
        if (McnApplication.getApplication().isCheck()) {
            tv_wx_login.setVisibility(View.GONE);

            layoutParams.width = UnitConvertUtils.dip2px(getApplicationContext(), 90);
            layoutParams.height = UnitConvertUtils.dip2px(getApplicationContext(), 115);
            iv_logo.setLayoutParams(layoutParams);
            iv_logo.setImageResource(R.mipmap.ic_app_icon);
        } else {
            tv_wx_login.setVisibility(View.VISIBLE);

            layoutParams.width = UnitConvertUtils.dip2px(getApplicationContext(), 78);
            layoutParams.height = UnitConvertUtils.dip2px(getApplicationContext(), 102);
            iv_logo.setLayoutParams(layoutParams);
            iv_logo.setImageResource(R.mipmap.ic_app_icon);
        }

        initAutoScroll();
    }

    /**
     * Stores only the inner data of a RegisterDialogData response. Any other result leaves
     * registerDialogData null.
     */
    private void getRegisterDialogConfig() {
        NetUtils.getRegisterDialogConfig(new McnCallBack() {
            @Override
            public void callBack(Object resultObj) {
                if (resultObj instanceof RegisterDialogData) {
                    registerDialogData = ((RegisterDialogData) resultObj).getData();
                }
            }
        });
    }

    private void getRegisterJumpConfig() {
        NetUtils.getRegisterJumpConfig(new McnCallBack() {
            @Override
            public void callBack(Object resultObj) {
                if (resultObj instanceof RegisterJumpConfigVo) {
                    registerJumpConfigVo = (RegisterJumpConfigVo) resultObj;
                }
            }
        });
    }

    /**
     * Sets up the looping reward list. In check mode it shows only the static layout; otherwise it
     * loads the list from the server.
     */
    private void initAutoScroll() {
        auto_recycle_view = (AutoScrollRecyclerView) findViewById(R.id.auto_recycle_view);
        auto_recycle_view.setLayoutManager(new AutoScrollLayoutManager(this));
        auto_recycle_view.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops with the last item fully visible, the list jumps back to
                // position 0 and smooth-scrolls toward the end again, so it loops. Example: with 5
                // items, the last visible index 4 equals 5 - 1, so it resets to 0 and scrolls
                // toward position 5.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AutoScrollLayoutManager layoutManager = (AutoScrollLayoutManager) recyclerView
                            .getLayoutManager();
                    if (layoutManager != null) {
                        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager
                                .getItemCount() - 1) {
                            layoutManager.scrollToPosition(0);
                            if (auto_recycle_view != null && autoScrollAdapter != null)
                                auto_recycle_view.smoothScrollToPosition(autoScrollAdapter.getItemCount());
                        }
                    }
                }
            }
        });
        if (McnApplication.getApplication().isCheck()) {
            initLayoutType(1);
        } else {
            // A List result switches to layout 2 and installs the adapter; any other result shows
            // layout 1 with no adapter.
            NetUtils.getRewardsInLoginHome(new McnCallBack() {
                @Override
                public void callBack(Object resultObj) {
                    if (resultObj instanceof List) {
                        // If the view is gone, no adapter is created, and the following
                        // smoothScrollToPosition call then finds a null adapter and does nothing.
                        if (auto_recycle_view != null) {
                            initLayoutType(2);

                            List rewardStrings = (List) resultObj;
                            autoScrollAdapter = new AutoScrollAdapter(LoginHomeActivity.this, rewardStrings);
                            auto_recycle_view.setAdapter(autoScrollAdapter);
                        }
                        smoothScrollToPosition();
                    } else {
                        initLayoutType(1);
                    }
                }
            });
        }
    }

    /**
     * Waits one second on a Handler bound to the calling thread's looper. The oneMark gate lets
     * only the first run scroll, and later loops come from the scroll listener.
     */
    private void smoothScrollToPosition() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (McnApplication.getApplication().isCheck()) {
                    return;
                }
                if (auto_recycle_view != null && autoScrollAdapter != null && autoScrollAdapter.getItemCount() > 0) {
                    if (oneMark.compareAndSet(true, false))
                        auto_recycle_view.smoothScrollToPosition(autoScrollAdapter.getItemCount());
                }
            }
        }, 1000);
    }

    /**
     * Type 1 is the static layout and any other value is the scrolling layout. Each choice shows
     * one set of three spacer views and hides the other set, along with the list.
     */
    private void initLayoutType(int layoutType) {
        if (layoutType == 1) {
            v_icon_top_space_scroll.setVisibility(View.GONE);
            auto_recycle_view.setVisibility(View.GONE);
            v_user_agreement_bottom_space_scroll.setVisibility(View.GONE);

            v_icon_top_space.setVisibility(View.VISIBLE);
            v_icon_bottom_space.setVisibility(View.VISIBLE);
            v_user_agreement_bottom_space.setVisibility(View.VISIBLE);
        } else {
            v_icon_top_space_scroll.setVisibility(View.VISIBLE);
            auto_recycle_view.setVisibility(View.VISIBLE);
            v_user_agreement_bottom_space_scroll.setVisibility(View.VISIBLE);

            v_icon_top_space.setVisibility(View.GONE);
            v_icon_bottom_space.setVisibility(View.GONE);
            v_user_agreement_bottom_space.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {

    }

    void initUserAgreement() {
        PrivacyUtils.initPrivacy(this, tv_user_agreement);
    }

    @Override
    protected void initViewState() {
        tv_user_agreement = (TextView) findViewById(R.id.tv_user_agreement);


    }

    @Override
    protected void initListener() {
        initUserAgreement();

        View mView = findViewById(R.id.ll_wx_login);

        // The button takes 80% of screenWidth at a 130:540 height ratio. For example, a
        // screenWidth of 1080 gives a width of 864 and a height of 864 * 130 / 540 = 208.
        int width = (int) (screenWidth * 0.8f);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (width * 130f / 540f);
        mView.setBackgroundResource(R.mipmap.login_btn_bg);

        objectAnimator = AnimUtils.tada(mView, 0.8f, 1000);
        // An infinite repeat count keeps the tada animation running until onDestroy
        // cancels it.
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.start();

        mView.setOnClickListener(this);
        // Returning false lets the click still reach onClick; the listener only records the event
        // for analytics.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                motionEvent = event;
                return false;
            }
        });
    }

    /**
     * Starts true and is reset in onCreate. It is consumed by the first delayed scroll in
     * smoothScrollToPosition.
     */
    private AtomicBoolean oneMark = new AtomicBoolean(true);

    @Override
    public void finish() {
        super.finish();
    }

    private void showJumpSettingDialog() {
        if (jumpSettingDialog != null && jumpSettingDialog.isShowing()) {
            return;
        }
        if (jumpSettingDialog == null) {
            jumpSettingDialog = new JumpSettingDialog(this);
            jumpSettingDialog.setCallBack(jumpSettingDialogCallBack);
        }
        jumpSettingDialog.show();
    }

    private void register(Map<String, String> loginData) {

        // Adds "type" = "0" to the map the authorizer returned, so that map must be mutable.
        loginData.put("type", String.valueOf(0));

        // ViewModelProviders scopes UserModel to this activity.
        ViewModelProviders.of(this).get(UserModel.class).registerWithWx(loginData, new Subscriber<UserVo>() {
            @Override
            public void onNext(UserVo userVo) {
                // onNext does not dismiss loginDialog; it stays open until quit() closes it.
                loginSuccess(userVo);
                weixinMark.set(true);
            }

            @Override
            public void onCompleted() {
                weixinMark.set(true);
            }

            @Override
            public void onError(Throwable throwable) {
                // Only the error path dismisses the progress dialog here. The success path leaves
                // it to quit() at the end of the reward chain.
                ShowProgressDialog.dismissProgressDialog(loginDialog);
                weixinMark.set(true);
            }
        });

    }

    /**
     * Stores the user, requests the ad-id config and, if a touch was recorded, logs analytics. It
     * then starts the chain getStepRecord, then setResultFinish, then the reward dialog or quit().
     */
    private void loginSuccess(UserVo userVo) {
        //用户登陆过后，保存本地绑定的信息
        if (userVo != null) {
            McnApplication.getApplication().setCurrentUser(userVo);
            YjfHelper.getInstance().refreshUser(String.valueOf(userVo.userId));
        }

        loadRemoteAppConfig();
        if (motionEvent != null) {
            BuryingPointConstantUtils.userLoginEvent("WX", McnApplication.getApplication().getCurrentUserId() + "");
            BuryingPointConstantUtils.buttonClick(this.getApplicationContext(), BusyPointForClickVo.createBusyPointForClickVo("login_page", source, motionEvent.getRawX() + "", motionEvent.getRawY() + "", motionEvent.getPressure() + "", motionEvent.getSize() + "", "button_login_weixin", LoginHomeActivity.class));
        }
        getStepRecord();

    }

    /**
     * Posts to MainActivity only for a positive eventMsgValue, dismisses both progress dialogs,
     * returns RESULT_OK and finishes. Any remaining jump is left for onDestroy.
     */
    private void quit() {
        if (eventMsgValue > 0) {
            EventBus.getDefault().post(new EventBusMsgVo("MainActivity", eventMsgValue));
        }
        ShowProgressDialog.dismissProgressDialog(customProgressDialog);
        ShowProgressDialog.dismissProgressDialog(loginDialog);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Applies the server's step settings and grants or clears the new-user step bonus. The login
     * flow then continues through setResultFinish.
     */
    private void getStepRecord() {
        NetUtils.getStepRecord(new McnCallBack() {

            @Override
            public void callBack(Object resultObj) {
                if (resultObj instanceof StepRecordVo) {
                    StepRecordVo stepRecordVo = (StepRecordVo) resultObj;
                    StepUtil.setStepOfGold(LoginHomeActivity.this, stepRecordVo.getStepOfOneGold());
                    StepUtil.setTodayExchanged(LoginHomeActivity.this, stepRecordVo.getExchangeStepNum());
                    // The proportion is written only when the coefficient exists and is positive;
                    // otherwise the stored value is kept.
                    if (stepRecordVo.getStepDecrementCoefficient() != null && stepRecordVo.getStepDecrementCoefficient().getProportion() > 0) {
                        StepUtil.setStepProportion(LoginHomeActivity.this, stepRecordVo.getStepDecrementCoefficient().getProportion());
                    }
                    // 判断是否是第一天领取步数
                    if (!StepSPHelper.isNextDay(McnApplication.getApplication())) {
                        // 如果第二天未清除步数 ，说明没领取过
                        if (McnApplication.getApplication().isLogin()) {
                            int newUser = McnApplication.getApplication().getCurrentUser().newUser;
                            boolean isNewuser = (newUser == 1) ? true : false;
                            // A new user (newUser == 1) whose recorded step count is zero or below
                            // gets the bonus. A new user with steps already recorded gets nothing,
                            // and an existing user has the flag cleared.
                            if (stepRecordVo.getStepNumCount() <= 0 && isNewuser) {
                                StepUtil.giveNewUserStep(LoginHomeActivity.this);
                            } else if (!isNewuser) {
                                // 表示非新用户，清除新用户标识
                                StepUtil.clearNewUserStep(LoginHomeActivity.this);
                            }
                        } else {
                            // 说明今天还没领取步数，领取新用户步数
                            StepUtil.giveNewUserStep(LoginHomeActivity.this);
                        }
                    }

                }
                // Called outside the instanceof check, so a failed or unexpected step response
                // still moves the login flow on.
                setResultFinish();
            }
        });
    }

    /**
     * Checks the clipboard for an invite code, then asks for task reward "301". A positive rmb
     * leads to the register dialog; a zero or negative amount, or any non-TaskRewardVo result,
     * quits.
     */
    private void setResultFinish() {
        getClipContent();
        isInitTouTiao();
        NetUtils.getTaskReward("301", new McnCallBack() {
            @Override
            public void callBack(Object resultObj) {
                if (resultObj instanceof TaskRewardVo) {
                    TaskRewardVo registerReward = (TaskRewardVo) resultObj;
                    if (registerReward.getRmb() > 0) {
                        registerRmb = registerReward.getRmb();
                        isShowRegisterOkDialog(registerRmb);
                    } else {
                        quit();
                    }
                } else {
                    quit();
                }
            }
        });

    }

    private void loadRemoteAppConfig() {
        AdIdHelper adIdHelper = AdIdHelper.getInstance();
        adIdHelper.requestAppAdIdListConfig(null);
    }


    /**
     * Reads the first clipboard item. If it starts with BaseConstants.prefix, the text after the
     * prefix is submitted as an invite code; for example, with a 3-character prefix a 9-character
     * clip submits its last 6 characters. Exceptions are caught so that the login flow continues.
     */
    private void getClipContent() {
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                ClipData clipData = cmb.getPrimaryClip();
                String pasteStr = "";
                if (clipData != null && clipData.getItemCount() > 0) {
                    ClipData.Item item = clipData.getItemAt(0);
                    if (item != null) {
                        pasteStr = TextUtils.isEmpty(item.getText()) ? "" : item.getText().toString();
                    }
                }
                if (!TextUtils.isEmpty(pasteStr) && pasteStr.startsWith(BaseConstants.prefix)) {
                    String inviteCode = pasteStr.substring(BaseConstants.prefix.length());
                    InviteApiModel.inputInviteCode(new Subscriber<Object>() {
                        @Override
                        public void onNext(Object o) {

                        }
                    }, inviteCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void isInitTouTiao() {

    }

    /**
     * Does nothing while the activity is finishing, and quits in check mode. Otherwise it shows
     * the first dialog when it is configured, and quits when it is not.
     */
    private void isShowRegisterOkDialog(double rmb) {
        if (!isFinishing()) {
            if (McnApplication.getApplication().isCheck()) {
                quit();
            } else {
                if (registerDialogData != null && registerDialogData.getRegisterFirstDialog() != null) {
                    ShowProgressDialog.dismissProgressDialog(customProgressDialog);
                    // An empty jump type gives AGAIN_MARK, whose button offers a further reward; a
                    // non-empty one gives TIXIAN_MARK, whose button opens the wallet.
                    int dialogType = TextUtils.isEmpty(registerDialogData.getRegisterFirstDialog().getJumpType()) ? RegisterOkDialog.AGAIN_MARK : RegisterOkDialog.TIXIAN_MARK;
                    showRegisterOkDialog(registerDialogData.getRegisterFirstDialog().getMainTitle(), String.valueOf(rmb), registerDialogData.getRegisterFirstDialog().getSubTitle(), dialogType, registerDialogData.getRegisterFirstDialog().getButtonTxt());
                } else {
                    quit();
                }
            }
        }
    }

    /**
     * Creates one dialog lazily and reuses it for both the first and second rewards. setData
     * replaces its content before each show.
     */
    private void showRegisterOkDialog(String mainTitle, String rmb, String subTitle, int dialogType, String btnTxt) {
        if (registerOkDialog == null) {
            registerOkDialog = new RegisterOkDialog(this);
            registerOkDialog.setOnCallBack(registerCallBack);
        }
        registerOkDialog.setData(mainTitle, rmb, subTitle, dialogType, btnTxt);
        if (!isFinishing()) {
            registerOkDialog.show();
        }
    }

    /**
     * Requests the video reward. A positive amount with the second dialog configured shows that
     * dialog as TIXIAN_MARK, so its button then opens the wallet. Every other outcome quits,
     * except that a finishing activity simply returns.
     */
    private void getRegisterLookVideoAdReward() {
        NetUtils.getRegisterLookVideoAdReward(new McnCallBack() {
            @Override
            public void callBack(Object resultObj) {
                if (resultObj instanceof RegisterLookVideoAdRewardVo) {
                    registerLookVideoAdRewardVo = (RegisterLookVideoAdRewardVo) resultObj;
                    if (registerLookVideoAdRewardVo.getRmb() > 0) {
                        if (registerDialogData != null && registerDialogData.getRegisterSecondDialog() != null) {
                            if (isFinishing()) {
                                return;
                            }
                            showRegisterOkDialog(registerDialogData.getRegisterSecondDialog().getMainTitle(), String.valueOf(registerLookVideoAdRewardVo.getRmb()), registerDialogData.getRegisterSecondDialog().getSubTitle(), RegisterOkDialog.TIXIAN_MARK, registerDialogData.getRegisterSecondDialog().getButtonTxt());
                        } else {
                            quit();
                        }
                    } else {
                        quit();
                    }
                } else {
                    quit();
                }
            }
        });
    }

    /**
     * Receives the reward-video result from SimpleRewardVideoAdUtils.load, started in btnClick.
     */
    private OnGetRewardListener registerGetRewardListener = new OnGetRewardListener() {
        @Override
        public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {
            // Reset first, so a later tap can load another ad whatever this result turns out to
            // be.
            registerGetRewardMark.set(true);
            // When the server config grants the reward even on failure, any closed or failed
            // result claims it. Otherwise a closed but unverified view skips the second dialog,
            // applies the go-tab jump and closes. A result that is neither closed nor failed does
            // nothing and leaves the dialog open.
            if (registerDialogData != null && registerDialogData.isFailReward()) {
                if (isAdClose || isAdError) {
                    getRegisterLookVideoAdReward();
                }
            } else {
                if ((isAdClose && isAdRewardVerify) || isAdError) {
                    getRegisterLookVideoAdReward();
                } else if (isAdClose) {
                    if (registerJumpConfigVo != null && !TextUtils.isEmpty(registerJumpConfigVo.getGoTab())) {
                        FunJumpUtils.jumpActivity(LoginHomeActivity.this, registerJumpConfigVo.getGoTab(), new Bundle());
                        registerJumpConfigVo = null;
                        jumpUrl = null;
                    }
                    quit();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The callback is removed before dismissing, so the dialog cannot start the settings page
        // after the activity is destroyed.
        if (jumpSettingDialog != null) {
            jumpSettingDialog.setCallBack(null);
            jumpSettingDialog.dismiss();
            jumpSettingDialog = null;
        }

        ShowProgressDialog.dismissProgressDialog(customProgressDialog);
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        if (registerOkDialog != null) {
            registerOkDialog.dismiss();
        }

        // The follow-on jump runs from onDestroy rather than from quit(), so it fires however the
        // activity ends once the user is logged in, including back-press. btnClick, the dialog's
        // dismiss and registerGetRewardListener clear registerJumpConfigVo and jumpUrl after
        // consuming them, and that is what stops a second jump here.
        if (McnApplication.getApplication().isLogin()) {
            // 登录成功后，如果有跳转地址，做跳转处理
            if (registerJumpConfigVo != null && !TextUtils.isEmpty(registerJumpConfigVo.getGoTab())) {
                // The go-tab jump passes no bundle, while the jumpUrl jump carries the jumpData
                // read from the launch intent.
                FunJumpUtils.jumpActivity(this, registerJumpConfigVo.getGoTab());
            } else if (!TextUtils.isEmpty(jumpUrl) && !jumpUrl.contains("reward://clear")) {
                FunJumpUtils.jumpActivity(this, jumpUrl, jumpData);
            }
        }
    }
}
