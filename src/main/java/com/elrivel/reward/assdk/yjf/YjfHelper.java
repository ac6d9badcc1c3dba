/*
 * Keeps one shared copy of the yjf ad settings fetched from the server and answers whether icon
 * and insert ads may be shown. refreshYjfConfig replaces the settings asynchronously, and until
 * its callback arrives every check returns false or an empty image. The insert check also compares
 * a per-day counter in shared preferences with the configured daily limit.
 */
package com.elrivel.reward.assdk.yjf;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrivel.util.DateUtils;
import com.elrivel.util.SharedPreferencesUtils;
import com.elrivel.util.net.RetrofitRequest;
import com.elrivel.util.net.Subscriber;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用于处理遇见分的广告业务
 */
public class YjfHelper {
    private static final YjfHelper helper = new YjfHelper();

    public static YjfHelper getInstance() {
        return helper;
    }

    private final AtomicBoolean showSpaceMark = new AtomicBoolean(true);
    private YjfConfig yjfConfig;

    private YjfHelper() {

    }

    public void init() {}

    public void revertShowSpaceMark() {
        showSpaceMark.set(true);
    }

    public void refreshUser(String userId) {}

    public void clickYjfNoEntranceIconAd(Activity activity, String pageName) {}

    public void showYjfInsertAd(Activity activity, ViewGroup adContainer) {}

    public void jumpYjf(Context context) {}

    public void loadYjfNoEntranceInsertAd(Activity activity, String pageName) {}

    /**
     * 获取插屏开关，当下是否能插屏
     *
     * @return 是否能插屏
     */
    private boolean isCanShowInsertAd() {
        if (yjfConfig == null) {
            return false;
        }
        if (!"on".equals(yjfConfig.getInsertOnOff())) {
            return false;
        }
        // The key ends with a yyyyMMdd date from DateUtils, so each date has its own counter,
        // which reads as 0 when absent; with a limit of 3, counts 0 to 2 allow an insert and 3
        // blocks it.
        String spSteName = "yjf_today_count_" + DateUtils.formatDateStrByNum(0, "yyyyMMdd");
        int count = SharedPreferencesUtils.getInt(spSteName, 0);
        return count < yjfConfig.getInsertTodayAllCount();
    }

    public String getIconImg() {
        if (yjfConfig == null) {
            return "";
        }
        return yjfConfig.getIconImg();
    }

    public boolean isCanShowIconAd() {
        if (yjfConfig == null) {
            return false;
        }
        return "on".equals(yjfConfig.getIconOnOff());
    }

    public void notCanShowYjfInsertAd() {
        showSpaceMark.set(false);
    }

    public void refreshYjfConfig() {
        Map<String, Object> params = new HashMap<>();
        params.put("key", "key_yjf_ad_onOff");
        RetrofitRequest.INSTANCE.sendGetRequest("/sysEnt/getVal", params, new Subscriber<YjfConfig>() {

            @Override
            public void onResult(YjfConfig yjfConfig) {
                // If the result is null, the checks above all report off again.
                YjfHelper.this.yjfConfig = yjfConfig;

            }
        });
    }
}
