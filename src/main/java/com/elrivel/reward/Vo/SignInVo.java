/*
 * Holds the outcome of a sign-in as five plain fields, read and written only through getters and
 * setters. It is Serializable so Java object serialization can write it. Jackson binds the JSON
 * key searchGold to the field searchAllGold, and every other field uses its own name as the key.
 */
package com.elrivel.reward.Vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class SignInVo implements Serializable {
    private int award;
    private int type;
    private String typeMsg;
    private int couponType;
    /**
     * The annotation on the field sets the JSON key, while the getter and setter keep the Java
     * name searchAllGold.
     */
    @JsonProperty("searchGold")
    private int searchAllGold;

    public int getAward() {
        return award;
    }

    public int getCouponType() {
        return couponType;
    }

    public int getSearchAllGold() {
        return searchAllGold;
    }

    public int getType() {
        return type;
    }

    public String getTypeMsg() {
        return typeMsg;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setSearchAllGold(int searchAllGold) {
        this.searchAllGold = searchAllGold;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeMsg(String typeMsg) {
        this.typeMsg = typeMsg;
    }

    @Override
    public String toString() {
        // The last label printed is the Java name searchAllGold, not the JSON key searchGold.
        return "SignInVo{" +
                "award=" + award +
                ", type=" + type +
                ", typeMsg='" + typeMsg + '\'' +
                ", couponType=" + couponType +
                ", searchAllGold=" + searchAllGold +
                '}';
    }
}
