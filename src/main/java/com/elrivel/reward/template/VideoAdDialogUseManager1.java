/*
 * Runs a reward flow of three dialogs around rewarded video ads: a first dialog (step 0), a second
 * doubling dialog (step 1) and a final result dialog (step 2). Each show method first destroys the
 * other dialogs, or returns when one of them is already on screen. A dialog's callback asks for a
 * video through showVideoAd, which plays it through a fresh InLoadVideoAdManager that calls back
 * into this class, or opens a web page instead. When a reward arrives, getReward picks a server
 * call by the ad's placement string, and the reply opens the next dialog or tears the whole flow
 * down. The field curDialog tracks the current step, and each change is also sent to an optional
 * WebView as javascript: URLs.
 */
package com.elrivel.reward.template;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.elrivel.reward.McnApplication;
import com.elrivel.reward.Vo.DoubleRewardVo;
import com.elrivel.reward.activity.ActWebActivity;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.reward.util.NetUtils;
import com.elrivel.util.BaseUtils;
import com.elrivel.util.ToastUtils;
import com.elrivel.view.energyball.WaterModel;

/**
 * Receives the ad manager's callbacks (load, reward verify, reward, no-dialog, error, close) for
 * whichever InLoadVideoAdManager showVideoAd created last.
 */
public class VideoAdDialogUseManager1 implements InLoadVideoAdManager.OnVideoAdCallBack {

    /**
     * Used to build every dialog, to start ActWebActivity and as the context for toasts; each show
     * method returns without showing if it is null or finishing.
     */
    private final Activity activity;

    /**
     * These three values are saved by both the first and second show methods, and reused when a
     * server reward opens the second dialog from handleRandomGoldWithEarlyDialog.
     */
    private int medalTypeBefore;
    private String nextBtnTextBefore;
    private String hintTextBefore;
    /**
     * Only the seven-argument constructor sets this; it is passed to the first dialog on creation
     * and on reuse.
     */
    private String mAgainVideoAdId;
    /**
     * Set as the ad id of the WaterModel built when the second dialog asks for a video.
     */
    private String mPreloadVideoAdId;
    /**
     * Passed to every dialog; showDoubleCoinAfterDialog overwrites it, so later dialogs use the
     * last value given there.
     */
    private int seconds;
    private String source;
    /**
     * Holds the content argument of the six- and seven-argument constructors; it becomes the first
     * dialog's action and is parsed as the id for the H5Action placement.
     */
    private String reserve;
    /**
     * Step of the current dialog: -1 from the shorter constructors, 0 from the six-argument one,
     * then set by showVideoAd and by each dialog's onShow to 0, 1 or 2. The reward, reward-verify
     * and no-dialog callbacks branch on it, and for 2 or -1 they destroy no dialog and send no
     * page notice.
     */
    private int curDialog = -1;

    /**
     * Only callDoubleCoin reads this; the first dialog gets the String goldType argument of its
     * show method instead.
     */
    private int goldType = 0;
    /**
     * Optional page that receives every notice; while it is null all notify and global methods do
     * nothing.
     */
    private WebView webView;

    /**
     * dialog2Dismiss is called whenever the flow ends, failed or after the final dialog closes;
     * getRewarding is called at the start of each reward, before any server call.
     */
    public interface NotifyCallBack {
        void dialog2Dismiss();
        void getRewarding();
    }
    /**
     * Called only from the final dialog's dismiss listener, with that dialog's action and the
     * label "after".
     */
    public interface DialogDismissCallBack {
        void callback(int action, String dialog);
    }

    public void setDismissCallBack(DialogDismissCallBack dismissCallBack) {
        this.dismissCallBack = dismissCallBack;
    }

    private DialogDismissCallBack dismissCallBack;

    /**
     * Called from the second dialog's dismiss listener with its action, before the teardown that
     * action -1 triggers.
     */
    public interface VideoAdManagerBeforeDialogDismiss {
        void doubleCoinBeforeDialogDismiss(int action);
    }

    public void setVideoManagerBeforeDialog(VideoAdManagerBeforeDialogDismiss managerBeforeDialogDismiss) {
        this.managerBeforeDialogDismiss = managerBeforeDialogDismiss;
    }

    private VideoAdManagerBeforeDialogDismiss managerBeforeDialogDismiss;

    private NotifyCallBack notifyCallBack;

