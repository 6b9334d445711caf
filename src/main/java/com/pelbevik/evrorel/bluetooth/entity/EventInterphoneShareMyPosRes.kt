package com.pelbevik.evrorel.bluetooth.entity

/**设置发送状态*/
data class EventInterphoneShareMyPosRes(var sendResult:Boolean=false)
