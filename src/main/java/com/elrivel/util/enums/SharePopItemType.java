/*
 * Lists the item kinds a share popup can show, including collect, dislike and report.
 */
package com.elrivel.util.enums;

/**
 * 类描述: 分享弹框类型
 */
public enum SharePopItemType {

    WEXIN_CIRCLE,

    WECHAT,

    QQ_ZONE,

    QQ,

    COLLECT,

    DISLIKE,

    REPORT
}
