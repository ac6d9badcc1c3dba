/*
 * Describes an app version offered for update: a numeric code, a display name, a download address,
 * a note and a force-update flag. Each field is bound to a JSON key spelled the same as the field.
 * toString prints all five values.
 */
package com.elrivel.reward.Vo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UpdateVo {

    /**
     * Each key matches its field name explicitly, so renaming a Java field leaves the JSON key
     * unchanged.
     */
    @JsonProperty("versionCode")
    private int versionCode;
    @JsonProperty("versionName")
    private String versionName;
    @JsonProperty("downloadUrl")
    private String downloadUrl;
    @JsonProperty("note")
    private String note;
    /**
     * An int flag, and this class defines no meaning for its values.
     */
    @JsonProperty("forceUpdate")
    private int forceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    @Override
    public String toString() {
        return "UpdateVo{" +
                "versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", note='" + note + '\'' +
                ", forceUpdate=" + forceUpdate +
                '}';
    }
}
