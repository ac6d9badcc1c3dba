/*
 * Holds a reward amount and a reward type code, renamed from the JSON keys award and type.
 */
package com.elrivel.reward.Vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class DoubleRewardVo implements Serializable {
    /**
     * The key award fills gold, and the key type fills rewardType. Renaming the fields in Java
     * leaves the JSON contract unchanged.
     */
    @JsonProperty("award")
    private int gold;
    @JsonProperty("type")
    private int rewardType;//奖励类型

    public int getGold() {
        return gold;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    @Override
    public String toString() {
        return "DoubleRewardVo{" +
                "gold=" + gold +
                ", rewardType=" + rewardType +
                '}';
    }
}
