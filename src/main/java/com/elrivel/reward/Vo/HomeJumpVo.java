/*
 * Getter-only and Serializable, so a parsed entry can be passed in an Intent or Bundle. Unset keys
 * read as null.
 */
package com.elrivel.reward.Vo;

import java.io.Serializable;

/**
 * One floating entry of the home page: its icon (a ".gif" URL plays as an animation) and the link
 * it opens.
 */
public class HomeJumpVo implements Serializable {
    private String icon;
    private String link;

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
