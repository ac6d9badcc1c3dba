/*
 * Holds three public fields, an int image id, a name and a SharePopItemType click type, with no
 * accessors.
 */
package com.elrivel.reward.Vo;

import com.elrivel.util.enums.SharePopItemType;

import java.io.Serializable;

public class SharePopItemVo implements Serializable {
    public int imgSourceId;
    public String name;
    public SharePopItemType clickType;
}
