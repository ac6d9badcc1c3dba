// Stand-in: the ad and game-wall SDKs behind these calls are not in this build; ads answer "no ad".
package com.elrivel.reward.service;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elrivel.reward.activity.WebviewActivity;

/**
 * The ad and task-page calls a web page makes through JsTaskInterface. It is not an Android
 * Service: JsTaskInterface creates one per page with that page's WebView. A failed ad is reported
 * back to the page as javascript:adFail(adId), the same way JsTaskInterface reports its own ads.
 */
public class WebViewInterfaceAdService {
    /**
     * destroy clears both fields; after that every call returns early or skips the page update.
     */
    private Activity context;
    private WebView webView;

    public WebViewInterfaceAdService(Activity context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * Always answers with failure, so the page's adFail handler runs for this adId.
     */
    public void showFullScreenVideoAd134(String adId) {
        notifyAdFail(adId);
    }

    public void showInterAdNew(String adId, int location, int adCount) {
        notifyAdFail(adId);
    }

    public void showFullScreenAdDialog132(String adId, int second, ViewGroup root) {
        notifyAdFail(adId);
    }

    /**
     * Opens the look-and-earn task page in the app's web page, whose bridge hands the page the
     * user's token.
     */
    public void jumpKKZWeb132(String webUrl, String token) {
        // An empty or null URL, or a call after destroy, opens nothing.
        if (context == null || TextUtils.isEmpty(webUrl)) {
            return;
        }
        context.startActivity(WebviewActivity.createIntent(context, webUrl, ""));
    }

    /**
     * The game wall is an outside SDK that is not in this build, so nothing opens.
     */
    public void jumpXWan132() {
    }

    /**
     * Dropping both references lets the Activity and WebView be collected even if the page still
     * holds this object; a runnable already posted then finds webView null and does nothing.
     */
    public void destroy() {
        context = null;
        webView = null;
    }

    private void notifyAdFail(final String adId) {
        // Copied to a local so a destroy right after the check cannot null the reference before
        // runOnUiThread is called.
        final Activity activity = context;
        if (activity == null) {
            return;
        }
        // WebView.loadUrl has to run on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    // The id goes into the script as written. For example, adId "12" runs
                    // adFail(12), and the page receives the number 12.
                    webView.loadUrl("javascript:adFail(" + adId + ")");
                }
            }
        });
    }
}