    public void setNotifyCallBack(NotifyCallBack notifyCallBack) {
        this.notifyCallBack = notifyCallBack;
    }

    /**
     * Each slot is null while no dialog of that step is alive; the destroy methods empty the
     * slots, and a show method reuses a non-null instance through initData, so listeners set at
     * creation stay attached.
     */
    private DoubleCoinEarlyDialog1 doubleCoinEarlyDialog;
    private DoubleCoinBeforeDialog1 doubleCoinBeforeDialog;
    private DoubleCoinAfterDialog1 doubleCoinAfterDialog;

    /**
     * Replaced with a new instance on every video request from showVideoAd.
     */
    private InLoadVideoAdManager inLoadVideoAdManager;


    // 第三个弹框的关闭、显示监听
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * Both are read when the final dialog fires its own listeners, so setting them after that
     * dialog was created still takes effect.
     */
    private DialogInterface.OnShowListener onShowListener;


    /**
     * Chains to the six-argument constructor, so curDialog starts at 0 and the content is kept in
     * reserve; only this form also sets the again-video id.
     */
    public VideoAdDialogUseManager1(Activity activity,
                                   String againVideoAdId,
                                   String preloadVideoAdId,
                                   int seconds,
                                   int goldType,
                                   String content,
                                   String source) {
        this(activity, preloadVideoAdId, seconds, goldType, content, source);
        this.mAgainVideoAdId = againVideoAdId;

        async();

    }

    /**
     * The only constructor that sets curDialog to 0 and keeps the content string.
     */
    public VideoAdDialogUseManager1(Activity activity,
                                   String preloadVideoAdId,
                                   int seconds,
                                   int goldType,
                                   String content,
                                   String source) {
        this.activity = activity;
        this.seconds = seconds;
        this.goldType = goldType;
        this.mPreloadVideoAdId = preloadVideoAdId;
        this.source = source;
        this.reserve = content;
        this.curDialog = 0;
        async();
    }

    /**
     * Leaves source and reserve null and curDialog at -1 until a dialog sets them.
     */
    public VideoAdDialogUseManager1(Activity activity,
                                   int seconds,
                                   int goldType,
                                   String preloadVideoAd) {
        this.activity = activity;
        this.seconds = seconds;
        this.mPreloadVideoAdId = preloadVideoAd;
        this.goldType = goldType;
        async();
    }

    /**
     * Leaves the preload ad id null, so a video requested by the second dialog carries no ad id.
     */
    public VideoAdDialogUseManager1(Activity activity, int seconds, String source) {
        this.activity = activity;
        this.seconds = seconds;
        this.source = source;
        async();
    }

    /**
     * The task string is stored as the source passed to later dialogs.
     */
    public VideoAdDialogUseManager1(Activity activity, String task) {
        this.activity = activity;
        this.source = task;
        async();
    }

    /**
     * Resets the preload flag so each new manager starts by treating the main-button ad as not
     * cached.
     */
    private void async() {
        this.beforeMainBtnIsCache = false;
    }

    /**
     * The page given here is the one destroy() hands to BaseUtils.webViewDestroy.
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Forwards only models with show type 1; other types are dropped here, although showVideoAd
     * would open a web page for them.
     */
    private final DoubleCoinEarlyDialog1.OnCallBack earlyDialogCallBack = new DoubleCoinEarlyDialog1.OnCallBack() {
        @Override
        public void requestVideoAd(Activity activity, WaterModel waterModel) {
            if (waterModel != null && waterModel.getShowType() == 1) {
                showVideoAd(waterModel, curDialog);
            }
        }
    };

    /**
     * Ignores the model it receives and builds one tagged "main_btn_double_coin", so the reward
     * for this video is routed to callDoubleCoin; it carries the preload ad id and the current
     * cache flag.
     */
    private final DoubleCoinBeforeDialog1.OnCallBack beforeDialogCallBack = new DoubleCoinBeforeDialog1.OnCallBack() {
        @Override
        public void requestVideoAd(Activity activity, WaterModel waterModel) {
            WaterModel waterModel1 = new WaterModel("main_btn_double_coin");
            waterModel1.setAdId(mPreloadVideoAdId);
            waterModel1.setVideoAdIsCache(beforeMainBtnIsCache);
            showVideoAd(waterModel1, curDialog);
        }
    };


