/*
 * Shows a web page in a WebView and, when it is started with a task item that has progress rules,
 * runs a timed reading task over the pages the user visits. A countdown of the current rule's
 * stopTime seconds starts once a page counts as a new article: for types 1 and 2 this happens when
 * loading reaches 100%, and for type 3 when a new title arrives, after a 3 second delay. Each
 * finished countdown adds one to the read count. When the count reaches articleTimes, status 3 is
 * reported to the server, and a reply of 3 marks the task complete and requests the reward. Atomic
 * flags shared by the WebView callbacks and the timers make sure only one countdown runs and each
 * page load is judged once. Leaving an unfinished task goes through a retain dialog.
 */
package com.elrivel.reward.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.business.fuli.FuLiTaskItemVo;
import com.elrivel.reward.business.fuli.FuLiTaskProgressVo;
import com.elrivel.reward.business.fuli.FuLiTaskRewardVo;
import com.elrivel.reward.business.highreward.api.HighRewardApiModel;
import com.elrivel.reward.util.ViewUtils;
import com.elrivel.reward.view.TaskRetainDialog;
import com.elrivel.util.FlyToastUtils;
import com.elrivel.util.PLog;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.exception.McnException;

import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TimerTaskNewWebActivity extends BaseBusinessActivity {
    private String url;
    private View rl_task_progress;
    private TextView tv_title;
    private TextView tv_task_hint;
    private TextView tv_task_complete;
    /**
     * The running countdown, or null when none is running. startInterval replaces it and
     * stopInterval cancels it and clears it.
     */
    private CountDownTimer countDownTimer;
    // 任务规则
    private List<FuLiTaskProgressVo> progressVoes;
    // 当前进行到的篇数
    private int curReadNum = 0;
    // 总篇数
    private int allReadNum;
    // h5任务id
    private String taskId;
    // 任务是否完成
    private boolean taskComplete = true;
    // 数量是否读完
    private boolean numComplete = false;
    //点击广告标记
    private String pageHost;
    /**
     * Host of the launch URL. It is compared with pageHost to tell whether the user has left the
     * start site, which counts as having clicked an ad. For type 3 it is overwritten once, by the
     * host of the first overridden navigation.
     */
    private String initHost;
    //时间是否读完
    private boolean intervalComplete = true;
    //普通页面, 无需走后续任务
    private boolean isNormalWeb = true;
    //是否是初始化加载
    private boolean isInit = true;
    // 任务失败提示
    private TaskRetainDialog taskRetainDialog;
    // 用于只记录一次初始url的host
    private AtomicBoolean oneMark = new AtomicBoolean(true);
    /**
     * Type 3 gate. It is false while a delayed start is pending or running. reverseTitleMark sets
     * it back to true after 6 s, and the ad-prompt and null-rule paths set it back at once.
     */
    private AtomicBoolean onReceivedTitleMark = new AtomicBoolean(true);
    /**
     * Set true on each onPageStarted and consumed at the first 100% progress, so each page load is
     * judged for a countdown at most once.
     */
    private AtomicBoolean progressChangedMark = new AtomicBoolean(true);
    /**
     * True means no countdown is running. startInterval claims it with compareAndSet; stopInterval
     * and onFinish give it back.
     */
    private AtomicBoolean intervalMark = new AtomicBoolean(true);
    /**
     * Intent extra keys, written by createIntent and read in onCreate.
     */
    private static final String WEB_URL = "webUrl";
    private static final String TASK_ITEM_VO = "taskItemVo";
    private WebView web_timer;
    /**
     * URL of the latest page start. It is also set by shouldOverrideUrlLoading for type 3 and by
     * the Baidu fallback, and it is compared with the launch url to tell whether the user is still
     * on the start page.
     */
    private String onPageStartedUrl;
    /**
     * Set on every page finish. For type 3 a page whose finished URL differs from the started one
     * counts as a new page.
     */
    private String onPageFinishedUrl;
    /**
     * Last title seen for type 3, used to spot a changed page.
     */
    private String onReceivedTitle;
    private FuLiTaskItemVo taskItemVo;
    /**
     * Seconds left as of the last tick. onFinish counts the article only when this is 1 or 0.
     */
    private int curArticleCurTimer;
    /**
     * Runs the delayed starts posted by delayedStartInterval. stopInterval removes every callback
     * on it, which cancels a pending start.
     */
    private final Handler intervalHandler = new Handler();

    // 启动此页面， 并且把URL传进来 url是需要显示的页面， taskItemVo是任务
    public static Intent createIntent(Context context, String url, FuLiTaskItemVo taskItemVo) {
        // The task item travels as a Serializable extra and is read back with
        // getSerializableExtra.
        Intent intent = new Intent(context, TimerTaskNewWebActivity.class);
        intent.putExtra(WEB_URL, url);
        intent.putExtra(TASK_ITEM_VO, taskItemVo);
        return intent;
    }

    /**
     * Left empty on purpose, because the views are set up in onCreate.
     */
    @Override
    protected void initViewState() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_task_web, ContentLayoutType.LAYOUT_TYPE_NORMAL);

        // With no intent, url stays null and the empty check below finishes the activity.
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(WEB_URL);
            taskItemVo = (FuLiTaskItemVo) intent.getSerializableExtra(TASK_ITEM_VO);
        }
        // 必须是第一步
        isInit = true;

        // An empty URL finishes before any view or listener is set up, so web_timer stays null.
        // finishPage and onDestroy both handle that case.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            tv_title = findViewById(R.id.tv_title);
            rl_task_progress = findViewById(R.id.rl_task_progress);
            tv_task_hint = findViewById(R.id.tv_task_hint);
            tv_task_complete = findViewById(R.id.tv_task_complete);

            // 如果任务为空. 或没有规则 , 那么直接加载web
            if (taskItemVo != null && taskItemVo.getDetail() != null && taskItemVo.getDetail().size() > 0) {
                // Task mode needs at least one progress rule. Without rules the page acts as a
                // plain browser.
                PLog.pi("TimerTaskWebActivity...onCreate..." + taskItemVo.type + ", 任务模式: " + url);
                isNormalWeb = false;
                // 初始化标记
                intervalMark.set(true);
                numComplete = false;
                progressVoes = taskItemVo.getDetail();
                // taskId is the item id as text and is sent with every server report and with the
                // reward request.
                taskId = String.valueOf(taskItemVo.id);
                // 篇数
                allReadNum = taskItemVo.articleTimes;
            } else {
                // 不是任务
                isNormalWeb = true;
                intervalMark.set(false);
                PLog.pi("TimerTaskWebActivity...onCreate...非任务模式: " + url);
            }

            // 作为任务执行
            if (!isNormalWeb) {
                // Every completion flag starts false in task mode. With isInit true and a count of
                // 0, the hint is the ad prompt for type 1, the "pick an article" prompt for type
                // 2, and the first rule's slide range and stopTime for type 3.
                taskComplete = false;
                intervalComplete = false;
                numComplete = false;
                setTitleContent(getTitleContent(curReadNum));
                setSubTitleContent(getSubTitleContent(curReadNum, progressVoes.get(0).stopTime));
                rl_task_progress.setVisibility(View.VISIBLE);
                showProgressLayout();
            } else {
                // taskComplete is true for plain pages, so back and close leave without the retain
                // dialog.
                taskComplete = true;
                intervalComplete = true;
                rl_task_progress.setVisibility(View.GONE);
            }

            // Becomes an empty string if the URL cannot be parsed.
            initHost = getUrlHost(url);
            web_timer = findViewById(R.id.web_timer);
            // initListener also starts the page load at its end. loadData then reports status 2
            // for task mode.
            initListener();
            loadData();
        }
    }

    @Override
    protected void initListener() {
        // Behaves the same as the hardware back key.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });

        findViewById(R.id.webView_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike back, close ignores WebView history and only checks whether the task is
                // done.
                if (!taskComplete) {
                    showTaskRetainDialog();
                } else {
                    finish();
                }
            }
        });

        ViewUtils.setWebViewProperty(web_timer);
        //初始化标记
        stopInterval();
        web_timer.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                PLog.pi("TimerTaskWebActivity...onPageFinished...url: " + url);
                // In type 3 onReceivedTitle, this URL is compared with onPageStartedUrl to spot
                // redirects and new pages.
                super.onPageFinished(view, url);
                //百度fix
                onPageFinishedUrl = url;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //普通页面直接跳过
                if (isNormalWeb) {
                    return;
                }
                //当前已读完如果再点进去，直接跳过
                if (numComplete) {
                    return;
                }
                //百度fix
                onPageStartedUrl = url;
                //获取当前域名
                pageHost = getUrlHost(url);
                //每次重定向都重置mark
                progressChangedMark.set(true);
                //每次重定向都停掉任务
                stopInterval();
                //type==1且回到起始页时, 刷新提示语
                if (taskItemVo.type == 1 && TimerTaskNewWebActivity.this.url.equals(url)) {
                    // Reached only when the new load equals the activity's launch url exactly (the
                    // field, not this method's parameter). The rule index is clamped to the last
                    // rule. For example, with 3 rules and curReadNum 5 it uses index 2.
                    stopInterval();
                    setSubTitleContent(getSubTitleContent(curReadNum, progressVoes.get(Math.min(curReadNum, progressVoes.size() - 1)).stopTime));
                }
                PLog.pi("TimerTaskWebActivity...onPageStarted...s: " + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //只适用于要游走到其他页面的任务
                if (taskItemVo != null && taskItemVo.type == 3) {
                    //记录起始点的url
                    onPageStartedUrl = url;
                    //获取当前域名
                    pageHost = getUrlHost(url);
                    // Only the first overridden navigation sets initHost, and later ones keep it.
                    if (oneMark.compareAndSet(true, false)) {
                        initHost = pageHost;
                    }
                }
                PLog.pi("TimerTaskWebActivity...shouldOverrideUrlLoading...url: " + url);
                // Returns true when ViewUtils handles the URL itself; otherwise it returns the
                // default result.
                return ViewUtils.filterShouldOverrideUrlLoading(TimerTaskNewWebActivity.this, url) || super.shouldOverrideUrlLoading(view, url);
            }
        });

        web_timer.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                PLog.pi("TimerTaskWebActivity...onProgressChanged...newProgress: " + newProgress);
                if (isNormalWeb) {
                    PLog.pi("TimerTaskWebActivity...onProgressChanged...配置有问题, 无需进入任务模式");
                    return;
                }
                if (numComplete) {
                    PLog.pi("TimerTaskWebActivity...onProgressChanged...数量以读完, 任务完成");
                    return;
                }

                //处理两种类型type==1和type==2
                if (taskItemVo.type == 1 || taskItemVo.type == 2) {
                    //如果进度100%
                    if (newProgress == 100) {
                        //百度广告平台容错处理
                        startBaiDuFaultTolerant(view);
                        // progressChangedMark is reopened by onPageStarted, by the Baidu fallback
                        // and by type 1/2 onReceivedTitle. Without it, every later 100% report
                        // would restart the countdown.
                        if (progressChangedMark.compareAndSet(true, false)) {
                            PLog.pi("TimerTaskWebActivity...onProgressChanged...任务准备开始");
                            // Clears any countdown and any pending start from an earlier page
                            // before this one is judged.
                            stopInterval();
                            //如果是第一次加载页面, 不开始任务
                            if (isInit && (taskItemVo.type == 1 || taskItemVo.type == 2)) {
                                // The first page to reach 100% is the launch page itself, so it
                                // never starts a countdown.
                                isInit = false;
                                PLog.pi("TimerTaskWebActivity...onProgressChanged...页面初始化并且type==1或者2, 不开始任务");
                                return;
                            }
                            //之后跳到了其他页面, 拿到当前任务规则
                            isInit = false;
                            // Uses the rule for the article being read, clamped to the last rule
                            // when curReadNum is past the end.
                            FuLiTaskProgressVo curProgrssVo = progressVoes.get(Math.min(curReadNum, progressVoes.size() - 1));
                            if (curProgrssVo == null) {
                                return;
                            }
                            // Type 1 starts the countdown on any page after the first load,
                            // whatever its host.
                            if (taskItemVo.type == 1) {
                                PLog.pi("TimerTaskWebActivity...onProgressChanged...type==1, 开始倒计时");
                                startInterval(curProgrssVo.stopTime);
                            } else {
                                PLog.pi("TimerTaskWebActivity...onProgressChanged...type==2或者3, 开始准备任务");
                                //如果需要点击广告
                                if (curProgrssVo.clickAdTimes == 1) {
                                    //如果需要点击广告, 当前域名等于初始化域名就停止倒计时, 并且提示需要点击广告
                                    if (initHost.equals(pageHost)) {
                                        // The rule requires an ad, but the page is still on the
                                        // start host, so no ad was clicked yet.
                                        stopInterval();
                                        //点击广告
                                        setSubTitleContent("找到并点击页面内的任意一条广告");
                                        PLog.pi("TimerTaskWebActivity...onProgressChanged...需要点击广告但点击的不是广告, 本页是首页, 就停止倒计时并提示需要点击广告的提示语");
                                    } else {
                                        // stopInterval resets intervalMark, so the compareAndSet
                                        // in startInterval succeeds.
                                        stopInterval();
                                        startInterval(curProgrssVo.stopTime);
                                        PLog.pi("TimerTaskWebActivity...onProgressChanged...需要点击广告且点击的是广告, 不是首页, 开始倒计时");
                                    }
                                } else {
                                    //如果不需要点击广告并且当前页等于进入的url(忽略协议), 则判定为还在首页
                                    if (removeProtocol(url).equals(removeProtocol(onPageStartedUrl))) {
                                        stopInterval();
                                        setSubTitleContent("点击任意一条资讯进入");
                                        PLog.pi("TimerTaskWebActivity...onProgressChanged...不需要点击广告, 本页是首页, 就停止倒计时并且提示首页提示语");
                                    } else {
                                        PLog.pi("TimerTaskWebActivity...onProgressChanged...不需要点击广告, 本页不是首页, 正常开始倒计时");
                                        stopInterval();
                                        startInterval(curProgrssVo.stopTime);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                PLog.pi("TimerTaskWebActivity...onReceivedTitle...title: " + title);
                //普通页面直接跳过
                if (isNormalWeb) {
                    return;
                }
                //当前已读完如果再点进去，直接跳过
                if (numComplete) {
                    return;
                }
                //处理type==3
                if (taskItemVo.type == 3) {
                    //通过标题和两次的url判定是不是新页面
                    if (!title.equals(onReceivedTitle) || TextUtils.isEmpty(onPageFinishedUrl) || !onPageFinishedUrl.equals(onPageStartedUrl)) {
                        //根据当前篇数获取规则
                        FuLiTaskProgressVo curProgrssVo = progressVoes.get(Math.min(curReadNum, progressVoes.size() - 1));
                        //如果需要点击广告, 当前域名等于初始化域名就停止倒计时, 并且提示需要点击广告
                        if (curProgrssVo != null && curProgrssVo.clickAdTimes == 1 && initHost.equals(pageHost)) {
                            stopInterval();
                            //点击广告
                            setSubTitleContent("找到并点击页面内的任意一条广告");
                            onReceivedTitleMark.set(true);
                        }
                        //判断当前timer是否已有倒计时
                        if (onReceivedTitleMark.compareAndSet(true, false)) {
                            // With no rule there is nothing to time, so the gate is reopened for
                            // the next title.
                            if (curProgrssVo == null) {
                                stopInterval();
                                onReceivedTitleMark.set(true);
                                return;
                            } else if (curProgrssVo.clickAdTimes == 1) {
                                //如果是点击广告模式并且当前域名等于首页域名
                                if (initHost.equals(pageHost)) {
                                    // The rule requires an ad but the host has not changed, so the
                                    // gate is reopened right away and the next title is judged
                                    // again.
                                    stopInterval();
                                    //点击广告
                                    setSubTitleContent("找到并点击页面内的任意一条广告");
                                    onReceivedTitleMark.set(true);
                                    PLog.pi("TimerTaskWebActivity...onReceivedTitle...需要点击广告但点击的不是广告, 停止倒计时, 提示需要点击广告的提示语");
                                } else {
                                    // Counting starts about 3 s later, and the gate reopens after
                                    // 6 s. Titles that arrive in between, other than the ad-host
                                    // case above, are ignored.
                                    stopInterval();
                                    //延时后启动计时
                                    delayedStartInterval(curProgrssVo);
                                    //延时恢复标记
                                    reverseTitleMark();
                                    PLog.pi("TimerTaskWebActivity...onReceivedTitle...需要点击广告且点击的是广告, 正常倒计时");
                                }
                            } else {
                                // Without an ad rule, any page judged new starts the delayed
                                // countdown.
                                PLog.pi("TimerTaskWebActivity...onReceivedTitle...不需要点击广告, 正常开始倒计时");
                                stopInterval();
                                //延时后启动计时
                                delayedStartInterval(curProgrssVo);
                                //延时恢复标记
                                reverseTitleMark();
                            }
                        }
                    }
                    // The title is stored whether or not a new page was detected. A repeated title
                    // with matching start and finish URLs is then treated as the same page.
                    onReceivedTitle = title;
                } else {
                    //对百度广告平台做容错处理,
                    //必须满足两个条件: 一, 任务类型是type==1 和 2, 二, 本次loading的不是cpu.baidu.com
                    if ((taskItemVo.type == 1 || taskItemVo.type == 2) && !onPageStartedUrl.contains("cpu.baidu.com")) {
                        // Runs only when no countdown is running. It clears pending work and
                        // reopens progressChangedMark, so the next 100% progress judges the page
                        // again.
                        if (intervalMark.get()) {
                            stopInterval();
                            //重置progress标记, 使newProgress==100时可以再次通过
                            progressChangedMark.set(true);
                        }
                    }
                }
            }
        });


        // The load starts only after both clients are attached, so the first page's callbacks
        // reach them.
        web_timer.loadUrl(url);
    }

    /**
     * Runs at each 100% progress, after the first load, when the current URL contains
     * cpu.baidu.com. It reopens progressChangedMark, so the page is judged even without a fresh
     * onPageStarted. It also sets onPageStartedUrl to the current URL for pages whose host+path
     * contains "detail", which makes them non-start pages. Other pages get the launch url, which
     * makes them count as the start page.
     */
    private void startBaiDuFaultTolerant(WebView view) {
        if (!isInit) {
            String cUrl = view.getUrl();
            if (cUrl.contains("cpu.baidu.com")) {
                if (!progressChangedMark.get()) {
                    progressChangedMark.set(true);
                }
                //详情页记录当前url, 否则记录起始url
                if (getUrlPath(cUrl).contains("detail")) {
                    onPageStartedUrl = view.getUrl();
                } else {
                    onPageStartedUrl = url;
                }
            }
        }
    }


    /**
     * Reports status 2 for the task once when the page opens. An McnException with msgCode 1000
     * shows the server's message, and a success result is ignored.
     */
    @Override
    protected void loadData() {
        if (isNormalWeb) {
            return;
        }
        HighRewardApiModel.reportTaskStatusNew(new Subscriber<Integer>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof McnException) {
                    McnException mcnException = (McnException) e;
                    if (mcnException.msgCode == 1000) {
                        ToastUtils.show(McnApplication.getApplication(), mcnException.msg);
                    }
                }
            }

            @Override
            public void onNext(Integer integer) {

            }
        }, taskId, 2);
    }


    /**
     * 延时恢复标题标记
     */
    private void reverseTitleMark() {
        // Posts on a new Handler rather than intervalHandler, so stopInterval does not cancel it.
        // The gate reopens after 6000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onReceivedTitleMark.set(true);
            }
        }, 3 * 2000);
    }

    /**
     * 获取url的host + path
     */
    private String getUrlPath(String cUrl) {
        // Returns host plus path, without query or fragment. It returns an empty string for empty
        // or unparseable input.
        String s = "";
        if (TextUtils.isEmpty(cUrl)) {
            return s;
        }
        try {
            URL nUrl = new URL(cUrl);
            s = nUrl.getHost() + nUrl.getPath();
        } catch (Exception e) {

        }
        return s;
    }

    /**
     * 获取当前url的domain
     */
    private String getUrlHost(String url) {
        // Parse errors are swallowed, so a malformed URL gives an empty host, the same as empty
        // input.
        String host = "";
        if (TextUtils.isEmpty(url)) {
            return host;
        }
        try {
            URL nUrl = new URL(url);
            host = nUrl.getHost();
        } catch (Exception e) {

        }
        return host;
    }

    /**
     * 去除协议的进行比较
     */
    private String removeProtocol(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("http://")) {
            url = url.substring(7);
        } else if (url.startsWith("https://")) {
            url = url.substring(8);
        }
        return url;
    }

    //提交h5计时任务进度
    private void reportH5TimerTaskStatus() {
        //普通页面直接跳过
        if (isNormalWeb) {
            return;
        }
        // Reports only after a countdown has finished and the read count has reached the total.
        // Status 3 is sent to the server.
        if (intervalComplete) {
            if (numComplete) {
                //上报已读完article
                HighRewardApiModel.reportTaskStatusNew(new Subscriber<Integer>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e instanceof McnException) {
                            McnException mcnException = (McnException) e;
                            if (mcnException.msgCode == 1000) {
                                ToastUtils.show(McnApplication.getApplication(), mcnException.msg);
                            }
                        }
                    }

                    @Override
                    public void onNext(Integer status) {
                        // A reply of 3 shows the completion view, requests the reward and sets
                        // taskComplete, so back and close then exit without the dialog.
                        if (status == 3) {
                            showCompleteLayout();
                            ToastUtils.showLongToast2(McnApplication.getApplication(), "恭喜你完成任务");
                            getH5TimerTaskReward();
                            taskComplete = true;
                        }
                    }
                }, taskId, 3);
            }
        }

    }

    private void getH5TimerTaskReward() {
        ToastUtils.debugShow(McnApplication.getApplication(), "请求奖励接口" );
        // The fly toast appears only for a positive reward num, and num is formatted into the
        // message with %s.
        HighRewardApiModel.getTaskRewardNew(new Subscriber<FuLiTaskRewardVo>() {
            @Override
            public void onNext(FuLiTaskRewardVo fuLiTaskRewardVo) {
                if (fuLiTaskRewardVo != null && fuLiTaskRewardVo.num > 0) {
                    FlyToastUtils.INSTANCE.showFlyVideoToast(McnApplication.getApplication(), null, String.format("恭喜您前进了%s米", fuLiTaskRewardVo.num));
                }
            }
        }, taskId);
    }

    /**
     * Empty text is ignored, so an empty string from getSubTitleContent leaves the current text in
     * place. A missing view is looked up again.
     */
    private void setTitleContent(String titleContent) {
        if (!TextUtils.isEmpty(titleContent)) {
            if (tv_title == null) {
                tv_title = findViewById(R.id.tv_title);
            }
            tv_title.setText(titleContent);
        }
    }

    private void setSubTitleContent(String subTitleContent) {
        if (!TextUtils.isEmpty(subTitleContent)) {
            if (tv_task_hint == null) {
                tv_task_hint = findViewById(R.id.tv_task_hint);
            }
            tv_task_hint.setText(subTitleContent);
        }
    }

    private String getTitleContent(int readNum) {
        // Formats the read count and allReadNum into the progress title resource.
        return getResources().getString(R.string.task_progress_title, readNum, allReadNum);
    }

    /**
     * After a countdown completes, this looks at the next rule (curreadNum + 1, clamped) to choose
     * the next instruction. While counting, it uses the current rule and shows its slide range and
     * the seconds left. For types 1 and 2, the start page is any state that is still initial or
     * whose started URL equals the launch url without protocol. For example, with 2 rules, a
     * completed countdown and curreadNum 1, it reads index min(2, 1) = 1.
     */
    private String getSubTitleContent(int curreadNum, int curStopTime) {
        //计时已完成, 取下一篇的规则
        if (intervalComplete) {
            FuLiTaskProgressVo progrssVo = progressVoes.get(Math.min(curreadNum + 1, progressVoes.size() - 1));
            if (progrssVo == null) {
                return "";
            }

            if (taskItemVo.type == 1) {
                //需要先判断在不在起始页
                if (!isInit && !removeProtocol(url).equals(removeProtocol(onPageStartedUrl))) {
                    if (numComplete) {
                        return "恭喜完成任务";
                    } else {
                        return "点击左上角'返回', 阅读下一篇";
                    }
                } else {
                    return "找到并点击页面内的任意一条广告";
                }
            } else if (taskItemVo.type == 2) {
                // For type 2, an ad prompt comes first when the next rule needs an ad and articles
                // remain.
                if (!isInit && !removeProtocol(url).equals(removeProtocol(onPageStartedUrl))) {
                    if (!numComplete && progrssVo.clickAdTimes == 1) {
                        return "找到并点击页面内的任意一条广告";
                    } else if (numComplete) {
                        return "恭喜完成任务";
                    } else {
                        return "可返回阅读下一篇资讯";
                    }
                } else {
                    return "点击任意一条资讯进入";
                }
            } else {
                // Type 3 has no start-page test, and only the next rule's ad setting and the count
                // decide the text.
                if (!numComplete && progrssVo.clickAdTimes == 1) {
                    return "找到并点击页面内的任意一条广告";
                } else if (numComplete) {
                    return "恭喜完成任务";
                } else {
                    return "滑动到页面底部, 点击'下一页'";
                }
            }
        } else {
            // A countdown is running, so the current rule supplies the slide range shown next to
            // curStopTime.
            FuLiTaskProgressVo progrssVo = progressVoes.get(Math.min(curreadNum, progressVoes.size() - 1));
            if (progrssVo == null) {
                return "";
            }
            if (taskItemVo.type == 1) {
                if (!isInit && !removeProtocol(url).equals(removeProtocol(onPageStartedUrl))) {
                    return getResources().getString(R.string.task_progress_hint2, progrssVo.slideTimesStart, progrssVo.slideTimesEnd, curStopTime);
                } else {
                    return "找到并点击页面内的任意一条广告";
                }
            } else if (taskItemVo.type == 2) {
                if (!isInit && !removeProtocol(url).equals(removeProtocol(onPageStartedUrl))) {
                    return getResources().getString(R.string.task_progress_hint2, progrssVo.slideTimesStart, progrssVo.slideTimesEnd, curStopTime);
                } else {
                    return "点击任意一条资讯进入";
                }
            } else {
                return getResources().getString(R.string.task_progress_hint2, progrssVo.slideTimesStart, progrssVo.slideTimesEnd, curStopTime);
            }
        }
    }

    /**
     * For plain pages it hides the progress bar and does nothing else. In task mode only one
     * countdown can run, because the compareAndSet below fails while intervalMark is false.
     */
    private void startInterval(int stopTime) {
        if (isNormalWeb) {
            rl_task_progress.setVisibility(View.GONE);
            return;
        } else {
            rl_task_progress.setVisibility(View.VISIBLE);
        }
        //已经计时了直接跳过
        if (!intervalMark.compareAndSet(true, false)) {
            return;
        }
        intervalComplete = false;
        showProgressLayout();
        // Counts stopTime seconds and ticks every second, refreshing the hint with the seconds
        // left.
        countDownTimer = new CountDownTimer(stopTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                curArticleCurTimer = (int) (millisUntilFinished / 1000);
                setSubTitleContent(getSubTitleContent(curReadNum, curArticleCurTimer));
            }

            @Override
            public void onFinish() {
                //将停止计时器标记改为true
                intervalMark.set(true);
                // onFinish runs only when a countdown is not cancelled, and the article counts
                // only when the last tick showed 1 or 0 seconds.
                if (curArticleCurTimer == 1 || curArticleCurTimer == 0) {
                    intervalComplete = true;
                    // With allReadNum 3, the third finished article makes curReadNum 3, and
                    // numComplete becomes true.
                    ++curReadNum;
                    //如果阅读数量大于等于当前总数量, 直接当作阅读完成
                    numComplete = curReadNum >= allReadNum;
                    setTitleContent(getTitleContent(curReadNum));
                    // curReadNum - 1 is passed so that getSubTitleContent's +1 picks the rule for
                    // the article that comes next.
                    setSubTitleContent(getSubTitleContent(curReadNum - 1, curArticleCurTimer));
                    //提交h5计时任务进度
                    reportH5TimerTaskStatus();
                }
            }
        };
        countDownTimer.start();

    }

    /**
     * Can be called at any time. It cancels the running countdown and any delayed start, and it
     * leaves intervalComplete and the read count unchanged.
     */
    private void stopInterval() {
        //开始计时器标记改为true
        intervalMark.set(true);
        intervalHandler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    private void delayedStartInterval(final FuLiTaskProgressVo progrssVo) {
        // Shows the rule's full stopTime in the hint at once, before the delayed countdown begins.
        setSubTitleContent(getResources().getString(R.string.task_progress_hint2, progrssVo.slideTimesStart, progrssVo.slideTimesEnd, progrssVo.stopTime));
        // A 3 second delay passes before counting begins. Any stopInterval that runs meanwhile
        // cancels this pending start.
        intervalHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startInterval(progrssVo.stopTime);
            }
        }, 3000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops timers and pending starts so that no callback updates views after destroy.
        stopInterval();
        if (taskRetainDialog != null) {
            taskRetainDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, and finishPage decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Goes back in WebView history first. At the first page it shows the retain dialog if the task
     * is not done, and otherwise it finishes.
     */
    private void finishPage() {
        if (web_timer != null) {
            if (web_timer.canGoBack()) {
                web_timer.goBack();
            } else if (!taskComplete) {
                showTaskRetainDialog();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Hides the hint and shows the completion text, skipping views that were never found.
     */
    private void showCompleteLayout() {
        if (tv_task_hint != null) {
            tv_task_hint.setVisibility(View.GONE);
        }
        if (tv_task_complete != null) {
            tv_task_complete.setVisibility(View.VISIBLE);
        }
    }

    private void showProgressLayout() {
        // Expects both views to exist, which onCreate ensures before calling it.
        tv_task_hint.setVisibility(View.VISIBLE);
        tv_task_complete.setVisibility(View.GONE);
    }

    /**
     * 展示任务挽留弹窗
     */
    private void showTaskRetainDialog() {
        // A new dialog is made on each call and stored, so onDestroy can dismiss it. Confirm
        // finishes the activity, and cancel does nothing here.
        taskRetainDialog = new TaskRetainDialog(this);
        taskRetainDialog.setOnClickListener(new TaskRetainDialog.OnClickListener() {
            @Override
            public void doCancel() {

            }

            @Override
            public void doConfirm() {
                finish();
            }
        });
        taskRetainDialog.show();
    }


}
