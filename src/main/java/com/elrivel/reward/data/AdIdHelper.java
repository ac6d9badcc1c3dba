/*
 * Process-wide singleton that maps ad names to ad ids. The list is kept in memory and persisted as
 * JSON in rewardAdIdList.json under the app external path. requestAppAdIdListConfig refreshes it
 * from the server. Lookups reload it from the file when the in-memory list is null or empty.
 * setAdIdListConfig writes both the file and memory, but only for a non-empty list.
 */
package com.elrivel.reward.data;

import android.text.TextUtils;

import com.elrivel.reward.Vo.AdConfig;
import com.elrivel.reward.Vo.AdObj;
import com.elrivel.reward.network.ApiParamProvider;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.util.JsonUtils;
import com.elrivel.util.SdcardUtil;
import com.elrivel.util.Subscriber;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class AdIdHelper {

    private static final AdIdHelper instance = new AdIdHelper();

    /**
     * Null until it is loaded from the file or the server.
     */
    private List<AdConfig> adIdListConfig;
    public static final String adIdListFileName = "rewardAdIdList.json";

    private AdIdHelper(){
    }

    public static AdIdHelper getInstance(){
        return instance;
    }

    /**
     * 通过key 找到对应的AdId
     */
    public String getAdIdByKey(String key){
        if (TextUtils.isEmpty(key)){
            return "";
        }

        // The file is read only when the cached list is null or empty, so a non-empty cached list
        // is never reread from disk, while an empty one triggers a file read on every call.
        if (adIdListConfig!=null && adIdListConfig.size() > 0) {
        }else{
            getAdIdListConfigFromFile();
        }
        if (adIdListConfig != null && adIdListConfig.size() > 0) {
            // On duplicate names the first match wins; no match, or no list at all, yields "".
            for (AdConfig adConfig : adIdListConfig) {
                if (key.equals(adConfig.getAdName())) {
                    return adConfig.getAdId();
                }
            }
        }
        return "";
    }

    public List<AdConfig> getAdIdListConfig() {
        return adIdListConfig;
    }
    /**
     * A missing file leaves the cached list unchanged; any exception while reading is printed and
     * swallowed.
     */
    public void getAdIdListConfigFromFile(){
        try {
            String fileName = SdcardUtil.getAppExternalPath() + adIdListFileName;
            File file = new File(fileName);
            if(file.exists()){
                AdObj adObj = JsonUtils.getJsonBeanFromPath(fileName, AdObj.class);
                List<AdConfig> adIdListConfig = adObj.getList();
                this.adIdListConfig = adIdListConfig;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestAppAdIdListConfig(McnCallBack callBack) {
        Map<String, Object> map = ApiParamProvider.getAppAdIDListConfig();
        // The callback receives null on failure and the server list on success.
        HttpDataLoad.loadApiData(new Subscriber<List<AdConfig>>() {

            @Override
            public void onError(Throwable e) {
                if (callBack != null) {
                    callBack.callBack(null);
                }
            }

            @Override
            public void onNext(List<AdConfig> adIdListConfig) {
                // The list is stored before the callback runs; an empty list still reaches the
                // callback but is not stored.
                setAdIdListConfig(adIdListConfig);
                if (callBack != null) {
                    callBack.callBack(adIdListConfig);
                }
            }
        }, map);
    }

    public void setAdIdListConfig(List<AdConfig> adIdListConfig) {
        // A null or empty list is ignored, so the previous file and in-memory list survive.
        if (adIdListConfig!=null && adIdListConfig.size()>0){
            try {
                // The list is saved together with the current time in milliseconds.
                AdObj adObj = new AdObj(adIdListConfig,System.currentTimeMillis());
                JsonUtils.saveJsonBeanToFile(adObj,new File(SdcardUtil.getAppExternalPath() + adIdListFileName));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The in-memory list is updated even when the file write failed with an IOException.
            this.adIdListConfig = adIdListConfig;
        }
    }
}
