package com.pelbevik.evrorel.bluetooth.entity

import java.nio.ByteBuffer

/**
 * 自定义灯光文件的一页数据
 */
class LightPage(val data: ByteArray) {

    fun byteSize(): Int = data.size

    fun writeTo(bf: ByteBuffer): ByteBuffer = bf.put(data)
}
