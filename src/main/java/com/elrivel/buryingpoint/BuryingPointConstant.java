/*
 * Holds fixed string identifiers for the app's tracking events, all as compile-time String
 * constants with no logic or mutable state. The outer class keeps a flat set of general page and
 * button ids, and nested interfaces group the rest by feature area, such as books, cash, tasks,
 * home, IM and widgets. The string value, not the Java name, is what any comparison or output
 * sees. Several names and values disagree, and some values are shared by more than one constant.
 * Trace an event by its value, not by its name.
 */
package com.elrivel.buryingpoint;

/**
 * Every field is a static final String set from a literal, so javac inlines the value into each
 * class that reads it. Changing a value here reaches other modules only after they are recompiled
 * too.
 */
public class BuryingPointConstant {
    //首页回流弹窗 (新用户任务中的回流弹窗)
    public static final String HOME_ACTION_ENTER_DIALOG = "home_action_enter_dialog";
    /**
     * The value differs from HOME_ACTION_ENTER_DIALOG only in its first word, so events sent under
     * these two names stay separate.
     */
    public static final String TASK_ACTION_ENTER_DIALOG = "task_action_enter_dialog";
    //按钮与页面
    public static final String BUTTON_MINE_IM_BTN = "MineIMBtnBtn";

    /**
     * The BUTTON_ constants in this run carry page-style values. Four of them are repeated further
     * down under PAGE_ names, so a consumer keyed on the string cannot tell those BUTTON_ and
     * PAGE_ twins apart.
     */
    public static final String BUTTON_ACTION_PAGE = "action_page";
    /**
     * Holds the same value as PAGE_TASK_PAGE below.
     */
    public static final String BUTTON_TAST_PAPE = "task_page";
    public static final String BUTTON_IM_PAPE = "im_page";
    public static final String BUTTON_MY_PAGE = "my_page";
    /**
     * Holds the same value as News.PAGE_HOME. It differs from the outer PAGE_HOME, whose value
     * puts the two words in the other order.
     */
    public static final String BUTTON_HOME_PAGE = "home_page";
    public static final String BUTTON_HOME_CHANNEL = "home_channel";
    public static final String BUTTON_VIDEO_CHANNEL = "video_channel";
    public static final String BUTTON_VIDEO_PAGE = "video_page";

    //流量悬浮窗
    public static final String BUTTON_FLOAT_WINDOWS = "float_window";


    //详情页长停留按钮
    public static final String BUTTON_DETAIL_TO_TIME = "timer_btn";
    //邀请好友
    public static final String BUTTON_INVITE_BTN = "invite_btn";
    //我的钱包
    public static final String BUTTON_MYWALLET_BTN = "mywallet_btn";
    //更多设置
    public static final String BUTTON_MORE_BTN = "more_btn";
    //邀请好友
    public static final String PAGE_INVITE_PAGE = "invite_page";
    //活动页面(二级)
    public static final String PAGE_SECOND_ACT_PAGE = "act_main_page";
    //活动页面（首页主tab）
    public static final String PAGE_MAIN_ACT_PAGE = "act_main_page";
    //活动网页弹窗
    public static final String PAGE_ACT_WEB = "page_act_web";
    //设置页面
    public static final String PAGE_SETTING_PAGE = "setting_page";
    //登录页面
    public static final String PAGE_LOGIN_PAGE = "login_page";
    //退出登录
    public static final String BUTTON_LOGOUT_BTN = "logout_btn";
    //验证码
    public static final String BUTTON_VERIFY_CODE = "verify_code";
    //我的收藏
    public static final String PAGE_MYCOLLECTION_PAGE = "mycollection_page";
    //首页推荐
    public static final String BUTTON_HOME_RECOMMEND = "home_recommend";
    /**
     * Equal to BUTTON_HOME_RECOMMEND, so events under either name carry one id.
     */
    public static final String PAGE_HOME_RECOMMEND = "home_recommend";
    //短视频推荐
    public static final String BUTTON_VIDEO_RECOMMEND = "video_recommend";
    /**
     * Equal to BUTTON_VIDEO_RECOMMEND, the same pairing as the home recommend pair above.
     */
    public static final String PAGE_VIDEO_RECOMMEND = "video_recommend";

    public static final String PAGE_HISTORY_PAGE = "history_page";

    //微信、支付宝登录注册引导弹窗
    public static final String BUTTON_LOGIN_GUIDE = "login_guide";
    public static final String BUTTON_LOOK_FIRST = "look_first";


    public static final String PAGE_AUTHOR_PAGE = "author_page";
    public static final String BUTTON_AUTHOR_AREA = "author_area";
    public static final String BUTTON_INVITE_GUIDE = "invite_guide";
    //签到
    public static final String BUTTON_CHECKIN_BTN = "checkin_btn";
    //更多中的分享按钮
    public static final String BUTTON_SHARE_BTN = "share_btn";
    public static final String PAGE_SHARE_POP = "page_share_pop";
    // 我的关注
    public static final String PAGE_MYFOLLOW_PAGE = "myfollow_page";
    //发布动态
    public static final String PAGE_IM_ENTER = "im_enter_page";
    /**
     * The value is page_home, which is not the home_page value held by BUTTON_HOME_PAGE and
     * News.PAGE_HOME. Swapping one for the other changes the id that is sent.
     */
    public static final String PAGE_HOME = "page_home";
    /**
     * PAGE_HOME_CHANNEL, PAGE_VIDEO_CHANNEL, PAGE_TASK_PAGE and PAGE_MY_PAGE hold the same strings
     * as BUTTON_HOME_CHANNEL, BUTTON_VIDEO_CHANNEL, BUTTON_TAST_PAPE and BUTTON_MY_PAGE.
     */
    public static final String PAGE_HOME_CHANNEL = "home_channel";
    public static final String PAGE_VIDEO_CHANNEL = "video_channel";
    public static final String PAGE_VIDEO = "page_video";
    public static final String PAGE_TEAM_MSG = "chat_team_msg_page";
    /**
     * Holds chat_room_page, which differs from IM.PAGE_CHAT_ROOM. The two constants therefore
     * report as separate ids.
     */
    public static final String PAGE_CHAT_ROOM = "chat_room_page";
    public static final String PAGE_IM_CHANNEL = "im_channel";
    public static final String PAGE_TASK_PAGE = "task_page";
    public static final String PAGE_MY_PAGE = "my_page";


