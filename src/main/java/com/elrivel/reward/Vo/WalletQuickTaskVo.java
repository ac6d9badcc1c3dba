/*
 * Plain mutable holder for one task entry. It keeps ids for the task, the user's own task and an
 * app, and reward amounts in gold and rmb. It also holds status, replay status and progress codes,
 * display titles, third-party ad text, link and id, and create and update times kept as strings.
 * Each field has only a plain getter and setter with no checks, so ints read 0 and strings read
 * null until set.
 */
package com.elrivel.reward.Vo;

public class WalletQuickTaskVo {


    /**
     * 应用id
     */
    private int appId;
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 任务奖励类型
     */
    private int awardType;
    /**
     * Kept as raw text with no parsing here, so its format is whatever the supplier sends;
     * updateTime is handled the same way.
     */
    private String createTime;
    /**
     * 金币数
     */
    private int gold;
    /**
     * 任务id
     */
    private int id;
    /**
     * 用户任务 id
     */
    private int ownTaskId;
    /**
     * 任务重玩状态
     */
    private int reStatus;
    /**
     * 奖励RMB
     */
    private int rmb;
    /**
     * 任务状态
     */
    private int status;
    /**
     * Subtitle text paired with title; null until set, so display code must allow for that.
     */
    private String subTitle;
    /**
     * 任务进度
     */
    private int taskProgress;
    /**
     * 按钮文本
     */
    private String thirdAdButton_text;
    /**
     * Held as a String unlike the int ids above, so comparisons need equals rather than ==.
     */
    private String thirdAdId;
    /**
     * 广告连接
     */
    private String thirdAdLink;
    /**
     * 广告描述
     */
    private String thirdAdSubtitle;
    /**
     * 广告标题
     */
    private String thirdAdTitle;
    /**
     * 任务标题
     */
    private String title;
    private String updateTime;

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public int getAwardType() {
        return awardType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getGold() {
        return gold;
    }

    public int getId() {
        return id;
    }

    public int getOwnTaskId() {
        return ownTaskId;
    }

    public int getReStatus() {
        return reStatus;
    }

    /**
     * Returns a whole int, unlike the double rmb of WalletGoldItemVo and the string rmb of
     * WithDrawDayInfo, so a fractional amount cannot be held here.
     */
    public int getRmb() {
        return rmb;
    }

    public int getStatus() {
        return status;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getTaskProgress() {
        return taskProgress;
    }

    /**
     * The underscore is part of the property name, so any binding by field or accessor name
     * expects the key thirdAdButton_text; renaming this pair changes that key.
     */
    public String getThirdAdButton_text() {
        return thirdAdButton_text;
    }

    public String getThirdAdId() {
        return thirdAdId;
    }

    public String getThirdAdLink() {
        return thirdAdLink;
    }

    public String getThirdAdSubtitle() {
        return thirdAdSubtitle;
    }

    public String getThirdAdTitle() {
        return thirdAdTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOwnTaskId(int ownTaskId) {
        this.ownTaskId = ownTaskId;
    }

    public void setReStatus(int reStatus) {
        this.reStatus = reStatus;
    }

    public void setRmb(int rmb) {
        this.rmb = rmb;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Accepts any int with no range check, so a progress value is stored exactly as given.
     */
    public void setTaskProgress(int taskProgress) {
        this.taskProgress = taskProgress;
    }

    public void setThirdAdButton_text(String thirdAdButton_text) {
        this.thirdAdButton_text = thirdAdButton_text;
    }

    public void setThirdAdId(String thirdAdId) {
        this.thirdAdId = thirdAdId;
    }

    public void setThirdAdLink(String thirdAdLink) {
        this.thirdAdLink = thirdAdLink;
    }

    public void setThirdAdSubtitle(String thirdAdSubtitle) {
        this.thirdAdSubtitle = thirdAdSubtitle;
    }

    public void setThirdAdTitle(String thirdAdTitle) {
        this.thirdAdTitle = thirdAdTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
