/*
 * Forwards each BaseDataProviderCallBack call to the McnApplication singleton, or to BaseConstants
 * for the base URL, and holds no state of its own. It is an eager singleton. Every method except
 * getBaseUrl needs McnApplication.getApplication() to return the running application.
 */
package com.elrivel.reward;

import android.app.Application;

import com.elrivel.base.BaseDataProviderCallBack;
import com.elrivel.util.BaseConstants;
import com.elrivel.util.Utils;

/**
 * Hands the base module the values it needs from the app: the current user and token, the server
 * URL and the exit hook. Each getter reads the live value, so a later login or server switch is
 * seen at once.
 */
public class BaseDataProvider implements BaseDataProviderCallBack {
    private static final BaseDataProvider instance = new BaseDataProvider();

    private BaseDataProvider() {
    }

    public static BaseDataProvider getInstance() {
        return instance;
    }

    @Override
    public int getCurrentUserId() {
        return McnApplication.getApplication().getCurrentUserId();
    }

    @Override
    public String getToken() {
        return McnApplication.getApplication().token();
    }

    @Override
    public String getBaseUrl() {
        return BaseConstants.BaseUrl;
    }

    @Override
    public boolean isLogin() {
        return McnApplication.getApplication().isLogin();
    }

    @Override
    public boolean isDebug() {
        // Decided by Utils.isApkInDebug on the application at each call.
        return Utils.isApkInDebug(McnApplication.getApplication());
    }

    @Override
    public String getChannelId() {
        return McnApplication.getApplication().getChannelId();
    }

    @Override
    public String getMagicTime() {
        return McnApplication.getApplication().getMagicTime();
    }

    @Override
    public void exitApp(String cause) {
        McnApplication.getApplication().exitApp(cause);
    }

    /**
     * Returns the application object itself, typed as Application.
     */
    @Override
    public Application getApplicationContext() {
        return McnApplication.getApplication();
    }
}