    public static final String PAGE_LOCK = "page_lock";

    public static final String BUTTON_LUCK_BTN = "luck_btn";
    public static final String PAGE_ARTICLE_DETAIL = "article_detail";
    public static final String PAGE_VIDEO_DETAIL = "video_detail";
    //流量宝点赞
    public static final String BUTTON_COLLECTION_BTN = "collection_btn";
    //流量宝评论
    public static final String BUTTON_COMMENT_BTN = "comment_btn";
    //流量宝点踩
    public static final String BUTTON_DISLIKE_BTN = "dislike_btn";
    //流量宝播放
    public static final String BUTTON_PLAY_BTN = "play_btn";
    //流量宝重播
    public static final String BUTTON_REPLAY_BTN = "replay_btn";


    /**
     * Same string as ForwardResult.PAGE_FORWARD_RESULT, so either name yields one id.
     */
    public static final String PAGE_FORWARD_RESULT = "page_forward_result";
    //网版接口
    public static final String PAGE_WEB_VIEW = "page_web_view";
    public static final String PAGE_WEB_FILL_CODE = "page_web_fill_code";
    public static final String PAGE_WEB_LOTTERY = "page_web_lottery";

    /**
     * Values in this web group do not all follow their names. BUTTON_WEB_TO_READ_VIDEO holds a
     * towatch id, and the new-user variants insert a 3 into the id rather than a suffix. Search by
     * value when tracing an id back to its constant.
     */
    public static final String BUTTON_WEB_SHOW_INCOME = "web_show_income";
    public static final String BUTTON_WEB_TO_READ = "web_to_read";//去看文章
    public static final String BUTTON_WEB_TO_READ_NEW_USER = "web_toread3_btn";//去看文章(新手)
    public static final String BUTTON_WEB_TO_READ_VIDEO = "web_towatch_btn";//去看视频
    public static final String BUTTON_WEB_TO_READ_VIDEO_NEW_USER = "web_towatch3_btn";//去看视频(新手)
    public static final String BUTTON_WEB_SIGN_IN = "web_signin_btn";

    public static final String PAGE_WEB_READ_REWARD_RULE = "page_web_read_reward_rule";
    public static final String PAGE_INVITATION_CODE = "invitation_code";
    /**
     * The value is a short code id, unlike the name; both this and BUTTON_WEB_FILL_CODE exist as
     * distinct strings.
     */
    public static final String BUTTON_WEB_TO_EDIT_INVITATION_CODE = "web_tcode_btn";//编辑邀请码
    public static final String BUTTON_WEB_INVITE_FRIEND = "web_invite_friend";//邀请好友
    public static final String BUTTON_WEB_FRIEND_LIST = "web_friend_list";//我的好友

    public static final String BUTTON_WEB_FILL_CODE = "web_fill_code";
    /**
     * The value reads login while the name says register; the value is what gets compared.
     */
    public static final String BUTTON_WEB_TO_REGISTER = "web_login_btn";
    public static final String BUTTON_WEB_SUBMIT_INVITATION = "web_submit_invitation";//提交邀请码
    public static final String BUTTON_WEB_TO_LOTTERY = "web_to_lottery";
    /**
     * The name and value diverge here too, with the value using push rather than notification.
     */
    public static final String BUTTON_WEB_TO_OPEN_NOTIFICATION = "web_push_btn";

    public static final String BUTTON_WEB_TO_INVITE = "web_invite";//去邀请
    public static final String BUTTON_WEB_TO_SHARE = "web_to_share";//去分享

    public static final String PAGE_AD_WEBVIEW_ACTIVITY = "page_ad_webview_activity";

    /**
     * The value is HOME_ACTION_ENTER_DIALOG's string plus a _guide suffix, written out as a full
     * literal. If it were rewritten as a concatenation of the two constants, it would still be a
     * compile-time constant.
     */
    public static final String BUTTON_ACTION_ENTER_DIALOG_GUIDE = "home_action_enter_dialog_guide";


    /**
     * Holds a short time_btn id with no home word in it, despite the constant's name.
     */
    public static final String BUTTON_HOME_TIME_FRAME = "time_btn";

    /**
     * Members of a nested interface are implicitly public static final, and the interface itself
     * is implicitly static. These therefore behave exactly like the outer fields and are read as
     * BuryingPointConstant.Reward.PAGE_DAILY_WEAL and so on.
     */
    public interface Reward {
        String PAGE_DAILY_WEAL = "page_daily_weal";
        String PAGE_REWARD_DEFAULT = "page_reward_default";
        String PAGE_LOOK_MONEY = "page_look_money";
        String PAGE_REWARD_VIDEO = "page_reward_video";
        String BUTTON_OTHER_SDK_BAOQU = "button_other_sdk_baoqu";
        String PAGE_TO_H5 = "page_to_h5";
    }
    /**
     * PAGE_BOOK_ values drop the page_ prefix and only some end in _page. BUTTON_BOOK_ values
     * mostly repeat the constant name in lower case.
     */
    public interface Book {
        String PAGE_BOOK_HOME_PAGE = "book_home_page";
        String PAGE_BOOK_SEARCH = "book_search_page";
        String PAGE_BOOK_SEARCH_RESULT = "book_search_result";
        String PAGE_BOOK_SHELF_PAGE = "book_shelf_page";
        String PAGE_BOOK_BEST_SELLER = "book_best_seller";
        String PAGE_BOOK_CATEGORY_PAGE = "book_category_page";
        String PAGE_BOOK_CATEGORY_DETAIL_PAGE = "book_category_detail_page";
        String PAGE_BOOK_DETAIL_PAGE = "book_detail_page";
        String PAGE_BOOK_READ_PAGE = "book_read_page";