    /**
     * Same filter as the first dialog's callback: only show type 1 starts a video.
     */
    private final DoubleCoinAfterDialog1.OnCallBack afterDialogCallBack = new DoubleCoinAfterDialog1.OnCallBack() {
        @Override
        public void requestVideoAd(Activity activity, WaterModel waterModel) {
            if (waterModel != null && waterModel.getShowType() == 1) {
                showVideoAd(waterModel, curDialog);
            }
        }
    };


    // 是否已经提前加载过主按钮翻倍的广告
    private boolean beforeMainBtnIsCache = false;

    /**
     * Read each time the second dialog requests a video, so it must be set before that button is
     * pressed to take effect.
     */
    public void setBeforeMainBtnIsCache(boolean beforeMainBtnIsCache) {
        this.beforeMainBtnIsCache = beforeMainBtnIsCache;
    }


    /**
     * Refreshes the second dialog if it is showing, otherwise the final one; the first dialog is
     * never refreshed.
     */
    public void refresh() {
        if (McnApplication.getApplication().isCheck()) {
            return;
        }
        if (doubleCoinBeforeDialog != null && doubleCoinBeforeDialog.isShowing()) {
            doubleCoinBeforeDialog.refresh();
        } else if (doubleCoinAfterDialog != null && doubleCoinAfterDialog.isShowing()) {
            doubleCoinAfterDialog.refresh();
        }
    }


    /**
     * Show type 1 plays a rewarded video whose outcome comes back through this class's callbacks;
     * any other type opens ActWebActivity with the model's link and action id, and then no ad
     * callbacks arrive.
     */
    public void showVideoAd(WaterModel waterModel, int index) {
        if (McnApplication.getApplication().isCheck()) {
            return;
        }
        // The step index is recorded before the null check, so even a null model moves curDialog.
        this.curDialog = index;
        if (waterModel == null) {
            return;
        }
        if (waterModel.getShowType() == 1) {
            // Each request gets a fresh manager; the previous one is destroyed and dropped rather
            // than reused.
            if (inLoadVideoAdManager != null) {
                inLoadVideoAdManager.destroyJLAD();
                inLoadVideoAdManager = null;
            }
            inLoadVideoAdManager = new InLoadVideoAdManager();
            inLoadVideoAdManager.setOnVideoAdCallBack(this);
            inLoadVideoAdManager.showVideoAd(activity, waterModel);
        } else {
            activity.startActivity(ActWebActivity.creatIntent(activity, waterModel.getLinkUrl(), waterModel.getActionId()));
        }
    }

