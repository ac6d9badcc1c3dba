/*
 * Getter-only holder of four strings. None has a setter, so each stays null until something such
 * as a JSON parser writes the field.
 */
package com.elrivel.reward.Vo;

/**
 * One entry of the Mine page's activity grid: its id, text, image and the URL it opens.
 */
public class HotActionVo {
    private String actionId;
    private String text;
    private String image;
    private String url;

    public String getActionId() {
        return actionId;
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
