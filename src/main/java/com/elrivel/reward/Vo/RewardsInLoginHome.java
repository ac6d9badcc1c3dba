/*
 * Holds one reward record with a head image URL, a nickname and an rmb amount. It is built by the
 * three-argument constructor or by the empty one plus setters, and it is Serializable.
 */
package com.elrivel.reward.Vo;

import java.io.Serializable;

public class RewardsInLoginHome implements Serializable{
    /**
     headUrl	String	头像
     nickName	String	昵称
     rmb	double	领取红包金额
     */
    private String headUrl;

    private String nickName;
    private double rmb;

    public RewardsInLoginHome(String headUrl, String nickName, double rmb) {
        this.headUrl = headUrl;
        this.nickName = nickName;
        this.rmb = rmb;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public double getRmb() {
        return rmb;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRmb(double rmb) {
        this.rmb = rmb;
    }

    /**
     * Leaves both Strings null and rmb at 0.0 until the setters run.
     */
    public RewardsInLoginHome(){

    }
}