    /**
     * 领取奖励
     * @param waterModel
     */
    private void getReward(WaterModel waterModel) {
        // The model must be non-null, because its placement is read without a check. Doubling
        // placements go to callDoubleCoin, most others go to callRandomCoin with a fixed negative
        // type; for example "homeTopGif" sends type -2 with getHomeTopGifId() as the id.
        if (notifyCallBack != null) {
            notifyCallBack.getRewarding();
        }
        destroyVideoAd();
        if ("signInAgainBtn".equals(waterModel.getWhereIsDoubleCoin())) {
            callRandomCoin(waterModel, -1, 0);
        } else if ("main_btn_double_coin".equals(waterModel.getWhereIsDoubleCoin())) {
            callDoubleCoin(waterModel);
        } else if ("homeTopGif".equals(waterModel.getWhereIsDoubleCoin())) {
            callRandomCoin(waterModel, -2, waterModel.getHomeTopGifId());
        } else if ("appExitDialog".equals(waterModel.getWhereIsDoubleCoin())) {
            callRandomCoin(waterModel, -3, 0);
        } else if ("home_child_lucky_bag".equals(waterModel.getWhereIsDoubleCoin())) {
            callRandomCoin(waterModel, -4, 0);
        } else if ("news_detail_golden_egg".equals(waterModel.getWhereIsDoubleCoin())) {
            callDoubleCoin(waterModel);
        } else if ("yilan_video_detail_golden_egg".equals(waterModel.getWhereIsDoubleCoin())){
            callDoubleCoin(waterModel);
        }else if ("book_read_golden_egg".equals(waterModel.getWhereIsDoubleCoin())) {
            callDoubleCoin(waterModel);
        } else if ("detail_red_bag_interval".equals(waterModel.getWhereIsDoubleCoin())) {
            callRandomCoin(waterModel, -5, waterModel.getHomeTopGifId());
        } else if ("templateAgainBtn".equals(waterModel.getWhereIsDoubleCoin())) {
            callRandomCoin(waterModel, -6, 0);
        } else if ("SignInTemplateAgainBtn".equals(waterModel.getWhereIsDoubleCoin())) {
            callRandomCoin(waterModel, -7, 0);
        } else if ("H5_InLoad_Video".equals(waterModel.getWhereIsDoubleCoin())) {
            // No server call and no dialog: the page's toGetReward receives the ad id.
            notifyToGetReward(waterModel.getAdId());
        } else if ("H5Action".equals(waterModel.getWhereIsDoubleCoin())) {
            // For H5Action the id comes from the content string given at construction; if that
            // string is null or not a number, no reward request is made and the flow ends as a
            // failed one does.
            try {
                int id = Integer.parseInt(reserve);
                callRandomCoin(waterModel, -8, id);
            } catch (Exception e) {
                e.printStackTrace();
                notifyNoBeforeDialog(waterModel.getAdId());
                if (notifyCallBack != null) {
                    notifyCallBack.dialog2Dismiss();
                }
                destroyAllDialogAndVideo();
            }
        } else if ("FirstReadTemplateAgainBtn".equals(waterModel.getWhereIsDoubleCoin())) {
            callRandomCoin(waterModel, -9, 0);
        } else if ("FirstLookTemplateAgainBtn".equals(waterModel.getWhereIsDoubleCoin())) {
            callRandomCoin(waterModel, -10, 0);
        } else if ("yilan_little_video_detail_golden_egg".equals(waterModel.getWhereIsDoubleCoin())){
            callDoubleCoin(waterModel);
        }
        else {
            // Placements not listed above fall back to the model's real description as the type:
            // "12" sends type 12 with id 0, while "0", a negative, null or non-numeric value
            // leaves code at or below 0 and ends with the no-final-dialog notice.
            int code = 0;
            try {
                code = Integer.parseInt(waterModel.getRealDesc());
            } catch (Exception ignore) {
            }
            if (code > 0) {
                callRandomCoin(waterModel, code, 0);
            } else {
                notifyNoAfterDialog(waterModel.getAdId());
                if (notifyCallBack != null) {
                    notifyCallBack.dialog2Dismiss();
                }
            }
        }
    }

    private void callDoubleCoin(WaterModel waterModel) {
        // When not logged in, no server call is made and the final dialog opens with fixed text.
        if (!McnApplication.getApplication().isLogin()) {
            showDoubleCoinAfterDialog("海量金币", seconds, source);
        } else {
            NetUtils.doubleReward(goldType, new McnCallBack() {
                @Override
                public void callBack(Object result) {
                    // Any reply other than a DoubleRewardVo, including a Throwable or null, takes
                    // the failure path that ends the flow; a gold value of 200 shows as "200金币".
                    if (result instanceof DoubleRewardVo) {
                        showDoubleCoinAfterDialog(((DoubleRewardVo) result).getGold() + "金币", seconds, source);
                    } else {
                        ToastUtils.debugShow(McnApplication.getApplication(), "翻倍金币接口报错");
                        if (waterModel != null) {
                            notifyNoAfterDialog(waterModel.getAdId());
                        }
                        if (notifyCallBack != null) {
                            notifyCallBack.dialog2Dismiss();
                        }
                        destroyAllDialogAndVideo();
                    }
                }
            });
        }
    }

    /**
     * Same login split as callDoubleCoin; when logged in, the type and id are sent to
     * getRandomGold and the reply is routed by placement.
     */
    private void callRandomCoin(WaterModel waterModel, int type, int id) {
        if (!McnApplication.getApplication().isLogin()) {
            showDoubleCoinAfterDialog("海量金币", seconds, source);
        } else {
            NetUtils.getRandomGold(new McnCallBack() {
                @Override
                public void callBack(Object result) {
                    // A null model becomes "", which falls to the second branch.
                    String where = waterModel == null ? "" : waterModel.getWhereIsDoubleCoin();
                    // These five placements open the second dialog on success; all others open the
                    // final dialog.
                    if ("templateAgainBtn".equals(where) || "SignInTemplateAgainBtn".equals(where) || "H5Action".equals(where)
                            || "FirstReadTemplateAgainBtn".equals(where) || "FirstLookTemplateAgainBtn".equals(where)) {
                        handleRandomGoldWithEarlyDialog(result, waterModel);
                    } else {
                        handleRandomGoldWithBeforeDialog(result, waterModel);
                    }
                }
            }, type, id);
        }
    }

