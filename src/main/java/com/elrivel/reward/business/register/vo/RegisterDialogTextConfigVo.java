/*
 * Holds the settings for one register dialog: main title, subtitle, button text, a jump type
 * string and an rmb amount as a double. It is a plain serializable bean with accessors, toString
 * and two constructors.
 */
package com.elrivel.reward.business.register.vo;

import java.io.Serializable;

/**
 * 注册成功和注册成功二次 弹框的配置信息
 */
public class RegisterDialogTextConfigVo implements Serializable {

    /**
     * 主标题
     */
    private String mainTitle;
    /**
     * 副标题
     */
    private String subTitle;
    /**
     * 按钮文字
     */
    private String buttonTxt;
    /**
     * 跳转类型
     */
    private String jumpType;

    /**
     * 注册成功弹框中的RMB
     */
    private double rmb;

    /**
     * Leaves every String null and rmb at 0.0.
     */
    public RegisterDialogTextConfigVo() {
    }

    public String getButtonTxt() {
        return buttonTxt;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    /**
     * rmb is a double, so callers that display it must format it themselves.
     */
    public double getRmb() {
        return rmb;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setButtonTxt(String buttonTxt) {
        this.buttonTxt = buttonTxt;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setRmb(double rmb) {
        this.rmb = rmb;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * rmb is printed with Java's default double formatting, so 2 prints as "2.0" and 1.5 as "1.5".
     */
    @Override
    public String toString() {
        return "RegisterDialogTextConfigVo{" +
                "mainTitle='" + mainTitle + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", buttonTxt='" + buttonTxt + '\'' +
                ", jumpType='" + jumpType + '\'' +
                ", rmb=" + rmb +
                '}';
    }

    /**
     * Arguments come in field order, ending with rmb.
     */
    public RegisterDialogTextConfigVo(String mainTitle, String subTitle, String buttonTxt, String jumpType, double rmb) {
        this.mainTitle = mainTitle;
        this.subTitle = subTitle;
        this.buttonTxt = buttonTxt;
        this.jumpType = jumpType;
        this.rmb = rmb;
    }
}
