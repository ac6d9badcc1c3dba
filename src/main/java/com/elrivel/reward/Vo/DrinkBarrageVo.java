/*
 * Holds the font and background colors for a list of Barrage items. It can be built from all three
 * values at once or filled through setters.
 */
package com.elrivel.reward.Vo;

import com.elrivel.reward.view.cbarrage.Barrage;

import java.util.List;

public class DrinkBarrageVo {
    /**
     * Colors are kept as raw strings, so the code that draws the barrage must parse them.
     */
    private String bulletScreenFontColor;
    private String bulletScreenBgColor;
    private List<Barrage> bulletScreenList;

    /**
     * Stores the given list as it is.
     */
    public DrinkBarrageVo(String bulletScreenFontColor, String bulletScreenBgColor, List<Barrage> bulletScreenList) {
        this.bulletScreenFontColor = bulletScreenFontColor;
        this.bulletScreenBgColor = bulletScreenBgColor;
        this.bulletScreenList = bulletScreenList;
    }

    public String getBulletScreenBgColor() {
        return bulletScreenBgColor;
    }

    public String getBulletScreenFontColor() {
        return bulletScreenFontColor;
    }

    public List<Barrage> getBulletScreenList() {
        return bulletScreenList;
    }

    public void setBulletScreenBgColor(String bulletScreenBgColor) {
        this.bulletScreenBgColor = bulletScreenBgColor;
    }

    public void setBulletScreenFontColor(String bulletScreenFontColor) {
        this.bulletScreenFontColor = bulletScreenFontColor;
    }

    public void setBulletScreenList(List<Barrage> bulletScreenList) {
        this.bulletScreenList = bulletScreenList;
    }

    /**
     * Leaves all three fields null, so callers must check the list before iterating over it.
     */
    public DrinkBarrageVo() {
    }
}
