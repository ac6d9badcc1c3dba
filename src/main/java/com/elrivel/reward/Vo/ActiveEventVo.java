/*
 * A data holder for an activity's settings: cover, description, icon, name, share URL, type, page
 * URL, a health flag with its image, and an id. All fields are read and written only through the
 * plain getters and setters.
 */
package com.elrivel.reward.Vo;

public class ActiveEventVo {
    private String activeCover;

    public String getActiveCover() {
        return activeCover;
    }

    public String getActiveDes() {
        return activeDes;
    }

    public String getActiveIcon() {
        return activeIcon;
    }

    public String getActiveName() {
        return activeName;
    }

    public String getActiveShareUrl() {
        return activeShareUrl;
    }

    public String getActiveType() {
        return activeType;
    }

    public String getActiveUrl() {
        return activeUrl;
    }

    /**
     * The flag is a primitive int, so it reads 0 when never set.
     */
    public int getHealthFlag() {
        return healthFlag;
    }

    public String getHealthImg() {
        return healthImg;
    }

    /**
     * Unlike healthFlag, the id is a boxed Long and may be null. Unboxing it into a long without a
     * check would throw.
     */
    public Long getId() {
        return id;
    }

    public void setActiveCover(String activeCover) {
        this.activeCover = activeCover;
    }

    public void setActiveDes(String activeDes) {
        this.activeDes = activeDes;
    }

    public void setActiveIcon(String activeIcon) {
        this.activeIcon = activeIcon;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public void setActiveShareUrl(String activeShareUrl) {
        this.activeShareUrl = activeShareUrl;
    }

    /**
     * The type is kept as a String, not a numeric code, so comparisons must use equals.
     */
    public void setActiveType(String activeType) {
        this.activeType = activeType;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }

    public void setHealthFlag(int healthFlag) {
        this.healthFlag = healthFlag;
    }

    public void setHealthImg(String healthImg) {
        this.healthImg = healthImg;
    }

    public void setId(Long id) {
        this.id = id;
    }

    private String activeDes;
    private String activeIcon;
    private String activeName;
    private String activeShareUrl;
    private String activeType;
    private String activeUrl;
    private int healthFlag;
    private String healthImg;
    private Long id;
}