    /**
     * A positive Integer opens the final dialog, so 50 shows as "50金币" with the current seconds
     * and source; a Throwable, a zero or negative Integer, or any other type sends
     * notifyNoAfterDialog, tells the owner and tears everything down.
     */
    private void handleRandomGoldWithBeforeDialog(Object result, WaterModel waterModel) {
        if (result instanceof Throwable) {
            ToastUtils.debugShow(McnApplication.getApplication(), "随机金币接口报错");
            if (waterModel != null) {
                notifyNoAfterDialog(waterModel.getAdId());
            }
            if (notifyCallBack != null) {
                notifyCallBack.dialog2Dismiss();
            }
            destroyAllDialogAndVideo();
        } else if (result instanceof Integer) {
            if ((int)result > 0) {
                showDoubleCoinAfterDialog(result + "金币", seconds, source);
            } else {
                if (waterModel != null) {
                    notifyNoAfterDialog(waterModel.getAdId());
                }
                if (notifyCallBack != null) {
                    notifyCallBack.dialog2Dismiss();
                }
                destroyAllDialogAndVideo();
            }
        } else {
            if (waterModel != null) {
                notifyNoAfterDialog(waterModel.getAdId());
            }
            if (notifyCallBack != null) {
                notifyCallBack.dialog2Dismiss();
            }
            destroyAllDialogAndVideo();
        }
    }

    /**
     * Same shape as the handler above, but success opens the second dialog, so 30 shows as
     * "恭喜获得30金币" with the medal, next-button and hint values saved by the last show call; failure
     * sends notifyNoBeforeDialog instead.
     */
    private void handleRandomGoldWithEarlyDialog(Object result, WaterModel waterModel) {
        if (result instanceof Throwable) {
            ToastUtils.debugShow(McnApplication.getApplication(), "随机金币接口报错");
            if (waterModel != null) {
                notifyNoBeforeDialog(waterModel.getAdId());
            }
            if (notifyCallBack != null) {
                notifyCallBack.dialog2Dismiss();
            }
            destroyAllDialogAndVideo();
        } else if (result instanceof Integer) {
            if ((int)result > 0) {
                showDoubleCoinBeforeDialog("恭喜获得" + result + "金币", medalTypeBefore, nextBtnTextBefore, hintTextBefore);
            } else {
                if (waterModel != null) {
                    notifyNoBeforeDialog(waterModel.getAdId());
                }
                if (notifyCallBack != null) {
                    notifyCallBack.dialog2Dismiss();
                }
                destroyAllDialogAndVideo();
            }
        } else {
            if (waterModel != null) {
                notifyNoBeforeDialog(waterModel.getAdId());
            }
            if (notifyCallBack != null) {
                notifyCallBack.dialog2Dismiss();
            }
            destroyAllDialogAndVideo();
        }
    }

    /**
     * Chooses its teardown by curDialog, not by index: from step 0 it closes the first and final
     * dialogs, leaving room for the second; from step 1 it closes the first and second, leaving
     * room for the final one.
     */
    @Override
    public void getReward(WaterModel waterModel, int index) {
        if (curDialog == 0) {
            destroyEarly();
            destroyAfter();
        } else if (curDialog == 1) {
            destroyEarly();
            destroyBefore();
        }
        getReward(waterModel);
    }

