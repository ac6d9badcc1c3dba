/*
 * Plain data holder read from server replies. It has no setters, so nothing in this code changes
 * it after it is built, and absent values stay 0.
 */
package com.elrivel.reward.widget.clearner.vo;

/**
 * The user's memory-clearing reward: the gold one clearing gives (or, from the reward call, the
 * gold just granted) and the clearings that still pay today.
 */
public class ClearMemoryUserInfo {
    private int gold;
    private int surplusTimes;

    public int getGold() {
        return gold;
    }

    public int getSurplusTimes() {
        return surplusTimes;
    }
}