        String BUTTON_BOOK_GO_BOOK = "button_book_go_book";
        /**
         * The value omits the _btn ending of the constant name.
         */
        String BUTTON_BOOK_HOME_PAGE_SEARCH_BTN = "button_book_home_page_search";
        String BUTTON_BOOK_HOME_PAGE_HOT_CHANGE = "button_book_home_page_hot_change";
        String BUTTON_BOOK_HOME_PAGE_REMIND_CHANGE = "button_book_home_page_remind_change";
        String BUTTON_BOOK_HOME_PAGE_LIKE_CHANGE = "button_book_home_page_like_change";
        String BUTTON_BOOK_HOME_PAGE_SHELF = "button_book_home_page_shelf";
        String BUTTON_BOOK_HOME_PAGE_BEST_SELLER = "button_book_home_page_best_seller";
        String BUTTON_BOOK_HOME_PAGE_CLASSIC = "button_book_home_page_classic";
        String BUTTON_BOOK_HOME_PAGE_CATEGORY = "button_book_home_page_category";

        String BUTTON_BOOK_CATEGORY_PAGE_GIRL = "button_book_category_page_girl";
        String BUTTON_BOOK_CATEGORY_PAGE_BOY = "button_book_category_page_boy";

        String BUTTON_BOOK_SEARCH_PAGE_SEARCH = "button_book_search_page_search";
        String BUTTON_BOOK_DETAIL_PAGE_ADD = "button_book_detail_page_add";
        String BUTTON_BOOK_DETAIL_PAGE_READ = "button_book_detail_page_read";
        //阅读页
        String BUTTON_BOOK_READ_PAGE_ADD_SHELF = "button_book_read_page_add_shelf";

        //banner类型跳转
        String BUTTON_BANNER_BOOK_DETAIL = "button_banner_book_detail";
        String BUTTON_BANNER_BOOK_H5 = "button_banner_book_h5";
        String BUTTON_BANNER_BOOK_ACTION = "button_banner_book_action";
        String BUTTON_BANNER_BOOK_BEST_SELLER = "button_banner_book_best_seller";
        String BUTTON_BANNER_BOOK_INVITATION = "button_banner_book_invitation";
        String BUTTON_BOOK_TIP = "button_book_tip";
    }
    //流量金宝我的页面
    public interface  MinePage{
        /**
         * MinePage values, unlike several outer ids, keep their page_, view_ and button_ prefixes.
         */
        String PAGE_BENEFIT="page_benefit";//单独的权益页面


        String VIEW_MINE_YJF_INSERT_AD="view_mine_yjf_insert_ad";// 我的页面 列表广告 曝光

        String BUTTON_MINE_BENEFIT="button_mine_benefit";//宝箱
        /**
         * Has no end-of-line note like its neighbours; the value matches the lower-cased name.
         */
        String BUTTON_MINE_PLAY_AD="button_mine_play_ad";

        String BUTTON_MINE_TOP_MARK_ENTER="button_mine_top_mark_enter";//我的页面主按钮（上半部分）进入首页_头条签到页面
    }
    public interface Community {
        String PAGE_COMMUNITY_MAIN_DYNAMIC = "page_community_main_dynamic";//动态页面 流量派IM
    }
    /**
     * Wallet and withdrawal ids. Each _FISSION constant pairs with a base constant whose value
     * lacks the _fission suffix; there are four such pairs. The base and variant therefore report
     * separately.
     */
    public interface Cash {
        /**
         * The value does not repeat the constant's name, unlike most of this group, so look it up
         * by value.
         */
        String BUTTON_WALLET_BIND_ZHUB = "button_wallet_bind_alipay";
        String BUTTON_HIGH_ENTER = "button_high_enter";
        String BUTTON_WALLET_BIND_PHONE = "button_wallet_bind_phone";
        String BUTTON_WALLET_BIND_WX = "button_wallet_bind_wx";
        String BUTTON_WALLET_BIND_WX_FISSION = "button_wallet_bind_wx_fission";
        String BUTTON_WALLET_QUICK_DIALOG_CLOSE = "button_wallet_quick_dialog_close";
        String PAGE_WITHDRAW_DAY_TO_SIGN = "page_withdraw_day_to_sign";
        String BUTTON_WALLET_ITEM_QUICK = "button_wallet_item_quick";
        String PAGE_WITHDRAW_QUICK_DIALOG_SHOW = "page_withdraw_quick_dialog_show";
        String BUTTON_WITHDRAW_DAY_TO_SIGN_WECHAT = "button_withdraw_day_to_sign_wechat";
        String BUTTON_WITHDRAW_DAY_TO_SIGN_WECHAT_CIRCLE = "button_withdraw_day_to_sign_wechat_circle";
        String BUTTON_WITHDRAW_SUCCESS_TO_SIGN = "button_withdraw_success_to_sign";
        /**
         * Several PAGE_ values in this group, namely the binding ones, mywallet_page and the
         * withdraw_cash ones, carry no page_ prefix. PAGE_WITHDRAW_DAY_TO_SIGN and
         * PAGE_WITHDRAW_QUICK_DIALOG_SHOW do carry it.
         */
        String PAGE_BINDING_ZHFB = "binding_zhfb";
        String PAGE_BINDING_WX = "binding_wx";
        String PAGE_MYWALLET_PAGE = "mywallet_page";
        String BUTTON_WALLET_GO_TASK = "button_wallet_go_task";
        String PAGE_WITHDRAW_CASH = "withdraw_cash";
        String PAGE_WITHDRAW_CASH_FISSION = "withdraw_cash_fission";
        String BUTTON_WALLET_MONEY_SUBMIT = "button_wallet_money_submit";
        String BUTTON_WALLET_MONEY_SUBMIT_FISSION = "button_wallet_money_submit_fission";
        String BUTTON_WALLET_SELECTED_MONEY = "button_wallet_selected_money";
        String BUTTON_WALLET_SELECTED_MONEY_FISSION = "button_wallet_selected_money_fission";
        String PAGE_WITHDRAW_CASH_SUCCESS = "withdraw_cash_success";
    }

