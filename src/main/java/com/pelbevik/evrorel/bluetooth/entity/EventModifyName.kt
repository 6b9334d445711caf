package com.pelbevik.evrorel.bluetooth.entity

/**设置名称和pin码结果*/
data class EventModifyName(val isWriteSuccess:Boolean)
