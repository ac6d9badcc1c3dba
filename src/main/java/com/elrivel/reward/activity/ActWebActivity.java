/*
 * Hosts a web page and, when its URL carries positive "Timer" and "readNum" parameters, runs a
 * reading task on it. Each new page title counts as one read, and a one-time countdown of Timer
 * runs alongside. onCreate checks the URL extra, initTask parses the task parameters and binds the
 * progress views, and initViewState configures the WebView, its clients and the script bridge;
 * only then is the URL loaded with a type parameter appended. Once both the countdown and the read
 * count are done, getGoldOfJumpTaoBao shows the completed layout and requests the reward, which
 * sets taskComplete. Until then, backing out past the first history entry shows a retain dialog
 * instead of leaving.
 */
package com.elrivel.reward.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elrivel.reward.R;
import com.elrivel.reward.business.highreward.api.HighRewardApiModel;
import com.elrivel.reward.util.JsTaskInterface;
import com.elrivel.reward.util.ViewUtils;
import com.elrivel.reward.util.jump.FunJumpUtils;
import com.elrivel.reward.view.TaskRetainDialog;
import com.elrivel.util.LogUtils;
import com.elrivel.util.PLog;
import com.elrivel.util.RxjavaUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.Utils;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 活动页面WebView
 */

public class ActWebActivity extends BaseBusinessActivity {

    private JsTaskInterface jsTaskInterface;
    WebView wv_act_web;
    private String actionId;
    /**
     * Keys are page titles already counted, so a title seen again after going back or reloading
     * adds no read; the values are never used.
     */
    private TreeMap<String, Object> treeMap = new TreeMap();//存储标题
    /**
     * False only while a task parsed from the URL is unfinished; finishPage reads it to choose
     * between the retain dialog and leaving.
     */
    private boolean taskComplete = true;
    private View rl_task_progress;
    private TextView tv_task_hint;
    private TextView tv_task_progress;
    private TextView tv_task_complete;
    /**
     * Remaining count as last reported by the countdown; starts equal to allTimerCount.
     */
    private int curTimerCount;
    private int allTimerCount;
    private int curReadNum = 0;
    private int allReadNum;
    /**
     * Becomes true once curReadNum reaches allReadNum; together with intervalComplete it gates the
     * reward request.
     */
    private boolean numComplete = false;
    private AtomicBoolean loadFinishMark = new AtomicBoolean(true);
    /**
     * Subscription of the running countdown, kept so stopInterval can dispose it.
     */
    private Disposable interval;
    private boolean intervalComplete = true;  //倒计时是否完成 如果没有检测任务 默认是true

    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;
    private String baseUrl;
    /**
     * startInterval flips this to false with compareAndSet on its first call, so the countdown
     * starts once per activity even though every counted title calls startInterval.
     */
    private AtomicBoolean once = new AtomicBoolean(true);  //启动倒计时任务的标识

    @Override
    protected void initListener() {
    }

    /**
     * Page scripts reach JsTaskInterface under the name "android"; the bridge is also given the ad
     * container from this layout.
     */
    private void addJavascriptInterface(WebView webView) {
        jsTaskInterface = new JsTaskInterface(this, webView, mUserModel);
        jsTaskInterface.setAdLayoutRoot((ViewGroup) findViewById(R.id.rl_ad_root));
        webView.addJavascriptInterface(jsTaskInterface, "android");
    }

    /**
     * onCreate requires webViewPageUrl; webViewPageId becomes actionId and the value of the
     * appended type parameter.
     */
    public static Intent creatIntent(Context context, String webViewPageUrl, String webViewPageId) {
        Intent intent = new Intent(context, ActWebActivity.class);
        intent.putExtra("webViewPageUrl", webViewPageUrl);
        intent.putExtra("webViewPageId", webViewPageId);
        return intent;
    }

    /**
     * Joins actionId and the current URL with an underscore, or returns the URL alone when
     * actionId is empty; for example actionId "12" with URL u gives "12_u".
     */
    @Override
    protected String getActionType() {
        LogUtils.d(TAG, "=============活动===========actionId:" + actionId + "   url=" + wv_act_web.getUrl());
        if (!TextUtils.isEmpty(actionId)) {
            return actionId + "_" + wv_act_web.getUrl();
        }
        return wv_act_web.getUrl();
    }

