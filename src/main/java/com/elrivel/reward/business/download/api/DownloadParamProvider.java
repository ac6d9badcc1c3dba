/*
 * Builds a fresh parameter map per call; each carries an apiNameKey naming the request plus that
 * request's arguments.
 */
package com.elrivel.reward.business.download.api;

import java.util.HashMap;
import java.util.Map;

public class DownloadParamProvider {

    public static Map<String, Object> getDownloadList(int position) {
        Map<String, Object> param = new HashMap<>();
        param.put("apiNameKey", "getDownloadList");
        param.put("position", position);
        return param;
    }

    public static Map<String, Object> getDownloadReward(String tid, String pname) {
        Map<String, Object> param = new HashMap<>();
        param.put("apiNameKey", "getDownloadReward");
        // The tid argument travels under the key taskid and the package name under pName.
        param.put("taskid", tid);
        param.put("pName", pname);
        return param;
    }
}
