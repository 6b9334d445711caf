package com.pelbevik.evrorel.tools.business.models.lineinfo

/**
 * 线路信息：与 com.pelbevik.android.entity.input.LineInfo 是同一数据（后者字段完整），这里指向它
 */
typealias LineInfo = com.pelbevik.android.entity.input.LineInfo
