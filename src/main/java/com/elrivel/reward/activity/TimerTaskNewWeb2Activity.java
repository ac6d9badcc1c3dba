/*
 * Runs a timed reading task inside a WebView. onCreate takes a start URL and an optional task
 * item, switches to task mode only when the item carries a non-empty detail list, and reports the
 * task as started. The WebView callbacks decide per page, by task type (1, 2 or 3), whether this
 * is the start page, whether an ad still has to be clicked, and when to start a per-article
 * CountDownTimer from the matching detail entry. Each counted countdown adds one article; when the
 * count reaches articleTimes the task is reported done and, once the server confirms, the reward
 * is fetched and shown. AtomicBoolean marks shared by the callbacks stop a countdown or a page's
 * start logic from running twice.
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
import com.elrivel.reward.util.ViewUtils;
import com.elrivel.reward.view.TaskRetainDialog;
import com.elrivel.util.PLog;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.net.RetrofitRequest;
import com.elrivel.util.net.Subscriber;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/*
* 用于全新需要点击广告的定时任务中
* */
public class TimerTaskNewWeb2Activity extends BaseBusinessActivity {
    /**
     * Intent extra keys written by createIntent and read back in onCreate.
     */
    private static final String WEB_URL = "webUrl";
    private static final String TASK_ITEM_VO = "taskItemVo";//详情数据
    /**
     * Start URL; besides being loaded first, it is compared against onPageStartedUrl to tell
     * whether the WebView is back on the start page.
     */
    private String url;
    private WebView web_timer;
    private TextView tv_title, tv_task_hint, tv_task_complete;
    private TaskRetainDialog taskRetainDialog;
    private View rl_task_progress;

    /**
     * Per-article settings (stopTime, clickAdTimes, slideTimesStart/End), always read at
     * min(curReadNum, size - 1) so counts past the end reuse the last entry; e.g. 3 entries and
     * curReadNum 5 read index 2.
     */
    private List<FuLiTaskProgressVo> progressVoes;
    /**
     * allReadNum is the article target taken from articleTimes; curArticleCurTimer holds the whole
     * seconds left at the latest tick and is never reset between timers.
     */
    private int allReadNum, curArticleCurTimer;
    private CountDownTimer countDownTimer;
    /**
     * Used only for the delayed countdown start, so stopInterval can clear its whole queue without
     * touching other work.
     */
    private final Handler startHandler = new Handler();

    private String taskId;
    private FuLiTaskItemVo taskItemVo;

    private boolean taskComplete = true, intervalComplete = true, isNormalWeb = true;//是否全部任务完成 目前轮循时间是否完成（初始为true）,是否是普通网页（跟任务无关）
    private int curReadNum = 0;//当前的阅读量
    private boolean numComplete = false;//数量是否以读完

    private boolean isInit = true;//是否是首次加载(在控制是否立即开启任务时用)

    /**
     * Last navigated URL as the task logic sees it: set in onPageStarted, in
     * shouldOverrideUrlLoading for type 3, and rewritten by startBaiDuFaultTolerant.
     */
    private String onPageStartedUrl;
    /**
     * Lets only the first type-3 URL override capture initHost.
     */
    private AtomicBoolean oneMark = new AtomicBoolean(true);
    /**
     * initHost is the host treated as the start site and pageHost the host of the current page;
     * while they match, a required ad click has not happened yet.
     */
    private String initHost, pageHost;

    /**
     * Title of the previous type-3 title callback, used to skip a repeated callback for the same
     * page.
     */
    private String onReceivedTitle;
    /**
     * While true, the next type-3 title callback may start a countdown; cleared when one is
     * scheduled and re-armed after 6 s by reverseTitleMark, or at once while an ad is still
     * required.
     */
    private AtomicBoolean onReceivedTitleMark = new AtomicBoolean(true);

    private String onPageFinishedUrl;

    /**
     * Armed on each page start so onProgressChanged runs its start logic only once when progress
     * reaches 100.
     */
    private AtomicBoolean progressChangedMark = new AtomicBoolean(true);
    /**
     * True when no countdown runs; startInterval claims it, stopInterval and onFinish give it
     * back.
     */
    private AtomicBoolean intervalMark = new AtomicBoolean(true);

