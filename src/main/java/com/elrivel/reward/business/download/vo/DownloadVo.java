/*
 * Serializable bean describing one download task: an entry image with its size, the texts
 * DownloadTaskDialog shows, and the package, download URL and task id for the task.
 * DownloadApiModel delivers lists of these from the download API, and a dialog binds one at a time
 * through its constructor or setDate. Every field starts null or zero and is read and written
 * through plain getters and setters with no checks.
 */
package com.elrivel.reward.business.download.vo;

import java.io.Serializable;

public class DownloadVo implements Serializable {

    /**
     * Entry image and its pixel dimensions; the two ints stay 0 unless set, so a reader can't tell
     * an unset size from zero.
     */
    private String enterImgUrl;
    private int enterImgWidth;
    private int enterImgHeight;

    /**
     * Texts shown by DownloadTaskDialog, which treats null or empty as an empty string and picks
     * the GIF loader when iconUrl ends with ".gif".
     */
    private String iconUrl;
    private String title;
    private String desc;
    private String rewardText;
    private String rewardDesc;

    /**
     * Identify the app and task: CommonUtil.isPkgInstalled can check a package name, and
     * getDownloadReward sends a task id together with a package name.
     */
    private String packageName;
    private String downloadUrl;
    private String taskId;

    public String getDesc() {
        return desc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getEnterImgHeight() {
        return enterImgHeight;
    }

    public String getEnterImgUrl() {
        return enterImgUrl;
    }

    public int getEnterImgWidth() {
        return enterImgWidth;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public String getRewardText() {
        return rewardText;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEnterImgHeight(int enterImgHeight) {
        this.enterImgHeight = enterImgHeight;
    }

    public void setEnterImgUrl(String enterImgUrl) {
        this.enterImgUrl = enterImgUrl;
    }

    public void setEnterImgWidth(int enterImgWidth) {
        this.enterImgWidth = enterImgWidth;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public void setRewardText(String rewardText) {
        this.rewardText = rewardText;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, quoting strings so a null shows as 'null' and
        // ints print bare.
        return "DownloadVo{" +

                "enterImgUrl='" + enterImgUrl + '\'' +
                ", enterImgWidth=" + enterImgWidth +
                ", enterImgHeight=" + enterImgHeight +
                ", iconUrl='" + iconUrl + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", rewardText='" + rewardText + '\'' +
                ", rewardDesc='" + rewardDesc + '\'' +
                ", packageName='" + packageName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", taskId='" + taskId + '\'' +
                '}';
    }

}
