/*
 * time has only a getter. It reads null, not an empty string, when the field was never set.
 */
package com.elrivel.reward.Vo;

import java.io.Serializable;

/**
 * Result of a withdrawal submit: time is the expected arrival text, empty when the server sends
 * none. Serializable, since it is passed to ForwardResultActivity as an extra.
 */
public class SubmitForwardOkVo implements Serializable {
    private String time;

    public String getTime() {
        return time;
    }
}
