/*
 * Carries a user's gold total as one int, built empty (zero) or with a value, and Serializable for
 * Java object serialization.
 */
package com.elrivel.reward.Vo;

import java.io.Serializable;

/**
 * 用户金币总数
 */
public class SurplusGoldVo implements Serializable {
    private int surplusGold;

    public SurplusGoldVo() {
    }

    public int getSurplusGold() {
        return surplusGold;
    }

    public void setSurplusGold(int surplusGold) {
        this.surplusGold = surplusGold;
    }

    public SurplusGoldVo(int surplusGold) {
        this.surplusGold = surplusGold;
    }
}
