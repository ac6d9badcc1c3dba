/*
 * With only a getter, Jackson sets activity through the field itself. Serializable lets the parsed
 * body travel in an Intent or Bundle.
 */
package com.elrivel.reward.Vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The body of a push message. Only the activity to open is read; the other keys of the body are
 * skipped, since MainActivity parses it with a plain ObjectMapper.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BodyVo implements Serializable {
    private String activity;

    public String getActivity() {
        return activity;
    }
}
