package com.pelbevik.evrorel.tools.utils.tracking

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.pelbevik.android.util.OkHttpUtil
import kotlin.jvm.Throws
import kotlin.jvm.JvmStatic

/**
 * Null properties are left out of the JSON rather than written as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)

data class TrackEvent(
        // === 事件核心字段 ===
        val eventId: String,          // 事件ID
        val eventType: EventType,              // 事件类型
        val eventTime: Long = System.currentTimeMillis(),  // 事件发生时间（毫秒级时间戳）

        // === 页面上下文 ===
        val pagePath: String? = null,             // 页面路径（如"/home/nearby"）
        val fromPage: String? = null,             // 来源页面路径（用户跳转来源）

        // === 用户与设备 ===
        val deviceId: String? = null,             // 设备ID
        val deviceName: String? = null,
        val userId: String? = null,               // 用户ID
        val osType: OsType,                       // 操作系统类型
        val osVersion: String,                    // 操作系统版本（如"Android 12"）
        val appVersion: String,
        val networkType: NetworkType,                     // 网络类型
        val sessionId: String,                    // 会话ID（用于关联用户单次访问）
        val ip: String? = OkHttpUtil.getIp(),                                                          // 用户ip地址
        val lat: String? = null,
        val lon: String? = null,

        // === 业务目的 ===
        val targetId: String? = null,                 // 目标ID

        // === 扩展字段（预留）===
        val appChannel: String? = null,
        val attributes: Map<String, Any?>? = null  // 扩展属性（按需添加业务特有字段）
) {
    companion object {

        // 全局复用 objectMapper（序列化与反序列化）
        private val objectMapper: ObjectMapper by lazy {
            // Built once on first use and shared by both serialization and deserialization;
            // configure it only here, before any use.
            ObjectMapper().apply {
                setSerializationInclusion(JsonInclude.Include.NON_NULL)
                // Unknown JSON fields are ignored, so payloads carrying extra keys still parse
                // instead of failing.
                disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                // Raw control characters such as tabs or newlines inside string values are
                // accepted rather than rejected as a parse error.
                configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true)
            }
        }

        /**
         * Declared so Java callers must handle malformed input.
         */
        @Throws(JsonProcessingException::class)
        @JvmStatic
        fun fromJsonString(jsonString: String): TrackEvent {
            return objectMapper.readValue(jsonString, TrackEvent::class.java)
        }

    }

    /**
     * 序列化为 JSON 字符串
     */
    @Throws(JsonProcessingException::class)
    fun toJsonString(): String {
        return objectMapper.writeValueAsString(this)
    }


}
