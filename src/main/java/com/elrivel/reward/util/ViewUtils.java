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
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrivel.reward.util.jump.FunJumpUtils;
import com.elrivel.util.LogUtils;

public class ViewUtils {
    private static final String TAG = "ViewUtils";
    private static final String APP_SCHEME = "reward://";
    private static final int QR_IMAGE_SIZE = 300;

    /**
     * WebView链接过滤: http(s)由WebView自己加载(返回false); 应用内路由交给FunJumpUtils;
     * 其它协议(weixin://, alipays://, tel: 等)交给系统打开. 返回true表示已处理.
     */
    public static boolean filterShouldOverrideUrlLoading(Activity activity, String url) {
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
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * 把控件当前的样子画成图片; 控件还没有尺寸时返回null
     */
    public static Bitmap view2Bitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * No QR encoder is on the class path, so this draws the content as plain text (wrapped, black
     * on white) into the image instead of a QR code.
     */
    public static void createQRcodeImage(ImageView imageView, String content) {
        if (imageView == null || TextUtils.isEmpty(content)) {
            return;
        }
        int size = imageView.getWidth() > 0 ? imageView.getWidth() : QR_IMAGE_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(size / 12f);
        StaticLayout layout = new StaticLayout(content, paint, size, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        canvas.save();
        canvas.translate(0, Math.max(0, (size - layout.getHeight()) / 2f));
        layout.draw(canvas);
        canvas.restore();
        imageView.setImageBitmap(bitmap);
    }
}
