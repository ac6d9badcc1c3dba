/*
 * Link strings that FunJumpUtils matches by substring to choose the screen or SDK a jump opens.
 * Those containing "Login=1" require a logged-in user, and because each constant is matched whole,
 * an incoming link must include that query exactly.
 */
package com.elrivel.reward.util.jump;

public interface JumpConstants {

    /**
     * 首页
     */
    final String PAGE_HOME = "reward://home";

    /**
     * 清理
     */
    final String PAGE_CLEAR = "reward://clear";

    /**
     * 小视频流
     */
    final String PAGE_LITTLE_VIDEO = "reward://little_video";

    /**
     * 主线任务
     */
    final String PAGE_MAIN_ACTION = "reward://main_action";

    /**
     * 游戏
     */
    final String PAGE_CM_GAME = "reward://cmgame?Login=1";
    /**
     * 游戏（宝趣）
     */
    final String PAGE_CM_GAME_BAOQU = "reward://cmgame_baoqu?Login=1";

    /**
     * MY
     */
    final String PAGE_MY = "reward://my";

    /**
     * MY-钱包
     */
    final String PAGE_WALLET = "reward://wallet";

    /**
     * MY-我的玩乐
     */
    final String PAGE_MY_PLAY = "reward://myplay";

    /**
     * 喝水
     */
    final String PAGE_DRINK = "reward://drink?Login=1";
    /**
     * 金币榜单
     */
    final String PAGE_GOLD_RANK = "reward://goldrank?Login=1";
    /**
     * 提现榜单
     */
    final String PAGE_TIXIAN_GOLD_RANK = "reward://tixiangoldrank?Login=1";
    /**
     * 健康首页
     */
    final String PAGE_HEALTH_MAIN = "reward://healthMain?Login=1";
    /**
     * 喝水曲线图
     */
    final String PAGE_HEALTH_DRINK_CURVE = "reward://drinkWaterCurve?Login=1";
    /**
     * 步数曲线图
     */
    final String PAGE_HEALTH_STEP_CURVE = "reward://stepCurve?Login=1";
    /**
     * 健康签到天数
     */
    final String PAGE_HEALTH_DAY_TO_SIGN = "reward://healthDayToSign?Login=1";
    /**
     * 提现
     */
    final String PAGE_WITH_DRAW = "reward://width_draw?Login=1";
    /**
     * 福利中心的任务页
     */
    final String PAGE_CORAL_LIST = "reward://coral_list?Login=1";
    /**
     * 高额奖励
     */
    final String PAGE_HIGH_REWARD = "reward://high_reward?Login=1";
    /**
     * 提现签到
     */
    final String PAGE_WITH_DRAW_DAY_TO_SIGN = "reward://withdrawDayToSign?Login=1";

    /**
     * Handled before routing: a logged-in user goes to the JuLiYm home through JuLiYmUtils, and
     * everyone else goes to the login screen.
     */
    final String JULI_YM = "reward://juliym?Login=1";

    /**
     * Starts reading through ZFBYHelper.startRead for a logged-in user.
     */
    final String PAGE_ZFBY = "reward://zfby?Login=1";

    /*
     * 微信跳转小程序
     */
    final String PAGE_WECHAT = "reward://wechat";

    /**
     * Opens InviteActivity, gated by login because of its Login=1 suffix.
     */
    final String INVITE_HOME = "reward://inviteHome?Login=1";

    final String PAGE_REAL_NAME = "reward://realName?Login=1";

    final String FISSION_REALIZATION = "reward://fissionRealization?Login=1";

    final String PAGE_YUYUETUI_CPA = "reward://YuYueTuiCpa?Login=1";

    final String PAGE_DEFAULT = "reward://";

    /**
     * Uses a different scheme from the rest, so only the explicit check in jumpActivity catches
     * it; otherwise it would go to the web view.
     */
    final String PAGE_YJF = "walking://yjf?Login=1";

    final String DUO_YOU = "reward://duoyou?Login=1";

    /**
     * Routed to MokuManager.jumpMoku before any intent is built.
     */
    final String PAGE_MOKU = "reward://moku?Login=1";


}