    public interface HighReward {
        String PAGE_HIGH_REWARD_LIST = "page_high_reward_list";
        /**
         * The value ends in an upper-case H5 inside an otherwise lower-case id; a case-sensitive
         * match needs exactly this form.
         */
        String BUTTON_ITEM_JUMP_H5 = "button_item_jump_H5";
    }

    public interface CmGame {
        String PAGE_CM_GAME = "page_cm_game";
        /**
         * The two FLOW_ ids in this group differ only in their last word.
         */
        String FLOW_CM_GAME_PLAY_TIME = "flow_cm_game_play_time";
        String FLOW_CM_GAME_PLAY_GOLD = "flow_cm_game_play_gold";

        String BUTTON_CM_GAME_COIN_BANNER = "button_cm_game_coin_banner";
        String BUTTON_CM_GAME_TO_DDZ = "button_cm_game_to_ddz";
        String BUTTON_CMGAME_CARD = "button_cmgame_card";
        String BUTTON_CM_GAME_CUSTOM_GAME = "button_cm_game_custom_game";
    }
    public interface LockScreen{
        /**
         * The value stops at lock_screen and leaves out the go_main part of the name.
         * BUTTON_LOCK_SCREEN_GO_CM_GAME's value extends this string with a further suffix.
         */
        String BUTTON_LOCK_SCREEN_GO_MAIN="button_lock_screen";
        /**
         * The field name mixes case, but Java reads it like any other constant.
         */
        String View_LOCK_SCREEN_RECEIVER_SHOW="view_lock_screen_receiver_show";
        String BUTTON_LOCK_SCREEN_GO_CM_GAME="button_lock_screen_cm_game";

    }
    public interface Notify{

        String PAGE_NOTIFY_ACTION="page_notify_action";
        String BUTTON_NOTIFY_INTENT="button_notify_intent";

        /**
         * This is the one VIEW_ id in this group. The BUTTON_DIALOG_PERMISSION_ ids that follow
         * share one stem and differ only in their final word.
         */
        String VIEW_DIALOG_PERMISSION_APPLY="view_dialog_permission_apply";
        String BUTTON_DIALOG_PERMISSION_NOTIFY="button_dialog_permission_notify";
        String BUTTON_DIALOG_PERMISSION_SETTING="button_dialog_permission_setting";
        String BUTTON_DIALOG_PERMISSION_BACKGROUND="button_dialog_permission_background";
        String BUTTON_DIALOG_PERMISSION_LOCKSCREEN="button_dialog_permission_lockscreen";
        String BUTTON_DIALOG_PERMISSION_CANCEL="button_dialog_permission_cancel";
    }

