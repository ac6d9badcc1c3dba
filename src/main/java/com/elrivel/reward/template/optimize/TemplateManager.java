/*
 * Runs a chain of reward dialogs (early, before and after) and a rewarded video ad over one
 * Activity, and reports each step to a WebView page through javascript: URLs. A dialog button or a
 * load* call starts showVideoAd. TemplateVideoAdLoadUtils then calls back into this class, and
 * getReward sends the model to a random-coin or double-coin request by its whereIsDoubleCoin tag.
 * A successful request opens the next dialog: the early flow leads to the before dialog, and the
 * before flow leads to the after dialog. A failure reports a negative code to
 * NotifyCallBack.dialog2Dismiss and tears everything down. The show and load methods write shared
 * fields (source, goldType, reserve, ad ids, curDialog) that the asynchronous callbacks read
 * later, so those fields must be set before the video starts.
 */
package com.elrivel.reward.template.optimize;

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
 * 模板弹框的统一管理入口
 */
public class TemplateManager implements TemplateVideoAdLoadUtils.OnVideoAdCallBack {
    /**
     * Receives every javascript notification; each notify method skips the call while this is
     * null, and destroy() passes it to BaseUtils.webViewDestroy.
     */
    private WebView webView;

    private int goldType;//砸蛋
    private String reserve;//砸蛋
    /**
     * Set by each dialog's onShow, by showVideoAd and by the load* methods. onRewardVerify,
     * getReward and noAfterDialog read it to choose which dialogs to close and which page function
     * to call. It is also the first argument of every dialog2Dismiss.
     */
    private int curDialog = -1;//0 签到，1阅读，2激励
    private String againVideoAdId;//签到的广告id
    private String source;//签到的source,阅读的noticeTxt
    private String doubleVideoAdId;//阅读的广告id
    private String randomCoinMark;//签到的标记
    private String desc;
    /**
     * Fixed at construction and passed to every dialog, both when it is created and when it is
     * refilled through initData.
     */
    private int seconds;//倒计时秒数
    private final Activity activity;

    //领取之后按钮底下的文案
    private String nextBtnText;
    private String hintText;
    private int medalType;//奖牌类型

    public TemplateManager(Activity activity, int seconds) {
        this.activity = activity;
        this.seconds = seconds;
    }

    /**
     * Optional; every use is null-checked. dialog2Dismiss codes used here: -1 close button, -10
     * after dialog dismissed, -5 loader found no follow-up dialog, -6 unparsable coin amount, -7
     * double-coin failure, -8 random-coin error or bad reserve, -9 non-positive or unexpected
     * random-coin result.
     */
    private NotifyCallBack notifyCallBack;

    public void setNotifyCallBack(NotifyCallBack callBack) {
        notifyCallBack = callBack;
    }

    /**
     * Forwarded only from the after dialog's dismiss, after the other dialogs and the video are
     * torn down and only while the after dialog field is still set.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    public void setAfterDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Forwarded only from the after dialog's onShow, after curDialog is set to 2 and the page has
     * been told.
     */
    private DialogInterface.OnShowListener onShowListener;

