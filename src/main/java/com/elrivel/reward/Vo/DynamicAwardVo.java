/*
 * Describes one award event: the receiving user's id and name, the action that earned it, the gold
 * amount and a jumpMark string. It is Serializable and offers a full constructor, a no-argument
 * constructor and per-field accessors.
 */
package com.elrivel.reward.Vo;

import java.io.Serializable;

public class DynamicAwardVo implements Serializable {

    /**
     * userId : 16
     * actionId : 16
     * actionName : 开心水果一贰叁肆五陆柒捌玖拾壹贰叁肆伍
     * goldNum : 5
     */

    private int userId;
    private String userName;
    /**
     * actionId is a String while userId is an int, so the sample's actionId of 16 arrives as text
     * and must be converted before any numeric comparison.
     */
    private String actionId;
    private String actionName;
    private int goldNum;
    private String jumpMark;//活动广告 sdkmark;

    /**
     * The six parameters follow field order; userName and actionId are adjacent Strings, so
     * swapping them would compile silently.
     */
    public DynamicAwardVo(int userId, String userName, String actionId, String actionName, int goldNum, String jumpMark) {
        this.userId = userId;
        this.userName = userName;
        this.actionId = actionId;
        this.actionName = actionName;
        this.goldNum = goldNum;
        this.jumpMark = jumpMark;
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public String getJumpMark() {
        return jumpMark;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public void setJumpMark(String jumpMark) {
        this.jumpMark = jumpMark;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Every field is printed with strings quoted, so a null jumpMark appears as
        // jumpMark='null'.
        return "DynamicAwardVo{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", actionId='" + actionId + '\'' +
                ", actionName='" + actionName + '\'' +
                ", goldNum=" + goldNum +
                ", jumpMark='" + jumpMark + '\'' +
                '}';
    }

    public DynamicAwardVo() {
    }
}
