/*
 * Holds one task entry in public fields, each with a matching getter and setter. FuLiTaskAdapter
 * reads name, describe and award from it to fill a row. detail carries the task's progress items
 * as FuLiTaskProgressVo objects, which are Serializable as well. suspendedText and
 * suspendedTextGold are the only private fields, so their accessors are the only way to reach
 * them.
 */
package com.elrivel.reward.business.fuli;

import java.io.Serializable;
import java.util.List;

public class FuLiTaskItemVo implements Serializable {
    /*
    任务id
     */
    public int id;
    /**
     * 任务名称
     */
    public String name;
    /*
    任务描述
     */
    public String describe;
    /**
     * 任务类型
     */
    public int type;
    /*
    任务配置内容，每个任务里面的进度项
     */
    public List<FuLiTaskProgressVo> detail;
    /*
    完成奖励
     */
    public int awardType;
    /*
    完成奖励数量
     */
    public String award;
    /*
    任务所在地址
     */
    public String url;
    /*
    icon
     */
    public String icon;
    /*
    任务状态
     */
    public int status;
    /*
    文章阅读时长
     */
    public int articleTimes;
    /*
    按钮显示的文字
     */
    public String btnTxt;
    public String channel;



    /**
     * These accessors come before the field they use at the foot of the class, which Java allows
     * for instance fields.
     */
    public String getSuspendedText() {
        return suspendedText;
    }

    public void setSuspendedText(String suspendedText) {
        this.suspendedText = suspendedText;
    }

    public String getSuspendedTextGold() {
        return suspendedTextGold;
    }

    public void setSuspendedTextGold(String suspendedTextGold) {
        this.suspendedTextGold = suspendedTextGold;
    }

    /**
     * Unlike the public fields, this value can only be reached through getSuspendedText and
     * setSuspendedText.
     */
    private String suspendedText;

    private String suspendedTextGold;

    public int getArticleTimes() {
        return articleTimes;
    }

    public void setArticleTimes(int articleTimes) {
        this.articleTimes = articleTimes;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the stored list itself, so changing the returned list also changes this task's
     * detail.
     */
    public List<FuLiTaskProgressVo> getDetail() {
        return detail;
    }

    public int getAwardType() {
        return awardType;
    }

    /**
     * Award is kept as a String, and the adapter shows it as given, between "+" and "米".
     */
    public String getAward() {
        return award;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public int getStatus() {
        return status;
    }

    public String getBtnTxt() {
        return btnTxt;
    }

    public String getChannel() {
        return channel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Stores the list reference that is passed in without copying it, so later changes by the
     * caller show through here.
     */
    public void setDetail(List<FuLiTaskProgressVo> detail) {
        this.detail = detail;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setBtnTxt(String btnTxt) {
        this.btnTxt = btnTxt;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
