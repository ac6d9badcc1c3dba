/*
 * Plain mutable holder that callers fill with setters before handing it to sharing code; fields
 * left unset stay null, and iconSource stays 0.
 */
package com.elrivel.util;

import android.graphics.Bitmap;

/**
 * What to share: title, description, link or poster image, and what kind of share it is.
 */
public class ShareContentVo {

    private String title;
    private String des;
    private String url;
    private String channelId;
    private ShareContentType shareType;
    /**
     * Holds a reference to the caller's Bitmap; nothing here copies or recycles it.
     */
    private Bitmap bitmapImage;
    private int iconSource;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setShareType(ShareContentType shareType) {
        this.shareType = shareType;
    }

    public Bitmap getBitmapImage() {
        return bitmapImage;
    }

    public void setBitmapImage(Bitmap bitmapImage) {
        this.bitmapImage = bitmapImage;
    }

    public int getIconSource() {
        return iconSource;
    }

    public void setIconSource(int iconSource) {
        this.iconSource = iconSource;
    }

    /**
     * Kinds of share, each carrying a lowercase string for getValue(); the wire form comes only
     * from getValue(), since name() returns the upper-case constant, e.g. INCOME against income.
     */
    public enum ShareContentType {
        /**
         * 邀请
         */
        INVIATION("invitation"),
        /**
         * 活动
         */
        ACTION("action"),
        /**
         * 收益
         */
        INCOME("income");

        private final String value;

        ShareContentType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
