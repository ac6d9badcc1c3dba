/*
 * Holds an exposure event's fields, filled one by one after the factory, and flattens them into
 * the ordered map that BuryingPointConstantUtils.viewShow sends.
 */
package com.elrivel.buryingpoint;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 控件/弹窗曝光埋点的数据：控件名、所在页面名、父页面、条目 id 与名称、来源与去向
 */
public class BusyPointForViewShow {

    private String viewName;
    private String pageName;
    private Class<?> parentPageClazz;
    private String itemId;
    private String itemName;
    private String referer;
    private String source;

    private BusyPointForViewShow() {
    }

    /**
     * Returns an empty instance; each field stays null until its setter is called.
     */
    public static BusyPointForViewShow createBusyPointForClickVo() {
        return new BusyPointForViewShow();
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setParentPageClazz(Class<?> parentPageClazz) {
        this.parentPageClazz = parentPageClazz;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setSource(String source) {
        this.source = source;
    }

    Map<String, Object> toParams() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("viewName", viewName);
        map.put("pageName", pageName);
        // Sends only the parent page class's simple name, or null when none was set.
        map.put("parentPage", parentPageClazz == null ? null : parentPageClazz.getSimpleName());
        map.put("itemId", itemId);
        map.put("itemName", itemName);
        map.put("referer", referer);
        map.put("source", source);
        return map;
    }
}
