/*
 * type is held as a String, not a number. With no setters, all three fields stay null until set
 * reflectively.
 */
package com.elrivel.reward.Vo;

/**
 * One item of the resident notification: its text, its icon type ("1" to "5") and the URL it
 * opens.
 */
public class ResidentNotifyVo {
    private String text;
    private String type;
    private String url;

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
