/*
 * Holds one progress item of a task: a stop time, a click count and a slide range given as a start
 * and an end, all as ints that default to 0. An instance is made either through the four-argument
 * constructor or through the empty one, with its fields set afterwards.
 */
package com.elrivel.reward.business.fuli;

import java.io.Serializable;

public class FuLiTaskProgressVo implements Serializable {
    public int stopTime;
    public int clickAdTimes;
    public int slideTimesStart;


    public int getClickAdTimes() {
        return clickAdTimes;
    }

    public int getSlideTimesEnd() {
        return slideTimesEnd;
    }

    public int getSlideTimesStart() {
        return slideTimesStart;
    }

    public int getStopTime() {
        return stopTime;
    }

    public void setClickAdTimes(int clickAdTimes) {
        this.clickAdTimes = clickAdTimes;
    }

    public void setSlideTimesEnd(int slideTimesEnd) {
        this.slideTimesEnd = slideTimesEnd;
    }

    public void setSlideTimesStart(int slideTimesStart) {
        this.slideTimesStart = slideTimesStart;
    }

    public void setStopTime(int stopTime) {
        this.stopTime = stopTime;
    }

    /**
     * All four parameters are int, so swapping them, for example start and end, still compiles and
     * fills the wrong fields without any error.
     */
    public FuLiTaskProgressVo(int stopTime, int clickAdTimes, int slideTimesStart, int slideTimesEnd) {
        this.stopTime = stopTime;
        this.clickAdTimes = clickAdTimes;
        this.slideTimesStart = slideTimesStart;
        this.slideTimesEnd = slideTimesEnd;
    }

    /**
     * For the JSON reader, which fills the fields after construction.
     */
    public FuLiTaskProgressVo() {
    }



    /**
     * This field is declared after the constructors but is still set by them, because where a
     * field is declared does not change its initialisation.
     */
    public int slideTimesEnd;



}
