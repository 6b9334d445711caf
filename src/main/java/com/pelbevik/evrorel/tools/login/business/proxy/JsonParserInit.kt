/*
 * Supplies a newly configured Jackson ObjectMapper each time it is invoked: null properties are
 * left out when writing, and unknown properties or unquoted control characters don't fail reading.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper

object JsonParserInit : () -> ObjectMapper {
    override fun invoke(): ObjectMapper {
        return ObjectMapper().apply {
            //设置空属性不输出
            setSerializationInclusion(JsonInclude.Include.NON_NULL)
            //json存在未知属性不报异常
            disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            //json存在控制字符不报异常
            configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true)
        }
    }
}
