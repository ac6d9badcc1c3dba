/*
 * Custom FrameLayout that shows a sliding tip banner for today's downloaded apk. It starts hidden.
 * showYlb fetches the server config, hides the view if no config comes back or surplusTimes is 0,
 * and otherwise layoutSet picks a mode. Open mode is used if today's recorded package is
 * installed; install mode is used if a qualifying apk was found; otherwise the view stays hidden.
 * Clicking the banner installs or opens; the close button slides the banner out and swaps in the
 * small tag tab. Both paths call showYlb again after DURATION to refresh the mode. A not-logged-in
 * user only triggers the "toLogin" callback.
 */
package com.elrivel.reward.assdk.ylb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrivel.base.entity.LocalApkInfoVo;
import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.business.highreward.api.HighRewardApiModel;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.util.AnimUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.exception.McnException;
import com.elrivel.util.helper.OperationAppHelper;
import com.elrivel.view.VerticalText;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class YlbTipInstallOrOpenView extends FrameLayout {

    /**
     * Used both as the slide time and as the delay before refreshing, so the refresh runs after
     * the slide-out has finished.
     */
    private static final long DURATION = 600;
    /**
     * Starts true and is flipped by the first setData2View, so the slide-in runs only on first
     * display.
     */
    private final AtomicBoolean isInit = new AtomicBoolean(true);
    private TextView tv_title;
    private TextView tv_sub_title_left;
    private TextView tv_sub_title_gold;
    private TextView btn_ylb;
    private TextView tv_right_gold;
    private TextView tv_fuli;
    private View rl_anim;
    private View fl_fuli;
    private VerticalText vtx_fuli;
    /**
     * The newest apk found in install mode; open mode does not change it.
     */
    private LocalApkInfoVo apkInfoVo;
    /**
     * Set by setData2View; decides whether clicks request the reward or install the apk.
     */
    private boolean isOpen;
    private McnCallBack callBack;
    /**
     * The last config from the server; showYlb assigns it before layoutSet, so the close handler's
     * isCloseToInstall check reads the config behind the current display.
     */
    private YlbConfig config;


    public YlbTipInstallOrOpenView(Context context) {
        super(context);
        init(context);
    }

    public YlbTipInstallOrOpenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YlbTipInstallOrOpenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * rl_anim is made visible when the animation starts, because a previous slide-out left it
     * GONE.
     */
    private void animFromLeft2RightIn() {
        AnimUtils.animFromLeft2RightIn(getContext(), DURATION, rl_anim, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                //要显示出来
                rl_anim.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * rl_anim is set to GONE when the slide ends, so the hidden banner no longer takes clicks.
     */
    private void animFromRight2LeftOut() {
        AnimUtils.animFromRight2LeftOut(getContext(), DURATION, rl_anim, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                //要隐藏掉
                rl_anim.setVisibility(GONE);
            }
        });
    }

    private void init(final Context context) {
        //初始设置为不显示
        setVisibility(GONE);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_ylb_install_or_open, this);
        rl_anim = rootView.findViewById(R.id.rl_anim);
        tv_title = rootView.findViewById(R.id.tv_title);
        tv_sub_title_left = rootView.findViewById(R.id.tv_sub_title_left);
        tv_sub_title_gold = rootView.findViewById(R.id.tv_sub_title_gold);
        tv_right_gold = rootView.findViewById(R.id.tv_right_gold);
        btn_ylb = rootView.findViewById(R.id.btn_ylb);
        tv_fuli = rootView.findViewById(R.id.tv_fuli);

        fl_fuli = rootView.findViewById(R.id.fl_fuli);
        vtx_fuli = rootView.findViewById(R.id.vtx_fuli);
        // Tapping the collapsed tag tab hides the tab and slides the full banner back in, without
        // going to the server.
        fl_fuli.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fl_fuli.setVisibility(GONE);
                animFromLeft2RightIn();
            }
        });

        rootView.findViewById(R.id.ylb_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without login, nothing slides or installs; the host gets "toLogin" through the
                // callback, if one is set.
                if (!McnApplication.getApplication().isLogin()) {
                    if (callBack != null) {
                        callBack.callBack("toLogin");
                    }
                    return;
                }
                animFromRight2LeftOut();
                // In open mode, closing still claims the reward; in install mode, closing installs
                // only when the config allows it.
                if (isOpen) {
                    YlbHelper.getRewardOfYlb();
                } else if (config.isCloseToInstall()) {
                    if (apkInfoVo != null) {
                        YlbHelper.recordApkPkgName(apkInfoVo.getApkFilePackageName());
                        OperationAppHelper.installApkByPath(getContext(), apkInfoVo.getLocalApkFilePath());
                    }
                }
                // After the slide-out finishes, the tag tab is shown and the config is fetched
                // again, so the mode can change; for example, it switches to open mode after an
                // install.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fl_fuli.setVisibility(VISIBLE);
                        showYlb();
                    }
                }, DURATION);
                // The click record uses isOpen as "true" or "false" for its id, and a name that
                // matches the button text for that mode.
                BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                busyPointForClickVo.setPageClazz(getContext().getClass());
                busyPointForClickVo.setItemId(isOpen + "");
                busyPointForClickVo.setItemName(isOpen ? "立即打开" : "立即安装");
                busyPointForClickVo.setButtonType("ylb_tip_close");
                BuryingPointConstantUtils.buttonClick(context, busyPointForClickVo);
            }
        });
        // The banner click needs the same login check; it then opens and claims the reward, or
        // installs the chosen apk.
        rl_anim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!McnApplication.getApplication().isLogin()) {
                    if (callBack != null) {
                        callBack.callBack("toLogin");
                    }
                    return;
                }
                // Open mode slides the banner away and claims the reward, then shows the tag tab
                // once the slide ends.
                if (isOpen) {
                    animFromRight2LeftOut();
                    YlbHelper.getRewardOfYlb();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fl_fuli.setVisibility(VISIBLE);
                            showYlb();
                        }
                    }, DURATION);
                } else {
                    // Install mode records the package as today's pick before the installer
                    // starts, so a later showYlb can detect the install and switch to open mode.
                    // The banner stays on screen here.
                    if (apkInfoVo != null) {
                        YlbHelper.recordApkPkgName(apkInfoVo.getApkFilePackageName());
                        OperationAppHelper.installApkByPath(getContext(), apkInfoVo.getLocalApkFilePath());
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showYlb();
                        }
                    }, DURATION);
                }
                BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                busyPointForClickVo.setPageClazz(getContext().getClass());
                busyPointForClickVo.setItemId(isOpen + "");
                busyPointForClickVo.setItemName(isOpen ? "立即打开" : "立即安装");
                busyPointForClickVo.setButtonType("ylb_tip_hengfu");
                BuryingPointConstantUtils.buttonClick(context, busyPointForClickVo);
            }
        });
    }

    /**
     * Open mode is decided right away from stored state; install mode needs a file scan, so it is
     * decided later in the callback on the main thread.
     */
    private void layoutSet(final YlbConfig config) {
        if(YlbHelper.isShowNowOpen()){
            // Refreshes the copy folder in the background for a later install-mode pass; it does
            // not change this display.
            YlbHelper.fromYlbDirCopyTodayNewestApk2MyYlbDirByThread(McnApplication.getApplication());
            setData2View(config, true);
        } else {
            YlbHelper.getTodayDownNoInstallApkFromYlbDir(getContext(), new McnCallBack() {
                @Override
                public void callBack(Object obj) {
                    if (obj instanceof List) {
                        List<LocalApkInfoVo> apkInfoVoList = (List<LocalApkInfoVo>) obj;
                        // The list is sorted newest first, so index 0 is the newest qualifying
                        // apk; an empty list hides the view.
                        apkInfoVo = apkInfoVoList.size() > 0 ? apkInfoVoList.get(0) : null;
                        if (apkInfoVo != null) {
                            setData2View(config, false);
                        } else {
                            setVisibility(GONE);
                        }
                    } else {
                        setVisibility(GONE);
                    }
                }
            });
        }
    }

    /**
     * Fills every text from the config, picks the button text by mode, and makes the view visible.
     */
    private void setData2View(YlbConfig config, boolean isOpen) {
        this.isOpen = isOpen;
        btn_ylb.setText(isOpen ? config.getBtnTxt2() : config.getBtnTxt1());
        tv_right_gold.setText("+" + config.getGold());
        tv_fuli.setText(config.getTag());
        vtx_fuli.setText(config.getTag());
        tv_title.setText(config.getTitle());
        tv_sub_title_left.setText(config.getDes());
        tv_sub_title_gold.setText(config.getGold() + "金币");
        setVisibility(VISIBLE);
        //仅首次展示时播放进入动画
        if (isInit.compareAndSet(true, false)) {
            fl_fuli.setVisibility(GONE);
            animFromLeft2RightIn();
        }
    }

    public void setCallBack(McnCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Each call asks the server again. It is called by the host, and by the click handlers after
     * DURATION to refresh the tip.
     */
    public void showYlb() {
        HighRewardApiModel.getYlbOpenAppConfig(new Subscriber<YlbConfig>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Any McnException still refreshes the copy folder in the background; only code
                // 910223 also hides the view, and other errors leave the current display as it is.
                if (e instanceof McnException) {
                    //开启ylb复制apk文件
                    YlbHelper.fromYlbDirCopyTodayNewestApk2MyYlbDirByThread(McnApplication.getApplication());
                    McnException caEx = (McnException) e;
                    if (caEx.msgCode == 910223) {
                        setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onNext(YlbConfig value) {
                if (value != null) {
                    config = value;
                    // A zero count hides the view before any file scan; a negative count is not
                    // treated as zero and still goes on to layoutSet.
                    if (value.getSurplusTimes() == 0) {
                        setVisibility(GONE);
                        return;
                    }
                    layoutSet(value);
                } else {
                    setVisibility(GONE);
                }
            }
        });
    }
}
