/*
 * Keeps one shared BaseDataManager that passes user, session, server, debug, channel and
 * app-context queries on to a provider given through init. Until init has set a provider, every
 * getter returns a default (0, empty string, false or null), and exitApp does nothing. The nested
 * holder class builds the instance when getInstance first touches it.
 */
package com.elrivel.base;

import android.app.Application;
import android.text.TextUtils;

public class BaseDataManager {
    private static class BaseDataManagerHolder {
        private static final BaseDataManager INSTANCE = new BaseDataManager();
    }

    public static BaseDataManager getInstance() {
        return BaseDataManagerHolder.INSTANCE;
    }

    /**
     * Stays null until init runs, and a later init replaces it; every method reads it again on
     * each call.
     */
    private BaseDataProviderCallBack provider;

    private BaseDataManager() {
    }

    public void init(BaseDataProviderCallBack provider) {
        this.provider = provider;
    }

    public int getCurrentUserId() {
        return provider != null ? provider.getCurrentUserId() : 0;
    }

    public String getToken() {
        return provider != null ? provider.getToken() : "";
    }

    public String getBaseUrl() {
        return provider != null ? provider.getBaseUrl() : "";
    }

    /**
     * 是否登录
     */
    public boolean isLogin() {
        return provider != null && provider.isLogin();
    }

    public boolean isDebug() {
        return provider != null && provider.isDebug();
    }

    public String getChannelId() {
        return provider != null ? provider.getChannelId() : "";
    }

    /**
     * 返回提供者的 magicTime，为空时返回空字符串
     */
    public String getMagicTime() {
        // Returns an empty string both when there is no provider and when the provider returns
        // null or an empty value, so this getter never returns null.
        final String magicTime = provider != null ? provider.getMagicTime() : "";
        if (TextUtils.isEmpty(magicTime)) {
            return "";
        }
        return magicTime;
    }

    public void exitApp(String cause) {
        if (provider != null) {
            provider.exitApp(cause);
        }
    }

    public Application getApplicationContext() {
        // Returns null while no provider is set, so callers must check the result before using it.
        return provider != null ? provider.getApplicationContext() : null;
    }
}
