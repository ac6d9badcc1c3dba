/*
 * A plain data holder for an entry point: a display mode, a target URL, an image, a name and an
 * id. It has a no-arg constructor and setters for JSON mapping, plus a constructor that fills all
 * five fields at once.
 */
package com.elrivel.reward.Vo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ActionEnterVo {
    /**
     * The JSON key showType maps to this field. Its getter and setter still use the name
     * showMethod.
     */
    @JsonProperty("showType")
    private int showMethod;
    private String actionUrl;

    /**
     * Lets a mapper build the object and then fill it through the setters.
     */
    public ActionEnterVo() {
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public int getShowMethod() {
        return showMethod;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowMethod(int showMethod) {
        this.showMethod = showMethod;
    }

    @Override
    public String toString() {
        return "ActionEnterVo{" +
                "showMethod=" + showMethod +
                ", actionUrl='" + actionUrl + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", name='" + name + '\'' +
                ", actionId='" + actionId + '\'' +
                '}';
    }

    private String imgUrl;
    private String name;
    private String actionId;

    /**
     * The arguments are in field order: showMethod, actionUrl, imgUrl, name, actionId.
     */
    public ActionEnterVo(int showMethod, String actionUrl, String imgUrl, String name, String actionId) {
        this.showMethod = showMethod;
        this.actionUrl = actionUrl;
        this.imgUrl = imgUrl;
        this.name = name;
        this.actionId = actionId;
    }
}
