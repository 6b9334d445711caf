/*
 * Models one tracking event as a data class that Jackson converts to and from JSON through a
 * single shared ObjectMapper held in the companion object. fromJsonString builds an event from
 * JSON text through the annotated constructor, and toJsonString writes an event back out. Kotlin
 * callers that omit eventTime or ip get the current clock time and the result of
 * OkHttpUtil.getIp().
 */
package com.pelbevik.evrorel.tools.utils.tracking

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.pelbevik.android.util.OkHttpUtil
import kotlin.jvm.Throws
import kotlin.jvm.JvmStatic

/**
 * Null properties are left out of the JSON, matching the mapper's own inclusion setting.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)

data class TrackEvent @JsonCreator constructor(
        // === 事件核心字段 ===
        @JsonProperty("eventId") val eventId: String,          // 事件ID
        @JsonProperty("eventType") val eventType: EventType,              // 事件类型
        @JsonProperty("eventTime") val eventTime: Long = System.currentTimeMillis(),  // 事件发生时间（毫秒级时间戳）

        // === 页面上下文 ===
        @JsonProperty("pagePath") val pagePath: String? = null,             // 页面路径（如"/home/nearby"）
        @JsonProperty("fromPage") val fromPage: String? = null,             // 来源页面路径（用户跳转来源）

        // === 用户与设备 ===
        @JsonProperty("deviceId") val deviceId: String? = null,             // 设备ID
        @JsonProperty("deviceName") val deviceName: String? = null,
        @JsonProperty("userId") val userId: String? = null,               // 用户ID
        @JsonProperty("osType") val osType: OsType,                       // 操作系统类型
        @JsonProperty("osVersion") val osVersion: String,                    // 操作系统版本（如"Android 12"）
        @JsonProperty("appVersion") val appVersion: String,
        @JsonProperty("networkType") val networkType: NetworkType,                     // 网络类型
        @JsonProperty("sessionId") val sessionId: String,                    // 会话ID（用于关联用户单次访问）
        @JsonProperty("ip") val ip: String? = OkHttpUtil.getIp(),                                                          // 用户ip地址
        @JsonProperty("lat") val lat: String? = null,
        @JsonProperty("lon") val lon: String? = null,

        // === 业务目的 ===
        @JsonProperty("targetId") val targetId: String? = null,                 // 目标ID

        // === 扩展字段（预留）===
        @JsonProperty("appChannel") val appChannel: String? = null,
        @JsonProperty("attributes") val attributes: Map<String, Any?>? = null  // 扩展属性（按需添加业务特有字段）
) {
    companion object {

        // 全局复用 objectMapper（序列化与反序列化）
        private val objectMapper: ObjectMapper by lazy {
            // The lazy delegate builds the mapper once, on first use by either conversion method,
            // and reuses it afterwards.
            ObjectMapper().apply {
                setSerializationInclusion(JsonInclude.Include.NON_NULL)
                // Unknown JSON keys are skipped instead of failing the parse, so payloads with
                // extra fields still load.
                disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                // Raw control characters, such as unescaped tabs or newlines inside string values,
                // are accepted instead of causing a parse error.
                configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true)
            }
        }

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
        // A null attributes map is dropped from the output, and a non-null one is written as a
        // nested JSON object.
        return objectMapper.writeValueAsString(this)
    }


}
