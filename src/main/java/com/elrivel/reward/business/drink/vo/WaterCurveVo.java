/*
 * Serializable pair of a date string and an int drink count, with getters, setters and a toString
 * that prints both fields.
 */
package com.elrivel.reward.business.drink.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and any field change
 * alters it.
 */
public class WaterCurveVo implements Serializable {

    private String date;

    private int drinkNum;

    public String getDate() {
        return date;
    }

    public int getDrinkNum() {
        return drinkNum;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDrinkNum(int drinkNum) {
        this.drinkNum = drinkNum;
    }

    @Override
    public String toString() {
        return "WaterCurveVo{" +
                "date='" + date + '\'' +
                ", drinkNum=" + drinkNum +
                '}';
    }
}
