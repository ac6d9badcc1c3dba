/*
 * Serializable bean for the withdraw-share screen data: calendar text fields, a QR and background
 * URL, a step-day count, gold, a share flag, and three money amounts. It is plain get/set state
 * with no checks or derived values.
 */
package com.elrivel.reward.business.wallet.vo;

import java.io.Serializable;

public class UserWithdrawShareInfoVo implements Serializable {

    /**
     * Keep this constant unchanged: Java serialization compares it on read, and a different value
     * makes old serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 394639327244961480L;

    private String animalsYear;
    private String avoid;
    private String bgUrl;
    /**
     * Primitive ints read as 0 when the value was never set, so 0 cannot be told apart from
     * missing here.
     */
    private int continuityStepDay;
    private String date;
    private String day;
    private int gold;
    /**
     * Boxed Boolean, unlike the other flags and counts, so it can be null; unboxing it directly in
     * an if throws NullPointerException.
     */
    private Boolean isShare;
    private String lunar;
    private String lunarYear;
    private String qrUrl;
    private String suit;
    private String weekday;
    private String yearMonth;

    /**
     * These three amounts start at 0.0, so an unset amount reads as zero rather than as missing.
     */
    private double rmb=0;//当日收益
    private double sumRmb=0; //累计收益
    private double withdrawRmb=0; //可提现金额

    public String getAnimalsYear() {
        return animalsYear;
    }

    public String getAvoid() {
        return avoid;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public int getContinuityStepDay() {
        return continuityStepDay;
    }

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public int getGold() {
        return gold;
    }

    /**
     * The accessor pair is named getIsShare/setIsShare, so bean introspection sees a property
     * called isShare.
     */
    public Boolean getIsShare() {
        return isShare;
    }

    public String getLunar() {
        return lunar;
    }

    public String getLunarYear() {
        return lunarYear;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public double getRmb() {
        return rmb;
    }

    public String getSuit() {
        return suit;
    }

    public double getSumRmb() {
        return sumRmb;
    }

    public String getWeekday() {
        return weekday;
    }

    public double getWithdrawRmb() {
        return withdrawRmb;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setAnimalsYear(String animalsYear) {
        this.animalsYear = animalsYear;
    }

    public void setAvoid(String avoid) {
        this.avoid = avoid;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setContinuityStepDay(int continuityStepDay) {
        this.continuityStepDay = continuityStepDay;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setIsShare(Boolean isShare) {
        this.isShare = isShare;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public void setLunarYear(String lunarYear) {
        this.lunarYear = lunarYear;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public void setRmb(double rmb) {
        this.rmb = rmb;
    }

    public void setSuit(String suit) {
        this.suit = suit;
    }

    public void setSumRmb(double sumRmb) {
        this.sumRmb = sumRmb;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public void setWithdrawRmb(double withdrawRmb) {
        this.withdrawRmb = withdrawRmb;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }
}
