package com.elrivel.util.enums;

/**
 * Declared with no explicit values, so any use of ordinal() shifts if constants are reordered.
 */
public enum ShareLayoutType {

    SHARE_LAYOUT_TOP, //头部

    SHARE_LAYOUT_BOTTOM, //底部

    SHARE_LAYOUT_NORMAL, //普通

    SHARE_LAYOUT_TOP_WITH_REPORT, //自带头部的普通
}
