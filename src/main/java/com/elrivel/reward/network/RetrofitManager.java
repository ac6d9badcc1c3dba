/*
 * Builds a Retrofit with a lenient Jackson converter on every call. The OkHttp client and its disk
 * cache are created lazily, once, and kept in static fields. deleteCache works on that same cache,
 * so it has an effect only after some request has created the client.
 */
package com.elrivel.reward.network;

import com.elrivel.reward.McnApplication;
import com.elrivel.util.BaseConstants;
import com.elrivel.util.LogUtils;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Builds the Retrofit used by HttpDataLoad. Every call of builder() gives a new manager, but they
 * all share one OkHttp client, so its connection pool and response cache are shared too.
 */
public class RetrofitManager {
    private static final String TAG = "RetrofitManager";
    private static final int TIMEOUT_SECONDS = 30;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of disk for cached responses.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private static OkHttpClient okHttpClient;
    private static Cache cache;

    public static RetrofitManager builder() {
        return new RetrofitManager();
    }

    /**
     * The base URL is read on each call, so a server switched in BaseConstants.BaseUrl is used by
     * the next request.
     */
    public Retrofit createRxRetrofit() {
        ObjectMapper objectMapper = new ObjectMapper();
        // JSON fields that the target class lacks are ignored instead of failing the whole
        // response.
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        return new Retrofit.Builder()
                .baseUrl(BaseConstants.BaseUrl)
                .client(getOkHttpClient())
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .build();
    }

    /**
     * synchronized so two threads asking at once cannot build two clients with two caches over the
     * same directory.
     */
    private static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // Needs the application instance to exist already; the cache sits in the app's cache
            // directory, which the system may clear.
            File cacheDir = new File(McnApplication.getApplication().getCacheDir(), "http_cache");
            cache = new Cache(cacheDir, CACHE_SIZE);
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .cache(cache)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Drops the cached response of one request URL, so a failed or empty answer is not served
     * again from the cache.
     */
    public static void deleteCache(String url) {
        // cache stays null until the first client is built, so before any request there is nothing
        // to delete.
        if (cache == null || url == null) {
            return;
        }
        try {
            Iterator<String> urls = cache.urls();
            while (urls.hasNext()) {
                if (url.equals(urls.next())) {
                    // Removing through the cache's URL iterator evicts that entry. The match is on
                    // the exact URL string, query included, and the loop goes on so every match is
                    // handled.
                    urls.remove();
                }
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "deleteCache,e=" + e.toString());
        }
    }
}
