package com.elrivel.util.enums;

/**
 * 类描述:视频激励广告
 */
public enum VideoAdStatus {
    /**
     * Plain constants with no codes; the comments name the ad event or progress state each one
     * signals.
     */
    AD_VIEW_SHOW, //广告展示
    AD_LOAD, //广告加载
    AD_VIEW_CLICK, //广告被点击
    AD_CLOSE, //广告关闭
    AD_ERROR, //广告出现错误
    REWARD_VERIFY, //广告奖励验证
    RESET, //状态重制
    PROGRESS_CLOSE_SELF, //自身消失
    PROGRESS_CLOSE_AD_NORMAL, //广告正常播放结束关闭
    PROGRESS_CLOSE_AD_ERROR //广告出现问题
}
