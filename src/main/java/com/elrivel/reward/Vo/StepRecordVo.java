/*
 * Summarises a user's recorded steps for exchange into gold. It holds the number of recorded days,
 * today's steps, total recorded and exchanged steps, the steps needed for one gold, the gold
 * already exchanged, the maximum exchangeable steps and the initial step value. It also holds a
 * nested StepDecrementCoefficientVo with its own day count, initial step and proportion. All
 * values are set and read through plain accessors, and no field is computed from another inside
 * the class.
 */
package com.elrivel.reward.Vo;

import java.io.Serializable;

public class StepRecordVo implements Serializable {
    /**
     * 已录入步数数据天数
     */
    private int dayNum;
    /**
     * 是否支持兑换
     */
    private int status;
    /**
     * Held as text, unlike the int step counts, and never parsed here.
     */
    private String step1000;
    /**
     * 当天步数
     */
    private int stepNumDay;
    /**
     * 已录入步数
     */
    private int stepNumCount;
    /**
     * 已兑换步数
     */
    private int exchangeStepNum;
    /**
     * 兑换1金币消耗步数
     */
    private int stepOfOneGold;
    /**
     * 已兑换金币
     */
    private int goldCount;
    /**
     * 可兑换的最大步数
     */
    private int exchangeMaxStep;
    /**
     * 初始步数
     */
    private int initStep;
    /**
     * 步数衰减系数
     */
    private StepDecrementCoefficientVo stepDecrementCoefficient;


    public int getDayNum() {
        return dayNum;
    }

    public int getExchangeMaxStep() {
        return exchangeMaxStep;
    }

    public int getExchangeStepNum() {
        return exchangeStepNum;
    }

    public int getGoldCount() {
        return goldCount;
    }

    public int getInitStep() {
        return initStep;
    }

    public int getStatus() {
        return status;
    }

    public String getStep1000() {
        return step1000;
    }

    /**
     * Returns the nested object itself, or null if none was set. Changes made through the returned
     * object therefore change this record's coefficient.
     */
    public StepDecrementCoefficientVo getStepDecrementCoefficient() {
        return stepDecrementCoefficient;
    }

    public int getStepNumCount() {
        return stepNumCount;
    }

    public int getStepNumDay() {
        return stepNumDay;
    }

    /**
     * Steps per single gold as stored. This class does no conversion between steps and gold.
     */
    public int getStepOfOneGold() {
        return stepOfOneGold;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public void setExchangeMaxStep(int exchangeMaxStep) {
        this.exchangeMaxStep = exchangeMaxStep;
    }

    public void setExchangeStepNum(int exchangeStepNum) {
        this.exchangeStepNum = exchangeStepNum;
    }

    public void setGoldCount(int goldCount) {
        this.goldCount = goldCount;
    }

    public void setInitStep(int initStep) {
        this.initStep = initStep;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStep1000(String step1000) {
        this.step1000 = step1000;
    }

    /**
     * Stores the reference passed in, so passing null clears the coefficient.
     */
    public void setStepDecrementCoefficient(StepDecrementCoefficientVo stepDecrementCoefficient) {
        this.stepDecrementCoefficient = stepDecrementCoefficient;
    }

    public void setStepNumCount(int stepNumCount) {
        this.stepNumCount = stepNumCount;
    }

    public void setStepNumDay(int stepNumDay) {
        this.stepNumDay = stepNumDay;
    }

    public void setStepOfOneGold(int stepOfOneGold) {
        this.stepOfOneGold = stepOfOneGold;
    }
}
