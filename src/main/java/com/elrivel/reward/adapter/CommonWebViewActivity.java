/*
 * Shows one web address in a titled page and closes through the page history. onCreate reads the
 * "url" and "title" extras before the views are set up, because initViewState needs the title and
 * loadData needs the address. Link clicks are first offered to
 * ViewUtils.filterShouldOverrideUrlLoading. The back key and the title bar's left button both go
 * through finishPage, and the web view is destroyed before the base class tears down.
 */
package com.elrivel.reward.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrivel.reward.R;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.util.ViewUtils;
import com.elrivel.util.BaseUtils;

/**
 * Plain titled web page for the agreement, privacy, about and cloud-agreement texts. Extras: "url"
 * to load and "title" for the header; without a title the page's own title is shown. The page
 * gets no JS bridge.
 */
public class CommonWebViewActivity extends BaseBusinessActivity {

    /**
     * Bound by CommonWebViewActivity_ViewBinding from R.id.common_webview.
     */
    WebView common_webview;

    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_common_webview);
        initViewState();
        initListener();
        loadData();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initViewState() {
        if (!TextUtils.isEmpty(title)) {
            setPageTitle(title);
        }
        ViewUtils.setWebViewProperty(common_webview);
        common_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
                boolean filter = ViewUtils.filterShouldOverrideUrlLoading(CommonWebViewActivity.this, urlStr);
                // true means the link was handled outside this page and the web view leaves it
                // alone. Otherwise super's answer lets the web view load it itself.
                return filter || super.shouldOverrideUrlLoading(view, urlStr);
            }
        });
        common_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // The extra wins; the page title only fills an empty header.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    setPageTitle(pageTitle);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // An empty or missing url leaves the page blank.
        if (!TextUtils.isEmpty(url)) {
            common_webview.loadUrl(url);
        }
    }

    @Override
    protected void onClickLeft() {
        finishPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the system never closes the screen directly;
        // finishPage decides between history and closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back walks the page history first and closes the screen at its start.
     */
    private void finishPage() {
        if (common_webview != null && common_webview.canGoBack()) {
            common_webview.goBack();
        } else {
            finishAnim();
        }
    }

    @Override
    protected void onDestroy() {
        // Before super, which unbinds and clears common_webview.
        BaseUtils.webViewDestroy(common_webview);
        super.onDestroy();
    }
}
