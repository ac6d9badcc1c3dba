/*
 * Static helpers for the gold ranking API. Each passes the caller's Subscriber straight to
 * HttpDataLoad with parameters from ApiParamProvider, so the caller receives every lifecycle event
 * itself.
 */
package com.elrivel.reward.model;

import com.elrivel.reward.Vo.GoldRankItemVo;
import com.elrivel.reward.network.ApiParamProvider;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.util.Subscriber;

import java.util.List;

public class GoldControlModel {

    /**
     * 金币排行榜
     * <p>
     * type:1-日榜 2-周榜 3-月榜
     *
     * @param subscriber
     */
    public static void getGoldRankList(int type, Subscriber<List<GoldRankItemVo>> subscriber) {
        // type is passed through unchanged; nothing here restricts it to 1, 2 or 3.
        HttpDataLoad.loadApiData(subscriber, ApiParamProvider.getGoldRankList(type));
    }

    /**
     * 我的金币排行
     *
     * @param subscriber
     */
    public static void getMyGoldRank(Subscriber<GoldRankItemVo> subscriber) {
        // Takes no parameters; the caller's own rank comes back as a single GoldRankItemVo.
        HttpDataLoad.loadApiData(subscriber, ApiParamProvider.getMyGoldRank());
    }
}
