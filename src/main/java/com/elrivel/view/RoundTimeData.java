/*
 * Serializable configuration for the timed reward ring: how it advances, its state flags and the
 * reward texts, all read-only through getters.
 */
package com.elrivel.view;

import java.io.Serializable;

/**
 * 计时奖励圆环的配置数据
 */
public class RoundTimeData implements Serializable {

    /**
     * 0：每次走一格（piece 格，每格 pieceSecond 秒）；其他值：一次走完剩余的整圈
     */
    private int type;
    /**
     * Number of segments the ring is split into when type is 0.
     */
    private int piece;
    /**
     * Seconds that one segment takes when type is 0.
     */
    private int pieceSecond;
    /**
     * -1 表示今日奖励已达上限
     */
    private int progressState;
    /**
     * 1 表示显示圆环
     */
    private int status;
    /**
     * Reward amounts are held as strings, not numbers.
     */
    private String rewardCount;
    private String rewardDesc;
    private String otherRewardCount;

    public int getType() {
        return type;
    }

    public int getPiece() {
        return piece;
    }

    public int getPieceSecond() {
        return pieceSecond;
    }

    public int getProgressState() {
        return progressState;
    }

    public int getStatus() {
        return status;
    }

    public String getRewardCount() {
        return rewardCount;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public String getOtherRewardCount() {
        return otherRewardCount;
    }
}
