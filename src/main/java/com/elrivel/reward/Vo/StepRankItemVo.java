/*
 * One row of a step ranking: user identity and image, step and gold totals, timestamps kept as
 * strings, and the row's rank and upward movement. StepRankVo carries a list of these rows. A row
 * can be built empty and filled by setters, or filled all at once through the sixteen-argument
 * constructor.
 */
package com.elrivel.reward.Vo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class StepRankItemVo {
    /**
     * Times are held as raw strings, and nothing in this class parses or checks them.
     */
    private String createTime;
    private int exchangeStepNum;
    private int goldCount;
    private int id;
    private int status;
    /**
     * step1000 is text, unlike the int step counts around it, and nothing here converts it.
     */
    private String step1000;
    private int stepNumCount;
    private int stepNumDay;
    private int stepOfOneGold;
    private int uid;
    private String updateTime;
    private String userImg;
    private String userName;
    /**
     * The annotation fixes the JSON key as isUp. The accessors isUp() and setUp(boolean) follow
     * the boolean bean pattern, which on its own would name the property up.
     */
    @JsonProperty("isUp")
    private boolean isUp;
    private int upNum;
    private int rank;

    /**
     * Numbers start at zero, isUp at false and strings at null, so an unfilled row reports rank 0
     * and no upward movement.
     */
    public StepRankItemVo() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getExchangeStepNum() {
        return exchangeStepNum;
    }

    public int getGoldCount() {
        return goldCount;
    }

    public int getId() {
        return id;
    }

    public int getRank() {
        return rank;
    }

    public int getStatus() {
        return status;
    }

    public String getStep1000() {
        return step1000;
    }

    public int getStepNumCount() {
        return stepNumCount;
    }

    public int getStepNumDay() {
        return stepNumDay;
    }

    public int getStepOfOneGold() {
        return stepOfOneGold;
    }

    public int getUid() {
        return uid;
    }

    public int getUpNum() {
        return upNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isUp() {
        return isUp;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExchangeStepNum(int exchangeStepNum) {
        this.exchangeStepNum = exchangeStepNum;
    }

    public void setGoldCount(int goldCount) {
        this.goldCount = goldCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStep1000(String step1000) {
        this.step1000 = step1000;
    }

    public void setStepNumCount(int stepNumCount) {
        this.stepNumCount = stepNumCount;
    }

    public void setStepNumDay(int stepNumDay) {
        this.stepNumDay = stepNumDay;
    }

    public void setStepOfOneGold(int stepOfOneGold) {
        this.stepOfOneGold = stepOfOneGold;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * The setter is named setUp, not setIsUp, yet it writes the isUp field.
     */
    public void setUp(boolean up) {
        isUp = up;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Arguments are assigned one to one in field declaration order. Many neighbouring parameters
     * are int or String, so swapping two of them, such as stepNumCount and stepNumDay, still
     * compiles and silently mixes the values.
     */
    public StepRankItemVo(String createTime, int exchangeStepNum, int goldCount, int id, int status, String step1000, int stepNumCount, int stepNumDay, int stepOfOneGold, int uid, String updateTime, String userImg, String userName, boolean isUp, int upNum, int rank) {
        this.createTime = createTime;
        this.exchangeStepNum = exchangeStepNum;
        this.goldCount = goldCount;
        this.id = id;
        this.status = status;
        this.step1000 = step1000;
        this.stepNumCount = stepNumCount;
        this.stepNumDay = stepNumDay;
        this.stepOfOneGold = stepOfOneGold;
        this.uid = uid;
        this.updateTime = updateTime;
        this.userImg = userImg;
        this.userName = userName;
        this.isUp = isUp;
        this.upNum = upNum;
        this.rank = rank;
    }
}
