/*
 * Holds five work-status bytes (track record, navigation, TTS, light, light mode) that are parsed
 * in that order from a buffer, plus a locating flag that is set separately. Light-mode codes are
 * grouped by tens: 0–3 high beam, 10–11 floodlight, 20–21 rainbow light and 127 custom.
 * describeLightMode turns a code into a label, and isLightOn and isTtsOn read single flags.
 */
package com.pelbevik.evrorel.bluetooth.entity

import com.pelbevik.evrorel.tools.extensions.allocateByteBuf
import java.nio.ByteBuffer

data class WorkStatus(
    var trackRecord: Byte,
    var navigation: Byte,
    var tts: Byte,
    var light: Byte,
    var lightMode: Byte
) {
    /** 是否正在定位，由工作状态子命令1单独查询，不在 [SIZE] 个字节内 */
    var locating: Byte = 0

    companion object {
        //远光灯-中亮
        val REMOTE_MEDIUM = 0

        //远光灯-高亮
        val REMOTE_HIGH = 1

        //远光灯-爆闪
        val REMOTE_FLASH = 2

        //远光灯-SOS
        val REMOTE_SOS = 3

        //数据长度（字节）
        val SIZE = 5

        //泛光灯-中亮
        val FLOOD_MEDIUM = 10

        //泛光灯-高亮
        val FLOOD_HIGH = 11

        //七彩灯-跑马式
        val RAINBOW_CHASE = 20

        //七彩灯-整齐闪
        val RAINBOW_ALIGNED_FLASH = 21

        //自定义模式
        val CUSTOM_MODE = 127
        fun createDefault(): WorkStatus {
            // Builds the default by parsing a newly allocated SIZE-byte buffer through fromBuffer.
            return fromBuffer(allocateByteBuf(SIZE))
        }
        /**
         * Consumes exactly SIZE bytes in constructor order; locating stays 0.
         */
        fun fromBuffer(bf: ByteBuffer): WorkStatus {
            return WorkStatus(
                bf.get(),
                bf.get(),
                bf.get(),
                bf.get(),
                bf.get()
            )
        }
    }

    fun describeLightMode(): String {
        return when (lightMode.toInt()) {
            REMOTE_MEDIUM -> "远光灯-中亮"
            REMOTE_HIGH -> "远光灯-高亮"
            REMOTE_FLASH -> "远光灯-爆闪"
            REMOTE_SOS -> "远光灯-SOS"
            FLOOD_MEDIUM -> "泛光灯-中亮"
            FLOOD_HIGH -> "泛光灯-高亮"
            RAINBOW_CHASE -> "七彩灯-跑马式"
            RAINBOW_ALIGNED_FLASH -> "七彩灯-整齐闪"
            CUSTOM_MODE -> "自定义模式"
            else -> "未知"
        } + "-$lightMode"
    }

    fun isLightOn(): Boolean {
        // Only 1 counts as on; 0, 2 or any other value reads as off.
        return light.toInt() == 1
    }

    fun isTtsOn(): Boolean {
        return tts.toInt() == 1
    }
}
