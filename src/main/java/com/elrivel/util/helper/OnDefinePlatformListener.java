/*
 * Callback that maps a scanned APK's info to an integer platform code.
 */
package com.elrivel.util.helper;

import com.elrivel.base.entity.LocalApkInfoVo;

public interface OnDefinePlatformListener {
    int definePlatform(LocalApkInfoVo apkInfoVo);
}
