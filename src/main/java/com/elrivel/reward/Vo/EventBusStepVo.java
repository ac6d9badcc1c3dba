/*
 * step has a setter but no getter here, and it is 0 until set.
 */
package com.elrivel.reward.Vo;

/**
 * Event carrying today's step count, posted on every step change.
 */
public class EventBusStepVo {
    private int step;

    public void setStep(int step) {
        this.step = step;
    }
}
