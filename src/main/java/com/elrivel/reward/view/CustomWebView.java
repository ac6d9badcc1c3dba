/*
 * A WebView that sets itself up in every constructor. It applies shared settings from ViewUtils,
 * installs a WebViewClient and a WebChromeClient, and exposes a JsTaskInterface bridge to page
 * scripts under the name "android". A page start calls onPreSubmit, and a page finish or full
 * progress calls onFinishSubmit; both are empty here so subclasses can override them. destroyView
 * releases the bridge when the host is done.
 */
package com.elrivel.reward.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrivel.reward.util.JsTaskInterface;
import com.elrivel.reward.util.ViewUtils;

/**
 * 自定义WebView
 */
public class CustomWebView extends WebView {

    private Activity activity;
    private JsTaskInterface jsTaskInterface;

    public CustomWebView(Context context) {
        super(context);
        initView();
    }


    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    /**
     * WebView增加js通道
     *
     * @param webView WebView目标
     */
    private void addJavascriptInterface(WebView webView) {
        // activity is null when the view was built with a context that is not an activity, and the
        // bridge receives it as it is.
        jsTaskInterface = new JsTaskInterface(activity, webView, null);
        webView.addJavascriptInterface(jsTaskInterface, "android");
    }


    private void initView() {

        // Only an Activity context is kept; any other context leaves activity null for URL
        // filtering and the bridge.
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }

        ViewUtils.setWebViewProperty(this);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView not to load the URL and leaves it to ViewUtils;
                // otherwise the default loading goes ahead.
                if (ViewUtils.filterShouldOverrideUrlLoading(activity, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onFinishSubmit();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                onPreSubmit();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the page load on any certificate error, with no prompt to
                // continue.
                handler.cancel();//证书无效时停止加载
            }
        };
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // onFinishSubmit can run twice for one page, once here and once from
                // onPageFinished, so overrides should handle repeated calls.
                if (newProgress == 100) {
                    onFinishSubmit();
                }
            }
        };
        setWebViewClient(webViewClient);
        setWebChromeClient(webChromeClient);
        addJavascriptInterface(this);
    }

    /**
     * 销毁，需回收操作
     */
    public void destroyView() {
        // Only the bridge is released here; this method does not destroy the WebView itself.
        if (jsTaskInterface != null) {
            jsTaskInterface.destroy();
        }

    }

    public void onPreSubmit() {

    }

    public void onFinishSubmit() {
    }
}