    /**
     * 启动定时任务的 Intent
     *
     * @param context 上下文
     * @param url     h5链接
     * @param itemVo  当前任务详情项
     * @return Intent
     */
    public static Intent createIntent(Context context, String url, FuLiTaskItemVo itemVo) {
        Intent intent = new Intent(context, TimerTaskNewWeb2Activity.class);
        intent.putExtra(WEB_URL, url);
        intent.putExtra(TASK_ITEM_VO, itemVo);
        return intent;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishPage();
            }
        });
        // The close button ignores WebView history, unlike the back button.
        findViewById(R.id.webView_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!taskComplete) {
                    showTaskRetainDialog();
                } else {
                    finish();
                }
            }
        });
        ViewUtils.setWebViewProperty(web_timer);
        // Sets intervalMark to true even in normal-web mode where onCreate just set it false;
        // startInterval still does nothing there because it checks isNormalWeb first.
        stopInterval();

        web_timer.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                PLog.pi("TimerTaskWebActivity...onPageFinished...url: " + url);
                super.onPageFinished(view, url);
                // Recorded for every page, task mode or not; the type-3 title check compares it
                // with onPageStartedUrl.
                onPageFinishedUrl = url;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //不用做任务逻辑处理的页面
                if (isNormalWeb) {
                    return;
                }
                if (numComplete) {
                    return;
                }

                onPageStartedUrl = url;
                pageHost = getUrlHost(url);
                // A new page re-arms the one-shot start logic in onProgressChanged.
                progressChangedMark.set(true);

                // Any navigation stops the running countdown and any pending delayed start, so
                // leaving a page before the timer ends does not count the article.
                stopInterval();
                if (taskItemVo.type == 1) {
                    //到达起始页时停止倒计时并更新提示
                    if (TimerTaskNewWeb2Activity.this.url.equals(url)) {
                        stopInterval();
                        setSubTitleContent(getSubTitleContent(curReadNum, progressVoes.get(Math.min(curReadNum, progressVoes.size() - 1)).stopTime));
                    }
                }
                PLog.pi("TimerTaskWebActivity...onPageStarted...s: " + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Type 3 tracks navigation here because its ad check compares hosts rather than
                // full URLs.
                if (taskItemVo != null && taskItemVo.type == 3) {
                    onPageStartedUrl = url;
                    pageHost = getUrlHost(url);
                    if (oneMark.compareAndSet(true, false)) {
                        initHost = pageHost;
                    }
                }
                PLog.pi("TimerTaskWebActivity...shouldOverrideUrlLoading...url: " + url);
                // A true result from ViewUtils claims the URL; otherwise the default WebViewClient
                // handling decides.
                return ViewUtils.filterShouldOverrideUrlLoading(TimerTaskNewWeb2Activity.this, url) ||
                        super.shouldOverrideUrlLoading(webView, url);
            }
        });
        web_timer.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                PLog.pi("TimerTaskWebActivity...onProgressChanged...newProgress: " + newProgress);
                //不使用任务逻辑
                if (isNormalWeb) {
                    PLog.pi("TimerTaskWebActivity...onProgressChanged...配置有问题, 无需进入任务模式");
                    return;
                }

                if (numComplete) {
                    PLog.pi("TimerTaskWebActivity...onProgressChanged...数量以读完, 任务完成");
                    return;
                }


                // Only types 1 and 2 start countdowns from load progress; type 3 starts them from
                // title callbacks.
                if (taskItemVo.type == 1 || taskItemVo.type == 2) {
                    //等待新的page接入才会触发
                    if (newProgress == 100) {
                        //添加百度robustNews页面的容错
                        startBaiDuFaultTolerant(view);

                        if (progressChangedMark.compareAndSet(true, false)) {
                            PLog.pi("TimerTaskWebActivity...onProgressChanged...任务准备开始");

                            //不管怎样保证任务不启动, 然后执行相应的启动逻辑
                            stopInterval();
                            //首次加载时不开始任务
                            if (isInit && (taskItemVo.type == 1 || taskItemVo.type == 2)) {
                                // The first completed load is the start page itself, so it only
                                // consumes isInit and starts no countdown.
                                isInit = false;
                                PLog.pi("TimerTaskWebActivity...onProgressChanged...页面初始化并且type==1或者2, 不开始任务");
                                return;
                            }
                            isInit = false;
                            FuLiTaskProgressVo itemVo = progressVoes.get(Math.min(curReadNum, progressVoes.size() - 1));
                            if (itemVo == null) {
                                return;
                            }
                            // Inside this branch the type is 2; type 1 goes straight to the
                            // countdown below.
                            if (taskItemVo.type != 1) {
                                PLog.pi("TimerTaskWebActivity...onProgressChanged...type==2或者3, 开始准备任务");
                                //是否需要点击广告
                                if (itemVo.clickAdTimes == 1) {
                                    //是否是首页, 不是首页才开始
                                    if (initHost.equals(pageHost)) {
                                        // Still on the start host means the ad has not been
                                        // clicked, so the countdown stays stopped and the ad hint
                                        // is shown.
                                        stopInterval();
                                        setSubTitleContent("找到并点击页面内的任意一条广告");
                                        PLog.pi("TimerTaskWebActivity...onProgressChanged...需要点击广告但点击的不是广告, 本页是首页, 就停止倒计时提示需要点击广告的提示语");
                                    } else {
                                        stopInterval();
                                        startInterval(itemVo.stopTime);
                                        PLog.pi("TimerTaskWebActivity...onProgressChanged...需要点击广告且点击的是广告, 不是首页, 开始倒计时");
                                    }
                                } else {
                                    //是否是首页, 是首页则不开始倒计时
                                    if (removeProtocol(url).equals(removeProtocol(onPageStartedUrl))) {
                                        stopInterval();
                                        setSubTitleContent("点击任意一条资讯进入");
                                        PLog.pi("TimerTaskWebActivity...onProgressChanged...不需要点击广告, 本页是首页, 就停止倒计时并且提示首页提示语");
                                    } else {
                                        PLog.pi("TimerTaskWebActivity...onProgressChanged...不需要点击广告, 本页不是首页, 正常开始倒计时");
                                        stopInterval();
                                        startInterval(itemVo.stopTime);
                                    }
                                }

                            } else {
                                PLog.pi("TimerTaskWebActivity...onProgressChanged...type==1, 开始倒计时");
                                // Type 1 starts the countdown for the current entry without any
                                // page check.
                                startInterval(itemVo.stopTime);
                            }
                        }
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                PLog.pi("TimerTaskWebActivity...onReceivedTitle...title: " + title);
                //不用做任务逻辑处理的页面
                if (isNormalWeb) {
                    return;
                }
                if (numComplete) {
                    return;
                }
                if (taskItemVo.type == 3) {
                    // A repeated title for a page whose finished URL equals its started URL is
                    // only recorded, so one page cannot start two countdowns.
                    if (title.equals(onReceivedTitle) && !TextUtils.isEmpty(onPageFinishedUrl) && onPageFinishedUrl.equals(onPageStartedUrl)) {
                        onReceivedTitle = title;
                        return;
                    }

                    FuLiTaskProgressVo itemVo = progressVoes.get(Math.min(curReadNum, progressVoes.size() - 1));
                    if (itemVo != null) {
                        // While an ad is required and the page is still on the start host, the
                        // title mark is re-armed each time so a later title from the ad page can
                        // start the countdown.
                        if (itemVo.clickAdTimes == 1) {
                            if (initHost.equals(pageHost)) {
                                stopInterval();
                                setSubTitleContent("找到并点击页面内的任意一条广告");
                                onReceivedTitleMark.set(true);
                            }
                        }
                    }

                    // At most one countdown is scheduled per 6 s lock-out window.
                    if (onReceivedTitleMark.compareAndSet(true, false)) {
                        if (itemVo != null) {
                            //是否需要点击广告
                            if (itemVo.clickAdTimes == 1) {
                                //是否是首页, 不是首页才开始
                                if (initHost.equals(pageHost)) {
                                    stopInterval();
                                    setSubTitleContent("找到并点击页面内的任意一条广告");
                                    onReceivedTitleMark.set(true);
                                    PLog.pi("TimerTaskWebActivity...onReceivedTitle...需要点击广告但点击的不是广告, 停止倒计时, 提示需要点击广告的提示语");
                                } else {
                                    stopInterval();
                                    // Countdown begins 3 s later, and reverseTitleMark blocks
                                    // further title-driven starts for 6 s.
                                    delayedStartInterval(itemVo);
                                    reverseTitleMark();
                                    PLog.pi("TimerTaskWebActivity...onReceivedTitle...需要点击广告且点击的是广告, 正常倒计时");
                                }
                            } else {
                                PLog.pi("TimerTaskWebActivity...onReceivedTitle...不需要点击广告, 正常开始倒计时");
                                stopInterval();
                                delayedStartInterval(itemVo);
                                reverseTitleMark();
                            }

                        } else {
                            // A null entry leaves the countdown stopped and keeps the mark armed
                            // for the next title.
                            stopInterval();
                            onReceivedTitleMark.set(true);
                        }
                    }
                    onReceivedTitle = title;
                } else if (taskItemVo.type == 1 || taskItemVo.type == 2) {
                    //百度页面除外, 切换页面时停止倒计时
                    if (!onPageStartedUrl.contains("cpu.baidu.com")) {
                        // Outside cpu.baidu.com a title change with no countdown running
                        // (intervalMark true) re-arms progressChangedMark so the next progress 100
                        // reruns the start logic; a running countdown is left alone.
                        if (intervalMark.get()) {
                            stopInterval();
                            progressChangedMark.set(true);
                        }
                    }
                }
            }
        });
        // Loaded only after both clients are attached so the first page's callbacks go through the
        // task logic.
        web_timer.loadUrl(url);
    }

    private void showTaskRetainDialog() {
        // A new dialog per call; confirm closes the page, cancel keeps the user here.
        taskRetainDialog = new TaskRetainDialog(this);
        taskRetainDialog.setOnClickListener(new TaskRetainDialog.OnClickListener() {
            @Override
            public void doConfirm() {
                finish();
            }

            @Override
            public void doCancel() {

            }
        });
        taskRetainDialog.show();
    }

    @Override
    protected void initViewState() {

    }

    /**
     * 网页可后退时后退, 否则任务未完成时弹出挽留框, 已完成则关闭页面
     */
    private void finishPage() {
        // web_timer stays null when onCreate finished early on an empty URL.
        if (web_timer != null) {
            if (web_timer.canGoBack()) {
                web_timer.goBack();
            } else {
                if (!taskComplete) {
                    showTaskRetainDialog();
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and handled like the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void loadData() {
        //正常的网页不用走任务逻辑
        if (isNormalWeb) {
            return;
        }
        // Posts taskStatus 2 once per creation in task mode; the result is ignored and only a
        // failure with code 1000 shows the server message.
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", taskId);
        map.put("taskStatus", 2);
        RetrofitRequest.INSTANCE.sendPostRequest("/read/task/upTaskStatus", map, new Subscriber<Object>() {
            @Override
            public void onResult(Object obj) {

            }

            @Override
            public void onAfterFailure(int code, String msg) {
                super.onAfterFailure(code, msg);
                if (code == 1000) {
                    ToastUtils.show(McnApplication.getApplication(), msg);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_task_web2, ContentLayoutType.LAYOUT_TYPE_NORMAL);

        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(WEB_URL);
            taskItemVo = (FuLiTaskItemVo) intent.getSerializableExtra(TASK_ITEM_VO);
        }

        // Marks the coming first load so onProgressChanged and getSubTitleContent treat it as the
        // start page.
        isInit = true;

        // With no URL the activity finishes before any view or listener is set up.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            tv_title = findViewById(R.id.tv_title);
            rl_task_progress = findViewById(R.id.rl_task_progress);
            tv_task_hint = findViewById(R.id.tv_task_hint);
            tv_task_complete = findViewById(R.id.tv_task_complete);

            // Task mode needs a task item with at least one detail entry; anything else is shown
            // as a plain page.
            if (taskItemVo != null && taskItemVo.getDetail() != null && taskItemVo.getDetail().size() > 0) {
                PLog.pi("TimerTaskWebActivity...onCreate..." + taskItemVo.type + ", 任务模式: " + url);
                isNormalWeb = false;

                intervalMark.set(true);

                numComplete = false;

                progressVoes = taskItemVo.getDetail();

                taskId = String.valueOf(taskItemVo.id);
                allReadNum = taskItemVo.articleTimes;

                //设置初始化状态
                taskComplete = false;//是否所有文章都阅读完成了
                intervalComplete = false;//当前页是否阅读完成了

                //显示文字
                setTitleContent(getTitleContent(curReadNum));
                // Before the first load isInit is true and intervalComplete false, so type 1 shows
                // the ad hint, type 2 the news hint, and type 3 the slide hint with entry 0's
                // stopTime.
                setSubTitleContent(getSubTitleContent(curReadNum, progressVoes.get(0).stopTime));

                //显示进度框
                rl_task_progress.setVisibility(View.VISIBLE);
                showProgressLayout();
            } else {
                PLog.pi("TimerTaskWebActivity...onCreate...非任务模式: " + url);
                //否则，非任务页面，隐藏阅读完成框
                isNormalWeb = true;
                intervalMark.set(false);

                taskComplete = true;
                intervalComplete = true;
                //隐藏进度框
                rl_task_progress.setVisibility(View.GONE);
            }
            // Host of the start URL; for type 3 the first overridden URL replaces it.
            initHost = getUrlHost(url);
            web_timer = findViewById(R.id.web_timer);
            // Must follow the web_timer lookup because initListener configures and loads it.
            initListener();
            loadData();
        }
    }

    private String getTitleContent(int num) {
        // Fills the progress title with the articles read so far and the target, e.g. 1 of 3.
        return getResources().getString(R.string.task_progress_title, num, allReadNum);
    }

    private void setTitleContent(String content) {
        // Empty strings are ignored, so an "" from getSubTitleContent keeps the previous text on
        // screen.
        if (!TextUtils.isEmpty(content)) {
            if (tv_title == null) {
                tv_title = findViewById(R.id.tv_title);
            }
            tv_title.setText(content);
        }
    }

    private String getSubTitleContent(int num, int timer) {
        // After an article is counted the hint tells the user what to do next, reading entry num +
        // 1 clamped to the list; onFinish passes curReadNum - 1, so after the count goes from 0 to
        // 1 it reads entry min(1, size - 1).
        if (intervalComplete) {
            FuLiTaskProgressVo itemVo = progressVoes.get(Math.min(num + 1, progressVoes.size() - 1));
            if (itemVo == null) {
                return "";
            }
            if (taskItemVo.type == 1) {
                // isInit is still true before the first load, which counts as being on the start
                // page.
                if (isInit || removeProtocol(url).equals(removeProtocol(onPageStartedUrl))) {
                    return "找到并点击页面内的任意一条广告";
                } else {
                    if (numComplete) {
                        return "恭喜完成任务";
                    } else {
                        return "点击左上角'返回', 阅读下一篇";
                    }
                }
            } else if (taskItemVo.type == 2) {
                if (isInit || removeProtocol(url).equals(removeProtocol(onPageStartedUrl))) {
                    return "点击任意一条资讯进入";
                } else {
                    if (!numComplete && itemVo.clickAdTimes == 1) {
                        return "找到并点击页面内的任意一条广告";
                    } else {
                        if (numComplete) {
                            return "恭喜完成任务";
                        } else {
                            return "可返回阅读下一篇资讯";
                        }
                    }
                }
            } else {
                if (!numComplete && itemVo.clickAdTimes == 1) {
                    return "找到并点击页面内的任意一条广告";
                } else {
                    if (numComplete) {
                        return "恭喜完成任务";
                    } else {
                        return "滑动到页面底部, 点击'下一页'";
                    }
                }
            }
        }

        // While an article is being read, the current entry's slide range and the seconds left
        // fill task_progress_hint2.
        FuLiTaskProgressVo itemVo = progressVoes.get(Math.min(num, progressVoes.size() - 1));
        if (itemVo == null) {
            return "";
        }

        if (taskItemVo.type == 1) {
            if (isInit || removeProtocol(url).equals(removeProtocol(onPageStartedUrl))) {
                return "找到并点击页面内的任意一条广告";
            } else {
                return getResources().getString(R.string.task_progress_hint2, itemVo.slideTimesStart, itemVo.slideTimesEnd, timer);
            }
        } else if (taskItemVo.type == 2) {
            if (isInit || removeProtocol(url).equals(removeProtocol(onPageStartedUrl))) {
                return "点击任意一条资讯进入";
            } else {
                return getResources().getString(R.string.task_progress_hint2, itemVo.slideTimesStart, itemVo.slideTimesEnd, timer);
            }
        } else {
            return getResources().getString(R.string.task_progress_hint2, itemVo.slideTimesStart, itemVo.slideTimesEnd, timer);
        }
    }

    private void setSubTitleContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            if (tv_task_hint == null) {
                tv_task_hint = findViewById(R.id.tv_task_hint);
            }
            tv_task_hint.setText(content);
        }
    }


    private void showCompleteLayout() {
        if (tv_task_hint != null) {
            tv_task_hint.setVisibility(View.GONE);
        }
        if (tv_task_complete != null) {
            tv_task_complete.setVisibility(View.VISIBLE);
        }
    }

    private void showProgressLayout() {
        tv_task_hint.setVisibility(View.VISIBLE);
        tv_task_complete.setVisibility(View.GONE);
    }

    private void startInterval(int time) {
        if (!isNormalWeb) {
            rl_task_progress.setVisibility(View.VISIBLE);

            // Only one countdown can run; if the mark is already taken the call does nothing,
            // which is why callers run stopInterval first.
            if (intervalMark.compareAndSet(true, false)) {
                intervalComplete = false;
                showProgressLayout();

                // stopTime is in seconds; the timer runs in milliseconds and ticks once a second.
                countDownTimer = new CountDownTimer(time * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Truncated to whole seconds, e.g. 14,999 ms left gives 14.
                        curArticleCurTimer = (int) (millisUntilFinished / 1000);
                        setSubTitleContent(getSubTitleContent(curReadNum, curArticleCurTimer));
                    }

                    @Override
                    public void onFinish() {
                        // Frees the mark so the next page can start its own countdown.
                        intervalMark.set(true);

                        // The article counts only if the last tick reached 0 or 1 s; since the
                        // field is not reset, before this timer's first tick it still holds an
                        // earlier timer's last value.
                        if (curArticleCurTimer == 0 || curArticleCurTimer == 1) {
                            intervalComplete = true;
                            curReadNum += 1;
                            numComplete = (curReadNum >= allReadNum);
                            setTitleContent(getTitleContent(curReadNum));
                            // Passing curReadNum - 1 makes getSubTitleContent's num + 1 lookup
                            // land on the entry for the new count.
                            setSubTitleContent(getSubTitleContent(curReadNum - 1, curArticleCurTimer));
                            reportH5TimerTaskStatus();
                        }
                    }
                };

                countDownTimer.start();
            }
        } else {
            rl_task_progress.setVisibility(View.GONE);
        }
    }

    private void delayedStartInterval(FuLiTaskProgressVo itemVo) {
        // The hint shows the full stopTime right away, before the countdown takes over.
        setSubTitleContent(getResources().getString(R.string.task_progress_hint2, itemVo.slideTimesStart, itemVo.slideTimesEnd, itemVo.stopTime));
        // The countdown starts 3 s later, while the hint already shows the full stopTime. The
        // delayed start is cancelled if stopInterval runs in the meantime.
        startHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startInterval(itemVo.stopTime);
            }
        }, 3000L);
    }

    private void reverseTitleMark() {
        // Uses its own Handler, so stopInterval's clearing of startHandler does not cancel this
        // re-arm.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onReceivedTitleMark.set(true);
            }
        }, 6000L);
    }

    private void stopInterval() {
        intervalMark.set(true);//停止计时后，将标志位置为true，方便主线程中可以重新开始计时
        // Drops a pending delayed start from delayedStartInterval along with the running timer.
        startHandler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and the pending start so neither runs after the page is gone.
        stopInterval();
        super.onDestroy();
    }

    private void reportH5TimerTaskStatus() {
        //正常的网页不用走任务逻辑（有配置问题）
        if (isNormalWeb) {
            return;
        }
        // Sent only on the countdown that reaches the target; with allReadNum 3 that is the third
        // counted article.
        if (intervalComplete && numComplete) {
            Map<String, Object> map = new HashMap<>();
            map.put("taskId", taskId);
            map.put("taskStatus", 3);
            RetrofitRequest.INSTANCE.sendPostRequest("/read/task/upTaskStatus", map, new Subscriber<Integer>() {
                @Override
                public void onResult(Integer taskStatus) {
                    // Only status 3 counts as done; taskComplete then lets back and close exit
                    // without the retain dialog.
                    if (taskStatus == 3) {
                        showCompleteLayout();
                        ToastUtils.showLongToast2(McnApplication.getApplication(), "恭喜你完成任务");
                        getH5TimerTaskReward();
                        //任务全部完成
                        taskComplete = true;
                    }
                }

                @Override
                public void onAfterFailure(int code, String msg) {
                    super.onAfterFailure(code, msg);
                    if (code == 1000) {
                        ToastUtils.show(McnApplication.getApplication(), msg);
                    }
                }
            });
        }
    }

    private void getH5TimerTaskReward() {
        ToastUtils.debugShow(McnApplication.getApplication(), "请求奖励接口");
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", taskId);
        RetrofitRequest.INSTANCE.sendGetRequest("/read/task/getTaskReward", map, new Subscriber<FuLiTaskRewardVo>() {
            @Override
            public void onResult(FuLiTaskRewardVo rewardVo) {
                if (rewardVo != null) {
                    // A type 1 reward shows num, a type 2 reward shows rmb, each only when
                    // positive; anything else shows nothing.
                    if (rewardVo.type == 1 && rewardVo.num > 0) {
                        ToastUtils.showCustomToast(McnApplication.getApplication(), "任务奖励", String.valueOf(rewardVo.num));
                    } else if (rewardVo.type == 2 && rewardVo.rmb > 0) {
                        ToastUtils.showCustomToastRmb(McnApplication.getApplication(), "任务奖励", String.valueOf(rewardVo.rmb));
                    }
                }
            }
        });
    }

    private String getUrlHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            URL urlHost = new URL(url);

            return urlHost.getHost();
        } catch (Exception e) {
            return "";
        }
    }

    private String getUrlPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            URL urlHost = new URL(url);

            return urlHost.getHost() + urlHost.getPath();
        } catch (Exception e) {
            return "";
        }
    }

    private String removeProtocol(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("http://")) {
            return url.substring("http://".length());
        } else if (url.startsWith("https://")) {
            return url.substring("https://".length());
        }

        return url;
    }

    private void startBaiDuFaultTolerant(WebView view) {
        //百度资讯页面的容错处理
        if (!isInit) {
            // Skipped on the first load, which is always treated as the start page.
            String url = view.getUrl();
            if (url.contains("cpu.baidu.com")) {
                // On these pages every progress 100 re-arms the start logic, since their in-page
                // navigation may not raise onPageStarted.
                if (!progressChangedMark.get()) {
                    progressChangedMark.set(true);
                }
                // A host+path containing "detail" counts as an article page; any other page gets
                // the start URL so onProgressChanged treats it as the start page and shows the
                // hint.
                if (getUrlPath(url).contains("detail")) {
                    //进度条100 - 1. 自己已经跳转到页面 || 2. 没有跳转到页面
                    onPageStartedUrl = view.getUrl();
                } else {
                    onPageStartedUrl = this.url;
                }
            }
        }
    }
}
