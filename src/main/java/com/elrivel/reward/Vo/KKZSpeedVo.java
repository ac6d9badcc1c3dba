/*
 * Tracks progress of a timed speed task: the total seconds to report, the target count, the gold
 * reward, the current count and a finished flag, plus a task id and the seconds counted so far.
 * JsonProperty renames the JSON key count to allSpeed and finishTask to isComplete, and it pins
 * currentCount to its own name.
 */
package com.elrivel.reward.Vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class KKZSpeedVo implements Serializable {

    /**
     * second : 10
     * count : 3
     * gold : 15
     * currentCount : 2
     * finishTask : false
     */

    private int second;//上报总秒数
    @JsonProperty(value = "count")
    private int allSpeed;//总的速度
    private int gold;
    @JsonProperty(value = "currentCount")
    private int currentCount;//当前的速度
    @JsonProperty(value = "finishTask")
    private boolean isComplete;//true完成
    /**
     * taskId is absent from the sample above, so it reads 0 until setTaskId is called.
     */
    private int taskId;//用来完成的

    public int getAllSpeed() {
        return allSpeed;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public int getGold() {
        return gold;
    }

    public int getSecond() {
        return second;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public int getCurrentSecond() {
        return currentSecond;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * This field is declared between the methods but is an ordinary instance field; it is also
     * missing from the sample, so it stays 0 unless set.
     */
    private int currentSecond;//当前多少秒

    public void setAllSpeed(int allSpeed) {
        this.allSpeed = allSpeed;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public void setCurrentSecond(int currentSecond) {
        this.currentSecond = currentSecond;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
