/*
 * Builds request parameter maps. Each map names its call under "apiNameKey" and adds the call's
 * own fields.
 */
package com.elrivel.reward.business.fission.api;

import java.util.HashMap;
import java.util.Map;

public class FissionParamProvider {
    public static Map<String, Object> getFissionRealizationPageData() {
        Map<String, Object> params = new HashMap<>();
        params.put("apiNameKey", "getFissionRealizationPageData");
        return params;
    }

    public static Map<String, Object> getFissionRealizationReward(int metaType,int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("apiNameKey", "getFissionRealizationReward");
        // metaType is sent under "id" and the id argument under "withdraw_id". For example, (2,
        // 15) gives id=2 and withdraw_id=15.
        params.put("id",metaType);
        params.put("withdraw_id",id);
        return params;
    }
}
