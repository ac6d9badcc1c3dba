/*
 * Hands a downloaded APK to the system installer through a view intent, choosing the URI form by
 * platform version.
 */
package com.elrivel.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class ApkUtils {

    /**
     * 打开系统安装界面安装 apk。7.0 及以上通过 FileProvider（authority 为 包名.fileprovider）
     * 提供 content Uri 并授予读权限，更低版本直接用文件 Uri
     */
    public static void installAPk(Context context, File apkFile) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // context 可能是 Service
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FileProvider throws IllegalArgumentException when apkFile lies outside the paths
                // its configuration shares. The catch below swallows that, and nothing opens.
                apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                apkUri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, including no activity able to handle the intent, is only printed, and
            // the caller gets no signal.
            e.printStackTrace();
        }
    }
}