    /**
     * 显示第一个弹框，点击后需要视频广告
     */
    public void showDoubleCoinEarlyDialog(String goldType,
                                          int medalType,
                                          String nextBtnText,
                                          String hintText,
                                          String source) {
        // The three display values are saved before the early returns below, so a later server
        // reward can still use them to open the second dialog.
        if (McnApplication.getApplication().isCheck()) {
            return;
        }
        this.medalTypeBefore = medalType;
        this.nextBtnTextBefore = nextBtnText;
        this.hintTextBefore = hintText;

        if (doubleCoinBeforeDialog != null && doubleCoinBeforeDialog.isShowing()) {
            // 第二个弹框正在显示，不需要在显示第一个弹框
            return;
        }
        if (doubleCoinAfterDialog != null && doubleCoinAfterDialog.isShowing()) {
            // 第3个弹框正在显示，不需要在显示第一个弹框
            return;
        }

        // Reached only when neither later dialog is showing, so this clears hidden leftover
        // instances and any playing video before the first dialog appears.
        destroyBefore();
        destroyAfter();
        destroyVideoAd();

        // An already visible first dialog is left as it is, without initData.
        if (doubleCoinEarlyDialog != null && doubleCoinEarlyDialog.isShowing()) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (doubleCoinEarlyDialog == null) {
            // goldType here is the String parameter, not the int field; both the stored source and
            // the argument source are passed, and the last argument is 1 only for
            // "SignInTemplateAgainBtn".
            doubleCoinEarlyDialog = new DoubleCoinEarlyDialog1(activity,
                    mAgainVideoAdId,
                    goldType,
                    seconds,
                    this.source,
                    source, "SignInTemplateAgainBtn".equals(source) ? 1 : 0);
            doubleCoinEarlyDialog.setAction(reserve);
            doubleCoinEarlyDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Showing makes step 0 current and clears any other dialog or video still
                    // alive.
                    curDialog = 0;
                    destroyBefore();
                    destroyAfter();
                    destroyVideoAd();
                    globalTemplateDialogShow(0);
                }
            });
            doubleCoinEarlyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // destroyEarly empties this slot right after dismiss(), so when this listener
                    // runs after that, the check returns and no notice or teardown is sent.
                    if (doubleCoinEarlyDialog == null) {
                        return;
                    }
                    // The page hears every user dismissal with its action; only action -1 ends the
                    // whole flow, and other actions leave it to the video callbacks.
                    int action = doubleCoinEarlyDialog.getAction();
                    globalTemplateDialogDismiss(0, action);
                    if (action == -1) {
                        if (notifyCallBack != null) {
                            notifyCallBack.dialog2Dismiss();
                        }
                        destroyAllDialogAndVideo();
                    }
                }
            });
            doubleCoinEarlyDialog.setOnCallBack(earlyDialogCallBack);
        } else {
            // On reuse, only the gold type, again-video id, seconds and source are refreshed; the
            // action set from reserve at creation stays.
            doubleCoinEarlyDialog.initData(goldType, mAgainVideoAdId, seconds, this.source);
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        doubleCoinEarlyDialog.show();
    }

    /**
     * 显示翻倍的dialog（第二个弹框）
     */
    public void showDoubleCoinBeforeDialog(String btnName, int medalType, String nextBtnText, String hintText) {
        if (McnApplication.getApplication().isCheck()) {
            return;
        }
        this.medalTypeBefore = medalType;
        this.nextBtnTextBefore = nextBtnText;
        this.hintTextBefore = hintText;
        // The first dialog and any video are cleared before the check below, so they go away even
        // when the final dialog keeps the screen.
        destroyEarly();
        destroyVideoAd();
        if (doubleCoinAfterDialog != null && doubleCoinAfterDialog.isShowing()) {
            // 当前正在显示最后一个翻倍弹框
            return;
        }
        destroyAfter();

        if (doubleCoinBeforeDialog != null && doubleCoinBeforeDialog.isShowing()) {
            // 当前在显示了，不需要在重复显示
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The reuse branch passes the raw arguments, which equal the fields just saved, so both
        // branches show the same values.
        if (doubleCoinBeforeDialog == null) {
            doubleCoinBeforeDialog = new DoubleCoinBeforeDialog1(activity, btnName, seconds, source,
                    medalTypeBefore, nextBtnTextBefore, hintTextBefore);
            doubleCoinBeforeDialog.setOnCallBack(beforeDialogCallBack);
            doubleCoinBeforeDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Showing makes step 1 current and clears the first and final dialogs and any
                    // video.
                    curDialog = 1;
                    destroyEarly();
                    destroyAfter();
                    destroyVideoAd();
                    globalTemplateDialogShow(1);
                }
            });
            doubleCoinBeforeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (doubleCoinBeforeDialog == null) {
                        return;
                    }
                    // The page, then the external listener, learn the action before action -1 ends
                    // the flow.
                    int action = doubleCoinBeforeDialog.getAction();
                    globalTemplateDialogDismiss(1, action);
                    if (managerBeforeDialogDismiss != null) {
                        managerBeforeDialogDismiss.doubleCoinBeforeDialogDismiss(doubleCoinBeforeDialog.getAction());
                    }
                    if (action == -1) {
                        if (notifyCallBack != null) {
                            notifyCallBack.dialog2Dismiss();
                        }
                        destroyAllDialogAndVideo();
                    }
                }
            });
        } else {
            doubleCoinBeforeDialog.initData(btnName, seconds, source, medalType, nextBtnText, hintText);
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        doubleCoinBeforeDialog.show();
    }


    public void showDoubleCoinAfterDialog(String content, int seconds, String source) {
        if (McnApplication.getApplication().isCheck()) {
            return;
        }
        // Overwrites the stored seconds and source, so later dialogs use these values too.
        this.seconds = seconds;
        this.source = source;
        destroyEarly();
        destroyBefore();
        destroyVideoAd();
        // A final dialog already showing keeps its old content; the new content is not applied.
        if (doubleCoinAfterDialog != null && doubleCoinAfterDialog.isShowing()) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (doubleCoinAfterDialog == null) {
            doubleCoinAfterDialog = new DoubleCoinAfterDialog1(activity, content, seconds, source);
            // Any dismissal of the final dialog ends the flow, whatever its action: the others are
            // cleared first, then the external listener, the owner, the "after" callback and the
            // page are told, in that order, before the full teardown.
            doubleCoinAfterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    destroyEarly();
                    destroyBefore();
                    destroyVideoAd();
                    if (doubleCoinAfterDialog == null) {
                        return;
                    }
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss(doubleCoinAfterDialog);
                    }
                    if (notifyCallBack != null) {
                        notifyCallBack.dialog2Dismiss();
                    }
                    int action = doubleCoinAfterDialog.getAction();
                    if (dismissCallBack != null) {
                        dismissCallBack.callback(action, "after");
                    }
                    globalTemplateDialogDismiss(2, action);
                    destroyAllDialogAndVideo();
                }
            });
            doubleCoinAfterDialog.setOnCallBack(afterDialogCallBack);
            doubleCoinAfterDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Unlike the other two onShow listeners, this one clears nothing, since the
                    // show method already did.
                    curDialog = 2;
                    globalTemplateDialogShow(2);
                    if (onShowListener != null) {
                        onShowListener.onShow(dialog);
                    }
                }
            });
        } else {
            doubleCoinAfterDialog.initData(content, seconds, source);
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        doubleCoinAfterDialog.show();
    }

    /**
     * The first dialog is not counted; only the second and final dialogs make this true.
     */
    public boolean hasDialogShow() {
        if (doubleCoinAfterDialog != null && doubleCoinAfterDialog.isShowing()) {
            return true;
        } else if (doubleCoinBeforeDialog != null && doubleCoinBeforeDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onAdLoad(String id) {
        // The ad id goes straight to the page's adShow notice.
        notifyAdShow(id);
    }

    /**
     * Same teardown by step as the reward callback, but only the page is told the video completed;
     * no server call is made here.
     */
    @Override
    public void onRewardVerify(String id) {
        if (curDialog == 0) {
            destroyEarly();
            destroyAfter();
        } else if (curDialog == 1) {
            destroyEarly();
            destroyBefore();
        }
        notifyAdPlayComplete(id);
    }

    @Override
    public void noAfterDialog(String id) {
        // Step 0 sends notifyNoBeforeDialog, step 1 sends notifyNoAfterDialog, any other step
        // sends no page notice; the owner is told the flow ended in every case.
        if (curDialog == 0) {
            notifyNoBeforeDialog(id);
        } else if (curDialog == 1) {
            notifyNoAfterDialog(id);
        }
        if (notifyCallBack != null) {
            notifyCallBack.dialog2Dismiss();
        }
    }

    @Override
    public void onAdError(String id) {
        // No dialog is closed on an ad error; only a debug toast and the page's adFail notice are
        // sent.
        ToastUtils.debugShow(activity, "广告加载error");
        notifyAdFail(id);
    }

    @Override
    public void onAdClose(String id) {
        notifyAdClose(id);
    }

    /**
     * Any exception from destroy() or dismiss() is swallowed, and the slot is emptied in both
     * paths, so it is null after every call; destroyBefore and destroyAfter follow the same
     * pattern.
     */
    private void destroyEarly() {
        try {
            if (doubleCoinEarlyDialog != null) {
                doubleCoinEarlyDialog.destroy();
                doubleCoinEarlyDialog.dismiss();
            }
            doubleCoinEarlyDialog = null;
        } catch (Exception e) {
            doubleCoinEarlyDialog = null;
        }
    }

    private void destroyBefore() {
        try {
            if (doubleCoinBeforeDialog != null) {
                doubleCoinBeforeDialog.destroy();
                doubleCoinBeforeDialog.dismiss();
            }
            doubleCoinBeforeDialog = null;
        } catch (Exception e) {
            doubleCoinBeforeDialog = null;
        }
    }

    private void destroyAfter() {
        try {
            if (doubleCoinAfterDialog != null) {
                doubleCoinAfterDialog.destroy();
                doubleCoinAfterDialog.dismiss();
            }
            doubleCoinAfterDialog = null;
        } catch (Exception e) {
            doubleCoinAfterDialog = null;
        }
    }

    /**
     * Unlike showVideoAd, this keeps the manager reference after destroying it.
     */
    private void destroyVideoAd() {
        if (inLoadVideoAdManager != null) {
            inLoadVideoAdManager.destroyJLAD();
        }
    }

    /**
     * Clears all three dialog slots and the video without sending any notice.
     */
    private void destroyAllDialogAndVideo() {
        destroyAfter();
        destroyEarly();
        destroyBefore();
        destroyVideoAd();
    }

    /**
     * Public end-of-life call; besides what destroyAllDialogAndVideo clears, it also hands the
     * WebView to BaseUtils.webViewDestroy.
     */
    public void destroy() {
        destroyEarly();
        destroyBefore();
        destroyVideoAd();
        destroyAfter();
        BaseUtils.webViewDestroy(webView);
    }

    /**
     * The id is inserted without quotes, so a numeric id such as 42 reaches the page as the number
     * 42, and a null id becomes the literal null; the other notify methods build their URLs the
     * same way.
     */
    private void notifyToGetReward(String id) {
        if (webView != null) {
            webView.loadUrl("javascript:toGetReward(" + id + ")");
        }
    }


    private void notifyAdShow(String id) {
        if (webView != null) {
            webView.loadUrl("javascript:adShow(" + id + ")");
        }
    }

    private void notifyAdClose(String id) {
        if (webView != null) {
            webView.loadUrl("javascript:adClose(" + id + ")");
        }
    }

    private void notifyAdFail(String id) {
        if (webView != null) {
            webView.loadUrl("javascript:adFail(" + id + ")");
        }
    }

    private void notifyAdPlayComplete(String id) {
        if (webView != null) {
            webView.loadUrl("javascript:adPlayComplete(" + id + ")");
        }
    }

    private void notifyNoBeforeDialog(String id) {
        if (webView != null) {
            webView.loadUrl("javascript:notifyNoBeforeDialog(" + id + ")");
        }
    }

    private void notifyNoAfterDialog(String id) {
        if (webView != null) {
            webView.loadUrl("javascript:notifyNoAfterDialog(" + id + ")");
        }
    }

    /**
     * The index is the dialog step: 0 first, 1 second, 2 final.
     */
    private void globalTemplateDialogShow(int index) {
        if (webView != null) {
            webView.loadUrl("javascript:globalTemplateDialogShow(" + index + ")");
        }
    }

    /**
     * For example, the second dialog closed with action -1 produces
     * "javascript:globalTemplateDialogDismiss(1, -1)".
     */
    private void globalTemplateDialogDismiss(int index, int action) {
        if (webView != null) {
            webView.loadUrl("javascript:globalTemplateDialogDismiss(" + index + ", " + action + ")");
        }
    }

    /**
     * Takes effect at the next callDoubleCoin server call.
     */
    public void setGoldType(int goldType) {
        this.goldType = goldType;
    }

    /**
     * Forwarded from the final dialog's onShow, after curDialog becomes 2 and the page is told.
     */
    public void setAfterOnShowListener(DialogInterface.OnShowListener listener) {
        this.onShowListener = listener;
    }

    /**
     * Forwarded from the final dialog's dismiss listener, before the owner and the "after"
     * callback are told.
     */
    public void setAfterDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }
}
