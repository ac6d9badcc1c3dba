package com.elrivel.reward.fragment.simple

import java.io.Serializable

/**
 * status is the only mutable field, because the adapter changes it when a task is claimed.
 */
data class EasyTaskBean(
    //任务描述
    val desc: String,
    val id: Int,
    //跳转地址
    val redirectUrl: String,
    //0未完成 1可领取 2已完成 3明日再来
    var status: Int,
    val surplusTime: Int,
    //标题
    val title: String,
    //icon图片
    val icon: String,
    //奖励数额
    val rewardNum:Int
) : Serializable
