/*
 * Carries a gold count and two exchanged-step counts, exchangeStepNum and exchangeStepNumCurrent.
 * The three-argument constructor sets all of them at once, and the empty one leaves them at zero.
 */
package com.elrivel.reward.Vo;

public class WalkControlVo {
    private int gold;
    private int exchangeStepNum;
    private int exchangeStepNumCurrent;

    /**
     * Parameter order is gold, then exchangeStepNum, then exchangeStepNumCurrent. All three are
     * int, so swapped arguments compile without warning.
     */
    public WalkControlVo(int gold, int exchangeStepNum, int exchangeStepNumCurrent) {
        this.gold = gold;
        this.exchangeStepNum = exchangeStepNum;
        this.exchangeStepNumCurrent = exchangeStepNumCurrent;
    }

    public int getExchangeStepNum() {
        return exchangeStepNum;
    }

    public int getExchangeStepNumCurrent() {
        return exchangeStepNumCurrent;
    }

    public int getGold() {
        return gold;
    }

    public void setExchangeStepNum(int exchangeStepNum) {
        this.exchangeStepNum = exchangeStepNum;
    }

    public void setExchangeStepNumCurrent(int exchangeStepNumCurrent) {
        this.exchangeStepNumCurrent = exchangeStepNumCurrent;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public WalkControlVo() {
    }
}
