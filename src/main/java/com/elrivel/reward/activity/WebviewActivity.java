/*
 * Shows a web page in a WebView and, when its URL carries a reading task, counts progress and
 * requests a gold reward once the task is done. onCreate reads the URL and title from the intent,
 * initTask turns the Timer and readNum query parameters into targets, initViewState installs
 * clients whose title callback counts each distinct page title, and loadData then loads the page.
 * The count and a one-shot timer each set their own flag, and whichever finishes second lets
 * getGoldOfJumpTaoBao send the request. Until an Integer reward response arrives, leaving through
 * back asks for confirmation first.
 */
package com.elrivel.reward.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elrivel.reward.R;
import com.elrivel.reward.business.highreward.api.HighRewardApiModel;
import com.elrivel.reward.util.JsTaskInterface;
import com.elrivel.reward.util.ViewUtils;
import com.elrivel.reward.util.jump.FunJumpUtils;
import com.elrivel.reward.view.TaskRetainDialog;
import com.elrivel.util.PLog;
import com.elrivel.util.RxjavaUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebviewActivity extends BaseBusinessActivity {

    WebView wv_act_webview;

    private String url;
    private String title;
    private String baseUrl;
    private JsTaskInterface jsTaskInterface;

    /**
     * Used as a set of page titles already counted. Only the keys matter, so a revisited page or
     * repeated title never adds to curReadNum.
     */
    private TreeMap<String, Object> treeMap = new TreeMap<>();
    //任务是否完成
    private boolean taskComplete = true;

    /**
     * Pages counted so far, kept within 0..allReadNum. allReadNum is the target parsed from the
     * URL's readNum parameter, and it is 0 when there is no task.
     */
    private int curReadNum = 0;
    private int allReadNum;

    /**
     * Becomes true once curReadNum reaches allReadNum. It is one of the two conditions
     * getGoldOfJumpTaoBao waits for.
     */
    private boolean numComplete = false;

    /**
     * allTimerCount comes from the URL's Timer parameter. curTimerCount holds the latest value
     * emitted by the timer, which onCompleted checks.
     */
    private int curTimerCount;
    private int allTimerCount;


    private AtomicBoolean loadFinishMark = new AtomicBoolean(true);

    private TaskRetainDialog taskRetainDialog;
    private View rl_task_progress;
    private TextView tv_task_hint, tv_task_progress, tv_task_complete;
    private Disposable interval;
    /**
     * The timer's half of the reward condition. It starts true, is set false only when the timer
     * actually starts, and becomes true again on a qualifying completion.
     */
    private boolean intervalComplete = true;

    /**
     * Ensures the timer starts at most once per activity instance. It is never reset, so later
     * titles do not restart it.
     */
    private AtomicBoolean once = new AtomicBoolean(true);

    @Override
    protected void initListener() {
    }

    @Override
    protected void loadData() {
        wv_act_webview.loadUrl(url);
    }

    @Override
    protected void initViewState() {
        ViewUtils.setWebViewProperty(wv_act_webview);

        // Disposes any timer left from an earlier call before the clients are replaced. On the
        // first call interval is still null and nothing happens.
        stopInterval();
        loadFinishMark.set(true);

        wv_act_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
                // When the helper handles the URL itself, returning true stops the WebView from
                // loading it.
                boolean filter = ViewUtils.filterShouldOverrideUrlLoading(WebviewActivity.this, urlStr);
                return filter || super.shouldOverrideUrlLoading(view, urlStr);
            }
        });

        wv_act_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                PLog.ci("webView...onProgressChanged..." + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Without a task, titles are not counted and no timer starts.
                if (allReadNum <= 0 || allTimerCount <= 0) return;
                PLog.pi("webView...onReceivedTitle...title: " + title);
                // Empty titles, URL-like titles containing both '.' and '/', and titles already
                // seen do not count. For example, with readNum=3 the titles A, B, A, C give 1/3,
                // 2/3, no change, then 3/3.
                if (TextUtils.isEmpty(title) ||
                        (title.contains(".") && title.contains("/")) || treeMap.containsKey(title)) {
                    PLog.pi("次数不能加1, 不能开始任务");
                } else {
                    PLog.pi("次数加1");
                    treeMap.put(title, "");
                    curReadNum++;
                    numComplete = curReadNum >= allReadNum;
                    // Within the target, the progress text is updated and a reward attempt is
                    // made. Past it the count is clamped back, so extra pages leave it at
                    // allReadNum and trigger no further attempt.
                    if (curReadNum <= allReadNum) {
                        if (tv_task_progress != null) {
                            tv_task_progress.setText(curReadNum + "/" + allReadNum);
                        }
                        getGoldOfJumpTaoBao();
                    } else {
                        curReadNum = Math.min(curReadNum, allReadNum);
                    }
                    // Called on every counted title, but the once flag makes only the first call
                    // start the timer.
                    startInterval();
                }
                PLog.ci("webView...onReceivedTitle..." + title);
            }
        });
        addJavascriptInterface(wv_act_webview);
    }


    private void addJavascriptInterface(WebView wv_act_webview) {
        jsTaskInterface = new JsTaskInterface(WebviewActivity.this, wv_act_webview, mUserModel);
        // Page scripts reach this object under the name android. It is torn down in onDestroy.
        wv_act_webview.addJavascriptInterface(jsTaskInterface, "android");
    }

    @Override
    protected void onClickLeft() {
        finishPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getIntent().getStringExtra("webViewPageUrl");
        // Kept as the URL sent with the reward request.
        baseUrl = url;
        title = getIntent().getStringExtra("webViewPageTitle");
        setContentView(R.layout.activity_lucky_box_webview);
        wv_act_webview = (WebView) findViewById(com.elrivel.reward.R.id.wv_act_webview);
        PLog.ci("webView..." + url);
        // initTask must run after setContentView, since it looks views up, and before
        // initViewState and loadData, so the task targets are set before any title callback can
        // fire.
        initTask(url);
        initViewState();
        loadData();
    }

    @Override
    protected void onDestroy() {
        if (jsTaskInterface != null) {
            // The JavaScript interface is torn down before the activity's own teardown. The timer
            // is disposed last, so no tick reaches it after destroy starts.
            jsTaskInterface.destroy();
        }
        super.onDestroy();
        if (taskRetainDialog != null) {
            taskRetainDialog.dismiss();
        }
        stopInterval();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, and finishPage decides between history navigation, the
        // retain dialog and closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 关闭页面
     */
    private void finishPage() {
        if (wv_act_webview != null) {
            // Steps back through the WebView's history first. Only with no history left does an
            // unfinished task show the retain dialog instead of closing.
            if (wv_act_webview.canGoBack()) {
                wv_act_webview.goBack();// 返回前一个页面
            } else {
                if (!taskComplete) {
                    showTaskRetainDialog();
                } else {
                    finishAnim();
                }
            }
        } else {
            finishAnim();
        }
    }

    /**
     * 任务挽留窗口
     */
    private void showTaskRetainDialog() {
        // A new dialog is built on every call. Confirming closes the page, and cancelling leaves
        // the user on it.
        taskRetainDialog = new TaskRetainDialog(this);
        taskRetainDialog.setOnClickListener(new TaskRetainDialog.OnClickListener() {
            @Override
            public void doConfirm() {
                finishAnim();
            }

            @Override
            public void doCancel() {
            }
        });
        taskRetainDialog.show();
    }


    private void initTask(String url) {
        // A titleContent parameter in the URL takes precedence over the title passed in the
        // intent.
        String titleStr = FunJumpUtils.getParamFromUrlIfHas(url, "titleContent");
        if (TextUtils.isEmpty(titleStr))
            titleStr = title;
        if (!TextUtils.isEmpty(titleStr)) {
            setPageTitle(titleStr);
        }

        rl_task_progress = findViewById(com.elrivel.reward.R.id.rl_task_progress);
        tv_task_hint = (TextView) findViewById(com.elrivel.reward.R.id.tv_task_hint);
        tv_task_progress = (TextView) findViewById(com.elrivel.reward.R.id.tv_task_progress);
        tv_task_complete = (TextView) findViewById(com.elrivel.reward.R.id.tv_task_complete);

        String timerCountStr = FunJumpUtils.getParamFromUrlIfHas(url, "Timer");
        String readNumStr = FunJumpUtils.getParamFromUrlIfHas(url, "readNum");
        // A missing or non-numeric Timer or readNum makes parseInt throw, and both targets fall
        // back to 0, which means no task.
        try {
            allTimerCount = Integer.parseInt(timerCountStr);
            curTimerCount = allTimerCount;
            allReadNum = Integer.parseInt(readNumStr);
        } catch (Exception e) {
            allTimerCount = 0;
            allReadNum = 0;
        }
        // Both targets must be positive for a task. For example, Timer=30&readNum=3 sets
        // taskComplete to false and shows 0/3.
        if (allTimerCount <= 0 || allReadNum <= 0) {
            taskComplete = true;
        } else {
            taskComplete = false;
            showProgressLayout();
            tv_task_hint.setText(getString(R.string.task_progress_hint, allTimerCount, allReadNum));
            tv_task_progress.setText(curReadNum + "/" + allReadNum);
        }
    }

    private void showCompleteLayout() {
        if (tv_task_hint != null)
            tv_task_hint.setVisibility(View.GONE);
        if (tv_task_progress != null)
            tv_task_progress.setVisibility(View.GONE);
        if (tv_task_complete != null)
            tv_task_complete.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showCompleteLayout, this does not null-check the views, so it relies on initTask
     * having found them.
     */
    private void showProgressLayout() {
        tv_task_hint.setVisibility(View.VISIBLE);
        tv_task_progress.setVisibility(View.VISIBLE);
        tv_task_complete.setVisibility(View.GONE);
    }

    private void startInterval() {
        // Also hides the progress panel when there is no task, though onReceivedTitle only calls
        // this when both targets are positive.
        if (allTimerCount <= 0 || allReadNum <= 0) {
            rl_task_progress.setVisibility(View.GONE);
            return;
        }
        rl_task_progress.setVisibility(View.VISIBLE);
        if (once.compareAndSet(true, false)) {
            intervalComplete = false;
            showProgressLayout();
            // Each value the timer emits is shown in the hint where allTimerCount was shown at
            // first.
            interval = RxjavaUtils.interval(allTimerCount, new Subscriber<Integer>() {
                @Override
                public void onCompleted() {
                    // Completion counts only if the last emitted value was 0 or 1. Otherwise
                    // intervalComplete stays false and no reward is requested from here.
                    if (curTimerCount == 0 || curTimerCount == 1) {
                        intervalComplete = true;
                        if (tv_task_hint != null) {
                            tv_task_hint.setText(getString(R.string.task_progress_hint, 0, allReadNum));
                        }
                        getGoldOfJumpTaoBao();
                    }
                }

                @Override
                public void onNext(Integer value) {
                    curTimerCount = value;
                    if (curReadNum <= allReadNum && tv_task_hint != null) {
                        tv_task_hint.setText(getString(R.string.task_progress_hint, value, allReadNum));
                    }
                }
            });
        }
    }

    private void stopInterval() {
        if (interval != null) {
            interval.dispose();
        }
    }

    private void getGoldOfJumpTaoBao() {
        // Both the count and the timer must be done. Each calls this when its own part finishes,
        // so the request goes out from whichever completes second.
        if (!intervalComplete || !numComplete) {
            return;
        }

        showCompleteLayout();

        // Sent with the URL from the intent, not with any page navigated to since.
        HighRewardApiModel.getGoldOfJumpTaoBao(baseUrl, new Subscriber<Object>() {
            @Override
            public void onNext(Object o) {
                // Only an Integer response ends the task, and a positive value is also shown in a
                // toast. Any other response leaves taskComplete false, so leaving still asks for
                // confirmation.
                if (o instanceof Integer) {
                    int gold = (Integer) o;
                    if (gold > 0) {
                        ToastUtils.showCustomDrawToast(WebviewActivity.this, "恭喜获得金币!", String.valueOf(gold));
                    }
                    taskComplete = true;
                }
            }

        });

    }


    /**
     * Builds the intent with the two extras onCreate reads. A URL without Timer and readNum opens
     * a plain page with no task.
     */
    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("webViewPageUrl", url);
        intent.putExtra("webViewPageTitle", title);
        return intent;
    }

}
