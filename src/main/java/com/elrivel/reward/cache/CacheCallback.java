package com.elrivel.reward.cache;

/**
 * Callers get cached JSON first through onGetCache, then onNetwork for a fresh request.
 */
public interface CacheCallback {

    /**
     * 得到缓存数据的回调
     *
     * @param json 缓存数据
     */
    void onGetCache(String json);

    /**
     * 执行网络请求的回调
     */
    void onNetwork();
}
