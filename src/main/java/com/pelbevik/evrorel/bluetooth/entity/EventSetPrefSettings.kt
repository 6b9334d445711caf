package com.pelbevik.evrorel.bluetooth.entity

/**设置某一项偏好结果*/
data class EventSetPrefSettings(val type:Int,val isSuccess:Boolean)
