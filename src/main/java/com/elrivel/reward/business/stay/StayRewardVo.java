/*
 * Serializable bean that pairs an int reward and an int waitTime with a package name, through
 * plain accessors. It has no explicit constructor, so both ints start at 0 and pkgName starts
 * null.
 */
package com.elrivel.reward.business.stay;

import java.io.Serializable;

public class StayRewardVo implements Serializable {

    /**
     * reward : 111
     * pkgName : xxx
     * waitTime : 120
     */

    private int reward;
    /**
     * Nothing here checks the name, so it can be null or empty.
     */
    private String pkgName;
    /**
     * No unit or range is enforced; any int, negative included, is accepted and returned
     * unchanged.
     */
    private int waitTime;

    public String getPkgName() {
        return pkgName;
    }

    public int getReward() {
        return reward;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    /**
     * The ints are printed without quotes and pkgName is printed in quotes.
     */
    @Override
    public String toString() {
        return "StayRewardVo{" +
                "reward=" + reward +
                ", pkgName='" + pkgName + '\'' +
                ", waitTime=" + waitTime +
                '}';
    }
}
