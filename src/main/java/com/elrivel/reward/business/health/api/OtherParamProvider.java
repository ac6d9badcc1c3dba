/*
 * Builds the request parameter maps for a group of reward, config and water endpoints. Every
 * method returns a new HashMap whose "apiNameKey" entry names the endpoint, plus any arguments
 * that call needs. Each call gets its own map, so callers can change it without affecting other
 * requests. Only the super gold dialog config adds extra data on its own, taken from the current
 * location.
 */
package com.elrivel.reward.business.health.api;

import android.text.TextUtils;

import com.elrivel.util.LocationUtil;

import java.util.HashMap;
import java.util.Map;

public class OtherParamProvider {

    public static Map<String, Object> getClearMemoryConfig() {
        Map<String, Object> params = new HashMap<>();
        params.put("apiNameKey", "getClearMemoryConfig");
        return params;
    }

    public static Map<String, Object> getClearMemoryReward() {
        Map<String, Object> params = new HashMap<>();
        params.put("apiNameKey", "getClearMemoryReward");
        return params;
    }

    public static Map<String, Object> getCoralDialogConfig(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("apiNameKey", "getCoralDialogConfig");
        params.put("type", type);
        return params;
    }

    public static Map<String, Object> getHaoLiConfig() {
        Map<String, Object> params = new HashMap<>();
        params.put("apiNameKey", "getHaoLiConfig");
        return params;
    }

    /**
     * The id is sent under the key "id". getUseTimeBoxReward uses the same key for its box id.
     */
    public static Map<String, Object> getHaoLiReward(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("apiNameKey", "getHaoLiReward");
        params.put("id",id);
        return params;
    }

    public static Map<String, Object> getHomeSuperGoldDialogConfig() {
        Map<String, Object> params = new HashMap<>();
        params.put("apiNameKey", "getHomeSuperGoldDialogConfig");

        // Coordinates are added only when a location map exists and both latitude and longitude
        // are non-empty. If either one is missing, neither is sent and the map holds only
        // apiNameKey.
        Map<String, String> location = LocationUtil.getInstance().getLocation();
        if (location != null){
            String latitude = location.get("latitude");
            String longitude = location.get("longitude");
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                params.put("latitude", latitude);
                params.put("longitude", longitude);
            }
        }
        return params;
    }

    /**
     * The advertiser is stored as given. HashMap accepts null values, so a null advertiser is put
     * into the map as a null entry.
     */
    public static Map<String, Object> getHomeSuperGoldDialogReward(String advertiser) {
        Map<String, Object> params = new HashMap<>();
        params.put("apiNameKey", "getHomeSuperGoldDialogReward");
        params.put("advertiser", advertiser);
        return params;
    }

    public static Map<String, Object> getUseTimeBoxConfig() {
        Map<String, Object> params = new HashMap<>();
        params.put("apiNameKey", "getUseTimeBoxConfig");
        return params;
    }

    public static Map<String, Object> getUseTimeBoxReward(int boxId) {
        Map<String, Object> params = new HashMap<>();
        params.put("apiNameKey", "getUseTimeBoxReward");
        params.put("id", boxId);
        return params;
    }

    public static Map<String, Object> getWaterCurveAbout() {
        Map<String, Object> params = new HashMap<>();
        params.put("apiNameKey", "getWaterCurveAbout");
        return params;
    }

}
