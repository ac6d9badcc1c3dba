/*
 * Holds a push message made of a BodyVo body plus a message id, a display type, a String-to-String
 * extra map and random_min, each with a plain getter and setter. The fields keep their
 * underscores, so the accessors are named getMsg_id, setDisplay_type and so on.
 */
package com.elrivel.reward.Vo;

import java.io.Serializable;
import java.util.Map;

public class PushBodyVo implements Serializable{

    /**
     * body:BodyVo
     * msg_id	String	消息ID
     * display_type :	String :通知方式
     * extra	Map	保留字段
     */

    private BodyVo body;
    private String msg_id;
    private String display_type;
    /**
     * extra keeps whatever map reference setExtra receives and is null until set. Because the
     * class is Serializable, the map and BodyVo must also be serializable at run time for the
     * object to serialize.
     */
    private Map<String, String> extra;
    private String random_min;

    public BodyVo getBody() {
        return body;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getRandom_min() {
        return random_min;
    }

    public void setBody(BodyVo body) {
        this.body = body;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setRandom_min(String random_min) {
        this.random_min = random_min;
    }
}
