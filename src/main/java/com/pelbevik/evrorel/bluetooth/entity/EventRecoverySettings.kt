package com.pelbevik.evrorel.bluetooth.entity

/**恢复出厂设置结果*/
data class EventRecoverySettings(val isSuccess:Boolean)
