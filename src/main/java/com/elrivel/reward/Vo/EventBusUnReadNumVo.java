package com.elrivel.reward.Vo;

/**
 消息未读数--展示红点
 */
public class EventBusUnReadNumVo {
}