    public interface AppWidget {
        String BUTTON_CLEAR_WIDGET = "button_clear_widget";
        String PAGE_CLEAR_HOME = "page_clear_home";
        String BUTTON_CLEAR_CLOSE = "button_clear_close";
        String BUTTON_CLEAR_WIDGET_ADD_OK = "button_clear_widget_add_ok";
        String BUTTON_CLEAR_WIDGET_REMOVE = "button_clear_widget_remove";
        String BUTTON_STEP_GUIDE_CLICK = "button_step_guide_click";
        String BUTTON_WALK_WIDGET_ADD_OK = "button_walk_widget_add_ok";
        String BUTTON_WALK_WIDGET_REMOVE = "button_walk_widget_remove";
        String BUTTON_WALK_WIDGET_CLEAR = "button_walk_widget_clear";
        String BUTTON_WALK_WIDGET_DRINK = "button_walk_widget_drink";
        String VIEW_STEP_GUIDE_SHOW = "view_step_guide_show";
        String BUTTON_LOOK_VIDEO = "button_look_video";
        /**
         * The value reads step_guide, not step_widget as the name does, and sits beside
         * VIEW_STEP_GUIDE_SHOW's step_guide stem.
         */
        String VIEW_STEP_WIDGET_GOLD = "view_step_guide_gold";
    }
    public interface Drink {
        String PAGE_DRINK_HOME = "page_drink_home";
        String BUTTON_DRINK_TIP_GO = "button_drink_tip_go";
        String BUTTON_DRINK_TIP_CLOSE = "button_drink_tip_close";
        String PAGE_DRINK_TIP = "page_drink_tip";
        String BUTTON_DRINK = "button_drink";
        /**
         * The value ends in get_coin rather than success, matching BUTTON_DRINK_GOLD's ending.
         */
        String PAGE_DRINK_SUCCESS = "page_drink_get_coin";
        String BUTTON_DRINK_GOLD = "button_drink_get_coin";
        String BUTTON_DRINK_DANMU = "button_drink_danmu";
        String BUTTON_DRINK_RECORD = "button_drink_record";
        String BUTTON_DRINK_DANMU_PRAISE = "button_drink_danmu_praise";
        String BUTTON_DRINK_DANMU_COMMENT = "button_drink_danmu_comment";
        String BUTTON_DRINK_DANMU_ALL = "button_drink_danmu_all";
        String BUTTON_DRINK_DANMU_SEND = "button_drink_danmu_send";
        /**
         * These two calendar ids live in the Drink group and are distinct from the Calendar
         * group's button_calendar_hint_ ids below.
         */
        String BUTTON_CALENDAR_CANCEL = "button_calendar_cancel";
        String BUTTON_CALENDAR_CAN_HINT = "button_calendar_can_hint";
        String VIEW_DIALOG_DRINK_CALENDAR = "view_dialog_drink_calendar";
    }
    public interface Calendar {
        /**
         * Calendar-hint dialog ids; the Drink group's two calendar buttons are distinct strings
         * from these.
         */
        String VIEW_DIALOG_CALENDAR_HINT = "view_dialog_calendar_hint";
        String BUTTON_CALENDAR_HINT_OK = "button_calendar_hint_ok";
        String BUTTON_CALENDAR_HINT_CLOSE = "button_calendar_hint_close";
    }
    public interface Evaluation {
        String VIEW_DIALOG_EVALUATION = "view_dialog_evaluation";
        String BUTTON_EVALUATION_CANCEL = "button_evaluation_cancel";
        /**
         * Cancel and submit in this group share the button_evaluation_ stem.
         */
        String BUTTON_EVALUATION_SUBMIT = "button_evaluation_submit";
    }
    public interface WowanIndex{
        String PAGE_DDZ_HOME="page_ddz_home";
    }
    public interface RegisterOKDialog{
        String PAGE_DIALOG_REGISTER_OK = "page_dialog_register_ok";
        String BUTTON_REGISTER_OK_AGAIN = "button_register_ok_again";
        /**
         * The value lower-cases the constant name exactly.
         */
        String BUTTON_REGISTER_OK_TIXIAN = "button_register_ok_tixian";
    }
    public interface Login{
        String PAGE_LOGIN_HOME_LOGIN = "page_login_home_login";
        String FLOW_LOGIN_REGISTER_SUCCESS = "flow_login_register_success";
        /**
         * The value has no button_ prefix and puts the word click last, unlike the other Login
         * ids.
         */
        String BUTTON_WX_CLICK = "wx_login_click";
        String PAGE_BINDING_PHONE = "page_binding_phone";
        String PAGE_LOGIN_OTHER_LOGIN = "page_login_other_login";
    }
    public interface Health{
        /**
         * These day-to-sign ids differ from the Cash group's BUTTON_WITHDRAW_DAY_TO_SIGN_WECHAT
         * ones, which add withdraw_ to the value.
         */
        String BUTTON_DAY_TO_SIGN_WECHAT = "button_day_to_sign_wechat";
        String PAGE_DAY_TO_SIGN = "page_day_to_sign";
        String BUTTON_DAY_TO_SIGN_WECHAT_CIRCLE = "button_day_to_sign_wechat_circle";
        String BUTTON_HEALTH_SEVEN_START = "button_health_seven_start";
        String BUTTON_HEALTH_CARD="button_health_card";
        String BUTTON_HEALTH_CHANGE_NEWS="button_health_change_news";
        String BUTTON_HEALTH_USER_DATA="button_health_user_data";
        String PAGE_HEALTH="page_health";

    }
    public interface ForwardResult{
        String PAGE_FORWARD_RESULT = "page_forward_result";
        /**
         * PAGE_FORWARD_RESULT in this group shares its string with the outer field of that name.
         */
        String BUTTON_FORWARD_RESULT_CARD = "button_forward_result_card";
    }
    public interface SportsResult {
        String PAGE_SPORTS_RESULT = "page_sports_result";
        String BUTTON_SPORTS_RESULT_BOTTOM_BTN = "button_sports_result_bottom_btn";
    }
    public interface CoralAbout {
        String VIEW_CORAL_DOWNLOAD_LIST = "view_coral_download_list";
        String PAGE_DIALOG_HOME_CORAL_DOWNLOAD = "page_dialog_home_coral_download";
        String BUTTON_CORAL_ANOTHER = "button_coral_another";
        String BUTTON_CORAL_TASK = "button_coral_task";
        String PAGE_DIALOG_CORAL_GDT_DOWNLOAD = "page_dialog_coral_gdt_download";
        String BUTTON_CORAL_STAY_ITEM = "button_coral_stay_item";
        String PAGE_CORAL_DOWNLOAD_LIST = "page_coral_download_list";
        /**
         * The value is the only one in this group without a page_, view_ or button_ prefix.
         */
        String DIALOG_SHANHU = "dialog_shanhu";
    }
    public interface SelfPlatformDownloadAbout {
        String BUTTON_ITEM_SELF_PLATFORM_DOWNLOAD_CLICK = "button_item_self_platform_download_click";
        String BUTTON_ITEM_SELF_PLATFORM_DOWNLOAD_INSTALL_OK = "button_item_self_platform_download_install_ok";
        /**
         * Only this group's page id is a PAGE_DIALOG_ one; the two buttons share the
         * button_item_self_platform_download_ stem.
         */
        String PAGE_DIALOG_SELF_PLATFORM_DOWNLOAD = "page_dialog_self_platform_download";
    }
    public interface FlyAdHintDialog {
        String PAGE_DIALOG_FLY_AD_SPEED_UP = "page_dialog_fly_ad_speed_up";
        String PAGE_DIALOG_FLY_AD_AGAIN = "page_dialog_fly_ad_again";
        String BUTTON_DIALOG_FLY_AD_SPEED_UP = "button_dialog_fly_ad_speed_up";
        /**
         * Unlike the other three ids in this group, the value does not contain fly_ad.
         */
        String BUTTON_AGAIN_LOOK_AD = "button_again_look_ad";

    }

    public interface StepCurve {
        String PAGE_STEP_CURVE = "page_step_curve";
        /**
         * The value lower-cases the name, the same convention as PAGE_STEP_CURVE.
         */
        String BUTTON_STEP_INFO_LAYOUT = "button_step_info_layout";
    }


    public interface Music {
        String PAGE_MUSIC = "page_music";
        /**
         * Both ids in this group start with their kind prefix, page_ or button_.
         */
        String BUTTON_MUSIC_MENU = "button_music_menu";
    }
    /**
     * This interface has no public modifier, so only classes in the com.elrivel.buryingpoint
     * package can reach it. Its PAGE_HOME equals the outer BUTTON_HOME_PAGE, not the outer
     * PAGE_HOME.
     */
    interface News {
        String PAGE_HOME = "home_page";
    }

