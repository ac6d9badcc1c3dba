/*
 * Holds the details of one APK file on local storage: its path, package name, last-modified time,
 * an installed flag, a display title, a description, an icon and a platform code. It is a plain
 * mutable holder. Its two constructors fill every field but differ only in platform, and its
 * getters and setters read and write each field directly.
 */
package com.elrivel.base.entity;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class LocalApkInfoVo implements Serializable {

    /**
     * 安装包 path
     */
    private String localApkFilePath;
    /**
     * apk包名
     */
    private String apkFilePackageName;
    /**
     * 安装包的修改时间
     */
    private long apkFileLastModified;
    /**
     * 是否已安装
     */
    private boolean isInstalled;

    /**
     * Display text and image for the package, as plain references that the holder neither copies
     * nor checks.
     */
    private CharSequence title;
    private CharSequence desc;
    private Drawable icon;
    /**
     * 平台
     */
    private int platform;


    /**
     * Leaves every field at its Java default (null, 0 or false) so that setters can fill them one
     * at a time.
     */
    public LocalApkInfoVo() {

    }

    /**
     * Sets every field except platform, which keeps its default 0, so code that reads platform
     * cannot tell an object built here from one whose platform is 0.
     */
    public LocalApkInfoVo(String localApkFilePath, String apkFilePackageName, long apkFileLastModified, boolean isInstalled, CharSequence title, CharSequence desc, Drawable icon) {
        this.localApkFilePath = localApkFilePath;
        this.apkFilePackageName = apkFilePackageName;
        this.apkFileLastModified = apkFileLastModified;
        this.isInstalled = isInstalled;
        this.title = title;
        this.desc = desc;
        this.icon = icon;
    }

    /**
     * Same as the seven-argument constructor, plus the platform code.
     */
    public LocalApkInfoVo(String localApkFilePath, String apkFilePackageName, long apkFileLastModified, boolean isInstalled, CharSequence title, CharSequence desc, Drawable icon, int platform) {
        this.localApkFilePath = localApkFilePath;
        this.apkFilePackageName = apkFilePackageName;
        this.apkFileLastModified = apkFileLastModified;
        this.isInstalled = isInstalled;
        this.title = title;
        this.desc = desc;
        this.icon = icon;
        this.platform = platform;
    }

    public String getLocalApkFilePath() {
        return localApkFilePath;
    }

    public void setLocalApkFilePath(String localApkFilePath) {
        this.localApkFilePath = localApkFilePath;
    }

    public String getApkFilePackageName() {
        return apkFilePackageName;
    }

    public void setApkFilePackageName(String apkFilePackageName) {
        this.apkFilePackageName = apkFilePackageName;
    }

    public long getApkFileLastModified() {
        return apkFileLastModified;
    }

    public void setApkFileLastModified(long apkFileLastModified) {
        this.apkFileLastModified = apkFileLastModified;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    /**
     * The boolean field is named isInstalled while its accessors are isInstalled and setInstalled,
     * the usual bean naming for a boolean property.
     */
    public void setInstalled(boolean installed) {
        isInstalled = installed;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getDesc() {
        return desc;
    }

    public void setDesc(CharSequence desc) {
        this.desc = desc;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * Prints all eight fields; the title, desc and icon values appear through their own toString,
     * and a null field prints as null.
     */
    @Override
    public String toString() {
        return "LocalApkInfoVo{" +
                "localApkFilePath='" + localApkFilePath + '\'' +
                ", apkFilePackageName='" + apkFilePackageName + '\'' +
                ", apkFileLastModified=" + apkFileLastModified +
                ", isInstalled=" + isInstalled +
                ", title=" + title +
                ", desc=" + desc +
                ", icon=" + icon +
                ", platform=" + platform +
                '}';
    }
}
