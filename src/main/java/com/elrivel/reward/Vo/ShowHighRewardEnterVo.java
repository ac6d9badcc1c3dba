/*
 * Describes an entry element: icon URL, width and height, subtitle, a button text and an isShow
 * flag, each with a getter and setter. The class is Serializable.
 */
package com.elrivel.reward.Vo;

import java.io.Serializable;

public class ShowHighRewardEnterVo implements Serializable {
    /**
     * height and width are ints that stay 0 when never set.
     */
    private int height;
    private String iconUrl;
    //是否显示入口   0  否，1  是
    private int isShow;
    private String shanhuBtn;

    private String subTitle;
    private int width;

    public int getHeight() {
        return height;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Returns the raw int; only 0 and 1 are documented, and any other value passes through
     * unchanged.
     */
    public int getIsShow() {
        return isShow;
    }

    public String getShanhuBtn() {
        return shanhuBtn;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setShanhuBtn(String shanhuBtn) {
        this.shanhuBtn = shanhuBtn;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