    public void setAfterOnShowListener(DialogInterface.OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setGoldType(int goldType) {
        this.goldType = goldType;
    }

    /**
     * Each dialog is created on first show and refilled with initData while its field is non-null.
     * The destroy* methods clear the field, so the next show builds a new dialog with fresh
     * listeners.
     */
    private TemplateEarlyDialog doubleCoinEarlyDialog;
    private TemplateBeforeDialog doubleCoinBeforeDialog;
    private TemplateAfterDialog doubleCoinAfterDialog;

    /**
     * @param againVideoAdId 再赚再领广告id
     * @param goldType       就是阅读上报领取，砸蛋的type
     * @param reserve        就是阅读上报领取，砸蛋的日志
     */
    public void showEarlyDialog(String desc, String againVideoAdId, String source, int goldType,
                                String doubleVideoAdId, String randomCoinMark, String reserve,
                                int medalType, String nextBtnText, String hintText) {
        // These fields are stored before the visibility checks, so they take effect even when the
        // method returns early. beforeDialogCallBack and the random-coin handler read them later
        // when the before dialog opens.
        this.againVideoAdId = againVideoAdId;
        this.source = source;
        this.goldType = goldType;
        this.doubleVideoAdId = doubleVideoAdId;
        this.randomCoinMark = randomCoinMark;
        this.reserve = reserve;
        this.medalType = medalType;
        this.nextBtnText = nextBtnText;
        this.hintText = hintText;
        //已经显示后弹框弹框，直接返回
        if (doubleCoinBeforeDialog != null && doubleCoinBeforeDialog.isShowing()) {
            return;
        }
        //已经显示激励弹框，直接返回
        if (doubleCoinAfterDialog != null && doubleCoinAfterDialog.isShowing()) {
            return;
        }
        // Clears any hidden before or after dialog and stops the current video before the early
        // dialog is reused or created.
        destroyBefore();
        destroyAfter();
        destroyVideoAd();

        // An early dialog that is already visible is kept as is; the new arguments are not pushed
        // into it.
        if (doubleCoinEarlyDialog != null && doubleCoinEarlyDialog.isShowing()) {
            return;
        }

        // The last constructor argument is 1 only for the "SignInTemplateAgainBtn" mark. On reuse,
        // initData refreshes desc, ad id, seconds, source and mark, while this flag and the
        // reserve action set at creation stay.
        if (doubleCoinEarlyDialog == null) {
            doubleCoinEarlyDialog = new TemplateEarlyDialog(activity, againVideoAdId, desc, seconds,
                    source, randomCoinMark, "SignInTemplateAgainBtn".equals(randomCoinMark) ? 1 : 0);
            doubleCoinEarlyDialog.setAction(reserve);
            doubleCoinEarlyDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Marks the early flow active and closes the other dialogs and the video
                    // loader, so only this dialog is on screen.
                    curDialog = 0;
                    destroyBefore();
                    destroyAfter();
                    destroyVideoAd();
                    //通知js，前弹框show啦
                    globalTemplateDialogShow(0);
                }
            });
            doubleCoinEarlyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Returns when destroyEarly has already cleared the field, so a teardown
                    // dismissal is not reported as a user action.
                    if (doubleCoinEarlyDialog == null) {
                        return;
                    }
                    //获取弹框的action用来分辨是哪个按钮被点击
                    int action = doubleCoinEarlyDialog.getAction();
                    //通知js，前弹框dismiss啦
                    globalTemplateDialogDismiss(0, action);

