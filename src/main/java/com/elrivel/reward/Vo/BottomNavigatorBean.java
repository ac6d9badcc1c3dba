/*
 * Holds the icon URLs for the bottom menu. There are four tabs and a middle button, each with a
 * normal and a selected image, plus one refresh icon. Every field is a String reached through
 * plain getters and setters.
 */
package com.elrivel.reward.Vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties
public class BottomNavigatorBean {
    private String firstIconNorm;// 底部菜单一样式
    private String firstIconSel;
    private String secondIconNorm;// 底部菜单二样式
    private String secondIconSel;
    private String middleIconNorm;// 底部菜单中间样式
    private String middleIconSel;
    /**
     * refreshIcon is the only icon with no Norm/Sel pair, so the code that uses it decides when it
     * replaces another image.
     */
    private String refreshIcon;// 底部菜单刷新图标
    private String thirdIconNorm;// 底部菜单三样式
    private String thirdIconSel;
    private String fourthIconNorm;// 底部菜单四样式
    private String fourthIconSel;

    public String getFirstIconNorm() {
        return firstIconNorm;
    }

    public String getFirstIconSel() {
        return firstIconSel;
    }

    public String getFourthIconNorm() {
        return fourthIconNorm;
    }

    public String getFourthIconSel() {
        return fourthIconSel;
    }

    public String getMiddleIconNorm() {
        return middleIconNorm;
    }

    /**
     * Like every getter here, this returns null when the key was absent, so image loading must
     * handle a missing URL.
     */
    public String getMiddleIconSel() {
        return middleIconSel;
    }

    public String getRefreshIcon() {
        return refreshIcon;
    }

    public String getSecondIconNorm() {
        return secondIconNorm;
    }

    public String getSecondIconSel() {
        return secondIconSel;
    }

    public String getThirdIconNorm() {
        return thirdIconNorm;
    }

    public String getThirdIconSel() {
        return thirdIconSel;
    }

    public void setFirstIconNorm(String firstIconNorm) {
        this.firstIconNorm = firstIconNorm;
    }

    public void setFirstIconSel(String firstIconSel) {
        this.firstIconSel = firstIconSel;
    }

    public void setFourthIconNorm(String fourthIconNorm) {
        this.fourthIconNorm = fourthIconNorm;
    }

    public void setFourthIconSel(String fourthIconSel) {
        this.fourthIconSel = fourthIconSel;
    }

    public void setMiddleIconNorm(String middleIconNorm) {
        this.middleIconNorm = middleIconNorm;
    }

    public void setMiddleIconSel(String middleIconSel) {
        this.middleIconSel = middleIconSel;
    }

    public void setRefreshIcon(String refreshIcon) {
        this.refreshIcon = refreshIcon;
    }

    public void setSecondIconNorm(String secondIconNorm) {
        this.secondIconNorm = secondIconNorm;
    }

    public void setSecondIconSel(String secondIconSel) {
        this.secondIconSel = secondIconSel;
    }

    public void setThirdIconNorm(String thirdIconNorm) {
        this.thirdIconNorm = thirdIconNorm;
    }

    public void setThirdIconSel(String thirdIconSel) {
        this.thirdIconSel = thirdIconSel;
    }
}
