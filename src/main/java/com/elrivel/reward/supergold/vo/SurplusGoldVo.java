/*
 * Wraps one int count of surplus gold in a serializable bean. The no-argument constructor leaves
 * it at 0.
 */
package com.elrivel.reward.supergold.vo;

import java.io.Serializable;

public class SurplusGoldVo implements Serializable {

    private int surplusGold;

    public SurplusGoldVo() {
    }

    public SurplusGoldVo(int surplusGold) {
        this.surplusGold = surplusGold;
    }

    public int getSurplusGold() {
        return surplusGold;
    }

    public void setSurplusGold(int surplusGold) {
        this.surplusGold = surplusGold;
    }
}
