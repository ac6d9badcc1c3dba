/*
 * Shows a clickable banner that plays a rewarded video ad for the FeiMa download task and then
 * claims coins from the server. loadData fetches a FeiMaVideoTaskConfig, decides visibility from
 * the current page, loads the banner image and may start a countdown. While that countdown runs,
 * or once goNum equals numUpper, a click opens a FlyAdHintDialog instead of an ad. An ad that is
 * clicked and then closed triggers the reward request, which hands the result to the host's
 * McnCallBack and reloads the config. The banner is made non-clickable on each click and
 * re-enabled through reverseClick when each path ends, and the host should call destroy to stop
 * the countdown.
 */
package com.elrivel.reward.business.fly;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.VideoAdUtils;
import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.listener.OnGetRewardListener;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.reward.util.NetUtils;
import com.elrivel.reward.videoadcache.HomeVideoAdCacheUtils;
import com.elrivel.util.BaseUtils;
import com.elrivel.util.LogUtils;
import com.elrivel.util.PLog;
import com.elrivel.util.RxjavaUtils;
import com.elrivel.util.ScreenUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.enums.VideoAdStatus;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public class FlyAdModelView extends LinearLayout {

    private static final String TAG = "FlyAdModelView";
    /**
     * Cast from the constructor's context, so this view must be created with an Activity or
     * construction throws; every ad, dialog and Glide call uses it.
     */
    private Activity mContext;
    private ViewGroup ll_fly_ad_title_container;
    private ImageView iv_start_look_videoImg;
    /**
     * Null until the first config response arrives; the click handler treats null as a network
     * problem and only shows a toast.
     */
    private FeiMaVideoTaskConfig feiMaVideoTaskConfig;
    private McnCallBack mcnCallBack;
    /**
     * Both flags belong to the speed-up ad flow; notifySpeedUpOk contacts the server only when
     * both are true.
     */
    private boolean isClose;
    private boolean isRewardVerify;
    private FlyAdHintDialog flyAdHintDialog;
    /**
     * Subscription of the running countdown, disposed before a new one starts, when a config is
     * applied, on the limit click and in destroy.
     */
    private Disposable interval;
    /**
     * True when no countdown is pending; it starts true so a click can launch an ad before any
     * countdown has run.
     */
    private boolean intervalIsComplete = true;
    /**
     * One-shot token per ad session: set to true in startVideoAd and taken by compareAndSet on
     * close, so one close claims the reward at most once.
     */
    private AtomicBoolean installMark = new AtomicBoolean(true);
    /**
     * Last value emitted by the countdown, -1 before any tick; it is multiplied by 1000 before
     * formatting for the dialog text.
     */
    private int timeIntervalValue = -1;
    /**
     * Set when the ad view reports a click; on close the reward is requested only if this is true.
     */
    private AtomicBoolean adClicked = new AtomicBoolean(false);
    /**
     * Matched against the config's visible list; it is 0 until setCurrentPage is called, and the
     * constructor's loadData already runs with that value.
     */
    private int currentPage;

    /**
     * Builds the layout, wires the click listener and requests the config right away.
     */
    public FlyAdModelView(Context context) {
        super(context);
        this.mContext = (Activity) context;
        initView();
        initListener();
        loadData();
    }

    /**
     * Replaces any running countdown with a new one started from timeValue; each emitted value
     * updates the shared countdown state that the click handler reads.
     */
    private void interval(int timeValue) {
        if (interval != null) {
            interval.dispose();
        }
        this.intervalIsComplete = false;
        this.interval = RxjavaUtils.interval(timeValue, new Subscriber<Integer>() {
            @Override
            public void onNext(Integer value) {
                timeIntervalValue = value;
                // Only an emitted 0 counts as finished; any other value keeps clicks routed to the
                // countdown dialog.
                if (timeIntervalValue == 0) {
                    intervalIsComplete = true;
                } else {
                    intervalIsComplete = false;
                }
                // Only a dialog opened in countdown mode is updated: each tick rewrites its text,
                // and completion closes it.
                if (flyAdHintDialog != null && flyAdHintDialog.isShowing() && flyAdHintDialog.isInterval()) {
                    // 刷新数据
                    if (!intervalIsComplete) {
                        String value1 = "金币还有" + BaseUtils.getTimeFormat(timeIntervalValue * 1000) + "刷新, 请耐心等待";
                        flyAdHintDialog.changeDesc(value1);
                    } else {
                        flyAdHintDialog.dismiss();
                    }
                }
            }
        });
    }


    /**
     * Fetches the task config and applies it. The view is hidden if the response is null or of
     * another type, has no visible list, currentPage is not in that list, or the image URL is
     * empty. Otherwise the image is loaded, any old countdown is dropped, and a new one starts
     * from countDown when goNum is still below numUpper. Example: visible list [0, 2], currentPage
     * 2, goNum 3, numUpper 5, countDown 60 gives a shown banner and a countdown started from 60.
     */
    private void loadData() {
        NetUtils.getFeiMaVideoAdDownloadTaskConfig(new McnCallBack() {
            @Override
            public void callBack(Object t) {
                if (t != null) {
                    if (t instanceof FeiMaVideoTaskConfig) {
                        feiMaVideoTaskConfig = (FeiMaVideoTaskConfig) t;
                        if (feiMaVideoTaskConfig.getVisibleList() != null) {
                            boolean isVisible = false;
                            // Linear scan for currentPage; duplicates in the list change nothing.
                            for (Integer showList : feiMaVideoTaskConfig.getVisibleList()) {
                                if (showList.intValue() == currentPage) {
                                    isVisible = true;
                                    break;
                                }
                            }
                            if (isVisible) {
                                setVisibility(VISIBLE);
                            } else {
                                setVisibility(GONE);
                                return;
                            }
                            if (!TextUtils.isEmpty(feiMaVideoTaskConfig.getImgUrl())) {
                                try {
                                    if (iv_start_look_videoImg != null) {
                                        iv_start_look_videoImg.setVisibility(View.VISIBLE);
                                        loadBg(feiMaVideoTaskConfig.getImgUrl(), iv_start_look_videoImg);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Disposing also resets intervalIsComplete, so a config with
                                // countDown 0 leaves clicks free to start an ad.
                                if (interval != null) {
                                    interval.dispose();
                                    intervalIsComplete = true;
                                }
                                setVisibility(VISIBLE);
                                // At or past the limit no countdown starts; the click handler
                                // shows the limit dialog instead.
                                if (feiMaVideoTaskConfig.getGoNum() < feiMaVideoTaskConfig.getNumUpper()) {
                                    if (feiMaVideoTaskConfig.getCountDown() > 0) {
                                        interval(feiMaVideoTaskConfig.getCountDown());
                                    }
                                }
                            } else {
                                setVisibility(GONE);
                            }
                        } else {
                            setVisibility(GONE);
                            return;
                        }
                    } else {
                        setVisibility(GONE);
                    }
                } else {
                    setVisibility(GONE);
                }
            }
        });
    }

    /**
     * 初始化
     */

    private void initView() {
        // Inflated without a parent, then added with match-parent width and wrap-content height.
        View itemVideoAdClick = LayoutInflater.from(getContext()).inflate(R.layout.item_video_ad_click, null);
        ll_fly_ad_title_container = itemVideoAdClick.findViewById(R.id.ll_fly_ad_title_container);
        iv_start_look_videoImg = itemVideoAdClick.findViewById(R.id.iv_start_look_videoImg);
        addView(itemVideoAdClick, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 初始化监听器
     */

    private void initListener() {
        // Routes each tap: logged-out users go to login, a missing config gives a toast, the limit
        // or a running countdown opens the dialog, and otherwise the ad starts.
        iv_start_look_videoImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login redirect returns before the button is disabled, so it stays clickable.
                if (!McnApplication.getApplication().isLogin()) {
                    if (mContext != null && !mContext.isFinishing()) {
                        mContext.startActivity(LoginHomeActivity.createIntent(mContext, "page_home", 0));
                    }
                    return;
                }
                // Disabled so repeated taps cannot start several flows; every branch below
                // re-enables it through reverseClick, either directly or from an ad or network
                // callback.
                iv_start_look_videoImg.setClickable(false);
                if (feiMaVideoTaskConfig != null) {
                    // The limit is detected by equality, so only goNum exactly equal to numUpper
                    // opens the limit dialog.
                    if (feiMaVideoTaskConfig.getGoNum() == feiMaVideoTaskConfig.getNumUpper()) {
                        if (interval != null) {
                            interval.dispose();
                            intervalIsComplete = true;
                        }
                        if (getContext() instanceof Activity) {
                            if (!((Activity) getContext()).isFinishing()) {
                                // The dialog is created once and reused, and its callback is set
                                // only at creation.
                                if (flyAdHintDialog == null) {
                                    flyAdHintDialog = new FlyAdHintDialog((Activity) getContext());
                                    flyAdHintDialog.setOnCallBack(onCallBack);
                                }
                                // A second tap while the dialog is open only re-enables the
                                // button.
                                if (flyAdHintDialog.isShowing()) {
                                    reverseClick(true);
                                    return;
                                }
                                flyAdHintDialog.setData(false, "今日已到达任务上限, 请明天再来", "我知道了");
                                flyAdHintDialog.show();
                            }
                        }
                        reverseClick(true);
                        return;
                    } else {
                        //未到时间
                        if (!intervalIsComplete) {
                            // A countdown is still running, so the dialog opens in countdown mode
                            // (true), whose button reaches speedUpVideoAd through onCallBack.
                            if (getContext() instanceof Activity) {
                                if (!((Activity) getContext()).isFinishing()) {
                                    if (flyAdHintDialog == null) {
                                        flyAdHintDialog = new FlyAdHintDialog((Activity) getContext());
                                        flyAdHintDialog.setOnCallBack(onCallBack);
                                    }
                                    if (flyAdHintDialog.isShowing()) {
                                        // The dialog is already open, so the button is re-enabled,
                                        // as in the limit branch.
                                        reverseClick(true);
                                        return;
                                    }
                                    // Example: timeIntervalValue 90 is formatted as
                                    // getTimeFormat(90000).
                                    String value = "金币还有" + BaseUtils.getTimeFormat(timeIntervalValue * 1000) + "刷新, 请耐心等待";
                                    flyAdHintDialog.setData(true, value, "金币加速");
                                    flyAdHintDialog.show();
                                }
                            }
                            reverseClick(true);
                            return;
                        }

                        // The countdown has finished and the limit is not reached: start the ad
                        // and record a click event that carries currentPage as its item id.
                        startVideoAd();
                        BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                        busyPointForClickVo.setReferer("page_home");
                        busyPointForClickVo.setSource("page_home");
                        busyPointForClickVo.setItemId(String.valueOf(currentPage));
                        busyPointForClickVo.setButtonType("button_fly_ad");
                        busyPointForClickVo.setPageClazz(getContext().getClass());
                        BuryingPointConstantUtils.buttonClick(getContext(), busyPointForClickVo);
                    }
                } else {
                    reverseClick(true);
                    ToastUtils.showToast(mContext, "请检查网络稍后重试!");

                }
            }
        });
    }

    /**
     * Plays the rewarded ad through the home video ad cache with a loading hint, but only when the
     * activity or its parent is MainActivity; every exit path re-enables the button.
     */
    private void startVideoAd() {
        if (VideoAdUtils.loadAdBeforeIntercept(mContext)) {
            reverseClick(true);
            return;
        }
        if (mContext == null || mContext.isFinishing()) {
            reverseClick(true);
            return;
        }
        // Reset for each session so flags left by an earlier ad cannot grant this one.
        installMark.set(true);
        adClicked.set(false);
        if (mContext instanceof MainActivity || mContext.getParent() instanceof MainActivity) {
            String adId = AdIdHelper.getInstance().getAdIdByKey("mainVideoAdCache");
            // The ad cache always gets the MainActivity itself, even when this view sits in a
            // child activity.
            Activity activity = mContext instanceof MainActivity ? mContext : mContext.getParent();
            HomeVideoAdCacheUtils.loadWithLoadingHintFly(activity, adId, false, "正在加载", new OnGetRewardListener() {
                @Override
                public void videoAdStatus(VideoAdStatus videoAdStatus) {
                    super.videoAdStatus(videoAdStatus);
                    PLog.pi("fly...cache...videoAdStatus: " + videoAdStatus);
                    if (videoAdStatus == VideoAdStatus.AD_LOAD) {
                        reverseClick(true);
                    } else if (videoAdStatus == VideoAdStatus.AD_CLOSE) {
                        // Both compareAndSet calls consume their flags. Example: click reported
                        // then close gives adClicked true to false, installMark true to false, and
                        // the reward is requested; a close with no click only re-enables the
                        // button.
                        if (adClicked.compareAndSet(true, false)) {
                            if (installMark.compareAndSet(true, false)) {
                                getFeiMaVideoAdDownloadTaskReward();
                            } else {
                                reverseClick(true);
                            }
                        } else {
                            reverseClick(true);
                        }
                    } else if (videoAdStatus == VideoAdStatus.AD_ERROR) {
                        if (mContext != null && !mContext.isFinishing()) {
                            reverseClick(true);
                            ToastUtils.showToast(McnApplication.getApplication(), "稍后再试!");
                        } else {
                            reverseClick(true);
                        }
                    } else if (videoAdStatus == VideoAdStatus.REWARD_VERIFY) {
                    } else if (videoAdStatus == VideoAdStatus.AD_VIEW_SHOW) {
                        reverseClick(true);
                        // Four seconds after the ad view shows, a custom toast shows the config's
                        // suspended text and gold; it is skipped if the config is null by then.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (feiMaVideoTaskConfig != null) {
                                    ToastUtils.showCustomToastInVideoAd(
                                            McnApplication.getApplication(),
                                            feiMaVideoTaskConfig.getSuspendedText(),
                                            feiMaVideoTaskConfig.getSuspendedTextGold());
                                }

                            }
                        }, 4000);
                    } else if (videoAdStatus == VideoAdStatus.AD_VIEW_CLICK) {
                        PLog.pi("飞马: onAdViewClick");
                        // Marks the session as clicked so the later AD_CLOSE claims the reward.
                        adClicked.set(true);
                        reverseClick(true);
                    }
                }

                @Override
                public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {
                }
            });
        } else {
            if (mContext != null && !mContext.isFinishing()) {
                reverseClick(true);
                ToastUtils.showToast(mContext, "稍后再试!");
            } else {
                reverseClick(true);
            }
        }
    }

    /**
     * Loads the banner with Glide: GIF URLs are drawn at a square screen-width size, and other
     * images are resized so their width fills the view and their height keeps the aspect ratio.
     */
    private void loadBg(String imgUrl, final ImageView imageView) {
        // Measuring with unspecified specs tries to get a width before layout; the bitmap callback
        // checks again and falls back.
        if (getMeasuredWidth() == 0) {
            measure(0, 0);
        }
        // Nothing is loaded once the activity is finishing, since Glide is bound to it.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        // Only the substring .gif anywhere in the URL picks the GIF path.
        if (imgUrl.contains(".gif")) {
            if (mContext != null) {
                int w = ScreenUtils.getScreenRealWidth(mContext);
                // Same screen width for both sides; white shows while loading and on error.
                RequestOptions requestOptions = new RequestOptions().override(w, w).fitCenter().placeholder(R.color.white).error(R.color.white);
                Glide.with(mContext).asGif().load(imgUrl).apply(requestOptions).into(imageView);
            }
        } else {
            Glide.with(mContext).asBitmap()
                    .load(imgUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                    if (imageView == null) {
                        return;
                    }

                    if (mContext == null || mContext.isFinishing()) {
                        return;
                    }
                    imageView.setImageBitmap(resource);
                    float width = getMeasuredWidth();
                    LogUtils.d(TAG, "==============111测量宽度==========width:" + width + " " + getMeasuredWidth());

                    // Width still unknown: wait one layout pass with post, then use the measured
                    // width or 343dp.
                    if (width == 0) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                int w = getMeasuredWidth();

                                if (w == 0) {
                                    w = ScreenUtils.dip2px(McnApplication.getApplication(), 343);
                                }

                                // Example: w 1029 with a 686x343 bitmap gives ratio 1.5, width
                                // 1029 and height 514.
                                float ratio1 = (float) w / resource.getWidth();

                                int width1 = (int) (ratio1 * resource.getWidth());

                                int height1 = (int) (ratio1 * resource.getHeight());
                                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                layoutParams.width = width1;
                                layoutParams.height = height1;
                                imageView.setLayoutParams(layoutParams);
                            }
                        });

                    } else {
                        // Same scaling as the posted branch, applied at once because the width is
                        // known.
                        float ratio1 = width / resource.getWidth();

                        int width1 = (int) (ratio1 * resource.getWidth());

                        int height1 = (int) (ratio1 * resource.getHeight());
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = width1;
                        layoutParams.height = height1;
                        imageView.setLayoutParams(layoutParams);
                    }
                }
            });
        }
    }

    /**
     * Claims the reward after an ad was clicked and closed. A FlyRewardVo result is forwarded and
     * the config reloaded so goNum and the countdown update; the button is re-enabled for every
     * response.
     */
    private void getFeiMaVideoAdDownloadTaskReward() {
        NetUtils.getFeiMaVideoAdDownloadTaskReward(new McnCallBack() {

            @Override
            public void callBack(Object o) {
                PLog.pi("飞马获取奖励: " + o);
                if (o instanceof FlyRewardVo) {
                    FlyRewardVo flyRewardVo = (FlyRewardVo) o;
                    rewardHint(flyRewardVo);
                    loadData();
                }
                reverseClick(true);
            }
        });
    }

    /**
     * Action of the countdown dialog: plays a speed-up ad and closes the dialog.
     */
    private FlyAdHintDialog.OnCallBack onCallBack = new FlyAdHintDialog.OnCallBack() {
        @Override
        public void again() {
            speedUpVideoAd();
            if (flyAdHintDialog != null) {
                flyAdHintDialog.dismiss();
            }

        }
    };

    /**
     * Plays an ad to shorten the countdown. Close and reward verification each set their flag and
     * call notifySpeedUpOk, so the server is called once both are set, in either order. An ad
     * error, or a host other than MainActivity, sets both flags at once.
     */
    private void speedUpVideoAd() {
        if (VideoAdUtils.loadAdBeforeIntercept(mContext)) {
            return;
        }
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        // Reset so flags from an earlier speed-up ad do not count for this one.
        isRewardVerify = false;
        isClose = false;
        if (mContext instanceof MainActivity || mContext.getParent() instanceof MainActivity) {
            String adId = AdIdHelper.getInstance().getAdIdByKey("mainVideoAdCache");
            Activity activity = mContext instanceof MainActivity ? mContext : mContext.getParent();
            HomeVideoAdCacheUtils.load(activity, adId, false, new OnGetRewardListener() {
                @Override
                public void videoAdStatus(VideoAdStatus videoAdStatus) {
                    super.videoAdStatus(videoAdStatus);
                    if (videoAdStatus == VideoAdStatus.AD_CLOSE) {
                        isClose = true;
                        notifySpeedUpOk(2);
                    } else if (videoAdStatus == VideoAdStatus.AD_ERROR) {
                        if (mContext != null && !mContext.isFinishing()) {
                            isRewardVerify = isClose = true;
                            notifySpeedUpOk(1);
                        }
                    } else if (videoAdStatus == VideoAdStatus.REWARD_VERIFY) {
                        isRewardVerify = true;
                        notifySpeedUpOk(2);
                    }
                }

                @Override
                public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {
                }
            });
        } else {
            if (mContext != null && !mContext.isFinishing()) {
                isClose = true;
                isRewardVerify = true;
                notifySpeedUpOk(1);
            }
        }
    }

    /**
     * 通知服务器刷新金币
     */
    private void notifySpeedUpOk(int flag) {
        // Any response other than a Throwable shows a success toast and reloads the config, which
        // restarts the countdown from the server's new value; a Throwable is ignored.
        if (isClose && isRewardVerify) {
            NetUtils.flySpeedUpNotify(new McnCallBack() {
                @Override
                public void callBack(Object t) {
                    if (t instanceof Throwable) {

                    } else {
                        ToastUtils.showToast(McnApplication.getApplication(), "加速成功");
                        loadData();
                    }
                }
            });
        }
    }

    /**
     * Stops the countdown; the host should call this when the view goes away, because the
     * subscriber still refers to this view.
     */
    public void destroy() {
        if (interval != null) {
            interval.dispose();
            intervalIsComplete = true;
        }
    }

    /**
     * Posts to the main looper so the clickable state changes on the UI thread even when called
     * from ad or network callbacks; the change lands after work already queued.
     */
    private void reverseClick(boolean isClick) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (iv_start_look_videoImg != null) {
                    iv_start_look_videoImg.setClickable(isClick);
                }
            }
        });
    }

    /**
     * Only rewards above zero reach the host's listener; null or zero rewards are dropped.
     */
    private void rewardHint(FlyRewardVo flyRewardVo) {
        if (flyRewardVo != null && flyRewardVo.getReward() > 0) {
            if (mcnCallBack != null) {
                mcnCallBack.callBack(flyRewardVo);
            }
        }
    }

    /**
     * Re-fetches the config; call it after setCurrentPage so visibility uses the new page.
     */
    public void refreshUi() {
        loadData();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setMcnCallBack(McnCallBack mcnCallBack) {
        this.mcnCallBack = mcnCallBack;
    }


    /**
     * Takes a View visibility constant and applies it to the title container only.
     */
    public void setTitleVisible(int visibility) {
        ll_fly_ad_title_container.setVisibility(visibility);
    }

    /**
     * Constructor used for XML inflation; the same Activity requirement and startup sequence
     * apply.
     */
    public FlyAdModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = (Activity) context;
        initView();
        initListener();
        loadData();
    }

}
