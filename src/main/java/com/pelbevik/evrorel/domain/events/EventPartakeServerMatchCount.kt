package com.pelbevik.evrorel.domain.events

/**
 * 界面刷新：组队走参与，跟你服务的团队数量
 */
class EventPartakeServerMatchCount(val userId:Long,val partake:Int,val server:Int)
