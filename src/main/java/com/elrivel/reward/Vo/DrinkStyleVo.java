/*
 * Pairs the list of cup configurations with selectNum and is held by DrinkVo as its style; each
 * DrinkConfigVo in configList describes one cup.
 */
package com.elrivel.reward.Vo;

import java.util.List;

public class DrinkStyleVo{
    /**
     * selectNum : 11
     * configList : [{"cupId":1,"cupName":"杯子名称","cupUrl":"aa/bb.png","isFree":0,"backgroudUrl":"aa/bb.png","cupCoverUrl":"aa/bb.png","cupDynamicOneUrl":"aa/bb.png","cupDynamicTwoUrl":"aa/bb.png","cupBasicUrl":"aa/bb.png","goldFloorUrl":"aa/bnn.png","goldFloorFontColor":"#FFFFFF","noticeUrl":"aa/cdd.png","noticeFontColor":"#000000","bulletScreenBgColor":"#000000","bulletScreenFontColor":"#FFFFFF","status":0}]
     */

    private int selectNum;
    /**
     * Nothing here checks that selectNum refers to an entry of configList, and a null or empty
     * list is stored as given.
     */
    private List<DrinkConfigVo> configList;

    public List<DrinkConfigVo> getConfigList() {
        return configList;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setConfigList(List<DrinkConfigVo> configList) {
        this.configList = configList;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }
}
