/*
 * Static helpers shared by pages: a WebView link filter and WebView settings, Glide image loading,
 * and two bitmap makers, one drawing a laid-out view and one encoding text as a QR code with
 * ZXing. None of them keeps state between calls.
 */
package com.elrivel.reward.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrivel.reward.util.jump.FunJumpUtils;
import com.elrivel.util.LogUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class ViewUtils {
    private static final String TAG = "ViewUtils";
    private static final String APP_SCHEME = "reward://";
    private static final int QR_IMAGE_SIZE = 300;

    /**
     * WebView链接过滤: http(s)由WebView自己加载(返回false); 应用内路由交给FunJumpUtils;
     * 其它协议(weixin://, alipays://, tel: 等)交给系统打开. 返回true表示已处理.
     */
    public static boolean filterShouldOverrideUrlLoading(Activity activity, String url) {
        // Returning false here leaves the WebView to handle the link itself.
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        if (url.startsWith(APP_SCHEME)) {
            FunJumpUtils.jumpActivity(activity, url);
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "no app for url=" + url);
        }
        return true;
    }

    /**
     * The three overloads differ only in their RequestOptions: none, a placeholder resource shown
     * while loading, or that plus a resource shown when the load fails.
     */
    public static void imageLoad(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void imageLoad(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder)).into(imageView);
    }

    public static void imageLoad(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(error)).into(imageView);
    }

    public static void setWebViewProperty(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Turns on JavaScript and DOM storage, and wide viewport with overview mode zooms the page
        // out so its width fits the WebView.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21; compatibility mode lets an https page load
        // some http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * 把控件当前的样子画成图片; 控件还没有尺寸时返回null
     */
    public static Bitmap view2Bitmap(View view) {
        // Before the first layout width and height are 0, and createBitmap throws on a zero size,
        // so null is returned instead.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 1920 view gives a bitmap of about 8.3
        // MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Draws the content as a QR code (ZXing), black on white, as wide as the view.
     */
    public static void createQRcodeImage(ImageView imageView, String content) {
        if (imageView == null || TextUtils.isEmpty(content)) {
            return;
        }
        // A view not yet laid out has width 0, so the code is drawn 300 by 300 instead.
        int size = imageView.getWidth() > 0 ? imageView.getWidth() : QR_IMAGE_SIZE;
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII content be encoded; the margin is one module of white border round
        // the code.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // The size is read back from the matrix because the writer can return a larger one
            // when the code needs more modules than size allows.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Row-major order: column x of row y lands at index y * w + x, the layout
                    // createBitmap expects with a stride of w.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            imageView.setImageBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            // On failure, for example content too long for a QR code, the image view keeps what it
            // showed before.
            LogUtils.e(TAG, "no QR code for " + content + ": " + e);
        }
    }
}
