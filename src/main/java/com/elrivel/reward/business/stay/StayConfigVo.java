/*
 * Serializable bean with title, desc and reward, all kept as Strings and exposed through plain
 * getters and setters. It has no explicit constructor, so every field starts null.
 */
package com.elrivel.reward.business.stay;

import java.io.Serializable;

public class StayConfigVo implements Serializable {

    /**
     * title : xxx
     * desc : yyy
     * reward : 100
     */

    private String title;
    private String desc;
    /**
     * The reward is stored as text and never parsed here, unlike the int reward in StayRewardVo.
     */
    private String reward;

    public String getDesc() {
        return desc;
    }

    public String getReward() {
        return reward;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Quotes each field, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "StayConfigVo{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", reward='" + reward + '\'' +
                '}';
    }
}
