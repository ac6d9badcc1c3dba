package com.elrivel.reward.model;

import com.elrivel.reward.Vo.DrinkBarrageVo;
import com.elrivel.reward.Vo.DrinkItemVo;
import com.elrivel.reward.Vo.DrinkVo;
import com.elrivel.reward.network.ApiParamProvider;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.util.Subscriber;

public class DrinkControlModel {
    /**
     * 饮品首页
     *
     * @param subscriber
     */
    public static void getDrinkInfo(Subscriber<DrinkVo> subscriber) {
        // Thin wrapper: the caller's subscriber receives every callback directly, including start
        // and completion.
        HttpDataLoad.loadApiData(subscriber, ApiParamProvider.getDrinkInfo());
    }

    /**
     * 切换水杯主题
     *
     * @param id
     * @param subscriber
     */
    public static void changeCupTheme(int id, Subscriber subscriber) {
        HttpDataLoad.loadApiData(subscriber, ApiParamProvider.changeCupTheme(id));
    }

    /**
     * 点击领取金币
     *
     * @param id         金币id
     * @param subscriber
     */
    public static void drinkGold(int id, Subscriber<DrinkItemVo> subscriber) {
        // Callers are expected to pass a non-null subscriber; this class adds no null handling
        // around it.
        HttpDataLoad.loadApiData(subscriber, ApiParamProvider.drinkGold(id));
    }

    /**
     * 领取水
     *
     * @param id         领取次数（1.1次 2.2次 3.3次）默认传1
     * @param subscriber
     */
    public static void drinkWater(int id, Subscriber<DrinkItemVo> subscriber) {
        HttpDataLoad.loadApiData(subscriber, ApiParamProvider.drinkWater(id));
    }

    /**
     * 获取弹幕配置
     *
     * @param subscriber
     */
    public static void getBarrageList(Subscriber<DrinkBarrageVo> subscriber) {
        HttpDataLoad.loadApiData(subscriber, ApiParamProvider.getBarrageList());
    }

    /**
     * 点赞
     *
     * @param name       弹幕类型 normal - 普通
     *                   road - 马路头上
     *                   living -  活着
     *                   terminal - 走到最后
     *                   hero - 名列前茅
     * @param id
     * @param subscriber null
     */
    public static void praiseBarrage(String name, String id, Subscriber subscriber) {
        // The doc marks subscriber as possibly null, so whether null is accepted depends entirely
        // on loadApiData.
        HttpDataLoad.loadApiData(subscriber, ApiParamProvider.praiseBarrage(name, id));
    }

    /**
     * 发弹幕
     *
     * @param content    内容
     * @param subscriber null
     */
    public static void sendDrinkDanmu(String content, Subscriber subscriber) {
        HttpDataLoad.loadApiData(subscriber, ApiParamProvider.sendDrinkDanmu(content));
    }
}
