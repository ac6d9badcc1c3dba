/*
 * Collects a click event's fields as strings, set through the factory overloads or the setters,
 * then flattens them into the ordered map that BuryingPointConstantUtils.buttonClick sends. Touch
 * values can instead come from a MotionEvent, whose float readings are turned into their decimal
 * text. The page is kept as a Class and only its simple name is sent. buttonClick reads
 * getPageClazz to decide whether to put the Activity name in its place.
 */
package com.elrivel.buryingpoint;

import android.view.MotionEvent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按钮点击埋点的数据：来源页（referer）、去向（source）、按钮类型、点击坐标/压力/面积、
 * 条目 id 与名称、描述以及所在页面
 */
public class BusyPointForClickVo {

    private String referer;
    private String source;
    private String rawX;
    private String rawY;
    private String pressure;
    private String size;
    private String itemId;
    private String itemName;
    private String buttonType;
    private String des;
    private Class<?> pageClazz;

    /**
     * Private so instances come only from the static factories.
     */
    private BusyPointForClickVo() {
    }

    /**
     * Leaves every field null for the setters to fill.
     */
    public static BusyPointForClickVo createBusyPointForClickVo() {
        return new BusyPointForClickVo();
    }

    /**
     * pressure、size 为点击时的压力和触摸面积（MotionEvent.getPressure()/getSize()）
     */
    public static BusyPointForClickVo createBusyPointForClickVo(String referer, String source, String rawX, String rawY,
                                                                String pressure, String size, String buttonType) {
        BusyPointForClickVo vo = new BusyPointForClickVo();
        vo.referer = referer;
        vo.source = source;
        vo.rawX = rawX;
        vo.rawY = rawY;
        vo.pressure = pressure;
        vo.size = size;
        vo.buttonType = buttonType;
        return vo;
    }

    /**
     * Builds through the seven-argument overload, then adds the page class, so both overloads fill
     * the same fields the same way.
     */
    public static BusyPointForClickVo createBusyPointForClickVo(String referer, String source, String rawX, String rawY,
                                                                String pressure, String size, String buttonType, Class<?> pageClazz) {
        BusyPointForClickVo vo = createBusyPointForClickVo(referer, source, rawX, rawY, pressure, size, buttonType);
        vo.pageClazz = pageClazz;
        return vo;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setRawX(String rawX) {
        this.rawX = rawX;
    }

    public void setRawY(String rawY) {
        this.rawY = rawY;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setPageClazz(Class<?> pageClazz) {
        this.pageClazz = pageClazz;
    }

    /**
     * 取点击的屏幕坐标、压力和面积；事件为 null（没有记录到触摸）时保持原值
     */
    public void setClickMotionEvent(MotionEvent event) {
        if (event == null) return;
        // getRawX returns a float, so a touch at 120.5 is stored as the string "120.5". A later
        // setRawX call would overwrite it.
        rawX = String.valueOf(event.getRawX());
        rawY = String.valueOf(event.getRawY());
        pressure = String.valueOf(event.getPressure());
        size = String.valueOf(event.getSize());
    }

    Class<?> getPageClazz() {
        return pageClazz;
    }

    /**
     * Puts every key, even when its value is null, in a fixed order. Each call returns a new map,
     * so the caller may add keys such as page and time without touching this object.
     */
    Map<String, Object> toParams() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("referer", referer);
        map.put("source", source);
        map.put("buttonType", buttonType);
        map.put("itemId", itemId);
        map.put("itemName", itemName);
        map.put("des", des);
        map.put("rawX", rawX);
        map.put("rawY", rawY);
        map.put("pressure", pressure);
        map.put("size", size);
        map.put("page", pageClazz == null ? null : pageClazz.getSimpleName());
        return map;
    }
}
