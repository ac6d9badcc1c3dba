/*
 * Holds the look of one selectable drink cup: its id and name, whether it is free, whether it is
 * in use, and the image URLs and color strings for the cup, its animation frames, the golden egg
 * floor, the tap popup, the bullet screen and the button. DrinkStyleVo carries a list of these.
 * The class has only its implicit no-argument constructor plus one getter and setter per field, so
 * instances are filled one property at a time.
 */
package com.elrivel.reward.Vo;

public class DrinkConfigVo{
    /**
     * A cup that was never given an id reports 0, while the sample payload in DrinkStyleVo numbers
     * its cup from 1.
     */
    private int cupId;//杯子id
    private String cupName;//杯子名称
    private String cupUrl;//杯子预览图
    /**
     * This is an int rather than a boolean, so the setter takes any number and only 0 and 1 carry
     * the listed meanings; an unset instance reads 0, meaning not free.
     */
    private int isFree;//是否免费 0否 1是
    private String backgroudUrl;//背景图片
    private String cupCoverUrl;//杯子盖子图片
    private String cupDynamicOneUrl;//动效杯子图片1
    private String cupDynamicTwoUrl;//动效杯子图片2
    private String cupBasicUrl;//杯子基本图片
    private String goldFloorUrl;//砸金蛋动态图
    /**
     * Color fields hold strings such as "#FFFFFF" or "#000000", as in the sample in DrinkStyleVo;
     * nothing here parses or checks them, so a malformed value reaches readers unchanged.
     */
    private String goldFloorFontColor;//金蛋点击字体颜色
    private String noticeUrl;//杯子点击弹窗背景图
    private String noticeFontColor;//弹窗字体颜色
    private String bulletScreenBgColor;//弹幕背景色
    private String bulletScreenFontColor;//弹幕字体色
    /**
     * Like isFree, this is an int flag with no range check; a fresh instance reads 0, meaning not
     * in use.
     */
    private int status;//0未使用 1使用
    /**
     * The two button fields are absent from the sample payload in DrinkStyleVo; when a source
     * omits them they are never set, so their getters return null.
     */
    private String buttonUrl;//按钮图片
    private String buttonFontColor;//按钮字体颜色

    public String getBackgroudUrl() {
        return backgroudUrl;
    }

    public String getBulletScreenBgColor() {
        return bulletScreenBgColor;
    }

    public String getBulletScreenFontColor() {
        return bulletScreenFontColor;
    }

    public String getButtonFontColor() {
        return buttonFontColor;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public String getCupBasicUrl() {
        return cupBasicUrl;
    }

    public String getCupCoverUrl() {
        return cupCoverUrl;
    }

    public String getCupDynamicOneUrl() {
        return cupDynamicOneUrl;
    }

    public String getCupDynamicTwoUrl() {
        return cupDynamicTwoUrl;
    }

    public int getCupId() {
        return cupId;
    }

    public String getCupName() {
        return cupName;
    }

    public String getCupUrl() {
        return cupUrl;
    }

    public String getGoldFloorFontColor() {
        return goldFloorFontColor;
    }

    public String getGoldFloorUrl() {
        return goldFloorUrl;
    }

    public int getIsFree() {
        return isFree;
    }

    public String getNoticeFontColor() {
        return noticeFontColor;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Every setter stores its argument as given, null included, with no trimming or validation.
     */
    public void setBackgroudUrl(String backgroudUrl) {
        this.backgroudUrl = backgroudUrl;
    }

    public void setBulletScreenBgColor(String bulletScreenBgColor) {
        this.bulletScreenBgColor = bulletScreenBgColor;
    }

    public void setBulletScreenFontColor(String bulletScreenFontColor) {
        this.bulletScreenFontColor = bulletScreenFontColor;
    }

    public void setButtonFontColor(String buttonFontColor) {
        this.buttonFontColor = buttonFontColor;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public void setCupBasicUrl(String cupBasicUrl) {
        this.cupBasicUrl = cupBasicUrl;
    }

    public void setCupCoverUrl(String cupCoverUrl) {
        this.cupCoverUrl = cupCoverUrl;
    }

    public void setCupDynamicOneUrl(String cupDynamicOneUrl) {
        this.cupDynamicOneUrl = cupDynamicOneUrl;
    }

    public void setCupDynamicTwoUrl(String cupDynamicTwoUrl) {
        this.cupDynamicTwoUrl = cupDynamicTwoUrl;
    }

    public void setCupId(int cupId) {
        this.cupId = cupId;
    }

    public void setCupName(String cupName) {
        this.cupName = cupName;
    }

    public void setCupUrl(String cupUrl) {
        this.cupUrl = cupUrl;
    }

    public void setGoldFloorFontColor(String goldFloorFontColor) {
        this.goldFloorFontColor = goldFloorFontColor;
    }

    public void setGoldFloorUrl(String goldFloorUrl) {
        this.goldFloorUrl = goldFloorUrl;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setNoticeFontColor(String noticeFontColor) {
        this.noticeFontColor = noticeFontColor;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
