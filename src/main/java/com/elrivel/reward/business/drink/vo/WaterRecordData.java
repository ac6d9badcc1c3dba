/*
 * Serializable container that pairs a list of WaterCurveVo points with a list of DrinkItemVo
 * entries; the setters store the given list references as they are, and toString prints both
 * lists.
 */
package com.elrivel.reward.business.drink.vo;

import com.elrivel.reward.Vo.DrinkItemVo;

import java.io.Serializable;
import java.util.List;

public class WaterRecordData implements Serializable {

    /**
     * Fixed serialization version, so the serialized form stays compatible for as long as the
     * fields are unchanged.
     */
    private static final long serialVersionUID = -6652724562577263296L;

    private List<WaterCurveVo> reportList;
    private List<DrinkItemVo> infoList;

    public List<DrinkItemVo> getInfoList() {
        return infoList;
    }

    public List<WaterCurveVo> getReportList() {
        return reportList;
    }

    public void setInfoList(List<DrinkItemVo> infoList) {
        this.infoList = infoList;
    }

    public void setReportList(List<WaterCurveVo> reportList) {
        this.reportList = reportList;
    }

    @Override
    public String toString() {
        return "WaterRecordData{" +
                "reportList=" + reportList +
                ", infoList=" + infoList +
                '}';
    }
}
