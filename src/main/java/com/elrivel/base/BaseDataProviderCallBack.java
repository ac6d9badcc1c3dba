/*
 * Contract the host implements so BaseDataManager can supply session, configuration and context
 * values and an exit action.
 */
package com.elrivel.base;

import android.app.Application;

public interface BaseDataProviderCallBack {
    int getCurrentUserId();

    String getToken();

    String getBaseUrl();

    boolean isLogin();

    boolean isDebug();

    String getChannelId();

    String getMagicTime();

    void exitApp(String cause);

    Application getApplicationContext();
}
