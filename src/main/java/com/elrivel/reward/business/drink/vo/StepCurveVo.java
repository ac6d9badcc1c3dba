/*
 * Serializable bean for one step-count record: an id, a date kept as text, a step total and a user
 * id, each read and written through plain getters and setters.
 */
package com.elrivel.reward.business.drink.vo;

import java.io.Serializable;

public class StepCurveVo implements Serializable {
    /**
     * Fixed serialization version; if it changes, instances serialized under the old value fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 3996840231080900752L;

    private int id;

    private String statDate;

    private int stepNumCount;

    private int userid;

    public int getId() {
        return id;
    }

    public String getStatDate() {
        return statDate;
    }

    public int getStepNumCount() {
        return stepNumCount;
    }

    public int getUserid() {
        return userid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatDate(String statDate) {
        this.statDate = statDate;
    }

    public void setStepNumCount(int stepNumCount) {
        this.stepNumCount = stepNumCount;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        return "StepCurveVo{" +
                "id=" + id +
                ", statDate='" + statDate + '\'' +
                ", stepNumCount=" + stepNumCount +
                ", userid=" + userid +
                '}';
    }

    /**
     * Static accessor that returns the fixed serialization version constant.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
