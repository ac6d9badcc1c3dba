package com.elrivel.reward.activity;

import android.app.TabActivity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.EventBusMsgVo;
import com.elrivel.reward.Vo.EventBusShowVideoAd;
import com.elrivel.reward.Vo.EventBusUIVo;
import com.elrivel.reward.Vo.EventBusUnReadNumVo;
import com.elrivel.reward.Vo.PushBodyVo;
import com.elrivel.reward.Vo.UserVo;
import com.elrivel.reward.assdk.ylb.YlbHelper;
import com.elrivel.reward.assdk.ylb.YlbTipInstallOrOpenView;
import com.elrivel.reward.business.config.JumpListVo;
import com.elrivel.reward.business.config.WalkingCodeVo;
import com.elrivel.reward.business.health.data.OtherApiModel;
import com.elrivel.reward.business.highreward.api.HighRewardApiModel;
import com.elrivel.reward.business.moku.MokuManager;
import com.elrivel.reward.business.stay.StayHelper;
import com.elrivel.reward.business.yuyuetui.YYTHelper;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.dowload.SimpleDownloadUtils;
import com.elrivel.reward.invite.api.InviteApiModel;
import com.elrivel.reward.listener.OnGetRewardListener;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.reward.step.StepSharedPreferencesUtil;
import com.elrivel.reward.supergold.SuperGoldHelper;
import com.elrivel.reward.usetime.UseTimeBox;
import com.elrivel.reward.usetime.UseTimeHelper;
import com.elrivel.reward.usetime.UseTimeObj;
import com.elrivel.reward.util.MainBottomTabManager;
import com.elrivel.reward.util.NetUtils;
import com.elrivel.reward.util.jump.FunJumpUtils;
import com.elrivel.reward.videoadcache.HomeVideoAdCacheUtils;
import com.elrivel.reward.videoadcache.VideoAdQueue;
import com.elrivel.util.BaseConstants;
import com.elrivel.util.DeviceUtils;
import com.elrivel.util.LocationUtil;
import com.elrivel.util.LogUtils;
import com.elrivel.util.PLog;
import com.elrivel.util.SpUtils;
import com.elrivel.util.StatusBarUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.Utils;
import com.elrivel.view.buryingpoint.TouchImageView;
import com.elrivel.view.buryingpoint.TouchTextView;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends TabActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    public static final String perfix = "reward&";
    public static final String UPDATE_CONTENT_PREFIXES = "WzmhUpdate-";
    private static JumpListVo mJumpListVo;


    public static String clipContent = "";
    public static String clipUpdateContent = "";

    public static Intent createIntent(Context context, String bodyJson) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("bodyJson", bodyJson);
        return intent;
    }

    private static final String JUMP_AND_SELECTED_BOTTOM_TOP_TAB_KEY = "jumpAction";
    private static final String JUMP_AND_SELECTED_BOTTOM_TOP_TAB_VALUE = "jumpAndSelectedBottomTopTab";

    private boolean isInit = true;

    private TabHost mTabHost;
    // 首次启动
    private AtomicBoolean isFirstStart = new AtomicBoolean(true);
    private MainBottomTabManager mainBottomTabManager;
    //是否有新版本
    public static boolean isHasNewsVersion;
    //是否有未读的系统通知
    public static boolean isHasSysNotifyUnRead;
    
    private StayHelper stayHelper;
    //用户数据
    private UserVo mUserVo;

    private TextView tv_mine_unread_num;

    private Timer timer;

    private ClipboardManager clip;

    private BroadcastReceiver installBroadcastReceiver;

    private ImageView iv_guide;

    private int guidStep = 0;

    private int clickx;
    private int clicky;
    private float pressure;
    private float clickSize;

    private TouchImageView.onTouchDataListener imageViewTouchDataListener = new TouchImageView.onTouchDataListener() {
        @Override
        public void touchData(View v, MotionEvent event, float x, float y, float pressure, float size) {
            clickx = (int) x;
            clicky = (int) y;
            MainActivity.this.pressure = pressure;
            clickSize = size;
        }
    };
    private TouchTextView.onTouchDataListener textViewTouchDataListener = new TouchTextView.onTouchDataListener() {
        @Override
        public void touchData(View v, MotionEvent event, float x, float y, float pressure, float size) {
            clickx = (int) x;
            clicky = (int) y;
            MainActivity.this.pressure = pressure;
            clickSize = size;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInit = true;
        StatusBarUtils.transparencyBar(MainActivity.this);
        setContentView(R.layout.activity_main);
        tv_mine_unread_num = (TextView) findViewById(R.id.tv_mine_unread_num);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        listenerInstall();
        SpUtils.put(this, "app_is_again_enter", true);
        mUserVo = McnApplication.getApplication().getCurrentUser();
        //广告相关初始化
        VideoAdQueue.getInstance().setContext(this);
        String mainVideoAdCacheAdId = AdIdHelper.getInstance().getAdIdByKey("mainVideoAdCache");
        PLog.pi("首页激励广告缓存使用的统一广告位adId: " + mainVideoAdCacheAdId);
        if (!TextUtils.isEmpty(mainVideoAdCacheAdId)) {
            VideoAdQueue.getInstance().addAdPlace(mainVideoAdCacheAdId);
            VideoAdQueue.getInstance().startLoadAd();
        }

        MokuManager.initMoku(this);
        initView();

        //初始化定位
        LocationUtil.getInstance();
        LogUtils.d(TAG,"=========push 准备进入推送方法========");
        getPushParamsAndJump(getIntent(),true);

        isInitTouTiao();
        getNotifyInfo();
        McnApplication.getApplication().initDelay();

        McnApplication.getApplication().initDelayUI();
        stayHelper = new StayHelper();
        isFirstStart.set(true);
        McnApplication.isNewsShowLogin = true;
        McnApplication.isVideoShowLogin = true;

        getOAID();

        jumUtilFrom(getIntent());

        getVideoAdTopLimitConfig();

        getCountOfCoralOpen();

        if (Utils.isApkInDebug(this)) {
            PLog.i("TMSDK_tmsdk_AdConfigManager", "imei: " + DeviceUtils.getDeviceIMEI(this));
        }

        ylb_view = (YlbTipInstallOrOpenView) findViewById(R.id.ylb_view);
        ylb_view.setCallBack(new McnCallBack() {
            @Override
            public void callBack(Object obj) {
                if("toLogin".equals(obj)){
                    toLoginActivity(8000);
                }
            }
        });

        getMineUnReadNum();

        SimpleDownloadUtils.initDownload(getApplicationContext());

        boolean isFirstOpen = getIntent().getBooleanExtra("isFirstOpen",false);

        if(isFirstOpen){
            if(McnApplication.getApplication().isLogin()&&mUserVo!=null){
                if(mUserVo.newUser!=1){
                    return;
                }
            }
            iv_guide = findViewById(R.id.iv_guide);
            iv_guide.setVisibility(View.VISIBLE);
            iv_guide.setImageResource(R.mipmap.guide_1);
            iv_guide.setOnClickListener(this);
        }


    }

    private void getCountOfCoralOpen() {
        HighRewardApiModel.getCountOfCoralOpen(new Subscriber<Integer>() {
            @Override
            public void onNext(Integer o) {
                if(o!=null){
                    BaseConstants.allCountOfCoralOpen = o;
                }
            }
        });
    }

    public static JumpListVo getJumpListVo() {
        return mJumpListVo;
    }

    private void getVideoAdTopLimitConfig() {
        HighRewardApiModel.getJumpList(new Subscriber<JumpListVo>() {
            @Override
            public void onNext(JumpListVo jumpListVo) {
                mJumpListVo = jumpListVo;
            }
        });
    }

    private void getOAID() {
    }

    private void isInitTouTiao() {
    }

    private void getNotifyInfo() {
        NetUtils.getResidentNotifyInfo(new McnCallBack() {
            @Override
            public void callBack(Object obj) {
                if(obj instanceof List){
                    List list = (List) obj;
                    String resultStr = new Gson().toJson(list);
                    StepSharedPreferencesUtil.setParam(MainActivity.this,"NotifyInfo",resultStr);
                }
            }
        });
    }

    private void duoYouIsSHow() {
    }

    private void initView() {
        boolean isTabHide = true;
        if (null != McnApplication.getApplication().getRemoteAppConfigVo()) {
            isTabHide = McnApplication.getApplication().getRemoteAppConfigVo().isIfAuditTab();
        }
        if(!isTabHide){
            findViewById(R.id.rl_bottom).setVisibility(View.VISIBLE);
        }
        mTabHost = getTabHost();
        mainBottomTabManager = new MainBottomTabManager(this, mTabHost, isTabHide);

        findTabViewAndSetListener();
    }

    private void jumUtilFrom(Intent intent){
        if(intent != null&&intent.getBooleanExtra("NOTIFY",false)){
            BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
            busyPointForClickVo.setReferer("page_notify_action");
            int bottomTabIndexSelected = intent.getIntExtra("bottomTabIndexSelected", 0);
            if(bottomTabIndexSelected==1){
                busyPointForClickVo.setSource("page_home");
            }else if(bottomTabIndexSelected==2){
                busyPointForClickVo.setSource("page_little_video");
            }else if(bottomTabIndexSelected==3){
                busyPointForClickVo.setSource("page_act_web");
            }else if(bottomTabIndexSelected==4){
                busyPointForClickVo.setSource("page_cm_game");
            }else if(bottomTabIndexSelected==5){
                busyPointForClickVo.setSource("my_page");
            }
            busyPointForClickVo.setButtonType("button_notify_intent");
            busyPointForClickVo.setPageClazz(MainActivity.class);
            BuryingPointConstantUtils.buttonClick(this,busyPointForClickVo);
        }
    }

    private void findTabViewAndSetListener(){
        TouchTextView homeTabView = findViewById(R.id.tv_act_main_home);
        homeTabView.setOnClickListener(this);
        homeTabView.setOnTouchDataListener(textViewTouchDataListener);
        TouchTextView mineTabView = findViewById(R.id.tv_act_main_mine);
        mineTabView.setOnClickListener(this);
        mineTabView.setOnTouchDataListener(textViewTouchDataListener);
    }

    private void listenerInstall() {
        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        installBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String packageName = "";
                String dataString = intent.getDataString();
                if (!TextUtils.isEmpty(dataString) && dataString.startsWith("package:")) {
                    packageName = dataString.substring(8);
                }
                SuperGoldHelper.getInstance().installBroadcastReceiverNotify(packageName);
                PLog.pi("MainActivity --> installBroadcastReceiver --> 安装成功的包名: " + packageName);
                //保存包名
                stayHelper.saveGDTAndFlyDownPkgNameToSpToday(packageName);
            }
        };
        registerReceiver(installBroadcastReceiver, filter);
    }

    /**
     * 选中底部某个tab
     */
    private void selectedBottomTab(int bottomTabIndex, String topTabColumnId, int topTabColumnIndex) {
        if (bottomTabIndex <= 0) {
            bottomTabIndex = 1;
        }
        switch (bottomTabIndex) {
            case 1:
                mainBottomTabManager.homeTabClick();
                break;
            case 2:
                mainBottomTabManager.videoTabClick();
                break;
            case 4:
                mainBottomTabManager.gameTabClick();
                break;
            case 5:
                mainBottomTabManager.mineTabClick();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpPage(EventBusMsgVo msgVo) {
        if (null != msgVo) {
            int msgType = msgVo.getMsgType();
            switch (msgType) {
                case 1:
                    //首页
                    mainBottomTabManager.homeTabClick();
                    break;
                case 2:
                    //视频
                    mainBottomTabManager.videoTabClick();
                    break;
                case 5:
                    //我的
                    mainBottomTabManager.mineTabClick();
                    break;
                case 4:
                    //游戏
                    mainBottomTabManager.gameTabClick();
                    break;
                case 8:
                    //小红点显示
                    mainBottomTabManager.showMineSign();
                    break;
                case 9:
                    //小红点消失
                    if (isHasSysNotifyUnRead || isHasNewsVersion) {
                        return;
                    }
                    mainBottomTabManager.hideMineSign();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpPage(EventBusShowVideoAd eventBusShowVideoAd) {
        if (null != eventBusShowVideoAd) {
            int msgType = eventBusShowVideoAd.getMsgType();
            switch (msgType) {
                case 1:
                    //显示广告
                    showVideoAdOnly();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        String referer = "";
        String tabTag = mTabHost.getCurrentTabTag();
        if (TextUtils.isEmpty(tabTag)) {
            return;
        }
        mUserVo = McnApplication.getApplication().getCurrentUser();
        if (null == mUserVo) {
            ToastUtils.show(this, "您的应用出现异常，请重启应用");
            return;
        }
        if ("HOME".equals(tabTag)) {
            referer = "home_channel";
        } else if ("VIDEO".equals(tabTag)) {
            referer = "video_channel";
        } else if ("TASK".equals(tabTag)) {
            referer = "page_community_main_dynamic";
        } else if ("MINE".equals(tabTag)) {
            referer = "my_page";
        }
        switch (v.getId()) {
            case R.id.tv_act_main_home:
                //首页
                mainBottomTabManager.homeTabClick();
                BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo(referer,
                        "home_channel", String.valueOf(clickx), String.valueOf(clicky),  pressure + "",
                        clickSize + "", "home_page", MainActivity.class);
                BuryingPointConstantUtils.buttonClick(getApplicationContext(), busyPointForClickVo);
                if ("HOME".equals(tabTag)) {
                    EventBus.getDefault().post(new EventBusUIVo("refresh",1));
                }
                EventBus.getDefault().post(new EventBusUIVo("isLeft",16));
                break;
            case R.id.tv_act_main_video:
                //视频
                if (!McnApplication.getApplication().isLogin()) {
                    startActivityForResult(LoginHomeActivity.createIntent(this, "video_detail", 4), 8000);
                    return;
                }
                mainBottomTabManager.videoTabClick();
                BusyPointForClickVo busyPointForClickVo50 = BusyPointForClickVo.createBusyPointForClickVo(referer,
                        "video_channel", String.valueOf(clickx), String.valueOf(clicky),  pressure + "",
                        clickSize + "", "video_page", MainActivity.class);
                BuryingPointConstantUtils.buttonClick(getApplicationContext(), busyPointForClickVo50);
                if ("VIDEO".equals(tabTag)) {
                    EventBus.getDefault().post(new EventBusUIVo("refresh",4));
                }
                EventBus.getDefault().post(new EventBusUIVo("isLeft",16));
                break;
            case R.id.tv_act_main_mine:
                //我的
                mainBottomTabManager.mineTabClick();
                BusyPointForClickVo busyPointForClickVo1 = BusyPointForClickVo.createBusyPointForClickVo(referer,
                        "my_page", String.valueOf(clickx), String.valueOf(clicky),  pressure + "",
                        clickSize + "", "my_page", MainActivity.class);
                BuryingPointConstantUtils.buttonClick(getApplicationContext(), busyPointForClickVo1);
                break;
            case R.id.iv_guide:
                switch (guidStep){
                    case 0:
                        iv_guide.setImageResource(R.mipmap.guide_2);
                        break;
                    case 1:
                        iv_guide.setImageResource(R.mipmap.guide_3);
                        break;
                    case 2:
                        iv_guide.setVisibility(View.GONE);
                        break;
                }
                guidStep++;
                break;
        }
    }

    /**
     * 跳转登录页
     *
     * @param code code
     */
    private void toLoginActivity(int code) {
        Intent intent = LoginHomeActivity.createIntent(this, "home_channel", 0);
        startActivityForResult(intent, code);
    }

    private void showVideoAdOnly() {
        String mainVideoAdCacheAdId = AdIdHelper.getInstance().getAdIdByKey("mainVideoAdCache");
        HomeVideoAdCacheUtils.load(this, mainVideoAdCacheAdId, true, new OnGetRewardListener() {
            @Override
            public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != installBroadcastReceiver) {
            unregisterReceiver(installBroadcastReceiver);
        }
        YYTHelper.onDestroyYYT(getApplicationContext());
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d(TAG,"=========push   onNewIntent"+intent);
        if(null != intent){
            int jumpSource = intent.getIntExtra("jumpSource",0);
            if(jumpSource == 1){
                mainBottomTabManager.onNewIntent();
            }
            if(JUMP_AND_SELECTED_BOTTOM_TOP_TAB_VALUE.equals(intent.getStringExtra(JUMP_AND_SELECTED_BOTTOM_TOP_TAB_KEY))){
                selectedBottomTab(intent.getIntExtra("bottomTabIndexSelected", 1), intent.getStringExtra("topTabColumnIdSelected"),
                        intent.getIntExtra("topTabColumnIdSelectedIndex", 0));
            }
            getPushParamsAndJump(intent,false);
            jumUtilFrom(intent);
        }
    }

    private void getPushParamsAndJump(Intent intent,boolean isDelay){
        long delayTime = 1;
        if(isDelay){
            delayTime = 1000;
        }
        LogUtils.d(TAG,"==========push 准备推送解析========");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                parsePushParams2Jump(intent);
            }
        },delayTime);
    }

    /**
     * 解析推送携带的跳转参数并跳转
     * @param intent
     */
    private void parsePushParams2Jump(Intent intent) {
        if(null != intent){
            String throughParams = intent.getStringExtra("bodyJson");
            LogUtils.d(TAG,"=========push bodyJson="+throughParams);
            if(!TextUtils.isEmpty(throughParams)){
                ObjectMapper mapper = new ObjectMapper();
                try {
                    PushBodyVo bodyVo = mapper.readValue(throughParams, PushBodyVo.class);
                    if(null != bodyVo){
                        String activity = "";
                        if(null != bodyVo.getBody()){
                            activity = bodyVo.getBody().getActivity();
                        }

                        LogUtils.d(TAG,"==========push activity="+activity);
                        Map<String,String> extra = bodyVo.getExtra();
                        if(extra != null && extra.containsKey("umJumpMark")){
                            String umJumpMark = extra.get("umJumpMark");
                            LogUtils.d(TAG,"============push activity="+activity+"  umJumpMark="+umJumpMark);
                            if(!TextUtils.isEmpty(umJumpMark)){
                                Bundle bundle = new Bundle();
                                Set<Map.Entry<String, String>> entrys = extra.entrySet();
                                for (Map.Entry<String, String> entry : entrys) {
                                    bundle.putString(entry.getKey(),entry.getValue());
                                }
                                FunJumpUtils.jumpActivity(this,umJumpMark,bundle);
                            }
                        }else if(null != activity && !TextUtils.isEmpty(activity.trim())){
                            if(activity.contains("ActWebActivity")){
                                String mUrl = "";
                                String mActionId = "";
                                if(null != extra){
                                    if(extra.containsKey("webViewPageUrl")){
                                        mUrl = extra.get("webViewPageUrl");
                                    }
                                    if(extra.containsKey("actionId")){
                                        mActionId = extra.get("actionId");
                                    }
                                }

                                if(TextUtils.isEmpty(mUrl)){
                                    return;
                                }
                                Intent intent1 = ActWebActivity.creatIntent(this,mUrl,mActionId);
                                startActivity(intent1);
                            }else{
                                Intent actIntent = new Intent();
                                actIntent.setClassName(this,activity);
                                Intent intent1 = setParams2Intent(extra,actIntent);
                                startActivity(intent1);
                            }
                        }
                    }
                } catch (IOException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private Intent setParams2Intent(Map<String, String> extra, Intent intent) {
        if(null != intent){
            if(null != extra && extra.size()>0){
                Set<Map.Entry<String, String>> entrys = extra.entrySet();
                for (Map.Entry<String, String> entry : entrys) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if(null != key){
                        intent.putExtra(key,value);
                    }
                }
            }
            return intent;
        }
        return intent;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isInit = false;
        stopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainBottomTabManager.autoCheckIsShouldShowTaskSign();
        getMineUnReadNum();

        if (isFirstStart.compareAndSet(true, false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getClipContent();
                }
            }, 1200);
        }
        SuperGoldHelper.getInstance().onResume(this, isInit);
        ylb_view.showYlb();
        YlbHelper.showRewardOfYlb();

    }

    private void getClipContent() {
        try {
            if (clip == null) {
                clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            }
            if (clip != null) {
                String content = null;
                ClipData clipData = clip.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    ClipData.Item item = clipData.getItemAt(0);
                    if (item != null) {
                        content = TextUtils.isEmpty(item.getText()) ? "" : item.getText().toString();
                    }
                }
                if (!TextUtils.isEmpty(content)) {
                    if (content.startsWith(perfix)) {
                        String code = content.substring(7);
                        InviteApiModel.inputInviteCode(new Subscriber<Object>() {
                            @Override
                            public void onNext(Object userVo) {
                            }
                        }, code);
                    } else if (content.startsWith(UPDATE_CONTENT_PREFIXES)) {
                        clipUpdateContent = content.substring(11);
                        if(!TextUtils.isEmpty(clipUpdateContent)){
                            NetUtils.updateClipContent(clipUpdateContent);
                        }
                    } else {
                        clipContent = content;
                    }
                }
            }
            getWalkingCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getWalkingCode(){
        HighRewardApiModel.getWalkingCode(new Subscriber<WalkingCodeVo>() {
            @Override
            public void onNext(WalkingCodeVo walkingCodeVo) {
                try {
                    if(walkingCodeVo!=null&&walkingCodeVo.isOnoff()&&!TextUtils.isEmpty(walkingCodeVo.getTxtMsg())){
                        if (clip == null) {
                            clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        }
                        if (clip != null) {
                            clip.setText(walkingCodeVo.getTxtMsg());
                        }
                    }
                }catch (Exception e ){
                    e.printStackTrace();
                }
            }
        });
    }



    private void checkImei() {
    }

    private YlbTipInstallOrOpenView ylb_view;

    @Override
    protected void onStart() {
        super.onStart();
        checkImei();
    }


    @Override
    protected void onStop() {
        super.onStop();
        isInit = false;
    }

    public void getMineUnReadNum() {
        if(!McnApplication.getApplication().isLogin()){
            tv_mine_unread_num.setVisibility(View.GONE);
            return;
        }

        OtherApiModel.getUseTimeBoxConfig(new Subscriber<UseTimeObj>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                tv_mine_unread_num.setVisibility(View.GONE);
            }

            @Override
            public void onNext(UseTimeObj useTimeObj) {
                if (null != useTimeObj && "on".equals(useTimeObj.getOnOff())
                        && null != useTimeObj.getList() && useTimeObj.getList().size() == 4) {
                    int useTime = UseTimeHelper.getInstance().getTodayUseTime();

                    // 统计状态不为1的宝箱，及其中时长不大于今日使用时长的宝箱
                    List<UseTimeBox> list = useTimeObj.getList();
                    int allCount = 0;
                    int unCount = 0;
                    for (int i = 0; i < list.size(); i ++ ) {
                        if (list.get(i).getStatus() != 1) {
                            allCount ++;
                            if (list.get(i).getTime() <= useTime) {
                                unCount ++;
                            }
                        }
                    }
                    if (unCount == allCount) {
                        // 已无需等待的宝箱，停止轮询
                        stopTimer();
                    } else {
                        startTimer();
                    }
                    if (unCount == 0) {
                        tv_mine_unread_num.setVisibility(View.GONE);
                    } else {
                        tv_mine_unread_num.setVisibility(View.VISIBLE);
                        tv_mine_unread_num.setText(unCount +"");
                    }
                } else {
                    tv_mine_unread_num.setVisibility(View.GONE);
                }
            }
        });
    }

    private void stopTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    public void startTimer() {
        stopTimer();

        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The timer runs on its own thread; the badge is a view, so the check runs on the UI thread.
                runOnUiThread(MainActivity.this::getMineUnReadNum);
            }
        };
        timer.schedule(timerTask, 10000, 10000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpPage(EventBusUnReadNumVo eventBusUnReadNumVo) {
        getMineUnReadNum();
    }

    /**
     * 跳转并某个底部选中某个tab
     *
     * @param context
     * @param jumpAndSelectedBottomTopTab
     * @param topTabColumnIdSelected
     * @return
     */
    public static Intent createIntent(Context context, int jumpAndSelectedBottomTopTab, String topTabColumnIdSelected) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(JUMP_AND_SELECTED_BOTTOM_TOP_TAB_KEY, JUMP_AND_SELECTED_BOTTOM_TOP_TAB_VALUE);
        intent.putExtra("bottomTabIndexSelected", jumpAndSelectedBottomTopTab);
        intent.putExtra("topTabColumnIdSelected", topTabColumnIdSelected);
        return intent;
    }

    public static Intent createIntent(Context context, int jumpAndSelectedBottomTopTab, String topTabColumnIdSelected, int topTabColumnIdSelectedIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(JUMP_AND_SELECTED_BOTTOM_TOP_TAB_KEY, JUMP_AND_SELECTED_BOTTOM_TOP_TAB_VALUE);
        intent.putExtra("bottomTabIndexSelected", jumpAndSelectedBottomTopTab);
        intent.putExtra("topTabColumnIdSelected", topTabColumnIdSelected);
        intent.putExtra("topTabColumnIdSelectedIndex", topTabColumnIdSelectedIndex);
        return intent;
    }

    /**
     * 携带推送参数并标记是否首次打开
     *
     * @param context
     * @param bodyJson
     * @param isFirstOpen
     * @return
     */
    public static Intent createIntent(Context context, String bodyJson, boolean isFirstOpen) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("bodyJson", bodyJson);
        intent.putExtra("isFirstOpen",isFirstOpen);
        return intent;
    }

    public static Intent createIntent(Context context, int jumpSource) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("jumpSource",jumpSource);
        return intent;
    }
}