    @Override
    protected void initViewState() {
        // Reflection sets universal file access off on API 16 and later; any exception is printed
        // and ignored, and the direct call below sets the same flag.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Method m = wv_act_web.getSettings().getClass().getMethod(
                        "setAllowUniversalAccessFromFileURLs", boolean.class);
                if (m != null) {
                    m.invoke(wv_act_web.getSettings(), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //默认开启javascript
        wv_act_web.getSettings().setJavaScriptEnabled(true);
        wv_act_web.getSettings().setAllowFileAccess(true);
        wv_act_web.getSettings().setAllowFileAccessFromFileURLs(false);
        wv_act_web.getSettings().setAllowUniversalAccessFromFileURLs(false);
        wv_act_web.getSettings().setSavePassword(true);
        wv_act_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv_act_web.getSettings().setLoadWithOverviewMode(true);
        wv_act_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_act_web.getSettings().setBuiltInZoomControls(false);
        wv_act_web.getSettings().setSupportZoom(true);
        wv_act_web.getSettings().setUseWideViewPort(true);
        wv_act_web.getSettings().setDomStorageEnabled(true);
        // Every load goes to the network instead of the WebView cache.
        wv_act_web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_act_web.getSettings().setTextZoom(100);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wv_act_web.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // The check is strictly greater than LOLLIPOP, so the mixed content mode is set only from
        // API 22.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            wv_act_web.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Web contents debugging follows Utils.isApkInDebug for this app.
            WebView.setWebContentsDebuggingEnabled(Utils.isApkInDebug(this));
        }
        wv_act_web.getSettings().setBlockNetworkImage(false);

        wv_act_web.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Disposes any countdown already running before the clients are installed.
        stopInterval();
        loadFinishMark.set(true);
        wv_act_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // onPreSubmit runs at each page start and onFinishSubmit when progress reaches
                // 100, so the two bracket every page load.
                onPreSubmit();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书错误时取消加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return ViewUtils.filterShouldOverrideUrlLoading(ActWebActivity.this, url) || super.shouldOverrideUrlLoading(view, url);
            }
        });
        wv_act_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                PLog.ci("actweb..." + "onProgressChanged..." + newProgress);
                if (newProgress == 100) {
                    onFinishSubmit();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles are counted only while a task is active, meaning both parameters parsed
                // as positive.
                if (allReadNum > 0 && allTimerCount > 0) {
                    PLog.pi("webView" + "..." + "onReceivedTitle..." + "title: " + title);
                    // A title counts when it is non-empty, not yet in treeMap, and does not
                    // contain both "." and "/"; for example "m.site.com/a" is skipped while "Daily
                    // news" counts.
                    if (!TextUtils.isEmpty(title) && (!(title.contains(".") && title.contains("/"))) && !treeMap.containsKey(title)) {
                        PLog.pi("次数加1");
                        treeMap.put(title, "");
                        curReadNum++;
                        numComplete = curReadNum >= allReadNum;
                        // Within the target the "cur/all" text is updated and the reward is tried;
                        // past it the count is clamped back, so with allReadNum 3 a fourth title
                        // gives 4, clamped to 3, and the text stays "3/3".
                        if (curReadNum <= allReadNum) {
                            if (tv_task_progress != null) {
                                tv_task_progress.setText(curReadNum + "/" + allReadNum);
                            }
                            // This path reaches the reward only on the title that makes curReadNum
                            // equal allReadNum; later titles take the clamp branch.
                            getGoldOfJumpTaoBao();
                        } else {
                            curReadNum = Math.min(curReadNum, allReadNum);
                        }
                        // Every counted title calls this, but only the first starts the countdown.
                        startInterval();
                    } else {
                        PLog.pi("次数不能加1, 不能开始任务");
                    }
                }
            }
        });

        addJavascriptInterface(wv_act_web);

    }

    @Override
    protected void loadData() {
        // Calls the page's appResume function, with evaluateJavascript on API 19 and later and a
        // javascript: URL before that; the callback result is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wv_act_web.evaluateJavascript("javascript:appResume()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    LogUtils.d(TAG, "11");
                }
            });
        } else {
            wv_act_web.loadUrl("javascript:appResume()");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String webViewPageUrl = getIntent().getStringExtra("webViewPageUrl");
        // A missing or empty URL ends the activity before any layout or WebView is created.
        if (webViewPageUrl == null || TextUtils.isEmpty(webViewPageUrl)) {
            finish();
            return;
        }
        baseUrl = webViewPageUrl;
        // URLs containing "openArea" turn off swipe-back, leaving the back key and the title back
        // button, both routed through finishPage.
        if (webViewPageUrl.contains("openArea")) {
            setSwipeBackEnable(false);
        }
        setContentView(R.layout.activity_act_web, ContentLayoutType.LAYOUT_TYPE_NORMAL);
        wv_act_web = (WebView) findViewById(R.id.wv_act_web);
        actionId = getIntent().getStringExtra("webViewPageId");
        if (TextUtils.isEmpty(webViewPageUrl)) {
            finish();
            return;
        }
        PLog.ci("actweb..." + webViewPageUrl);
        // initTask runs first so the task counters and progress views exist before the title
        // callback installed by initViewState can fire.
        initTask(webViewPageUrl);
        initViewState();
        String url;
        // Appends type=actionId using "&" when the URL already has a query and "?" otherwise; for
        // example "a?b=1" with id 7 becomes "a?b=1&type=7", and a null actionId yields
        // "type=null".
        if (webViewPageUrl.contains("?")) {
            url = webViewPageUrl + "&type=" + actionId;
        } else {
            url = webViewPageUrl + "?type=" + actionId;
        }
        wv_act_web.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The bridge is released before super.onDestroy runs.
        if (jsTaskInterface != null) {
            jsTaskInterface.destroy();
        }
        super.onDestroy();
        // Gives up the audio focus taken in onPause when onResume has not already done so.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
            listener = null;
        }
        if (taskRetainDialog != null) {
            taskRetainDialog.dismiss();
        }
        // Disposes the countdown so its callbacks stop touching views after destroy.
        stopInterval();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and routed through finishPage.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Steps back through web history first; at the first entry an unfinished task shows the retain
     * dialog, otherwise the page closes with finishAnim.
     */
    private void finishPage() {
        if (wv_act_web != null) {
            if (wv_act_web.canGoBack()) {
                wv_act_web.goBack();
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
     * Called both from the title handler and from countdown completion, so whichever of the two
     * finishes second sends the request. An Integer result above zero shows the amount in a toast;
     * any Integer result sets taskComplete, while other results leave it false.
     */
    private void getGoldOfJumpTaoBao() {
        if (intervalComplete && numComplete) {
            showCompleteLayout();
            HighRewardApiModel.getGoldOfJumpTaoBao(baseUrl, new Subscriber<Object>() {
                @Override
                public void onNext(Object o) {
                    if (o instanceof Integer) {
                        int result = (int) o;
                        if (result > 0) {
                            ToastUtils.showCustomDrawToast(ActWebActivity.this, "恭喜获得金币!", String.valueOf(result));
                        }
                        taskComplete = true;
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause requests transient audio focus for the music stream with a listener that
        // ignores changes; onResume or onDestroy abandons it.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (wv_act_web != null) {
            wv_act_web.onPause();
        }
    }

    /**
     * The title bar appears only when the URL has a titleContent parameter. If Timer or readNum is
     * missing or not a number, both counts drop to zero and no task runs; for example Timer=30 and
     * readNum=3 shows a hint with 30 and 3, progress "0/3", and leaves taskComplete false.
     */
    private void initTask(String webviewUrl) {
        View rl_title = findViewById(R.id.rl_title);
        findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        TextView tv_title_content = (TextView) findViewById(R.id.tv_title_content);
        String titleContent = FunJumpUtils.getParamFromUrlIfHas(webviewUrl, "titleContent");
        if (!TextUtils.isEmpty(titleContent)) {
            rl_title.setVisibility(View.VISIBLE);
            tv_title_content.setText(titleContent);
        } else {
            rl_title.setVisibility(View.GONE);
        }
        rl_task_progress = findViewById(R.id.rl_task_progress);
        tv_task_hint = (TextView) findViewById(R.id.tv_task_hint);
        tv_task_progress = (TextView) findViewById(R.id.tv_task_progress);
        tv_task_complete = (TextView) findViewById(R.id.tv_task_complete);
        String timer = FunJumpUtils.getParamFromUrlIfHas(webviewUrl, "Timer");
        String gold = FunJumpUtils.getParamFromUrlIfHas(webviewUrl, "Gold");
        String readNum = FunJumpUtils.getParamFromUrlIfHas(webviewUrl, "readNum");

        try {
            allTimerCount = Integer.parseInt(timer);
            curTimerCount = allTimerCount;
            allReadNum = Integer.parseInt(readNum);
        } catch (Exception e) {
            allTimerCount = 0;
            allReadNum = 0;
        }
        if (allTimerCount > 0 && allReadNum > 0) {
            taskComplete = false;
            showProgressLayout();
            tv_task_hint.setText(getString(R.string.task_progress_hint, allTimerCount, allReadNum));
            tv_task_progress.setText(curReadNum + "/" + allReadNum);
        } else {
            taskComplete = true;
        }
    }

    /**
     * Views are null-checked here, unlike in showProgressLayout.
     */
    private void showCompleteLayout() {
        if (tv_task_hint != null) {
            tv_task_hint.setVisibility(View.GONE);
        }
        if (tv_task_progress != null) {
            tv_task_progress.setVisibility(View.GONE);
        }
        if (tv_task_complete != null) {
            tv_task_complete.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Assumes initTask has already bound all three views.
     */
    private void showProgressLayout() {
        tv_task_hint.setVisibility(View.VISIBLE);
        tv_task_progress.setVisibility(View.VISIBLE);
        tv_task_complete.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops the focus request made in onPause; the listener field is kept.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        if (wv_act_web != null) {
            wv_act_web.onResume();
            // Calls the page's resume function here, then loadData calls appResume.
            wv_act_web.loadUrl("javascript:resume()");
        }
        loadData();
    }

    private TaskRetainDialog taskRetainDialog;

    /**
     * A new dialog is created on each call; confirming leaves the page and cancelling keeps it
     * open.
     */
    private void showTaskRetainDialog() {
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

    /**
     * 仅启动一次倒计时
     */
    private void startInterval() {
        if (allTimerCount > 0 && allReadNum > 0) {
            // The progress bar is shown on every counted title, even after the countdown has
            // started.
            rl_task_progress.setVisibility(View.VISIBLE);
            if (once.compareAndSet(true, false)) {
                intervalComplete = false;
                showProgressLayout();
                // onNext stores each emitted value as the remaining count and shows it in the hint
                // in place of allTimerCount.
                interval = RxjavaUtils.interval(allTimerCount, new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // Completion counts only if the last value was 0 or 1, so a stream that
                        // ends at any other value leaves intervalComplete false and the reward
                        // blocked.
                        if (curTimerCount == 0 || curTimerCount == 1) {
                            intervalComplete = true;
                            if (tv_task_hint != null) {
                                tv_task_hint.setText(getString(R.string.task_progress_hint, 0, allReadNum));
                            }
                            getGoldOfJumpTaoBao();
                        }
                    }

                    @Override
                    public void onNext(Integer integer) {
                        curTimerCount = integer;
                        if (curReadNum > allReadNum) { //次数超出之后不需要显示了
                        } else {
                            if (tv_task_hint != null) {
                                tv_task_hint.setText(getString(R.string.task_progress_hint, integer, allReadNum));
                            }
                        }
                    }
                });
            }
        } else {
            rl_task_progress.setVisibility(View.GONE);
        }
    }

    /**
     * Disposal does not reset once, so a disposed countdown is never started again.
     */
    private void stopInterval() {
        if (interval != null) {
            interval.dispose();
        }
    }
}
