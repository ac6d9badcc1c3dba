/*
 * Bridges page script running in a WebView to the native app: each @JavascriptInterface method is
 * a command the page can call to open screens, record click events, share, read device and account
 * data, or run ad and reward flows. Calls arrive on a WebView background thread, so methods that
 * touch views or start activities post their work to the host activity's UI thread. Results travel
 * back to the page as "javascript:" URLs loaded into the same WebView: adShow, adClick, adClose,
 * adFail, adPlayComplete, progressDismiss, pleaseSignInNow and downLoadNewVersionApp. Shared state
 * links the calls: activity entries cached from remote config, dialog managers that one call
 * builds and a later call uses, and flags that drop repeated ad requests while one is in progress.
 * initVideoAdGlobalTemplateDialog134 or showGlobalTemplateThird141 must run before the
 * showVideoAdGlobalTemplateDialog calls, showInLoadVideoAdWithGlobalTemplate136 before
 * showAfterDialogWithGlobalTemplate136, and destroy last.
 */
package com.elrivel.reward.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.VideoAdUtils;
import com.elrivel.reward.Vo.ActiveEventVo;
import com.elrivel.reward.Vo.EventBusMsgVo;
import com.elrivel.reward.activity.ActWebActivity;
import com.elrivel.reward.activity.AdWebviewActivity;
import com.elrivel.reward.activity.BaseActivity;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.activity.MyWalletActivity;
import com.elrivel.reward.activity.WebviewActivity;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.listener.OnGetRewardListener;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.reward.model.UpdateSentimentModel;
import com.elrivel.reward.model.UserModel;
import com.elrivel.reward.service.WebViewInterfaceAdService;
import com.elrivel.reward.template.VideoAdDialogUseManager1;
import com.elrivel.reward.util.jump.FunJumpUtils;
import com.elrivel.reward.videoadcache.HomeVideoAdCacheUtils;
import com.elrivel.reward.videoadcache.VideoAdQueue;
import com.elrivel.reward.view.BottomDialog;
import com.elrivel.reward.view.InvitationRewardUpdateHintDialog;
import com.elrivel.update.DownloadService;
import com.elrivel.util.BaseUtils;
import com.elrivel.util.CalendarReminderUtils;
import com.elrivel.util.Des;
import com.elrivel.util.DeviceUtils;
import com.elrivel.util.NotificationUtils;
import com.elrivel.util.ShareContentVo;
import com.elrivel.util.SharedPreferencesUtils;
import com.elrivel.util.StringUtils;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.Utils;
import com.elrivel.util.enums.ShareLayoutType;
import com.elrivel.util.enums.VideoAdStatus;
import com.elrivel.view.energyball.WaterModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JsTaskInterface {

    /**
     * Host activity for every toast, dialog and startActivity call. Several methods cast it to
     * FragmentActivity, BaseActivity or BaseBusinessActivity, so the host's type decides which
     * branches can run.
     */
    protected Activity context;
    protected UserModel userModel;
    /**
     * Receives every "javascript:" callback. Each callback checks it for null before calling
     * loadUrl.
     */
    protected WebView webView;

    /**
     * Filled lazily by getActionData from the remote config: the entry with active type "1" goes
     * here and the entry with type "2" goes to subAction. In the getter helpers flag 1 selects
     * mainAction and any other flag selects subAction.
     */
    private ActiveEventVo mainAction;
    private ActiveEventVo subAction;
    /**
     * Built in the constructor. The ad entry points build it again if it is null, and destroy()
     * calls its destroy method.
     */
    private WebViewInterfaceAdService adService;

    /**
     * Dismissed by closeBottomAd and destroy; destroy also sets it to null.
     */
    private PopupWindow bottomAdPop;

    /**
     * Stays null until the host calls setAdLayoutRoot. It is passed as-is to
     * adService.showFullScreenAdDialog132.
     */
    private ViewGroup root;
    private ImageView iv_ad_close;
    /**
     * Selects what exit() does: true closes the current page, false sends a BaseBusinessActivity
     * host to its home screen.
     */
    private boolean isExit = true;
    private boolean isCanRequestBottomAd = true;
    private boolean isCanClick = true;
    /**
     * Looked up once under the key "rewardVideoAdNoCache" on the first showRewardAd call and
     * reused by later calls.
     */
    private String rewardAdId = "";
    private String adIdWithTask;
    /**
     * Reset to false at the start of each showRewardAd request. The numbered variants below do the
     * same for their own flows.
     */
    protected AtomicBoolean isReportClickMark = new AtomicBoolean(false);
    /**
     * Re-entry guard for the single-argument showRewardAdWithTask. It is separate from isCanClick,
     * so the two entry points do not block each other.
     */
    private boolean rewardAdWithTaskIsCanClick = true;
    protected AtomicBoolean isReportClickMark1 = new AtomicBoolean(false);

    public JsTaskInterface(Activity context, WebView webView, UserModel userModel) {
        this.context = context;
        this.userModel = userModel;
        mainAction = null;
        subAction = null;
        this.webView = webView;
        // adService is given the same activity and WebView, so ad results it sends to the page
        // reach the same page as this bridge's callbacks.
        adService = new WebViewInterfaceAdService(context, webView);
    }

    /**
     * 添加每日签到的日历提醒
     */
    @JavascriptInterface
    public synchronized boolean addEventToCalendar() {
        // Adds a daily repeating event ("FREQ=DAILY") through CalendarReminderUtils. The method is
        // synchronized so two page calls cannot insert events at the same time. The toast reports
        // the outcome to the user and the boolean returns it to the page script.
        boolean addEventToCalendar = CalendarReminderUtils.addEventToCalendar(context,
                9, "FREQ=DAILY", "签到金币别忘了领【步步多赚温馨提示】", "签到提醒");
        if (addEventToCalendar) {
            ToastUtils.show(context, "添加日历提醒成功");
        } else {
            ToastUtils.show(context, "添加日历提醒失败");
        }
        return addEventToCalendar;
    }

    /**
     * 获取加密算法数据
     */
    @JavascriptInterface
    public String getEncryValue() {
        // Passes the value from Des.getEncryValue() to the page unchanged.
        return Des.getEncryValue();
    }

    @JavascriptInterface
    public void androidToastTest(String msg) {
        ToastUtils.show(context, msg);
    }

    @JavascriptInterface
    public int getAppVersionCode() {
        // Reads the installed version code through the application context rather than the host
        // activity.
        return DeviceUtils.getCurrentVersionCode(McnApplication.getApplication());
    }

    @JavascriptInterface
    public String getToken() {
        // Gives the page the current session token exactly as the application holds it.
        return McnApplication.getApplication().token();
    }

    @JavascriptInterface
    public int isInvited() {
        // Returns 1 only when a current user exists, its pid is non-null and pid is above zero;
        // any missing piece gives 0. For example, a user with pid 0 gives 0 and a user with pid 7
        // gives 1. The page receives an int, not a boolean.
        if (McnApplication.getApplication().getCurrentUser() != null && McnApplication.getApplication().getCurrentUser().pid != null && McnApplication.getApplication().getCurrentUser().pid.intValue() > 0)
            return 1;
        else
            return 0;
    }

    @JavascriptInterface
    public boolean getNotificationStatus() {
        return NotificationUtils.isNotificationEnabled(context);
    }

    /**
     * isExit为true时关闭当前页面，否则回到首页
     */
    @JavascriptInterface
    public void exit() {
        // With isExit true, a BaseActivity host closes through finishAnim and any other host
        // through plain finish. With isExit false, only a BaseBusinessActivity host is sent home
        // and other hosts stay open.
        if (isExit) {
            if (context instanceof BaseActivity)
                ((BaseActivity) context).finishAnim();
            else
                context.finish();
        } else {
            if (context != null && context instanceof BaseBusinessActivity) {
                ((BaseBusinessActivity) context).toHomeActivity();
            }
        }
    }

    /**
     * 关闭当前页面，并返回邀请码修改成功的结果
     */
    @JavascriptInterface
    public void exitSetResult() {
        // Runs on the calling thread without posting. The activity that started this page with
        // startActivityForResult receives RESULT_OK with "editInvitationOk" set to true, then the
        // page closes.
        Intent intent = new Intent();
        intent.putExtra("editInvitationOk", true);
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }

    /**
     * 跳转到H5活动页
     */
    @JavascriptInterface
    public void jumpActWeb(String webUrl, String activeId) {
        // Posted to the UI thread because interface methods run on a WebView background thread.
        // The URL and activity id are passed through unchanged.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.startActivity(ActWebActivity.creatIntent(context, webUrl, activeId));
            }
        });
    }

    @JavascriptInterface
    public void jumpSubAction() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception, including one from the config lookup, is printed and swallowed,
                // so the page call never fails visibly.
                try {
                    // Fills subAction from remote config if it has not been cached yet. Without a
                    // type "2" entry both values stay empty and the method returns early.
                    getActionData();
                    String actionId = "";
                    String activeUrl = "";
                    if (subAction != null) {
                        actionId = String.valueOf(subAction.getId());
                        activeUrl = subAction.getActiveUrl();
                    }

                    if (TextUtils.isEmpty(activeUrl) || TextUtils.isEmpty(actionId)) {
                        return;
                    }

                    // Logged-in users open the activity page with "?userId=" appended directly to
                    // the URL. For example, active URL "act" and user 42 give "act?userId=42".
                    // Logged-out users go to login with referer "task_page" instead.
                    if (McnApplication.getApplication().isLogin()) {
                        context.startActivity(ActWebActivity.creatIntent(context, activeUrl + "?userId=" + McnApplication.getApplication().getCurrentUserId(), actionId));
                    } else {
                        context.startActivity(LoginHomeActivity.createIntent(context, "task_page", 0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取活动标题
     */
    private String getActionTitle(int flag) {
        // Flag 1 reads the main action and any other flag reads the sub action. The result is an
        // empty string when the chosen action is not configured.
        getActionData();
        String title = "";
        if (flag == 1) {
            if (mainAction != null) {
                title = mainAction.getActiveName();
            }
        } else {
            if (subAction != null) {
                title = subAction.getActiveName();
            }
        }
        return title;
    }

    /**
     * 获取活动描述
     */
    private String getActionDes(int flag) {
        // Same flag rule as getActionTitle, reading the activity description.
        getActionData();
        String des = "";
        if (flag == 1) {
            if (mainAction != null) {
                des = mainAction.getActiveDes();
            }
        } else {
            if (subAction != null) {
                des = subAction.getActiveDes();
            }
        }
        return des;
    }

    /**
     * 获取活动缩略图
     */
    private String getActionThumbUrl(int flag) {
        // Same flag rule, reading the cover image used as the share thumbnail.
        getActionData();
        String thumbUrl = "";
        if (flag == 1) {
            if (mainAction != null) {
                thumbUrl = mainAction.getActiveCover();
            }
        } else {
            if (subAction != null) {
                thumbUrl = subAction.getActiveCover();
            }
        }
        return thumbUrl;
    }

    /**
     * 获取活动类型
     */
    private String getType(int flag) {
        // Returns the chosen action's id as a string; shareAction2Wechat sends it as the "type"
        // query value and in its click record.
        getActionData();
        String type = "";
        if (flag == 1) {
            if (mainAction != null) {
                type = String.valueOf(mainAction.getId());
            }
        } else {
            if (subAction != null) {
                type = String.valueOf(subAction.getId());
            }
        }
        return type;
    }

    private void getActionData() {
        // Rescans config only while at least one action is still missing; once both are cached,
        // later calls return at once. With no config loaded yet the fields stay null and the next
        // call tries again.
        if (mainAction == null || subAction == null) {
            if (McnApplication.getApplication().getRemoteAppConfigVo() != null) {
                List<ActiveEventVo> activeSettingVo = McnApplication.getApplication().getRemoteAppConfigVo().getActiveSettingList();
                if (activeSettingVo != null && activeSettingVo.size() > 0) {
                    // When several entries share a type the last one in the list wins; entries of
                    // other types are skipped.
                    for (ActiveEventVo vo : activeSettingVo) {
                        if (vo != null) {
                            switch (vo.getActiveType()) {
                                case "1":

                                    mainAction = vo;
                                    break;

                                case "2":

                                    subAction = vo;
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The query pairs are appended straight onto urlBase, so urlBase must already end with "?" or
     * "&". For example, urlBase "inv?" with headurl "h", nickname "n" and code "c1" gives
     * "inv?userImg=h&userName=n&invitationCode=c1". When there is no current user, all three
     * values are empty strings.
     */
    private ShareContentVo createShareContentVo(String urlBase, String title) {
        ShareContentVo shareContentVo = new ShareContentVo();
        shareContentVo.setTitle(title);
        shareContentVo.setDes(context.getString(R.string.share_desc));
        shareContentVo.setShareType(ShareContentVo.ShareContentType.INVIATION);
        shareContentVo.setUrl(urlBase + "userImg=" + (McnApplication.getApplication().getCurrentUser() != null ? McnApplication.getApplication().getCurrentUser().headurl : "") +
                "&userName=" + (McnApplication.getApplication().getCurrentUser() != null ? McnApplication.getApplication().getCurrentUser().nickName : "") +
                "&invitationCode=" + (McnApplication.getApplication().getCurrentUser() != null ? McnApplication.getApplication().getCurrentUser().invitationCode : ""));
        return shareContentVo;
    }

    @JavascriptInterface
    public void shareAction2Wechat(final int flag, final String channel, final String url, final String distinctiveTitle, final String distinctiveDes, final String distinctiveThumbUrl) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Returns early when the channel or URL is empty, so no tracking event is recorded
                // for such calls.
                String shareChannel = "";
                String shareUrl = url;

                if (TextUtils.isEmpty(channel)) return;
                if (TextUtils.isEmpty(shareUrl)) return;

                String type = "";
                // Flags 1 and 2 use the configured action's id as the type; any other flag is sent
                // as its own number, so flag 7 gives type "7".
                if (flag == 1 || flag == 2) {
                    type = getType(flag);
                } else {
                    type = String.valueOf(flag);
                }

                // Values supplied by the page win. An empty value falls back to the configured
                // action, and for flags other than 1 that means the sub action.
                String shareDes = TextUtils.isEmpty(distinctiveDes) ? getActionDes(flag) : distinctiveDes;
                String shareTitle = TextUtils.isEmpty(distinctiveTitle) ? getActionTitle(flag) : distinctiveTitle;
                String shareThumbUrl = TextUtils.isEmpty(distinctiveThumbUrl) ? getActionThumbUrl(flag) : distinctiveThumbUrl;

                // Uses "&" when the URL already has a query and "?" otherwise. For example,
                // "p?a=1" gets "&urlImg=…" and "p" gets "?urlImg=…". Values are concatenated
                // without encoding, and the session token travels in the query.
                if (shareUrl.contains("?")) {
                    shareUrl = shareUrl + "&urlImg=" + (McnApplication.getApplication().getCurrentUser() != null ? McnApplication.getApplication().getCurrentUser().headurl : "") +//头像
                            "&userId=" + McnApplication.getApplication().getCurrentUserId() +
                            "&token=" + McnApplication.getApplication().token() +
                            "&type=" + type + //如果是任务，任务ID
                            "&shareTitle=" + shareTitle +
                            "&shareDesc=" + shareDes +
                            "&shareThumbUrl=" + shareThumbUrl;
                } else {
                    shareUrl = shareUrl + "?urlImg=" + (McnApplication.getApplication().getCurrentUser() != null ? McnApplication.getApplication().getCurrentUser().headurl : "") +// 头像
                            "&userId=" + McnApplication.getApplication().getCurrentUserId() + // userId
                            "&token=" + McnApplication.getApplication().token() +// token
                            "&type=" + type + // 任务Id
                            "&shareTitle=" + shareTitle + // 分享标题
                            "&shareDesc=" + shareDes + // 分享描述
                            "&shareThumbUrl=" + shareThumbUrl; // 分享图标
                }

                // Maps the page's channel name to the label used in the click record. Any other
                // channel leaves the label empty.
                switch (channel) {
                    case "wechat_circle":
                        shareChannel = "pengyouquan";
                        break;
                    case "wechat":
                        shareChannel = "weixin";
                        break;
                }

                // Needs a FragmentActivity host, because updateSentiment casts the context to one.
                updateSentiment();
                BusyPointForClickVo clickVo = BusyPointForClickVo.createBusyPointForClickVo("act_main_page",
                        "", "", "", "", "",
                        "share_to_weixin");
                // For example, type "12" with channel "wechat" gives itemId "12, shareTo:weixin".
                clickVo.setItemId(type + ", shareTo:" + shareChannel);
                clickVo.setItemName("itemType: " + ShareContentVo.ShareContentType.ACTION.getValue());
                clickVo.setPageClazz(context.getClass());

                BuryingPointConstantUtils.buttonClick(McnApplication.getApplication(), clickVo);
            }
        });
    }

    @JavascriptInterface
    public void shareText2Wechat(String text) {
    }

    @JavascriptInterface
    public void shareBase64Img(int channel, String base64ImgUrl) {
    }

    @JavascriptInterface
    public boolean applyCalandarPermission() {
        return false;
    }

    private boolean isDismiss132 = false;
    /**
     * Set to 0 when a load starts and to 1 just before the code dismisses its own progress dialog.
     * progressDismiss() reads it when the callback runs. The three-argument showRewardAdWithTask
     * also writes it, so both reward flows share this value.
     */
    private int rewardAdStatus132 = 0;//回传给H5的加载状态
    /**
     * Gate for showRewardAd132. compareAndSet lets only one call in until it is set back to true.
     */
    private AtomicBoolean isCanLoadRewardAd132 = new AtomicBoolean(true);
    protected AtomicBoolean isReportClickMark2 = new AtomicBoolean(false);
    /**
     * When the 132 progress dialog closes, for any reason, it marks the dialog as gone, reopens
     * the gate and tells the page progressDismiss with the current rewardAdStatus132.
     */
    private final DialogInterface.OnDismissListener onDismissListener132 = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            isDismiss132 = true;
            isCanLoadRewardAd132.set(true);
            progressDismiss();
        }
    };
    private CustomProgressDialog rewardAdProgressDialog132;
    private String rewardAdAdId132;

    /**
     * Builds adService again if it is null, then delegates; the service reports results to the
     * page itself.
     */
    @JavascriptInterface
    public void showFullScreenVideoAd134(String adId) {
        if (adService == null)
            adService = new WebViewInterfaceAdService(context, webView);
        adService.showFullScreenVideoAd134(adId);
    }

    @JavascriptInterface
    public void showInterAd(String adId, int location, int adCount) {
        if (adService == null)
            adService = new WebViewInterfaceAdService(context, webView);
        // Passes the position and count through unchanged to showInterAdNew.
        adService.showInterAdNew(adId, location, adCount);
    }

    @JavascriptInterface
    public void showBottomAd(String adId, int width) {
        // Forwards with height 0 and dpi 0.0f.
        showBottomAd132(adId, width, 0, 0.0f);
    }

    @JavascriptInterface
    public void hideBottomAd() {
        closeBottomAd();
    }

    private void closeBottomAd() {
        // Any exception from dismiss is printed and swallowed, so closing never fails back to the
        // page.
        try {
            if (bottomAdPop != null) {
                bottomAdPop.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showBottomAd132(String adId, int width, int height, float dpi) {
        // The guard is reopened right after it is set, so every call that reaches this point sends
        // adFail(adId) to the page.
        if (!isCanRequestBottomAd)
            return;

        isCanRequestBottomAd = false;
        isCanRequestBottomAd = true;
        notifyAdFail(adId);
    }

    @JavascriptInterface
    public void showFullScreenAdDialog132(String adId, int second) {
        if (adService == null) {
            adService = new WebViewInterfaceAdService(context, webView);
        }
        // Passes root, which is null unless setAdLayoutRoot has run.
        adService.showFullScreenAdDialog132(adId, second, root);
    }

    @JavascriptInterface
    public void jumpKKZWeb132(String webUrl, String token) {
        if (adService == null) {
            adService = new WebViewInterfaceAdService(context, webView);
        }
        // Delegates the URL and token unchanged to the ad service.
        adService.jumpKKZWeb132(webUrl, token);
    }

    @JavascriptInterface
    public void jumpXWan132() {
        if (adService == null) {
            adService = new WebViewInterfaceAdService(context, webView);
        }
        adService.jumpXWan132();
    }

    /**
     * Called by the host to supply the container that showFullScreenAdDialog132 passes on.
     */
    public void setAdLayoutRoot(ViewGroup root) {
        this.root = root;
    }

    @JavascriptInterface
    public void showRewardAd() {
        if (!isCanClick)
            return;
        // When VideoAdUtils.loadAdBeforeIntercept returns true the request stops here and the
        // click guard stays open.
        if (VideoAdUtils.loadAdBeforeIntercept(context)) {
            isCanClick = true;
            return;
        }
        // The id is looked up only while it is empty, so the first successful lookup is reused by
        // every later call.
        if (TextUtils.isEmpty(rewardAdId)) {
            rewardAdId = AdIdHelper.getInstance().getAdIdByKey("rewardVideoAdNoCache");
        }
        isCanClick = false;
        isReportClickMark.set(false);

        // The guard is reopened at once, and the request ends by sending adFail with the resolved
        // id to the page.
        isCanClick = true;
        notifyAdFail(rewardAdId);
    }

    @JavascriptInterface
    public void showRewardAdWithTask(final String adId) {
        if (!rewardAdWithTaskIsCanClick)
            return;
        if (VideoAdUtils.loadAdBeforeIntercept(context)) {
            rewardAdWithTaskIsCanClick = true;
            return;
        }
        // Calls with an empty id are ignored. Otherwise the id is kept in adIdWithTask and sent
        // back through adFail once the guard reopens.
        if (TextUtils.isEmpty(adId))
            return;
        adIdWithTask = adId;
        rewardAdWithTaskIsCanClick = false;
        isReportClickMark1.set(false);
        rewardAdWithTaskIsCanClick = true;
        notifyAdFail(adIdWithTask);
    }

    /**
     * Icon跳转到首页4个TAB对应的页面
     *
     * @param tabOfHomePage 1：首页，2：视频频道，3：聊天（暂无）4：任务页面，5：我的页面
     */
    @JavascriptInterface
    public void selectedBottomAndTopTab137(int tabOfHomePage, String moredress, String rawX, String rawY, int number) {
        // Only tabs 1 and 2 get a source value in the click record; other tabs leave it unset. Tab
        // 3 is recorded but opens nothing. Other tabs open MainActivity with the tab, moredress
        // and number.
        BusyPointForClickVo clickVo = BusyPointForClickVo.createBusyPointForClickVo();
        clickVo.setRawX(rawX);
        clickVo.setRawY(rawY);
        clickVo.setReferer("task_page");//来源
        switch (tabOfHomePage) {
            case 1:
                clickVo.setSource("home_channel");
                break;
            case 2:
                clickVo.setSource("video_channel");
                break;
        }
        clickVo.setItemId(moredress);
        clickVo.setPageClazz(context.getClass());

        BuryingPointConstantUtils.buttonClick(context, clickVo);

        if (tabOfHomePage != 3) {
            context.startActivity(MainActivity.createIntent(context, tabOfHomePage, moredress, number));
        }
    }

    @JavascriptInterface
    public void openNewWebView(String url, String title, String x, String y) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The URL and title pass through unchanged. The page starts for result with
                // request code 8100 so the host's onActivityResult can respond, then the
                // "web_tcode_btn" click is recorded.
                Intent intent = new Intent(context, WebviewActivity.class);
                intent.putExtra("webViewPageTitle", title);
                String mUrl = url;
                intent.putExtra("webViewPageUrl", mUrl);
                context.startActivityForResult(intent, 8100);

                BuryingPointConstantUtils.buttonClick(context, BusyPointForClickVo.createBusyPointForClickVo("task_page", "invitation_code",
                        x, y, "", "", "web_tcode_btn", JsTaskInterface.this.context.getClass()));
            }
        });
    }

    private void updateSentiment() {
        // Requires a FragmentActivity host, since the ViewModel scope and observer owner both come
        // from the cast. The observer ignores every value.
        String userId = String.valueOf(McnApplication.getApplication().getCurrentUserId());
        ViewModelProviders.of((FragmentActivity) context)
                .get(UpdateSentimentModel.class)
                .updateSentimentModel(userId).observe((FragmentActivity) context, new Observer<Object>() {
            @Override
            public void onChanged(Object obj) {
            }
        });
    }

    @JavascriptInterface
    public String getAdIdValue(String adType) {
        // An empty or null key returns "" without asking AdIdHelper.
        if (!TextUtils.isEmpty(adType)) {
            return AdIdHelper.getInstance().getAdIdByKey(adType);
        }
        return "";
    }

    @JavascriptInterface
    public String getDeviceIMEI124() {
        // Passes the IMEI from DeviceUtils to the page as-is.
        return DeviceUtils.getDeviceIMEI(context);
    }

    @JavascriptInterface
    public int SystemSDKVersion() {
        // Lets the page branch on the device's API level.
        return Build.VERSION.SDK_INT;
    }

    @JavascriptInterface
    public void shareQqOrWeChat(String channel, String distinctiveTitle, String rawX) {
    }

    @JavascriptInterface
    public void jumpGoldDetail() {
        (context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the same wallet screen as toWallet.
                context.startActivity(new Intent(context, MyWalletActivity.class));
            }
        });
    }

    /**
     * 显示全局Dialog
     */
    protected VideoAdDialogUseManager1 videoAdDialogUseManager;

    @JavascriptInterface
    public void showVideoAdGlobalTemplateDialog134(final int gold, final int goldType, final int medalType) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing unless the host is a FragmentActivity that is not finishing and a
                // manager was built earlier by initVideoAdGlobalTemplateDialog134 or
                // showGlobalTemplateThird141.
                if (context instanceof FragmentActivity) {
                    if (context.isFinishing()) return;
                    if (videoAdDialogUseManager != null) {
                        // A goldType of 0 or below keeps the manager's existing type.
                        if (goldType > 0) {
                            videoAdDialogUseManager.setGoldType(goldType);
                        }
                        // Points the manager at this WebView before showing, so its callbacks
                        // reach this page.
                        videoAdDialogUseManager.setWebView(webView);

                        // Skipped while isCheck() is true. The title embeds the amount: gold 50
                        // gives "恭喜获得50金币". Empty button labels are passed.
                        if (!McnApplication.getApplication().isCheck())
                            videoAdDialogUseManager.showDoubleCoinBeforeDialog("恭喜获得" + gold + "金币", medalType, "", "");
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void showVideoAdGlobalTemplateDialog136(final int gold, final int goldType, final int medalType, final String btnStr, final String doubleBtnStr) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context instanceof FragmentActivity) {
                    if (context.isFinishing()) return;
                    if (videoAdDialogUseManager != null) {
                        if (goldType > 0) {
                            videoAdDialogUseManager.setGoldType(goldType);
                        }
                        videoAdDialogUseManager.setWebView(webView);

                        if (!McnApplication.getApplication().isCheck())
                            videoAdDialogUseManager.showDoubleCoinBeforeDialog("恭喜获得" + gold + "金币", medalType, btnStr, doubleBtnStr);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void buttonEvent(String rawX, String rawY, String referer, String source, String buttonType) {
        // Forwards every page field unchanged, nulls included, and tags the event with the host's
        // class.
        BusyPointForClickVo clickVo = BusyPointForClickVo.createBusyPointForClickVo();
        clickVo.setRawX(rawX);
        clickVo.setRawY(rawY);
        clickVo.setReferer(referer);
        clickVo.setSource(source);
        clickVo.setButtonType(buttonType);
        clickVo.setPageClazz(context.getClass());

        BuryingPointConstantUtils.buttonClick(context, clickVo);
    }

    @JavascriptInterface
    public void buttonEventAllParams(String rawX, String rawY, String referer, String source, String buttonType, String itemId, String itemName) {
        BusyPointForClickVo clickVo = BusyPointForClickVo.createBusyPointForClickVo();
        clickVo.setRawX(rawX);
        clickVo.setRawY(rawY);

        // An empty referer defaults to "task_page" and an empty source to "page_reward_default".
        // Button type, item name and item id pass through unchanged.
        if (TextUtils.isEmpty(referer)) {
            clickVo.setReferer("task_page");
        } else {
            clickVo.setReferer(referer);
        }
        if (TextUtils.isEmpty(source)) {
            clickVo.setSource("page_reward_default");
        } else {
            clickVo.setSource(source);
        }
        clickVo.setButtonType(buttonType);
        clickVo.setItemName(itemName);
        clickVo.setItemId(itemId);

        clickVo.setPageClazz(context.getClass());

        BuryingPointConstantUtils.buttonClick(context, clickVo);
    }

    @JavascriptInterface
    public void toVideoPage(String rawX, String rawY, int type) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posts an EventBus message addressed to "MainActivity" with value 2; the
                // subscribers decide what it does. Type 1 records "web_towatch_btn" and any other
                // type records "web_towatch3_btn".
                EventBus.getDefault().post(new EventBusMsgVo("MainActivity", 2));
                if (type == 1) {
                    BuryingPointConstantUtils.buttonClick(context, BusyPointForClickVo.createBusyPointForClickVo("task_page",
                            "video_channel",
                            rawX, rawY, "", "", "web_towatch_btn", JsTaskInterface.this.context.getClass()));
                } else {
                    BuryingPointConstantUtils.buttonClick(context, BusyPointForClickVo.createBusyPointForClickVo("task_page",
                            "video_channel",
                            rawX, rawY, "", "", "web_towatch3_btn", JsTaskInterface.this.context.getClass()));
                }
            }
        });
    }

    @JavascriptInterface
    public void selectedBottomAndTopTab124(int tabOfHomePage, String moredress, String rawX, String rawY) {
        BusyPointForClickVo clickVo = BusyPointForClickVo.createBusyPointForClickVo();
        clickVo.setRawX(rawX);
        clickVo.setRawY(rawY);
        clickVo.setReferer("task_page");//来源
        // Tab 3 and any unknown tab fall to "im_enter_page". For example, tab 4 is recorded with
        // source "task_page" and opens MainActivity on tab 4. Unlike selectedBottomAndTopTab137,
        // no number is passed to MainActivity.
        switch (tabOfHomePage) {
            case 1:
                clickVo.setSource("home_channel");
                break;
            case 2:
                clickVo.setSource("video_channel");
                break;
            case 4:
                clickVo.setSource("task_page");
                break;
            case 5:
                clickVo.setSource("my_page");
                break;

            default:
                clickVo.setSource("im_enter_page");
                break;
        }
        clickVo.setItemId(moredress);
        clickVo.setPageClazz(context.getClass());

        BuryingPointConstantUtils.buttonClick(context, clickVo);

        // Tab 3 is only recorded; every other value opens MainActivity.
        if (tabOfHomePage != 3) {
            context.startActivity(MainActivity.createIntent(context, tabOfHomePage, moredress));
        }
    }

    @JavascriptInterface
    public void jumpCmGameActivity136() {
    }

    @JavascriptInterface
    public void webToInviteFriend(String rawX, String rawY) {
        // Like the other web* methods below, this only records a click with referer "task_page", a
        // fixed target page and a fixed button type. No navigation happens here.
        BuryingPointConstantUtils.buttonClick(context, BusyPointForClickVo.createBusyPointForClickVo("task_page",
                "page_share_pop",
                rawX,
                rawY,
                "",
                "",
                "web_invite_friend", JsTaskInterface.this.context.getClass()));
    }

    @JavascriptInterface
    public void webToInvitation(String rawX, String rawY) {
        BuryingPointConstantUtils.buttonClick(context, BusyPointForClickVo.createBusyPointForClickVo("task_page",
                "invite_page",
                rawX,
                rawY,
                "",
                "",
                "web_invite", JsTaskInterface.this.context.getClass()));
    }

    @JavascriptInterface
    public void webSubmitInvitation(String rawX, String rawY) {
        BuryingPointConstantUtils.buttonClick(context, BusyPointForClickVo.createBusyPointForClickVo("task_page",
                "invite_page",
                rawX,
                rawY,
                "",
                "",
                "web_submit_invitation", JsTaskInterface.this.context.getClass()));
    }

    @JavascriptInterface
    public void webShowIncome(String rawX, String rawY) {
        BuryingPointConstantUtils.buttonClick(context, BusyPointForClickVo.createBusyPointForClickVo("task_page",
                "mywallet_page",
                rawX,
                rawY,
                "",
                "",
                "web_show_income", JsTaskInterface.this.context.getClass()));
    }

    @JavascriptInterface
    public void webToShare(String rawX, String rawY) {
        BuryingPointConstantUtils.buttonClick(context, BusyPointForClickVo.createBusyPointForClickVo("task_page",
                "home_recommend",
                rawX,
                rawY,
                "",
                "",
                "web_to_share", JsTaskInterface.this.context.getClass()));
    }

    @JavascriptInterface
    public void webToReadWithEight(String rawX, String rawY, int type) {
        // Type 1 records "web_to_read" and any other type records "web_toread3_btn"; both use
        // target "home_recommend".
        if (type == 1) {
            BuryingPointConstantUtils.buttonClick(context, BusyPointForClickVo.createBusyPointForClickVo("task_page",
                    "home_recommend",
                    rawX,
                    rawY,
                    "",
                    "",
                    "web_to_read", JsTaskInterface.this.context.getClass()));
        } else {
            BuryingPointConstantUtils.buttonClick(context, BusyPointForClickVo.createBusyPointForClickVo("task_page",
                    "home_recommend",
                    rawX,
                    rawY,
                    "",
                    "",
                    "web_toread3_btn", JsTaskInterface.this.context.getClass()));
        }

    }

    @JavascriptInterface
    public void webFillCode(String rawX, String rawY) {
        BuryingPointConstantUtils.buttonClick(context,
                BusyPointForClickVo.createBusyPointForClickVo("task_page",
                        "page_web_fill_code",
                        rawX,
                        rawY,
                        "",
                        "",
                        "web_fill_code", JsTaskInterface.this.context.getClass()));
    }

    @JavascriptInterface
    public void signInPopWithBuryingPoint(String rawX, String rawY) {
        BuryingPointConstantUtils.buttonClick(context,
                BusyPointForClickVo.createBusyPointForClickVo("task_page",
                        "task_page",
                        rawX,
                        rawY,
                        "",
                        "",
                        "web_signin_btn", JsTaskInterface.this.context.getClass()));
    }

    @JavascriptInterface
    public void goLoginActivityWithBuryingPoint(String rawX, String rawY) {
        BuryingPointConstantUtils.buttonClick(context,
                BusyPointForClickVo.createBusyPointForClickVo("task_page",
                        "login_page",
                        rawX,
                        rawY,
                        "",
                        "",
                        "web_login_btn", JsTaskInterface.this.context.getClass()));
    }

    @JavascriptInterface
    public void shareInvitation(final String urlBase, final String title) {

        // Checks the context before posting because the share dialog needs a live host. The host
        // must be a FragmentActivity for the BottomDialog cast.
        if (context == null) return;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BottomDialog dialog = new BottomDialog((FragmentActivity) context, ShareLayoutType.SHARE_LAYOUT_TOP);
                ShareContentVo vo = createShareContentVo(urlBase, title);
                dialog.setShareContentVo(vo);
                // Builds share content from createShareContentVo with task id 10, and shows the
                // dialog only while the host is not finishing.
                dialog.setTaskId(10);

                if (!context.isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Built only by showInLoadVideoAdWithGlobalTemplate136 and used by
     * showAfterDialogWithGlobalTemplate136, so an after-dialog needs an earlier in-load call.
     */
    private VideoAdDialogUseManager1 videoAdDialogUseManagerInLoad;

    /**
     * 加载全局Dialog的广告信息
     */
    @JavascriptInterface
    public void initVideoAdGlobalTemplateDialog134(String firCusAdId, String secCusAdId, String thirdCusAdId, String fourCusAdId,
                                                   String fiveCusAdId, String sixCusAdId,
                                                   final int timeSecond, final int goldType, final String rewardType) {

        final String mfirCusAdId = firCusAdId;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context instanceof FragmentActivity) {
                    if (context.isFinishing()) return;
                    // Replaces videoAdDialogUseManager on every call. Its tag is the host's simple
                    // class name followed by rewardType, so host "TaskActivity" with rewardType
                    // "sign" gives "TaskActivitysign". Only the first ad id is passed to the
                    // manager.
                    videoAdDialogUseManager = new VideoAdDialogUseManager1(context, mfirCusAdId, timeSecond, goldType, rewardType, context.getClass().getSimpleName() + rewardType);
                }
            }
        });
    }

    @JavascriptInterface
    public void showGlobalTemplateThird141(String adId, String Id6304, String Id6305, String Id6306, String Id6373, String Id6374, String Id6375, int guideSecond, final int mainGoldType, final String rewardType, final int money, final int doubleMoney, final String btnStr, final String doubleBtnStr, final String earlyDialog) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context instanceof FragmentActivity) {
                    if (context.isFinishing()) return;
                    // Replaces the shared manager with one built from adId and Id6304, then shows
                    // the early dialog at once unless isCheck() is true. For example, money 100 is
                    // shown as "100金币".
                    videoAdDialogUseManager = new VideoAdDialogUseManager1(context, adId, Id6304,
                            guideSecond, mainGoldType, rewardType, context.getClass().getSimpleName() + rewardType);
                    videoAdDialogUseManager.setWebView(webView);
                    if (!McnApplication.getApplication().isCheck())
                        videoAdDialogUseManager.showDoubleCoinEarlyDialog(money + "金币", doubleMoney, btnStr, doubleBtnStr, earlyDialog);
                }
            }
        });
    }

    @JavascriptInterface
    public void showAfterDialogWithGlobalTemplate136(final String desc, final int seconds, final String extra, final String source) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped while isCheck() is true or when no in-load manager exists yet. The tag
                // is the host's class name plus source.
                if (!McnApplication.getApplication().isCheck() && videoAdDialogUseManagerInLoad != null) {
                    videoAdDialogUseManagerInLoad.showDoubleCoinAfterDialog(desc, seconds, context.getClass().getSimpleName() + source);
                }
            }
        });
    }

    /**
     * 上次调用的时间，用于防止频繁调用
     */
    long showInLoadVideoAdWithGlobalTemplate136Time;

    /**
     * Drops repeat calls within 2000 ms, and the check is strict. With a call stored at t=10000, a
     * call at 11500 is ignored and one at 12000 passes. The first call always passes because the
     * stored time starts at 0. The time is stored before posting, so a call skipped by isCheck()
     * still blocks repeats.
     */
    @JavascriptInterface
    public void showInLoadVideoAdWithGlobalTemplate136(String adId) {
        //2秒内重复调用直接忽略
        if (showInLoadVideoAdWithGlobalTemplate136Time > 0 && (System.currentTimeMillis() - showInLoadVideoAdWithGlobalTemplate136Time) < 2000) {
            return;
        }
        showInLoadVideoAdWithGlobalTemplate136Time = System.currentTimeMillis();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!McnApplication.getApplication().isCheck()) {
                    ToastUtils.debugShow(context, "H5调用了方法弹激励视频...");

                    // Builds a new in-load manager on each accepted call, tagged with the host
                    // class name plus the ad id. The WaterModel marks the request as
                    // "H5_InLoad_Video" and carries the ad id into showVideoAd.
                    videoAdDialogUseManagerInLoad = new VideoAdDialogUseManager1(context, context.getClass().getSimpleName() + adId);
                    videoAdDialogUseManagerInLoad.setWebView(webView);
                    WaterModel waterModel = new WaterModel();
                    waterModel.setWhereIsDoubleCoin("H5_InLoad_Video");
                    waterModel.setAdId(adId);
                    videoAdDialogUseManagerInLoad.showVideoAd(waterModel, 1);
                }
            }
        });

    }

    @JavascriptInterface
    public void goLoginActivity() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens login with referer "task_page", as jumpSubAction does for logged-out
                // users.
                context.startActivity(LoginHomeActivity.createIntent(context, "task_page", 0));
            }
        });

    }

    @JavascriptInterface
    public void goNewWebActivity(final String webUrl, final String title) {
        (context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WebviewActivity.class);
                // "&token=" is appended directly, so webUrl must already contain a query: "p?a=1"
                // becomes "p?a=1&token=T".
                String mUrl = webUrl + "&token=" + McnApplication.getApplication().token();
                intent.putExtra("webViewPageTitle", title);
                intent.putExtra("webViewPageUrl", mUrl);
                context.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void goNewWebActivityHaveClose(final String webUrl, final String title) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike goNewWebActivity, the URL is passed unchanged and the title goes under
                // the extra "title" to AdWebviewActivity.
                Intent intent = new Intent(context, AdWebviewActivity.class);
                intent.putExtra("webViewPageUrl", webUrl);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public String getDeviceInfo127() {
        // A JSONException stops filling at the failing key, but the object built so far is still
        // returned. appPlatform is fixed at 1, phoneId and appCheatId are always empty, and
        // UMDeviceToken defaults to "" when it is not stored.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appChannel", Utils.getAppChannel());
            jsonObject.put("appVersion", DeviceUtils.getCurrentVersionCode(McnApplication.getApplication()));
            jsonObject.put("appVersionName", DeviceUtils.getCurrentVersionName(McnApplication.getApplication()));
            jsonObject.put("appPlatform", 1);
            jsonObject.put("phoneImei", DeviceUtils.getDeviceIMEI(McnApplication.getApplication()));
            jsonObject.put("phoneId", "");
            jsonObject.put("phoneMac", DeviceUtils.getMacCommon(McnApplication.getApplication()));
            jsonObject.put("appCheatId", "");
            jsonObject.put("UMDeviceToken", SharedPreferencesUtils.getString("UMDeviceToken", ""));
            jsonObject.put("appPackage", DeviceUtils.getPackageName(McnApplication.getApplication()));
            jsonObject.put("designVersion", "1.1.2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @JavascriptInterface
    public String getDeviceShuMeiId130() {
        return "";
    }

    /**
     * Today's date in "yyyy年MM月dd日" form. It is appended to the user id to build the daily sign-in
     * preference key.
     */
    private String curTime;

    //加载中的进度弹窗
    private CustomProgressDialog rewardAdProgressDialog;
    //用于控制显示dialog的过程中，激励视频不会多次拉起
    private final AtomicBoolean isCanLoadRewardAd = new AtomicBoolean(true);
    /**
     * Set when onDismissListener fires and cleared when a new load starts.
     */
    private boolean isDismiss = false;

    /**
     * When the task progress dialog closes it reopens the gate and tells the page progressDismiss,
     * with the value held in rewardAdStatus132.
     */
    private final DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            isDismiss = true;
            isCanLoadRewardAd.set(true);
            progressDismiss();
        }
    };
    private String rewardAdAdId;
    protected AtomicBoolean isReportClickMark3 = new AtomicBoolean(false);

    @JavascriptInterface
    public void showRewardAdWithTask(final String adId, int second, String source) {
        // Order: empty id or a finishing host returns at once, then the gate admits one call, and
        // the intercept check reopens the gate if it stops the request. Exceptions are printed and
        // swallowed.
        try {
            if (TextUtils.isEmpty(adId))
                return;

            if (context == null || context.isFinishing()) return;

            if (isCanLoadRewardAd.compareAndSet(true, false)) {
                if (VideoAdUtils.loadAdBeforeIntercept(context)) {
                    isCanLoadRewardAd.set(true);
                    return;
                }
                curTime = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
                //当天已有标记时，通知H5先去签到
                if (SharedPreferencesUtils.getBoolean(McnApplication.getApplication().getCurrentUserId() + curTime, Boolean.FALSE)) {
                    isCanLoadRewardAd.set(true);
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null) {
                                webView.loadUrl("javascript:pleaseSignInNow(" + adId + ")");
                            }
                        }
                    });
                    return;
                }
                // Shows the progress dialog and wires its dismissal to onDismissListener, so any
                // later close reports to the page.
                CustomProgressDialog dialog = rewardAdProgressDialog = ShowProgressDialog.showProgressDialog(context,
                        "正在加载" + StringUtils.getSimpleStr("JsTask1"), true);
                rewardAdStatus132 = 0;
                dialog.setOnDismissListener(onDismissListener);
                isDismiss = false;
                rewardAdAdId = adId;
                isReportClickMark2.set(false);
                // Closing the dialog here sets status 1 first, so the dismiss listener sends
                // progressDismiss(1). The gate then reopens and the page receives adFail with the
                // id.
                if (rewardAdProgressDialog != null && rewardAdProgressDialog.isShowing()) {
                    rewardAdStatus132 = 1;
                    ShowProgressDialog.dismissProgressDialog(rewardAdProgressDialog);
                }
                isCanLoadRewardAd.set(true);
                notifyAdFail(rewardAdAdId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showRewardAd132(String adId, int second, String source) {
        try {
            if (TextUtils.isEmpty(adId))
                return;

            if (context == null || context.isFinishing()) return;

            // Same shape as the three-argument showRewardAdWithTask, but it uses its own gate,
            // dialog, listener and click mark. Its gate reopens before the dialog is closed.
            if (isCanLoadRewardAd132.compareAndSet(true, false)) {
                if (VideoAdUtils.loadAdBeforeIntercept(context)) {
                    isCanLoadRewardAd132.set(true);
                    return;
                }
                rewardAdStatus132 = 0;
                rewardAdProgressDialog132 = ShowProgressDialog.showProgressDialog(context,
                        "正在加载" + StringUtils.getSimpleStr("JsTask2"), true);
                rewardAdProgressDialog132.setOnDismissListener(onDismissListener132);
                isDismiss132 = false;
                rewardAdAdId132 = adId;
                isReportClickMark3.set(false);
                isCanLoadRewardAd132.set(true);
                // Status 1 is set before dismissal, so onDismissListener132 reports
                // progressDismiss(1), followed by adFail with the stored id.
                if (rewardAdProgressDialog132 != null && rewardAdProgressDialog132.isShowing()) {
                    rewardAdStatus132 = 1;
                    ShowProgressDialog.dismissProgressDialog(rewardAdProgressDialog132);
                }
                notifyAdFail(rewardAdAdId132);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True means a cached ad may be requested. Almost every ad status and an all-false reward
     * result set it back to true.
     */
    private final AtomicBoolean showCacheRewardAd135Mark = new AtomicBoolean(true);//解决快速点击的问题
    /**
     * Set to true for each load, so only the first click on that ad is reported to the server and
     * to the page.
     */
    private final AtomicBoolean showCacheRewardAd135_adClickMark = new AtomicBoolean(true);//广告点击,是否已经向服务端汇报

    @JavascriptInterface
    public void showCacheRewardAd135() {
        try {
            if (context == null || context.isFinishing())
                return;
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The gate is checked on the UI thread, so rapid calls queue up and all but
                    // the first find it closed.
                    if (showCacheRewardAd135Mark.compareAndSet(true, false)) {
                        final String adId = VideoAdQueue.getInstance().getAdPlace();

                        showCacheRewardAd135_adClickMark.set(true);
                        HomeVideoAdCacheUtils.load(context, adId, true, new OnGetRewardListener() {
                            @Override
                            public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {
                                // A reward result with close, verify and error all false reopens
                                // the gate; other results wait for a status callback.
                                if (!isAdClose && !isAdRewardVerify && !isAdError) {
                                    showCacheRewardAd135Mark.set(true);
                                }
                            }

                            @Override
                            public void videoAdStatus(VideoAdStatus status) {
                                super.videoAdStatus(status);
                                // Show reports operation code 1 and calls adShow. The first click
                                // reports code 2 and calls adClick. Close, error and reward verify
                                // call adClose, adFail and adPlayComplete. RESET only reopens the
                                // gate. The three progress statuses send progressDismiss 0 for
                                // self-close, 2 for a normal ad close and 1 for an ad error.
                                if (status == VideoAdStatus.AD_VIEW_SHOW) {
                                    NetUtils.reportAdOperational(1);
                                    showCacheRewardAd135Mark.set(true);
                                    notifyAdShow(adId);
                                } else if (status == VideoAdStatus.AD_VIEW_CLICK) {
                                    if (showCacheRewardAd135_adClickMark.compareAndSet(true, false)) {
                                        NetUtils.reportAdOperational(2);
                                        showCacheRewardAd135Mark.set(true);
                                        notifyAdClick(adId);
                                    }
                                } else if (status == VideoAdStatus.AD_CLOSE) {
                                    showCacheRewardAd135Mark.set(true);
                                    notifyAdClose(adId);
                                } else if (status == VideoAdStatus.AD_ERROR) {
                                    showCacheRewardAd135Mark.set(true);
                                    notifyAdFail(adId);
                                } else if (status == VideoAdStatus.REWARD_VERIFY) {
                                    showCacheRewardAd135Mark.set(true);
                                    notifyAdPlayComplete(adId);
                                } else if (status == VideoAdStatus.RESET) {
                                    showCacheRewardAd135Mark.set(true);
                                } else if (status == VideoAdStatus.PROGRESS_CLOSE_SELF) {
                                    showCacheRewardAd135Mark.set(true);
                                    progressDismiss(0);
                                } else if (status == VideoAdStatus.PROGRESS_CLOSE_AD_NORMAL) {
                                    showCacheRewardAd135Mark.set(true);
                                    progressDismiss(2);
                                } else if (status == VideoAdStatus.PROGRESS_CLOSE_AD_ERROR) {
                                    showCacheRewardAd135Mark.set(true);
                                    progressDismiss(1);
                                }
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jumpNativePage1693(final String json) {

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes the JSON string unchanged to FunJumpUtils, which parses it and picks the
                // target screen.
                FunJumpUtils.jumpActivity(context, json);
            }
        });

    }

    @JavascriptInterface
    public void toHomePage() {
        // Posts from the calling thread an EventBus message addressed to "MainActivity" with value
        // 1.
        EventBus.getDefault().post(new EventBusMsgVo("MainActivity", 1));
    }

    @JavascriptInterface
    public void alertPushTip() {

    }

    @JavascriptInterface
    public void showCalendarDialog(int Y, int M, String t, String c, String startTime, String endTime) {

    }

    @JavascriptInterface
    public void showActionRedPacketDialog130(String adId, String rewardType, int seconds, String title, String btnText, String hintText, String reserve) {

    }

    @JavascriptInterface
    public String getAndroidId1691() {
        return "";
    }

    /*** 下载新版本App
     * @param downLoadUrl
     */
    @JavascriptInterface
    public void downLoadNewVersionApp134(final String downLoadUrl) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Starts DownloadService with forceUpdate 0, shows a toast, and tells the page
                    // downLoadNewVersionApp(1).
                    Intent service = new Intent(context, DownloadService.class);
                    service.putExtra("downloadUrl", downLoadUrl);
                    service.putExtra("forceUpdate", 0);
                    context.startService(service);
                    ToastUtils.showToast(context, "新版本下载中...");

                    if (webView != null)
                        webView.loadUrl("javascript:" + "downLoadNewVersionApp(1)");
                } catch (Exception e) {
                    //下载服务启动失败时交给浏览器下载
                    Intent intent = new Intent();
                    // If starting the service throws, the URL is opened with a VIEW intent instead
                    // and the page is told downLoadNewVersionApp(2).
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(downLoadUrl);
                    intent.setData(content_url);
                    context.startActivity(intent);
                    if (webView != null)
                        webView.loadUrl("javascript:" + "downLoadNewVersionApp(2)");
                }
            }
        });
    }

    @JavascriptInterface
    public void toTeamMsg124(String url, String rawX, String rawY) {
        // Records the click with source "chat_team_msg_page", then closes the current page from
        // the calling thread.
        BusyPointForClickVo clickVo = BusyPointForClickVo.createBusyPointForClickVo();
        clickVo.setRawX(rawX);
        clickVo.setRawY(rawY);
        clickVo.setReferer("task_page");//来源
        clickVo.setSource("chat_team_msg_page");
        clickVo.setPageClazz(context.getClass());

        BuryingPointConstantUtils.buttonClick(context, clickVo);

        context.finish();
    }

    @JavascriptInterface
    public void showRewardToast(final String tips, final String moneyString) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread because the custom toast builds a view.
                ToastUtils.showCustomToast(context, tips, moneyString);
            }
        });

    }

    @JavascriptInterface
    public void toWallet() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, MyWalletActivity.class);
                context.startActivity(intent);
            }
        });

    }

    @JavascriptInterface
    public void goInvitationActivity(final String webUrl) {
        (context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WebviewActivity.class);
                // The title comes from a string resource and the URL is passed unchanged.
                intent.putExtra("webViewPageTitle", context.getString(R.string.act_task_invitation));
                intent.putExtra("webViewPageUrl", webUrl);
                context.startActivity(intent);
            }
        });

    }

    @JavascriptInterface
    public void showInvitationRewardUpdateHintDialog() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside the posted runnable because the host may start finishing between
                // the call and the UI thread running it.
                if (context != null && !context.isFinishing()) {
                    new InvitationRewardUpdateHintDialog(context).show();
                }
            }
        });
    }

    @JavascriptInterface
    public void destroy() {
        // Teardown order: bottom popup, ad service, both dialog managers, both progress dialogs,
        // then the WebView last. All steps share one try block, so a throw in any step skips the
        // rest, including the WebView teardown.
        try {
            if (bottomAdPop != null) {
                bottomAdPop.dismiss();
                bottomAdPop = null;
            }
            if (adService != null) {
                adService.destroy();
            }
            if (videoAdDialogUseManager != null) {
                videoAdDialogUseManager.destroy();
            }
            if (videoAdDialogUseManagerInLoad != null) {
                videoAdDialogUseManagerInLoad.destroy();
            }
            if (rewardAdProgressDialog132 != null) {
                ShowProgressDialog.dismissProgressDialog(rewardAdProgressDialog132);
            }
            if (rewardAdProgressDialog != null) {
                ShowProgressDialog.dismissProgressDialog(rewardAdProgressDialog);
            }
            BaseUtils.webViewDestroy(webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getRewardAdWithTask() {
        // Requests the reward for the fixed task id "401" with no listener; the overload below
        // takes the id from the caller.
        NetUtils.getTaskReward(context, "401", null);
    }

    private void getRewardAdWithTask(String taskId) {
        NetUtils.getTaskReward(context, taskId, null);
    }

    private void notifyAdClick(final String adId) {
        // Each notify* method posts to the UI thread because loadUrl must run there. The id is
        // inserted without quotes, so "1234" becomes "javascript:adClick(1234)" and the page sees
        // a number only when the id is all digits.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript:adClick(" + adId + ")");
                }
            }
        });
    }

    private void notifyAdClose(final String adId) {
        // Same pattern as notifyAdClick, calling the page's adClose.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript:adClose(" + adId + ")");
                }
            }
        });
    }

    private void notifyAdFail(final String adId) {
        // Called by most ad entry points above, so the page's adFail handler must accept repeated
        // calls for the same id.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript:adFail(" + adId + ")");
                }
            }
        });
    }

    private void notifyAdPlayComplete(final String adId) {
        // Sent only on the reward-verify status of the cached-ad flow.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript:adPlayComplete(" + adId + ")");
                }
            }
        });
    }

    private void notifyAdShow(final String adId) {
        // Sent only when the cached-ad flow reports that the ad view is shown.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript:adShow(" + adId + ")");
                }
            }
        });
    }

    /**
     * rewardAdStatus132 is read when the runnable runs, not when it is posted, so a new load that
     * resets it to 0 before then changes the value the page receives.
     */
    private void progressDismiss() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript:progressDismiss(" + rewardAdStatus132 + ")");
                }
            }
        });
    }

    /**
     * Sends the code the caller gives it, used by the cached-ad flow: 0 for self-close, 1 for an
     * error, 2 for a normal close.
     */
    private void progressDismiss(final int action) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl("javascript:progressDismiss(" + action + ")");
                }
            }
        });
    }

}