                    // Only the close action ends the flow. Any other action leaves the dialog
                    // objects in place for the video flow its button started.
                    if (action == -1) {//点击关闭了
                        if (notifyCallBack != null) {
                            notifyCallBack.dialog2Dismiss(curDialog, -1);
                        }
                        destroyAllDialogAndVideo();
                    }
                }
            });
            doubleCoinEarlyDialog.setOnCallBack(earlyDialogCallBack);
        } else {
            doubleCoinEarlyDialog.initData(desc, againVideoAdId, seconds, source, randomCoinMark);
        }

        if (activity != null && !activity.isFinishing()) {
            doubleCoinEarlyDialog.show();
        }
    }

    public interface VideoAdManagerBeforeDialogDismiss {
        void doubleCoinBeforeDialogDismiss(int action);
    }

    private VideoAdManagerBeforeDialogDismiss managerBeforeDialogDismiss;

    public void setVideoManagerBeforeDialog(VideoAdManagerBeforeDialogDismiss managerBeforeDialog) {
        managerBeforeDialogDismiss = managerBeforeDialog;
    }

    /**
     * Starts a video only for models with showType 1; any other model is ignored here, unlike
     * showVideoAd's H5 branch. curDialog is 0 while this dialog is showing.
     */
    private final TemplateEarlyDialog.OnCallBack earlyDialogCallBack = new TemplateEarlyDialog.OnCallBack() {
        @Override
        public void requestVideoAd(Activity activity, WaterModel model) {
            if (model != null && model.getShowType() == 1) {
                showVideoAd(model, curDialog);
            }
        }
    };

    /**
     * Ignores the dialog's model and builds one tagged "main_btn_double_coin" with
     * doubleVideoAdId, so the reward for this video goes through callDoubleCoin.
     */
    private final TemplateBeforeDialog.OnCallBack beforeDialogCallBack = new TemplateBeforeDialog.OnCallBack() {
        @Override
        public void requestVideoAd(Activity activity, WaterModel model) {
            WaterModel model1 = new WaterModel("main_btn_double_coin");
            model1.setShowType(1);
            model1.setAdId(doubleVideoAdId);
            showVideoAd(model1, curDialog);
        }
    };

    /**
     * Same filter as the early dialog: only showType 1 models start a video.
     */
    private final TemplateAfterDialog.OnCallBack afterDialogCallBack = new TemplateAfterDialog.OnCallBack() {
        @Override
        public void requestVideoAd(Activity activity, WaterModel model) {
            if (model != null && model.getShowType() == 1) {
                showVideoAd(model, curDialog);
            }
        }
    };

    /**
     * Unlike showEarlyDialog, this closes the early dialog and the video first, so they are gone
     * even if the call then returns because the after dialog is visible.
     */
    public void showBeforeDialog(String desc, String source, int goldType, String doubleVideoAdId,
                                 String reserve, int medalType, String nextBtnText, String hintText) {
        this.source = source;
        this.goldType = goldType;
        this.doubleVideoAdId = doubleVideoAdId;
        this.reserve = reserve;
        this.medalType = medalType;
        this.nextBtnText = nextBtnText;
        this.hintText = hintText;
        //前弹框显示时，销毁前弹框
        destroyEarly();
        destroyVideoAd();
        //已经显示过后弹框，直接返回
        if (doubleCoinAfterDialog != null && doubleCoinAfterDialog.isShowing()) {
            return;
        }
        //销毁激励弹框
        destroyAfter();

        //已经显示后弹框弹框，直接返回
        if (doubleCoinBeforeDialog != null && doubleCoinBeforeDialog.isShowing()) {
            return;
        }

        // Creation attaches both listeners; reuse only refreshes the display data through
        // initData.
        if (doubleCoinBeforeDialog == null) {
            doubleCoinBeforeDialog = new TemplateBeforeDialog(activity, desc, seconds,
                    source, medalType, nextBtnText, hintText);
            doubleCoinBeforeDialog.setOnCallBack(beforeDialogCallBack);
            doubleCoinBeforeDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Marks the before flow active and closes the early dialog, any after dialog
                    // and the video loader.
                    curDialog = 1;
                    destroyEarly();
                    destroyAfter();
                    destroyVideoAd();
                    //通知js，后弹框show啦
                    globalTemplateDialogShow(1);
                }
            });
            doubleCoinBeforeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (doubleCoinBeforeDialog == null) {
                        return;
                    }
                    //获取弹框的action用来分辨是哪个按钮被点击
                    int action = doubleCoinBeforeDialog.getAction();
                    //通知js，后弹框dismiss啦
                    globalTemplateDialogDismiss(1, action);

                    // The outside listener receives the action on every dismiss that passes the
                    // null guard, before the close-button handling below.
                    if (managerBeforeDialogDismiss != null) {
                        managerBeforeDialogDismiss.doubleCoinBeforeDialogDismiss(doubleCoinBeforeDialog.getAction());
                    }

                    if (action == -1) {//点击了关闭按钮
                        if (notifyCallBack != null) {
                            notifyCallBack.dialog2Dismiss(curDialog, -1);
                        }
                        destroyAllDialogAndVideo();
                    }
                }
            });
        } else {
            doubleCoinBeforeDialog.initData(desc, seconds, source, medalType, nextBtnText, hintText);
        }

        if (activity != null && !activity.isFinishing()) {
            doubleCoinBeforeDialog.show();
        }
    }

    /**
     * Refreshes the before dialog if it is showing, otherwise the after dialog if that is showing;
     * the early dialog is never refreshed.
     */
    public void refresh() {
        if (doubleCoinBeforeDialog != null && doubleCoinBeforeDialog.isShowing()) {
            doubleCoinBeforeDialog.refresh();
        } else if (doubleCoinAfterDialog != null && doubleCoinAfterDialog.isShowing()) {
            doubleCoinAfterDialog.refresh();
        }
    }

    /**
     * Always closes the early and before dialogs and the video first. currency is the text shown;
     * for example, a random result of 30 arrives as "30金币".
     */
    public void showAfterDialog(String currency, String source, String reserve) {
        this.source = source;
        this.reserve = reserve;
        //展示激励时，销毁签到，阅读弹框
        destroyEarly();
        destroyBefore();
        destroyVideoAd();

        //已经显示激励弹框弹框，直接返回
        if (doubleCoinAfterDialog != null && doubleCoinAfterDialog.isShowing()) {
            return;
        }

        if (doubleCoinAfterDialog == null) {
            doubleCoinAfterDialog = new TemplateAfterDialog(activity, currency, seconds, source);
            // Unlike the other two dialogs, every dismiss here ends the whole flow with code -10,
            // whatever the action. The first teardown runs even when the field was already
            // cleared.
            doubleCoinAfterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //处理视频广告销毁
                    destroyEarly();
                    destroyBefore();
                    destroyVideoAd();
                    if (doubleCoinAfterDialog == null) return;
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss(doubleCoinAfterDialog);
                    }
                    //获取弹框的action用来分辨是哪个按钮被点击
                    int action = doubleCoinAfterDialog.getAction();
                    //通知js，激励弹框dismiss啦
                    globalTemplateDialogDismiss(2, action);
                    if (notifyCallBack != null) {
                        notifyCallBack.dialog2Dismiss(curDialog, -10);
                    }
                    destroyAllDialogAndVideo();
                }
            });
            doubleCoinAfterDialog.setOnCallBack(afterDialogCallBack);
            // No teardown is needed here because showAfterDialog already closed the other dialogs
            // before showing this one.
            doubleCoinAfterDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    curDialog = 2;
                    //通知js，激励show啦
                    globalTemplateDialogShow(2);
                    if (onShowListener != null) {
                        onShowListener.onShow(dialog);
                    }
                }
            });
        } else {
            doubleCoinAfterDialog.initData(currency, seconds, source);
        }
        // When the activity is null or finishing, the dialog object is still created or refilled
        // but not shown.
        if (activity != null && !activity.isFinishing())
            doubleCoinAfterDialog.show();
    }

    // 视频广告
    private TemplateVideoAdLoadUtils templateVideoAdLoadUtils;

    /**
     * curDialog is recorded even when model is null. For showType 1, any previous loader is
     * destroyed and replaced, so only the newest loader reports back to this manager. Any other
     * showType opens ActWebActivity with the model's link and action id.
     */
    public void showVideoAd(WaterModel model, int curDialog) {
        this.curDialog = curDialog;
        if (model == null) {
            return;
        }
        if (model.getShowType() == 1) {//加载视频广告
            if (templateVideoAdLoadUtils != null) {
                templateVideoAdLoadUtils.destroyJLAD();
                templateVideoAdLoadUtils = null;
            }
            templateVideoAdLoadUtils = new TemplateVideoAdLoadUtils();
            templateVideoAdLoadUtils.setOnVideoAdCallBack(this);
            templateVideoAdLoadUtils.showVideoAd(activity, model);
        } else {//加载h5界面
            activity.startActivity(ActWebActivity.creatIntent(activity, model.getLinkUrl(), model.getActionId()));
        }
    }

    @Override
    public void onAdLoad(String adId) {
        notifyAdShow(adId);
    }

    /**
     * curDialog 0 closes the early and after dialogs, and 1 closes the early and before dialogs.
     * Any other value closes nothing. The page is then told the video finished.
     */
    @Override
    public void onRewardVerify(String adId) {
        //视频播放完销毁弹框
        if (curDialog == 0) {
            destroyEarly();
            destroyAfter();
        } else if (curDialog == 1) {
            destroyEarly();
            destroyBefore();
        }
        //通知js，播放完
        notifyAdPlayComplete(adId);
    }

    @Override
    public void getReward(WaterModel model, int runType) {
        if (curDialog == 0) {
            destroyEarly();
            destroyAfter();
        } else if (curDialog == 1) {
            destroyEarly();
            destroyBefore();
        }
        getReward(model);
    }

    @Override
    public void onAdError(String currenttId) {
        ToastUtils.debugShow(activity, "广告加载error");
        notifyAdFail(currenttId);
    }

    /**
     * curDialog 0 maps to notifyNoBeforeDialog and 1 to notifyNoAfterDialog; other values send
     * nothing to the page. Code -5 is reported in every case.
     */
    @Override
    public void noAfterDialog(String currencyId) {
        if (curDialog == 0) {
            notifyNoBeforeDialog(currencyId);
        } else if (curDialog == 1) {
            notifyNoAfterDialog(currencyId);
        }

        if (notifyCallBack != null) {
            notifyCallBack.dialog2Dismiss(curDialog, -5);
        }
    }

    @Override
    public void onAdClose(String currencyId) {
        notifyAdClose(currencyId);
    }

    /**
     * Without login, the after dialog opens with placeholder text and no request is made.
     * Otherwise the request uses the current goldType; a DoubleRewardVo with gold 50 shows "50金币",
     * and any other result ends the flow with -7.
     */
    private void callDoubleCoin(WaterModel waterModel) {
        if (!McnApplication.getApplication().isLogin()) {
            showAfterDialog("海量金币", source, "");
            return;
        }
        NetUtils.doubleReward(goldType, new McnCallBack() {
            @Override
            public void callBack(Object result) {
                if (result instanceof DoubleRewardVo) {
                    showAfterDialog(((DoubleRewardVo) result).getGold() + "金币", source, "");
                } else {
                    ToastUtils.debugShow(McnApplication.getApplication(), "翻倍金币接口报错");
                    if (waterModel != null)
                        notifyNoAfterDialog(waterModel.getAdId());

                    if (notifyCallBack != null) {
                        notifyCallBack.dialog2Dismiss(curDialog, -7);
                    }
                    destroyAllDialogAndVideo();
                }
            }
        });
    }

    /**
     * Without login, the after dialog opens directly. Otherwise the response handler is chosen by
     * the model's tag: the five early-flow tags go to the early handler, which opens the before
     * dialog. A null model or any other tag goes to the before handler, which opens the after
     * dialog.
     */
    private void callRandomCoin(WaterModel waterModel, int type, int id) {
        if (!McnApplication.getApplication().isLogin()) {
            showAfterDialog("海量金币", source, "");
        } else {
            NetUtils.getRandomGold(new McnCallBack() {
                @Override
                public void callBack(Object result) {
                    String where = waterModel == null ? "" : waterModel.getWhereIsDoubleCoin();
                    if ("templateAgainBtn".equals(where) || "SignInTemplateAgainBtn".equals(where)
                            || "H5Action".equals(where) || "FirstReadTemplateAgainBtn".equals(where)
                            || "FirstLookTemplateAgainBtn".equals(where)) {
                        handleRandomGoldWithEarlyDialog(result, waterModel);
                    } else {
                        handleRandomGoldWithBeforeDialog(result, waterModel);
                    }

                }
            }, type, id);
        }
    }

    //处理再赚再领(阅读)
    private void handleRandomGoldWithEarlyDialog(Object result, WaterModel model) {
        // A Throwable ends with -8. An Integer above zero opens the before dialog using the stored
        // fields; for example, 20 shows "恭喜获得20金币". Zero, a negative value or any other type ends
        // with -9. Each failure path tells the page through notifyNoBeforeDialog.
        if (result instanceof Throwable) {
            ToastUtils.debugShow(McnApplication.getApplication(), "随机金币接口报错");
            if (model != null) {
                notifyNoBeforeDialog(model.getAdId());
            }
            if (notifyCallBack != null) {
                notifyCallBack.dialog2Dismiss(curDialog, -8);
            }
            destroyAllDialogAndVideo();
        } else if (result instanceof Integer) {
            if ((Integer) result > 0) {
                showBeforeDialog("恭喜获得" + result + "金币", source, goldType,
                        doubleVideoAdId, reserve, medalType, nextBtnText, hintText);
            } else {
                if (model != null) {
                    notifyNoBeforeDialog(model.getAdId());
                }
                if (notifyCallBack != null) {
                    notifyCallBack.dialog2Dismiss(curDialog, -9);
                }
                destroyAllDialogAndVideo();
            }
        } else {
            if (model != null) {
                notifyNoBeforeDialog(model.getAdId());
            }
            if (notifyCallBack != null) {
                notifyCallBack.dialog2Dismiss(curDialog, -9);
            }
            destroyAllDialogAndVideo();
        }
    }

    //处理再赚再领（签到）
    private void handleRandomGoldWithBeforeDialog(Object result, WaterModel waterModel) {
        // Uses the same result rules and codes as the early handler, but a positive amount opens
        // the after dialog (20 shows "20金币") and failures call notifyNoAfterDialog.
        if (result instanceof Throwable) {
            ToastUtils.debugShow(McnApplication.getApplication(), "随机金币接口报错");
            if (waterModel != null)
                notifyNoAfterDialog(waterModel.getAdId());

            if (notifyCallBack != null) {
                notifyCallBack.dialog2Dismiss(curDialog, -8);
            }
            destroyAllDialogAndVideo();
        } else if (result instanceof Integer) {
            if ((Integer) result > 0) {
                showAfterDialog(result + "金币", source, "");
            } else {
                if (waterModel != null)
                    notifyNoAfterDialog(waterModel.getAdId());

                if (notifyCallBack != null) {
                    notifyCallBack.dialog2Dismiss(curDialog, -9);
                }
                destroyAllDialogAndVideo();
            }
        } else {
            if (waterModel != null)
                notifyNoAfterDialog(waterModel.getAdId());

            if (notifyCallBack != null) {
                notifyCallBack.dialog2Dismiss(curDialog, -9);
            }
            destroyAllDialogAndVideo();
        }
    }

    /**
     * 阅读页面
     */
    public void loadBeforeAfterVideoAd(String desc, int goldType, String currenyId,
                                       int type, String where, String doubleUrl, String reserve) {
        // Plays a video for the reading flow without showing a dialog first, with curDialog fixed
        // at 1 and desc stored as source.
        this.source = desc;
        this.goldType = goldType;
        this.reserve = reserve;
        this.curDialog = 1;
        WaterModel model = new WaterModel();
        model.setAdId(currenyId);
        model.setShowType(1);
        // Type 2 tags the model so its reward goes to callDoubleCoin. Otherwise doubleUrl is
        // stored as realDesc; when the tag matches none of getReward's branches, that realDesc is
        // parsed as the coin type.
        if (type == 2) {
            model.setWhereIsDoubleCoin("main_btn_double_coin");//type == 2的时候置为阅读的固定type
        } else {
            //realDesc 填充为 doubleUrl
            model.setWhereIsDoubleCoin(where);
            model.setRealDesc(doubleUrl);
        }
        showVideoAd(model, curDialog);
    }

    /**
     * 签到页面
     */
    public void loadEarlyAfterVideoAd(String currenyId, String desc, int goldType, String doubleVideoAdId,
                                      String randomCoinMark, String reserve, int medalType, String nextBtnText,
                                      String hintText) {
        // Stores the same fields showEarlyDialog would, because a successful random-coin result
        // later opens the before dialog from them.
        this.againVideoAdId = currenyId;
        this.source = desc;
        this.goldType = goldType;
        this.doubleVideoAdId = doubleVideoAdId;
        this.randomCoinMark = randomCoinMark;
        this.reserve = reserve;
        this.medalType = medalType;
        this.nextBtnText = nextBtnText;
        this.hintText = hintText;
        this.curDialog = 0;
        // The model is tagged with randomCoinMark and this ad id. Its showType is left as
        // WaterModel(String) sets it, and showVideoAd branches on that value.
        WaterModel model = new WaterModel(randomCoinMark);
        model.setAdId(currenyId);
        showVideoAd(model, curDialog);
    }

    /**
     * model must be non-null because its tag is read directly. getRewarding fires and the video
     * loader is destroyed before any request starts. Each tag maps to a fixed random-coin type
     * from -1 to -10, or to callDoubleCoin.
     */
    private void getReward(WaterModel model) {
        if (notifyCallBack != null) {
            notifyCallBack.getRewarding();
        }
        destroyVideoAd();
        if ("signInAgainBtn".equals(model.getWhereIsDoubleCoin())) {
            callRandomCoin(model, -1, 0);
        } else if ("main_btn_double_coin".equals(model.getWhereIsDoubleCoin())) {
            callDoubleCoin(model);
        } else if ("homeTopGif".equals(model.getWhereIsDoubleCoin())) {
            int homeTopGifId = model.getHomeTopGifId();
            callRandomCoin(model, -2, homeTopGifId);
        } else if ("appExitDialog".equals(model.getWhereIsDoubleCoin())) {  //app退出弹框
            callRandomCoin(model, -3, 0);
        } else if ("home_child_lucky_bag".equals(model.getWhereIsDoubleCoin())) {
            callRandomCoin(model, -4, 0);
        } else if ("news_detail_golden_egg".equals(model.getWhereIsDoubleCoin())) { //资讯红包
            callDoubleCoin(model);
        } else if ("yilan_video_detail_golden_egg".equals(model.getWhereIsDoubleCoin())) { //视频红包
            callDoubleCoin(model);
        } else if ("book_read_golden_egg".equals(model.getWhereIsDoubleCoin())) {//阅读红包
            callDoubleCoin(model);
        } else if ("detail_red_bag_interval".equals(model.getWhereIsDoubleCoin())) {
            int homeTopGifId = model.getHomeTopGifId();
            callRandomCoin(model, -5, homeTopGifId);
        } else if ("templateAgainBtn".equals(model.getWhereIsDoubleCoin())) {//阅读弹框的再赚再领
            callRandomCoin(model, -6, 0);
        } else if ("SignInTemplateAgainBtn".equals(model.getWhereIsDoubleCoin())) {
            callRandomCoin(model, -7, 0);
        } else if ("H5_InLoad_Video".equals(model.getWhereIsDoubleCoin())) {//激励视频
            //直接通知js获取奖励
            notifyToGetReward(model.getAdId());
        } else if ("H5Action".equals(model.getWhereIsDoubleCoin())) {
            // The id for this branch comes from the reserve field, not from the model. If reserve
            // does not parse as an integer, no request is made and the flow ends with code -8.
            try {
                // The id for this branch comes from the reserve field, not from the model. If
                // reserve does not parse as an integer, no request is made and the flow ends with
                // code -8.
                callRandomCoin(model, -8, Integer.parseInt(this.reserve));
            } catch (Exception e) {
                e.printStackTrace();
                notifyNoBeforeDialog(model.getAdId());
                if (notifyCallBack != null) {
                    notifyCallBack.dialog2Dismiss(curDialog, -8);
                }
                destroyAllDialogAndVideo();
            }
        } else if ("FirstReadTemplateAgainBtn".equals(model.getWhereIsDoubleCoin())) { //首次阅读再赚再领
            callRandomCoin(model, -9, 0);
        } else if ("FirstLookTemplateAgainBtn".equals(model.getWhereIsDoubleCoin())) {
            callRandomCoin(model, -10, 0);
        } else if ("yilan_little_video_detail_golden_egg".equals(model.getWhereIsDoubleCoin())) { //短视频的翻倍
            callDoubleCoin(model);
        } else {
            // For an unlisted tag, realDesc is read as a coin type. "15" calls
            // callRandomCoin(model, 15, 0), while null or "abc" leaves 0 and ends with -6. That -6
            // path tears nothing down.
            int addCoin = 0;
            try {
                addCoin = Integer.parseInt(model.getRealDesc());
            } catch (Exception e) {
            }
            if (addCoin > 0) {
                callRandomCoin(model, addCoin, 0);
            } else {
                notifyNoAfterDialog(model.getAdId());
                if (notifyCallBack != null) {
                    notifyCallBack.dialog2Dismiss(curDialog, -6);
                }
            }
        }
    }

    /**
     * Checks only the before and after dialogs; a visible early dialog does not count.
     */
    public boolean hasDialogShow() {
        return (doubleCoinAfterDialog != null && doubleCoinAfterDialog.isShowing())
                || (doubleCoinBeforeDialog != null && doubleCoinBeforeDialog.isShowing());
    }

    /**
     * Calls the dialog's destroy, then dismiss; the field is cleared even if either throws, so the
     * next show builds a new dialog.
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
     * Keeps the loader reference; showVideoAd replaces it when the next video starts.
     */
    private void destroyVideoAd() {
        if (templateVideoAdLoadUtils != null) {
            templateVideoAdLoadUtils.destroyJLAD();
        }
    }

    private void destroyAllDialogAndVideo() {
        destroyEarly();
        destroyBefore();
        destroyVideoAd();
        destroyAfter();
    }

    /**
     * Closes the same set as destroyAllDialogAndVideo and also releases the WebView; after this,
     * the page receives no more notifications.
     */
    public void destroy() {
        destroyEarly();
        destroyBefore();
        destroyVideoAd();
        destroyAfter();
        BaseUtils.webViewDestroy(webView);
    }

    /**
     * getRewarding fires once per reward before any request. dialog2Dismiss receives the current
     * curDialog and one of the codes listed at notifyCallBack.
     */
    public interface NotifyCallBack {
        /**
         * 通知外围获取奖励中
         */
        void getRewarding();

        /**
         * 通知外围dialog消失
         */
        void dialog2Dismiss(int dialogWhich, int isClickDismiss);
    }

    /**
     * 通知js获取奖励
     */
    private void notifyToGetReward(String currenyId) {
        // The id is inserted without quotes, so an id of 123 produces javascript:toGetReward(123).
        if (webView != null)
            webView.loadUrl("javascript:toGetReward(" + currenyId + ")");
    }

    /**
     * 通知js广告show了
     */
    private void notifyAdShow(String currenyId) {
        if (webView != null)
            webView.loadUrl("javascript:adShow(" + currenyId + ")");
    }

    /**
     * 通知js广告加载失败了
     */
    private void notifyAdFail(String currenyId) {
        if (webView != null)
            webView.loadUrl("javascript:adFail(" + currenyId + ")");
    }

    /**
     * 通知js视频播放完成
     */
    private void notifyAdPlayComplete(String currenyId) {
        if (webView != null)
            webView.loadUrl("javascript:adPlayComplete(" + currenyId + ")");
    }

    /**
     * 通知js视频关闭
     */
    private void notifyAdClose(String currenyId) {
        if (webView != null)
            webView.loadUrl("javascript:adClose(" + currenyId + ")");
    }

    /**
     * 通知js弹框show啦
     */
    private void globalTemplateDialogShow(int where) {
        // where is 0 for the early dialog, 1 for the before dialog and 2 for the after dialog.
        if (webView != null)
            webView.loadUrl("javascript:globalTemplateDialogShow(" + where + ")");
    }

    /**
     * 通知js弹框dismiss啦
     */
    private void globalTemplateDialogDismiss(int where, int action) {
        // For example, closing the early dialog with its close button sends
        // globalTemplateDialogDismiss(0, -1).
        if (webView != null)
            webView.loadUrl("javascript:globalTemplateDialogDismiss(" + where + ", " + action + ")");
    }

    /**
     * 通知签到dialog不弹了
     */
    private void notifyNoBeforeDialog(String currenyId) {
        // Used when the early flow ends without a follow-up dialog: a failed or empty random-coin
        // result, an H5Action parse failure, or noAfterDialog with curDialog 0.
        if (webView != null)
            webView.loadUrl("javascript:notifyNoBeforeDialog(" + currenyId + ")");
    }

    /**
     * 通知阅读dialog不弹了
     */
    private void notifyNoAfterDialog(String currenyId) {
        // Used when the before flow or a double-coin request ends without the after dialog, and
        // for the -6 fallback in getReward.
        if (webView != null)
            webView.loadUrl("javascript:notifyNoAfterDialog(" + currenyId + ")");
    }
}
