package com.pelbevik.evrorel.bluetooth.entity

/**
 * 自定义灯光文件：分页发送给定位器，每页 [pageCapacity] 个 [LightPage]
 */
data class LightFileInfo(val totalPages: Short, val pageCapacity: Int)
