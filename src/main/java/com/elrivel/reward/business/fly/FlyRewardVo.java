/*
 * Carries the reward amount and wait time from the reward request; FlyAdModelView reads only
 * reward and forwards it when above zero.
 */
package com.elrivel.reward.business.fly;

import java.io.Serializable;

public class FlyRewardVo implements Serializable {
    private int reward;
    private int waitTime;

    public int getReward() {
        return reward;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    @Override
    public String toString() {
        return "FlyRewardVo{" +
                "reward=" + reward +
                ", waitTime=" + waitTime +
                '}';
    }
}