    public interface IM{
        String PAGE_CHAT_MSG_LIST = "page_chat_mgs_list";
        String PAGE_CHAT_MAIN = "page_chat_main";
        String PAGE_CHAT_ROOM = "page_chat_room";
        String PAGE_CHAT_RED_BAG_NUMBER = "page_chat_red_bag_number";
        /**
         * IM button ids use a btn_ prefix instead of button_. A search for button_ therefore
         * misses this group.
         */
        String BUTTON_SESSION_TASK_READ="btn_session_task_read";
        String PAGE_SESSION_LITTLE_TASK ="page_session_little_task_desc";
        String PAGE_SESSION_LARGE_TASK ="page_session_large_task_desc";
        String BUTTON_CHAT_TASK_DES ="btn_chat_task_des";
        String BUTTON_CHAT_ROOM_PROVE = "btn_chat_room_prove";
        String BUTTON_SESSION_TASK_CHAT = "btn_session_task_chat";
        String BUTTON_CHAT_RED_BAG = "btn_chat_red_bag";
        String BUTTON_SESSION_TASK_INVITE = "btn_session_task_invite";
        String BUTTON_DISTRICT_SESSION_TASK_READ = "btn_district_session_task_read";
        String BUTTON_SESSION_TASK_SHARE = "btn_session_task_share";
        String BUTTON_MESSAGE_IMG = "btn_message_img";
        String BUTTON_MESSAGE_VOICE = "btn_message_voice";
        String BUTTON_MESSAGE_SEND = "btn_message_send";


    }

    public interface Task{
        /**
         * Task ids mix several prefixes: the double_coin_ ones here, web_button_task_ and
         * web_button_action_ for the web list, and plain button_, page_ and view_ ones further
         * down.
         */
        String DOUBLE_COIN_AFTER_TASK_COIN_BTN = "double_coin_after_task_coin_btn";
        String DOUBLE_COIN_AFTER_GET_MORE_COIN_BTN = "double_coin_after_get_more_coin_btn";
        String PAGE_DIALOG_DOUBLE_COIN_OK = "page_dialog_double_coin_ok";
        //流程首页任务签到按钮事件//////////////////////////////////////
        String BUTTON_TASK_SIGN_IN = "web_button_task_sign_in";
        String BUTTON_TASK_TAOBAO_RED_PACKET = "web_button_task_taobao_red_packet";
        String BUTTON_TASK_LARGE_GOLD = "web_button_task_large_gold";
        String BUTTON_TASK_FUNNY_GAME = "web_button_task_funny_game";
        /**
         * The field name ends in lower case, but the value follows the group's usual snake_case.
         */
        String BUTTON_TASK_SIGN_IN_main = "web_button_task_sign_in_main";
        String BUTTON_TASK_TIME_TO_REWARD = "web_button_task_time_to_reward";
        String BUTTON_TASK_NOVEL_REWARD = "web_button_task_novel_reward";
        String BUTTON_TASK_SIGN_IN_BOX = "web_button_task_sign_in_box";
        String BUTTON_TASK_LOOK_MONEY = "web_button_task_look_money";
        /**
         * The value leaves out the word button that its neighbours carry after web_.
         */
        String BUTTON_TASK_OPEN_RED_BAG = "web_task_open_red_bag";

        String BUTTON_TASK_XIANWAN_MONEY = "web_button_task_xianwan_money";
        String BUTTON_TASK_SEARCH_MONEY = "web_button_task_search_money";
        String BUTTON_TASK_EFFECTIVE_CHAT= "web_button_task_effective_chat";
        String BUTTON_TASK_TRY_MONEY = "web_button_task_try_money";
        String BUTTON_TASK_GAME_LOBBY = "web_button_task_game_lobby";
        String BUTTON_TASK_CALENDAR_REWARD = "web_button_task_calendar_reward";
        /**
         * Each of the seven _FORWARD ids here appends _forward to the value of a base id defined
         * earlier in this interface. One example is web_button_task_xianwan_money becoming
         * web_button_task_xianwan_money_forward.
         */
        String BUTTON_TASK_XIANWAN_MONEY_FORWARD = "web_button_task_xianwan_money_forward";
        String BUTTON_TASK_SEARCH_MONEY_FORWARD = "web_button_task_search_money_forward";
        String BUTTON_TASK_TRY_MONEY_FORWARD = "web_button_task_try_money_forward";
        String BUTTON_TASK_LARGE_GOLD_FORWARD = "web_button_task_large_gold_forward";
        String BUTTON_TASK_LOOK_MONEY_FORWARD = "web_button_task_look_money_forward";
        String BUTTON_TASK_GAME_LOBBY_FORWARD = "web_button_task_game_lobby_forward";
        String BUTTON_TASK_TAOBAO_RED_PACKET_FORWARD = "web_button_task_taobao_red_packet_forward";
        String BUTTON_TASK_READ_PUSH = "web_button_task_read_push";

        String BUTTON_ACTION_GUAGUALE_CHANCE_SHARE = "web_button_action_guaguale_chance_share";
        /**
         * The value reads chance where the name reads change. This keeps it parallel to
         * BUTTON_ACTION_GUAGUALE_CHANCE_SHARE.
         */
        String BUTTON_ACTION_GUAGUALE_NO_CHANGE_SHARE = "web_button_action_guaguale_no_chance_share";
        String BUTTON_ACTION_GUAGUALE_SLIP = "web_button_action_guaguale_slip";



        //流程//////////////////////////////////////
        String BUTTON_NEW_USER_TASK_JUMP = "button_new_user_task_jump";
        String BUTTON_NEW_USER_TASK_GUIDE = "button_new_user_task_guide";

        String BUTTON_USER_TASK_GUIDE = "button_user_task_guide";
        /**
         * The value drops the word guide that appears in the name.
         */
        String BUTTON_USER_TASK_GUIDE_CLOSE = "button_user_task_close";

