package com.elrivel.util.net;

/**
 * Server endpoint paths kept as string constants, each starting with "/" and carrying no host.
 * getCoralMainHintConfig and getYjfConfig hold the identical path, so any difference between those
 * two requests comes only from the parameters a caller sends.
 */
public interface RequestUrl {

    String coralDialogConfig = "/shanHu/shanhuInfo/getWindowsConfigV1";//珊瑚酬弹窗配置接口

    String getCoralMainHintConfig = "/sysEnt/getVal";//主页弹窗动画显示开关

    String getYjfConfig = "/sysEnt/getVal";

    String getInterstitialNativeAdConfig = "/advertising/adDialogClickIsShow";

    String getDialogTaskList = "/read/task/mainPageList";//主页弹窗任务
    String getDialogTaskReward = "/read/task/getTaskReward";//主页弹窗奖励

    String oldBuryingPoint = "/event/v1/el";//老埋点

    String reportDownload = "/install/app/add/packet";       //app上报

    String getDownloadInfo = "/install/app/select/info";     //app信息查询

    String withDrawDay = "/video/withdraw/receive/rmb";      //app提现

    String getDrawDayInfo = "/video/withdraw/select/info";   //查询信息

    String sendDrawDayTask = "/video/withdraw/add/video";    //添加记录

    String getMeterRmb = "/welfare/withdraw/receive/rmb";    //电表提现

    String upTaskStatus = "/read/task/upTaskStatus";         //任务开始和挂载接口

    String getShanhuReward = "/shanHu/ifReceiveShanHuAward"; //翻倍领取
}
