/*
 * Holds ad prompt settings: the popup text, the button text and an on/off switch.
 */
package com.elrivel.reward.Vo;

import java.io.Serializable;

/**
 * 这里分配的是广告CPU的配置
 */
public class HomeTouTiaoAdConfigVo implements Serializable {
    /**
     * 根据后台配置的信息来返回广告CPU
     * "data":{"windowTxt":"广告提示","buttonTxt":"按钮文案","onoff":"0或1 0不返回 1返回"}}
     */
    private String windowTxt;
    private String buttonTxt;
    /**
     * onoff is a String, so "0" and "1" must be compared as text; an absent value reads null,
     * which matches neither.
     */
    private String onoff;

    public String getButtonTxt() {
        return buttonTxt;
    }

    public String getOnoff() {
        return onoff;
    }

    public String getWindowTxt() {
        return windowTxt;
    }

    public void setButtonTxt(String buttonTxt) {
        this.buttonTxt = buttonTxt;
    }

    public void setOnoff(String onoff) {
        this.onoff = onoff;
    }

    public void setWindowTxt(String windowTxt) {
        this.windowTxt = windowTxt;
    }
}
