/*
 * Describes one ad material: its type code, third-party ad id, title, image URL and size, activity
 * URL, activity id, sdkMark and a unique material key. It has a no-argument constructor and a
 * ten-argument one that fills every field, and JsonProperty maps the JSON key activityId to the
 * field actionId.
 */
package com.elrivel.reward.Vo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MaterielVo{
    /**
     * activityUrl : www.baidu.com
     * adId : 1
     * activityId : 2
     */

    private int materialType;//统一下类型 //1图文  2压电登录
    /**
     * adId is a String, so the sample's adId of 1 is held as text.
     */
    private String adId;//第三方广告ID || sdkmark;
    private String title;
    private String imageUrl;
    /**
     * activityUrl, adId and sdkMark are separate fields even though their notes all mention sdk
     * mark; nothing here copies one into another.
     */
    private String activityUrl;//sdk mark
    @JsonProperty(value = "activityId")
    private String actionId;
    private String sdkMark;
    private String materialUnique;
    /**
     * An unset width or height reads 0, so any ratio taken between them would divide by zero.
     */
    private int imageWidth;
    private int imageHeight;

    public MaterielVo() {
    }

    public String getActionId() {
        return actionId;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getAdId() {
        return adId;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getMaterialUnique() {
        return materialUnique;
    }

    public String getSdkMark() {
        return sdkMark;
    }

    public String getTitle() {
        return title;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setMaterialUnique(String materialUnique) {
        this.materialUnique = materialUnique;
    }

    public void setSdkMark(String sdkMark) {
        this.sdkMark = sdkMark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The ten parameters follow field order, with seven String parameters in a row, so a swapped
     * pair compiles unnoticed.
     */
    public MaterielVo(int materialType, String adId, String title, String imageUrl, String activityUrl, String actionId, String sdkMark, String materialUnique, int imageWidth, int imageHeight) {
        this.materialType = materialType;
        this.adId = adId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.activityUrl = activityUrl;
        this.actionId = actionId;
        this.sdkMark = sdkMark;
        this.materialUnique = materialUnique;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }
}
