/*
 * Gives the read and share news statistics int codes, 1 and 2, returned by getValue.
 */
package com.elrivel.util.enums;

/**
 * 类描述:新闻统计类型
 */
public enum NewsCountType {

    /**
     * 阅读，分享
     */
    NEWS_READ_COUNT(1), NEWS_SHARE_COUNT(2);


    NewsCountType(int type){
        this.value=type;
    }

    private int value;

    public int getValue() {
        return value;
    }
}
