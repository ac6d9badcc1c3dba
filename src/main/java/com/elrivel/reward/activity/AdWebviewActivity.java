/*
 * Shows the page from the webViewPageUrl extra in a WebView with a title, back and close buttons,
 * and an optional draggable guide button. onCreate checks the URL and sets the layout. It then
 * calls initViewState, which binds the views, applies the shared ViewUtils WebView settings,
 * installs a client and the JsTaskInterface bridge, and loads the URL through loadData. Both the
 * back button and the back key walk web history before leaving, while the close button leaves at
 * once.
 */
package com.elrivel.reward.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivel.reward.R;
import com.elrivel.reward.util.JsTaskInterface;
import com.elrivel.reward.util.ViewUtils;
import com.elrivel.reward.view.DragView;
import com.elrivel.reward.view.dialog.CashTaskGuideDialog;
import com.elrivel.util.StatusBarUtils;

/**
 * 广告界面
 */

public class AdWebviewActivity extends BaseBusinessActivity implements View.OnClickListener {
    private final String TAG = "AdWebviewActivity";
    private JsTaskInterface jsTaskInterface;

    WebView wv_act_webview;
    private String url;
    TextView tv_title;
    ImageView back;
    ImageView webView_close;
    private DragView guid_drag_view;
    /**
     * Read from the webViewPageGuide extra; any non-null value, even an empty one, makes the guide
     * button visible.
     */
    private String guideImgUrl;      // 如果有 guideImgUrl 就显示
    CashTaskGuideDialog guideDialog;   //引导图弹窗

    @Override
    protected void initListener() {
    }

    private void addJavascriptInterface(WebView webView) {
        jsTaskInterface = new JsTaskInterface(this, webView, mUserModel);
        webView.addJavascriptInterface(jsTaskInterface, "android");
    }

    /**
     * Removes the WebView from its parent first, then stops loading, turns off JavaScript, clears
     * history and child views, hides it and destroys it; the instance cannot be used afterwards.
     */
    private void webViewDestroy(WebView webView) {
        if (webView != null) {
            ViewGroup viewGroup = (ViewGroup) webView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.setVisibility(View.GONE);
            webView.destroy();
        }
    }


    @Override
    protected void initViewState() {

        wv_act_webview = (WebView) findViewById(R.id.wv_act_webview);
        back = (ImageView) findViewById(R.id.back);
        webView_close = (ImageView) findViewById(R.id.webView_close);
        back.setOnClickListener(this);
        webView_close.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Shared settings are applied before the client and bridge are installed.
        ViewUtils.setWebViewProperty(wv_act_webview);

        wv_act_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Loading stops on any certificate error.
                handler.cancel();//证书错误时取消加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL accepted by ViewUtils' filter returns true, so the WebView does not load
                // it itself; other URLs fall back to the default handling.
                return ViewUtils.filterShouldOverrideUrlLoading(AdWebviewActivity.this, url) || super.shouldOverrideUrlLoading(view, url);
            }
        });
        addJavascriptInterface(wv_act_webview);
        // Loads immediately; onCreate has already checked that url is non-empty.
        loadData();

    }

    @Override
    protected void loadData() {
        wv_act_webview.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        // The back button steps through web history and finishes at the first entry; the close
        // button finishes regardless of history.
        switch (view.getId()) {
            case R.id.back: {
                if (wv_act_webview.canGoBack()) {
                    wv_act_webview.goBack();
                } else {
                    finish();
                }
                break;
            }
            case R.id.webView_close: {
                finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("webViewPageUrl");
        // A missing or empty URL shows a toast and finishes before the layout is set.
        if (TextUtils.isEmpty(url)) {
            showToast("地址为空");
            finish();
            return;
        }
        String title = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_ad_webview, ContentLayoutType.LAYOUT_TYPE_NORMAL);
        initViewState();
        StatusBarUtils.setStatusBarColor(this, R.color.transparent);

        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        guideImgUrl = getIntent().getStringExtra("webViewPageGuide");
        // The check is only for null, so an empty extra still shows the guide button.
        if (guideImgUrl != null) {
            guid_drag_view = (DragView) findViewById(R.id.guid_drag_view);
            guid_drag_view.setVisibility(View.VISIBLE);
            guid_drag_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isDrag separates the end of a drag from a tap, so moving the button does not
                    // open the guide dialog.
                    if (!guid_drag_view.isDrag()) {
                        guideDialog = new CashTaskGuideDialog(AdWebviewActivity.this, guideImgUrl);
                        guideDialog.show();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The bridge is released before super.onDestroy runs.
        if (jsTaskInterface != null) {
            jsTaskInterface.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while there is web history; at the first entry it goes to
        // the base class handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv_act_webview.canGoBack()) {
            wv_act_webview.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
