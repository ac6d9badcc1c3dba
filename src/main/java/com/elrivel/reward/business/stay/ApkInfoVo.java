/*
 * Describes one app entry for a list: package name, title, description, icon, the install file's
 * timestamp and local path, a platform code and an installed flag. All fields are public and set
 * directly or through the constructors.
 */
package com.elrivel.reward.business.stay;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ApkInfoVo implements Serializable {
    public String packageName;
    public CharSequence title;
    public CharSequence desc;
    public Drawable icon;
    public long apkFileLastModified;//安装文件的最后更新时间
    public String  localApkFilePath;//安装本地文件路径
    public int platform;
    /**
     * Starts true under every constructor; none of them sets it.
     */
    public boolean isInstalled = true;

    /**
     * This constructor leaves platform at 0 and the file fields unset.
     */
    public ApkInfoVo(String packageName, CharSequence title, CharSequence desc, Drawable icon) {
        this.packageName = packageName;
        this.title = title;
        this.desc = desc;
        this.icon = icon;
    }

    /**
     * The from argument is stored as platform.
     */
    public ApkInfoVo(String packageName, CharSequence title, CharSequence desc, Drawable icon,int from) {
        this.packageName = packageName;
        this.title = title;
        this.desc = desc;
        this.icon = icon;
        this.platform = from;
    }

    public ApkInfoVo() {
    }
}
