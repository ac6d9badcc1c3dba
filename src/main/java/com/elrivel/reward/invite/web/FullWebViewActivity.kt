/*
 * Shows one full-screen web page whose address arrives as the "url" extra, which the companion
 * open helper sets. onCreate sets the layout, makes the status bar transparent, configures the
 * WebView and then loads the page. This order puts the settings, client and bridge in place before
 * the first request. Pages can call into the app through the object registered as "android".
 */
package com.elrivel.reward.invite.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.elrivel.reward.R
import com.elrivel.reward.activity.BaseActivity
import com.elrivel.reward.activity.BaseBusinessActivity
import com.elrivel.util.BaseConstants
import com.elrivel.util.StatusBarUtils
import com.elrivel.util.Utils

class FullWebViewActivity : BaseBusinessActivity() {

    /**
     * Looks the view up on every access. It must not be read before setContentView runs in
     * onCreate.
     */
    private val webView: WebView
        get() = findViewById(R.id.webView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_webview, BaseActivity.ContentLayoutType.LAYOUT_TYPE_PROGRESS)
        StatusBarUtils.transparencyBar(this)
        initWebView()
        initListener()
        loadData()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(){
        // Together with LOAD_NO_CACHE below, each opening fetches the page fresh.
        webView.clearHistory()
        webView.clearCache(true)
        webView.settings.apply {
            javaScriptEnabled = true
            allowFileAccess = true
            savePassword = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
            builtInZoomControls = false
            setSupportZoom(true)
            useWideViewPort = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            textZoom = 100
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE//https 页面不加载 http 脚本
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mediaPlaybackRequiresUserGesture = false//视频播放自动播放
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Remote debugging of page content follows whether the installed build is a debug
                // build.
                WebView.setWebContentsDebuggingEnabled(Utils.isApkInDebug(this@FullWebViewActivity))
            }
            blockNetworkImage = false
            allowUniversalAccessFromFileURLs = false
        }
        webView.let {
            it.webViewClient = object : WebViewClient() {
                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
                    // Any certificate error cancels the request, so the page does not load.
                    handler.cancel()
                }
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Only the task server's own pages stay here, with the bridge; other sites open outside the app.
                    val uri = Uri.parse(url)
                    // Only hosts are compared. For example, any path on the task server's host
                    // reloads here, while a link to another host goes to an ACTION_VIEW intent.
                    if (uri.host == Uri.parse(BaseConstants.TASK_URL_BASE).host) {
                        view.loadUrl(url)
                    } else {
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                    // Returning true in both branches tells the WebView the app handled the
                    // navigation itself.
                    return true
                }
            }
        }
        webView.addJavascriptInterface(NormalJsTaskInterface(this), "android")
    }

    override fun initViewState() {
    }

    override fun initListener() {
    }

    override fun loadData() {
        // With no extras or no "url" string, nothing is loaded.
        intent?.extras?.getString("url")?.let {
            webView.loadUrl(it)
        }
    }

    companion object {

        fun open(context: Context, url: String){
            val intent = Intent(context, FullWebViewActivity::class.java)
            // Uses the same "url" key that loadData reads.
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
