/*
 * Builds the request maps for ThirdSdkAboutApiModel. Each map holds only an apiNameKey entry
 * naming the call, and every call returns a new HashMap.
 */
package com.elrivel.reward.interfaces.third;

import java.util.HashMap;
import java.util.Map;

public class ThirdSdkAboutParamProvider {

    public static Map<String, Object> duoYouIsSHow() {
        Map<String, Object> map = new HashMap<>();
        map.put("apiNameKey", "duoYouIsSHow");
        return map;
    }
    public static Map<String, Object> showTouTiao() {
        Map<String, Object> map = new HashMap<>();
        map.put("apiNameKey", "showTouTiao");
        return map;
    }

}
