/*
 * Wraps one ActiveEventVo together with an integer id and an icon URL, exposed through plain
 * getters and setters.
 */
package com.elrivel.reward.Vo;

public class ActiveListVo {
    /**
     * The nested settings object. It stays null until it is set.
     */
    private ActiveEventVo activeSetting;
    private int activyId;
    private String icon;

    public ActiveEventVo getActiveSetting() {
        return activeSetting;
    }

    public int getActivyId() {
        return activyId;
    }

    public String getIcon() {
        return icon;
    }

    public void setActiveSetting(ActiveEventVo activeSetting) {
        this.activeSetting = activeSetting;
    }

    public void setActivyId(int activyId) {
        this.activyId = activyId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
