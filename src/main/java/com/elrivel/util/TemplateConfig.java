/*
 * Holds string identifiers for popups, buttons, red-packet features and H5 actions as public
 * constants, with no logic. The values mix camelCase, PascalCase and snake_case spellings, and
 * nothing here normalizes them, so each must be used as the exact string.
 */
package com.elrivel.util;

public class TemplateConfig {

    public static final String APP_EXIT_DIALOG = "appExitDialog";// 退出app时弹窗
    public static final String SIGNINAGAINBTN = "signInAgainBtn"; //合并所有弹窗再次点击的模板
    public static final String BALL = "ball"; //红包球
    public static final String TEMPLATE_AGAIN_BTN = "templateAgainBtn" ;
    public static final String MAIN_BTN_DOUBLE_COIN = "main_btn_double_coin";
    public static final String SIGNIN_TEMPLATE_AGAIN_BTN = "SignInTemplateAgainBtn";
    public static final String FIRST_READ_TEMPLATE_AGAIN_BTN = "FirstReadTemplateAgainBtn";
    public static final String FIRST_LOOK_TEMPLATE_AGAIN_BTN = "FirstLookTemplateAgainBtn";

    // H5模板
    public static final String H5_ACTION = "H5Action";

    /**
     * These four values repeat their constant names in lowercase, so each constant and its string
     * read the same.
     */
    public static final String BOOK_READ_GOLDEN_EGG = "book_read_golden_egg";
    public static final String NEWS_DETAIL_GOLDEN_EGG = "news_detail_golden_egg"; // 新闻详情页 红包
    public static final String YILAN_VIDEO_DETAIL_GOLDEN_EGG = "yilan_video_detail_golden_egg";
    public static final String YILAN_LITTLE_VIDEO_DETAIL_GOLDEN_EGG = "yilan_little_video_detail_golden_egg"; // 宜兰小视频

    public static final String  H5_INLOAD_VIDEO = "H5_InLoad_Video";
    public static final String HOMETOPGIF = "homeTopGif";//书城红包gif
    public static final String DETAIL_RED_BAG_INTERVAL = "detail_red_bag_interval";//书城详情红包
    public static final String HOME_CHILD_LUCKY_BAG = "home_child_lucky_bag";//福利红包任务

}
