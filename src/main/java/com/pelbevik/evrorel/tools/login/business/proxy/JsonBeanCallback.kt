package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Null or whitespace-only key parses the whole result string; otherwise only getValue(key) is
 * parsed.
 * Abstract, so each use is a subclass naming T (object : JsonBeanCallback<X>(...) {}); the
 * content is read as that subclass's type argument, which erasure keeps.
 */
abstract class JsonBeanCallback<T>(
    private val key: String?,
    val callback: HttpCallback<T>?,
    transferCallback: HttpCallback<T>?
) : HttpTransferCallback<T>(transferCallback) {

    class JsonBeanType<T>(private val valueType: Type) : TypeReference<T>() {
        override fun getType(): Type = valueType
    }

    override fun transfer(result: HttpResult?): T? {
        try {
            // All these callbacks lock the same JSON object, so parses run one at a time.
            synchronized(jsonParser) {
                val content = if (null == result) {
                    ""
                } else if (null == key || key.isBlank()) {
                    result.resultString
                } else {
                    result.getValue(key)
                }
                return jsonParser.readValue(content, JsonBeanType<T>((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