        String VIEW_DIALOG_AFTER_TASK = "view_dialog_after_task";
        String PAGE_DIALOG_SIGN_IN_FOR_VIDEO = "page_dialog_sign_in_for_video";
        String PAGE_DIALOG_SIGN_IN = "page_dialog_sign_in";
        String BUTTON_DIALOG_SIGN_IN_DAY = "button_dialog_sign_in_day";
        String BUTTON_DIALOG_SIGN_IN_BOX = "button_dialog_sign_in_box";
        String BUTTON_DIALOG_SIGN_IN_COIN = "button_dialog_sign_in_coin";
        String BUTTON_DIALOG_SIGN_IN = "button_dialog_sign_in";
        String PAGE_DIALOG_DOUBLE_COIN = "page_dialog_double_coin";
        String BUTTON_HOME_REWARD_VIDEO = "button_home_reward_video";
        String BUTTON_DIALOG_DOUBLE_COIN_COIN = "button_dialog_double_coin_coin";
        String BUTTON_DIALOG_DOUBLE_COIN_BALL = "button_dialog_double_coin_ball";
        String BUTTON_DIALOG_DOUBLE_COIN_DOUBLE = "button_dialog_double_coin_double";
        String BUTTON_DIALOG_DOUBLE_OTHER = "button_dialog_double_other";
        /**
         * The value has an upper-case W inside an otherwise lower-case id, so it must be matched
         * with exact case.
         */
        String BUTTON_LUCKYWHEEL_START = "button_luckyWheel_start";
        String BUTTON_DIALOG_DOUBLE_ACTION = "button_dialog_double_action";

    }

    public interface Home{
        //气泡跳转
        String BUTTON_HOME_BALL_JUMP_TASK = "button_home_ball_jump_task";
        String BUTTON_HOME_TOP_JUMP_TASK = "button_home_top_jump_task";
        String BUTTON_SHOW_GOLD_STRATEGY = "button_show_gold_strategy";
        String PAGE_DIALOG_EXIT_APP = "page_dialog_exit_app";
        String BUTTON_DIALOG_EXIT_APP_EXIT = "button_dialog_exit_app_exit";
        String BUTTON_DIALOG_EXIT_APP_SHOW_VIDEO = "button_dialog_exit_app_show_video";
        String BUTTON_DIALOG_EXIT_APP_CLOSE_DIALOG = "button_dialog_exit_app_close_dialog";
        String VIEW_DIALOG_COME_BACK = "view_dialog_come_back";
        String BUTTON_DIALOG_COME_BACK_CLOSE = "button_dialog_come_back_close";
        /**
         * The value leaves out the dialog word that the constant's name and its sibling
         * BUTTON_DIALOG_COME_BACK_CLOSE carry.
         */
        String BUTTON_DIALOG_COME_BACK_MAKE_MONEY = "button_come_back_make_money";
        String PAGE_YJF_ICON_ACTION = "page_yjf_icon_action";
        String VIEW_SUPER_GOLD_DIALOG = "view_super_gold_dialog";
        String BUTTON_SUPER_GOLD_DIALOG_CLOSE = "button_super_gold_dialog_close";
        String BUTTON_SUPER_GOLD_DIALOG_LOOK = "button_super_gold_dialog_look";
        String BUTTON_SUPER_GOLD_DIALOG_LOOK_SUPER = "button_super_gold_dialog_look_super";
        String VIEW_SUPER_GOLD_TASK_DIALOG = "view_super_gold_task_dialog";
        String BUTTON_SUPER_GOLD_TASK_DIALOG = "button_super_gold_task_dialog";
        String BUTTON_SUPER_GOLD_TASK_DIALOG_CLOSE = "button_super_gold_task_dialog_close";

        String VIEW_TOUTIAO_HINT_DIALOG = "view_toutiao_hint_dialog";
        String BUTTON_TOUTIAO_HINT_DIALOG_CLOSE = "button_toutiao_hint_dialog_close";
        String BUTTON_TOUTIAO_HINT_DIALOG_LOOK = "button_toutiao_hint_dialog_look";
        String VIEW_DIALOG_GOLD_STRATEGY = "view_dialog_gold_strategy";
        String BUTTON_DIALOG_GOLD_STRATEGY_CLOSE = "button_dialog_gold_strategy_close";
        String BUTTON_DIALOG_GOLD_STRATEGY_CONTINUE = "button_dialog_gold_strategy_continue";
        String VIEW_DIALOG_USER_AGREEMENT = "view_dialog_user_agreement";
        String BUTTON_DIALOG_USER_AGREEMENT_EXIT = "button_dialog_user_agreement_exit";
        String BUTTON_DIALOG_USER_AGREEMENT_AGREE = "button_dialog_user_agreement_agree";
        String BUTTON_FLY_AD = "button_fly_ad";
        String BUTTON_HOME_REFRESH_TIME = "button_home_refresh_time";
        //提现
        String BUTTON_WITH_DRAW_DAY = "button_with_draw_day";
        //步数宝红包
        String BUTTON_HOME_RED_PACKET = "button_home_red_packet";
        //首页气泡
        String BUTTON_HOME_WALK_BALL = "button_home_walk_ball";
        //头部金币
        String BUTTON_HOME_GOLD = "button_home_gold";
        //提现按钮
        String BUTTON_HOME_TIXIAN = "button_home_tixian";
        String BUTTON_HOME_ICON = "button_home_icon";
        String BUTTON_HOME_HOT_WORD_INPUT = "button_home_hot_word_input";
        String BUTTON_HOME_HOT_WORD_SEARCH = "button_home_hot_word_search";
        /**
         * This is the only ITEM_ id in the file.
         */
        String ITEM_HOME_LUCKY_BAG = "item_home_lucky_bag";
        String BUTTON_HOME_LUCKY_BAG_BUBBLE = "button_home_lucky_bag_bubble";
        //签到幸运袋点击
        String BUTTON_HOME_SIGN_IN_BAG = "button_home_sign_in_bag";
        //新列表提现按钮点击
        String BUTTON_HOME_CARD = "button_home_card";
        /**
         * These three ids share the pop_new_user_award_no_login stem and differ only in their
         * view_ or button_ prefix and ending.
         */
        String VIEW_POP_NEW_USER_AWARD_NO_LOGIN = "view_pop_new_user_award_no_login";
        String BUTTON_POP_NEW_USER_AWARD_NO_LOGIN_LOOK = "button_pop_new_user_award_no_login_look";
        String BUTTON_POP_NEW_USER_AWARD_NO_LOGIN_MAKE_MONEY = "button_pop_new_user_award_no_login_make_money";
        //首页更多类目
        String BUTTON_HOME_LOAD_MORE_TIME = "button_home_load_more_time";
    }
    public interface NewsDetail {
        String VIEW_NEWS_DETAIL_EGG = "view_news_detail_egg";
        /**
         * The two egg ids differ by the word golden and by their view_ or button_ prefix.
         */
        String BUTTON_NEWS_DETAIL_GOLDEN_EGG = "button_news_detail_golden_egg";
        String BUTTON_NEWS_DETAIL_JUMP_ACTION = "button_news_detail_jump_action";
        String BUTTON_NEWS_DETAIL_REG_BAG = "button_news_detail_reg_bag";
        String BUTTON_NEWS_DETAIL_NEXT_NEWS = "button_news_detail_next_news";
    }
    public interface HotWordSearch {
        String PAGE_HOT_WORD_SEARCH_RESULT = "page_hot_word_search_result";
        /**
         * The three button ids here share one stem and differ only in their last word.
         */
        String BUTTON_HOT_WORD_SEARCH_DETAIL_REWARD = "button_hot_word_search_detail_reward";
        String BUTTON_HOT_WORD_SEARCH_DETAIL_SEARCH = "button_hot_word_search_detail_search";
        String BUTTON_HOT_WORD_SEARCH_DETAIL_WORD = "button_hot_word_search_detail_word";
        String PAGE_HOT_WORD_SEARCH_DETAIL = "page_hot_word_search_detail";
    }
    public interface Ad {
        /**
         * Values here are camelCase, and the name and value disagree: ON_AD_REQUEST holds
         * startLoadAd.
         */
        String ON_AD_REQUEST = "startLoadAd";
        String ON_AD_LOAD = "onAdLoad";

    }
    public interface ViewPage {
        String PAGE_DIALOG_EARLY_POP = "page_dialog_early_pop";
        /**
         * This button id sits apart from the Task group's double_coin_ ids, which use no button_
         * prefix.
         */
        String BUTTON_DOUBLE_COIN_EARLY_GET_MORE_COIN = "button_double_coin_early_get_more_coin";
    }

