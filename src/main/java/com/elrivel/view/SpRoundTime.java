/*
 * Saves and loads one integer of ring progress per user and type through SpUtils. The key is a
 * type-specific prefix followed by the user id, so user 12 with type 0 uses the key prefix plus
 * "12". Type 0 and type 1 have their own prefixes, and every other type shares the third. Missing
 * entries read as 0.
 */
package com.elrivel.view;

import android.content.Context;

import com.elrivel.util.SpUtils;

/**
 * 计时奖励进度存储
 */

public class SpRoundTime {
    private Context mContext;
    private static final String KEY_RESIDUE = "key_reader_timer_total";
    private static final String KEY_RESIDUE_VIDEO = "key_reader_timer_total_video";
    private static final String KEY_RESIDUE_BOOK = "key_reader_timer_total_book";

    public SpRoundTime(Context mContext) {
        this.mContext = mContext;
    }

    public int getReaderTimer(int userId, int type) {
        if (type == 0) {//阅读计时
            // The stored value is cast straight to int, so it must have been saved as an int, as
            // setReaderTimer does.
            return (int) SpUtils.get(mContext, KEY_RESIDUE + userId, 0);
        } else if (type == 1) {//视频
            return (int) SpUtils.get(mContext, KEY_RESIDUE_VIDEO + userId, 0);
        } else {//书籍
            return (int) SpUtils.get(mContext, KEY_RESIDUE_BOOK + userId, 0);
        }
    }

    public void setReaderTimer(int userId, int type, int timer, boolean isRead) {
        // When isRead is false, nothing is written.
        if (isRead) {
            if (type == 0) {//阅读计时
                SpUtils.put(mContext, KEY_RESIDUE + userId, timer);
            } else if (type == 1) {//视频
                SpUtils.put(mContext, KEY_RESIDUE_VIDEO + userId, timer);
            } else {//书籍
                SpUtils.put(mContext, KEY_RESIDUE_BOOK + userId, timer);
            }
        }
    }
}
