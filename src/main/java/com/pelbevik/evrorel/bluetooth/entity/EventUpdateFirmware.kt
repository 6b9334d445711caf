package com.pelbevik.evrorel.bluetooth.entity

/**升级最新固件*/
data class EventUpdateFirmware(val isSuccess:Boolean)