    public interface LittleVideo {
        /**
         * AD_LITTLE_VIDEO_AD is the only AD_-prefixed id in this group; FLOW_ and BUTTON_ variants
         * of the timer follow.
         */
        String AD_LITTLE_VIDEO_AD = "ad_little_video_ad";
        String FLOW_LITTLE_VIDEO_TIMER = "flow_little_video_timer";
        String BUTTON_LITTLE_VIDEO_TIMER = "button_little_video_timer";
        String PAGE_LITTLE_VIDEO_KS = "page_little_video_ks";
        String BUTTON_LITTLE_VIDEO_NEXT = "button_little_video_next";
        String BUTTON_LITTLE_VIDEO_GOLDEN_EGG = "button_little_video_golden_egg";
        String PAGE_LITTLE_VIDEO = "page_little_video";
        String PAGE_LITTLE_VIDEO_TIKTOK = "page_little_video_tiktok";
        String PAGE_LITTLE_VIDEO_HAOTU = "page_little_video_haotu";
    }

    public interface Walk {
        /**
         * Only this id is a VIEW_ one; the rest of the Walk group are button_walk_ ids.
         */
        String VIEW_STEP_NOTIFY = "view_step_notify";
        String BUTTON_WALK_DATA_AREA = "button_walk_data_area";
        String BUTTON_WALK_RANK_PRAISE = "button_walk_rank_praise";
        String BUTTON_WALK_GET_COIN_SUCCESS = "button_walk_get_coin_success";
        String BUTTON_WALK_NOTIFY = "button_walk_notify";
    }

    public interface Default {
        /**
         * The lone value in this group carries none of the page_, button_ or view_ prefixes used
         * by the event ids.
         */
        String DEFAULT_CONTENT_SOURCE = "ertoutiao";
    }

    public interface ContentType {
        String CONTENT_NEWS = "article";
        String CONTENT_VIDEO = "video";
        /**
         * CONTENT_ACTION holds the string active, not action. Compare against the constant rather
         * than a hand-typed literal.
         */
        String CONTENT_ACTION = "active";

    }

    public interface HomeTiXianDialog{
        /**
         * Values here are CamelCase, unlike the snake_case FirstTiXianSuccess group just below,
         * which has the same view, button and close trio.
         */
        String VIEW_HOME_TIXIAN_DIALOG = "ViewHomeTiXianDialog";
        String BTN_VIEW_HOME_TIXIAN_DIALOG = "BtnViewHomeTiXianDialog";
        String CLOSE_VIEW_HOME_TIXIAN_DIALOG = "CloseViewHomeTiXianDialog";
    }
    public interface FirstTiXianSuccess{
        String VIEW_FIRST_TIXIAN_SUCCESS_DIALOG = "view_first_tixian_success_dialog";
        String BTN_FIRST_TIXIAN_SUCCESS_DIALOG= "btn_first_tixian_success_dialog";
        String CLOSE_FIRST_TIXIAN_SUCCESS_DIALOG = "close_first_tixian_success_dialog";
    }
    public interface Ylb {
        String YLB_TIP_CLOSE="ylb_tip_close";
        /**
         * Both values keep the ylb_tip_ stem and differ only in their last word.
         */
        String YLB_TIP_HENGFU="ylb_tip_hengfu";
    }
    public interface Download {
        String VIEW_DOWNLOAD_START = "view_download_start";
        String VIEW_DOWNLOAD_INSTALL = "view_download_install";
        String VIEW_DOWNLOAD_HAS_INSTALLED = "view_download_has_installed";
        /**
         * The value differs from VIEW_DOWNLOAD_HAS_INSTALLED only by a trailing 2, so the two are
         * separate ids.
         */
        String VIEW_DOWNLOAD_HAS_INSTALLED2 = "view_download_has_installed2";
    }
}
