/*
 * One entry of the withdrawal list that WalletAccountVo holds. It carries amounts, a day count, a
 * redirect link, gold values, task data, display text and an image, a selection flag, ad settings
 * and a service charge. Most amounts are strings, while allGold, taskGold and serviceCharge are
 * numbers. Only isWithdraw has an explicit JSON key, is_withdraw, so every other field binds under
 * its own name, apart from the boolean handled by the isSelected accessors.
 */
package com.elrivel.reward.Vo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WalletForwardMoneyVo {
    private int id;
    /**
     * Kept as text, so this class never parses or rounds the amount.
     */
    private String rmb;
    private String numDay; //完成天数
    private String redirectUrl;
    /**
     * gold is a String here, while allGold and taskGold below are ints.
     */
    private String gold;
    /**
     * A String here, whereas WalletAccountVo reads the same key as an int.
     */
    @JsonProperty(value = "is_withdraw")
    private String isWithdraw;  //是否可以提现
    private String remark;
    private int allGold;
    private int taskGold;
    /**
     * A single string, and any list format inside it is not split here.
     */
    private String taskTypes;
    private String continueDocument; //描述
    private String couponImg; //header img
    private String title;
    /**
     * No annotation. Through its accessors the bean property is named selected.
     */
    private boolean isSelected;
    private String identityType;
    /**
     * adVideo and progress are plain booleans that default to false.
     */
    private boolean adVideo;
    private boolean progress;
    private String adIds;
    /**
     * A double that defaults to 0.0 when absent.
     */
    private double serviceCharge;

    public String getAdIds() {
        return adIds;
    }

    public int getAllGold() {
        return allGold;
    }

    public String getContinueDocument() {
        return continueDocument;
    }

    public String getCouponImg() {
        return couponImg;
    }

    public String getGold() {
        return gold;
    }

    public int getId() {
        return id;
    }

    public String getIdentityType() {
        return identityType;
    }

    public String getIsWithdraw() {
        return isWithdraw;
    }

    public String getNumDay() {
        return numDay;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getRemark() {
        return remark;
    }

    public String getRmb() {
        return rmb;
    }

    public double getServiceCharge() {
        return serviceCharge;
    }

    public int getTaskGold() {
        return taskGold;
    }

    public String getTaskTypes() {
        return taskTypes;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAdVideo() {
        return adVideo;
    }

    public boolean isProgress() {
        return progress;
    }

    /**
     * The getter isSelected and setter setSelected follow the boolean bean pattern, which names
     * the property selected rather than isSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setAdIds(String adIds) {
        this.adIds = adIds;
    }

    public void setAdVideo(boolean adVideo) {
        this.adVideo = adVideo;
    }

    public void setAllGold(int allGold) {
        this.allGold = allGold;
    }

    public void setContinueDocument(String continueDocument) {
        this.continueDocument = continueDocument;
    }

    public void setCouponImg(String couponImg) {
        this.couponImg = couponImg;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public void setIsWithdraw(String isWithdraw) {
        this.isWithdraw = isWithdraw;
    }

    public void setNumDay(String numDay) {
        this.numDay = numDay;
    }

    public void setProgress(boolean progress) {
        this.progress = progress;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRmb(String rmb) {
        this.rmb = rmb;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setServiceCharge(double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setTaskGold(int taskGold) {
        this.taskGold = taskGold;
    }

    public void setTaskTypes(String taskTypes) {
        this.taskTypes = taskTypes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order. String amounts appear quoted and numbers appear
        // bare.
        return "WalletForwardMoneyVo{" +
                "id=" + id +
                ", rmb='" + rmb + '\'' +
                ", numDay='" + numDay + '\'' +
                ", redirectUrl='" + redirectUrl + '\'' +
                ", gold='" + gold + '\'' +
                ", isWithdraw='" + isWithdraw + '\'' +
                ", remark='" + remark + '\'' +
                ", allGold=" + allGold +
                ", taskGold=" + taskGold +
                ", taskTypes='" + taskTypes + '\'' +
                ", continueDocument='" + continueDocument + '\'' +
                ", couponImg='" + couponImg + '\'' +
                ", title='" + title + '\'' +
                ", isSelected=" + isSelected +
                ", identityType='" + identityType + '\'' +
                ", adVideo=" + adVideo +
                ", progress=" + progress +
                ", adIds='" + adIds + '\'' +
                ", serviceCharge=" + serviceCharge +
                '}';
    }

}
