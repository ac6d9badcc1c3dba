/*
 * Wraps ranking rows in one list field. The constructor and the setter both keep the caller's list
 * reference, so later edits to that list show through here, and the list stays null when the
 * object is built empty.
 */
package com.elrivel.reward.Vo;

import java.util.List;

public class StepRankVo {
    private List<StepRankItemVo> list;

    public StepRankVo() {
    }

    public List<StepRankItemVo> getList() {
        return list;
    }

    public void setList(List<StepRankItemVo> list) {
        this.list = list;
    }

    public StepRankVo(List<StepRankItemVo> list) {
        this.list = list;
    }
}
