/*
 * Pairs each list layout with an int code and a string name, and turns an int code back into a
 * layout by checking each constant's code in order.
 */
package com.elrivel.util.enums;

/**
 * 类描述:界面布局类型
 */
public enum LayoutType {

    //无图
    NO_IMAGE(0, "noImage"),
    //大图
    BIG_IMAGE(1, "big"),
    //三图
    THREE_IMAGE(2, "threeImage"),
    //右边一张小图
    RIGHT_ONE_IMAGE(3, "rightImage"),
    //视频
    VIDEO(4, "video");


    private int value;
    private String name;


    LayoutType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static LayoutType getValue(int value) {
        if (value == NO_IMAGE.value) {
            return NO_IMAGE;
        } else if (value == BIG_IMAGE.value) {
            return BIG_IMAGE;
        } else if (value == THREE_IMAGE.value) {
            return THREE_IMAGE;
        } else if (value == RIGHT_ONE_IMAGE.value) {
            return RIGHT_ONE_IMAGE;
        } else if (value == VIDEO.value) {
            return VIDEO;
        }
        // Any code outside 0 to 4, such as 7 or -1, falls back to RIGHT_ONE_IMAGE, so callers
        // never get null.
        return RIGHT_ONE_IMAGE;
    }

    public String getName() {
        return this.name;
    }
}
