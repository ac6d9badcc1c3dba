/*
 * Plain bean with a day count, an initial step count and a float proportion. StepRecordVo holds
 * one of these as its step decrement coefficient.
 */
package com.elrivel.reward.Vo;

public class StepDecrementCoefficientVo {
    private int dayNum;
    private int initStep;
    private float proportion;

    /**
     * Leaves all three values at zero until setters or a JSON mapper fill them.
     */
    public StepDecrementCoefficientVo() {
    }

    public int getDayNum() {
        return dayNum;
    }

    public int getInitStep() {
        return initStep;
    }

    public float getProportion() {
        return proportion;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public void setInitStep(int initStep) {
        this.initStep = initStep;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }
}
