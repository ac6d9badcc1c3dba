/*
 * Describes one entry in an ad list: an id, an icon URL, a display name, a source type code, an
 * action address and an action id. JsonProperty maps the JSON keys icon, name, type and
 * activityAddress to imgUrl, adEnterName, source and actionUrl. getActionId falls back to the
 * numeric id.
 */
package com.elrivel.reward.Vo;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MineAdConfigVo {
    @JsonProperty(value = "id")
    private int id;
    @JsonProperty(value = "icon")
    private String imgUrl;
    @JsonProperty(value = "name")
    private String adEnterName;
    /**
     * The type code is kept as a String, so 1, 2 and 0 must be compared as text.
     */
    @JsonProperty(value = "type")
    private String source;//1 原生  2第三方的  0壁纸
    @JsonProperty(value = "activityAddress")
    private String actionUrl;
    private String actionId;

    public MineAdConfigVo(int id, String imgUrl, String adEnterName, String source, String actionUrl, String actionId) {
        this.id = id;
        this.imgUrl = imgUrl;
        this.adEnterName = adEnterName;
        this.source = source;
        this.actionUrl = actionUrl;
        this.actionId = actionId;
    }

    /**
     * Android's TextUtils.isEmpty treats null and an empty string alike, so either case returns
     * the id as text; with id 7 and no actionId this yields "7".
     */
    public String getActionId() {
        if(TextUtils.isEmpty(actionId)){
            return id+"";
        }
        return actionId;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getAdEnterName() {
        return adEnterName;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSource() {
        return source;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setAdEnterName(String adEnterName) {
        this.adEnterName = adEnterName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        // This prints the raw actionId field rather than the getActionId fallback, so it can show
        // null while getActionId returns the id.
        return "MineAdConfigVo{" +
                "id=" + id +
                ", imgUrl='" + imgUrl + '\'' +
                ", adEnterName='" + adEnterName + '\'' +
                ", source='" + source + '\'' +
                ", actionUrl='" + actionUrl + '\'' +
                ", actionId='" + actionId + '\'' +
                '}';
    }

    public MineAdConfigVo() {
    }
}
