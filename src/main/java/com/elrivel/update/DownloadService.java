/*
 * Downloads an APK on a background thread, one at a time, and reports progress through broadcasts
 * sent only to this package. isDownloading is set when a start command is accepted and cleared by
 * the worker when it finishes. After writing the file, the worker broadcasts completion, opens the
 * installer itself for non-forced updates, or shows a toast on failure, and then stops the
 * service.
 */
package com.elrivel.update;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.elrivel.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本 apk。
 * extras：downloadUrl 下载地址，forceUpdate 是否强制更新（0 否）。
 * 进度以广播 com.elrivel.reward.DOWNLOAD_APK 发给本应用：curProgress 为 0~100，
 * 下载完成时 curProgress 为 -1 并带 apkFile（文件路径），由仍在显示升级弹窗的页面安装。
 * 非强制更新时升级弹窗已关闭，没有页面接手，下载完成后由本服务直接打开安装界面。
 */
public class DownloadService extends Service {

    private static final String ACTION_DOWNLOAD_APK = "com.elrivel.reward.DOWNLOAD_APK";
    private static final String APK_FILE_NAME = "update.apk";

    /**
     * volatile because the worker thread clears it while onStartCommand reads it on the main
     * thread.
     */
    private volatile boolean isDownloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no URL, so it is ignored as well.
        if (intent == null || isDownloading) {
            // 已在下载中，同一个文件不再重复下载
            return START_NOT_STICKY;
        }
        // A missing downloadUrl makes Request.Builder.url throw inside download, which turns it
        // into a failed download.
        final String downloadUrl = intent.getStringExtra("downloadUrl");
        final int forceUpdate = intent.getIntExtra("forceUpdate", 0);
        isDownloading = true;
        new Thread() {
            @Override
            public void run() {
                File apkFile = download(downloadUrl);
                if (apkFile != null) {
                    Intent progressIntent = new Intent(ACTION_DOWNLOAD_APK);
                    // setPackage keeps the broadcast inside this app.
                    progressIntent.setPackage(getPackageName());
                    progressIntent.putExtra("curProgress", -1);
                    progressIntent.putExtra("apkFile", apkFile.getAbsolutePath());
                    sendBroadcast(progressIntent);
                    if (forceUpdate == 0) {
                        ApkUtils.installAPk(DownloadService.this, apkFile);
                    }
                } else {
                    ToastUtils.showToast(DownloadService.this, "新版本下载失败，请稍后重试");
                }
                // Cleared on both outcomes before the service stops.
                isDownloading = false;
                stopSelf();
            }
        }.start();
        return START_NOT_STICKY;
    }

    /**
     * 下载到应用外部私有目录 Download/update.apk，失败返回 null
     */
    private File download(String downloadUrl) {
        // The name is always the same, so each download overwrites the previous file.
        File apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_FILE_NAME);
        // try-with-resources closes the response, and with it the body, on every path, including
        // early returns.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(downloadUrl).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            // contentLength is -1 when the server sends no length. total is then not positive, so
            // only the final -1 broadcast is sent.
            long total = body.contentLength();
            long current = 0;
            int lastProgress = -1;
            try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(apkFile)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    current += len;
                    if (total > 0) {
                        // With 3 MB read of 12 MB, this gives 25. Multiplying first in long keeps
                        // the precision.
                        int progress = (int) (current * 100 / total);
                        // 进度有变化才广播
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            Intent progressIntent = new Intent(ACTION_DOWNLOAD_APK);
                            progressIntent.setPackage(getPackageName());
                            progressIntent.putExtra("curProgress", progress);
                            sendBroadcast(progressIntent);
                        }
                    }
                }
            }
            // Reached only after the streams are closed, so the file has been fully written when
            // it is returned.
            return apkFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
