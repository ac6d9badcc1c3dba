/*
 * Holds five strings and one int as a plain serializable bean with one getter and one setter per
 * field. None of the setters check their input, so null strings and any int value are stored
 * exactly as given.
 */
package com.elrivel.reward.supergold.vo;

import java.io.Serializable;

public class SuperGoldDialogConfigVo implements Serializable {

    private String windowTxt;
    /**
     * An int rather than a boxed value, so it reads 0 until setGold is called.
     */
    private int gold;
    private String tips;
    private String btn1Txt;
    private String btn2Txt;
    private String onoff;

    public String getBtn1Txt() {
        return btn1Txt;
    }

    public String getBtn2Txt() {
        return btn2Txt;
    }

    public int getGold() {
        return gold;
    }

    public String getOnoff() {
        return onoff;
    }

    public String getTips() {
        return tips;
    }

    public String getWindowTxt() {
        return windowTxt;
    }

    public void setBtn1Txt(String btn1Txt) {
        this.btn1Txt = btn1Txt;
    }

    public void setBtn2Txt(String btn2Txt) {
        this.btn2Txt = btn2Txt;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setOnoff(String onoff) {
        this.onoff = onoff;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setWindowTxt(String windowTxt) {
        this.windowTxt = windowTxt;
    }
}
