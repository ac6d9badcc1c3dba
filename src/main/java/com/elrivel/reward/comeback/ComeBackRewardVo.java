/*
 * Serializable holder for a comeback reward's type, gold amount and a seconds value, with plain
 * accessors and a toString that prints all three.
 */
package com.elrivel.reward.comeback;

import java.io.Serializable;

public class ComeBackRewardVo implements Serializable {

    private int type;

    /**
     * The amount ComeBackDialog shows on its gold label.
     */
    private int gold;

    private int second;


    public int getGold() {
        return gold;
    }

    public int getSecond() {
        return second;
    }

    public int getType() {
        return type;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ComeBackRewardVo{" +
                "type=" + type +
                ", gold=" + gold +
                ", second=" + second +
                '}';
    }
}
