/*
 * Serializable holder for the tip banner's settings, delivered by
 * HighRewardApiModel.getYlbOpenAppConfig and read by YlbTipInstallOrOpenView. The view reads
 * title, des, gold, tag and the two button texts for display, surplusTimes to decide whether to
 * show at all, and closeToInstall to decide what the close button does.
 */
package com.elrivel.reward.assdk.ylb;

import java.io.Serializable;

public class YlbConfig implements Serializable {

    /**
     * Button text used in install mode, when today's recorded package is not yet installed.
     */
    private String btnTxt1;
    /**
     * Button text used in open mode, when today's recorded package is installed.
     */
    private String btnTxt2;
    /**
     * When true and the tip is in install mode, the close button also starts installing the chosen
     * apk.
     */
    private boolean closeToInstall;
    private String des;
    /**
     * Kept as text; the view shows it with a "+" prefix and with a "金币" suffix.
     */
    private String gold;
    /**
     * The view hides itself when this is exactly 0.
     */
    private int surplusTimes;
    private String tag;
    private String title;
    private int allLimit;

    public int getAllLimit() {
        return this.allLimit;
    }

    public String getBtnTxt1() {
        return this.btnTxt1;
    }

    public String getBtnTxt2() {
        return this.btnTxt2;
    }

    public String getDes() {
        return this.des;
    }

    public String getGold() {
        return this.gold;
    }

    public int getSurplusTimes() {
        return this.surplusTimes;
    }

    public String getTag() {
        return this.tag;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isCloseToInstall() {
        return this.closeToInstall;
    }

    public void setAllLimit(int allLimit) {
        this.allLimit = allLimit;
    }

    public void setBtnTxt1(String btnTxt1) {
        this.btnTxt1 = btnTxt1;
    }

    public void setBtnTxt2(String btnTxt2) {
        this.btnTxt2 = btnTxt2;
    }

    public void setCloseToInstall(boolean closeToInstall) {
        this.closeToInstall = closeToInstall;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setSurplusTimes(int surplusTimes) {
        this.surplusTimes = surplusTimes;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
