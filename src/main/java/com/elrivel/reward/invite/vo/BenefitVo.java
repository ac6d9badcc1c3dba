/*
 * Holds one row of the benefit detail list returned by getBenefitDetail: a date plus three yield
 * figures, with plain getters and setters. All four are kept as strings exactly as received, so
 * nothing here parses or formats numbers. Because it is Serializable, it can be passed between
 * Android components whole.
 */
package com.elrivel.reward.invite.vo;

import java.io.Serializable;

public class BenefitVo implements Serializable {

    private String date;
    private String discipleDiscipleYield;
    private String discipleYield;
    private String totalYield;

    public String getDate() {
        return date;
    }

    public String getDiscipleDiscipleYield() {
        return discipleDiscipleYield;
    }

    public String getDiscipleYield() {
        return discipleYield;
    }

    public String getTotalYield() {
        return totalYield;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDiscipleDiscipleYield(String discipleDiscipleYield) {
        this.discipleDiscipleYield = discipleDiscipleYield;
    }

    public void setDiscipleYield(String discipleYield) {
        this.discipleYield = discipleYield;
    }

    public void setTotalYield(String totalYield) {
        this.totalYield = totalYield;
    }
}
