/*
 * Builds request parameters, posts them through OkHttpUtil.postParamsToEvrorel, and turns each
 * reply's HttpResult into a value for the caller's HttpCallback. The typed helpers wrap the
 * listener in an HttpTransferCallback whose transfer reads either the whole resultString or the
 * value under a key. It parses with the shared jsonParser while holding its lock, and returns null
 * on any parse error. Other helpers add paging fields and a statistics source to HttpParams, URL
 * strings and Intents.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.business.models.behaviorlog.StaticSource
import com.pelbevik.evrorel.tools.business.models.behaviorlog.StatisticsBean
import com.lzy.okgo.model.HttpParams
import java.net.URLEncoder

/**
 * Created on first access with default settings, so a reply field missing from the target model
 * makes parsing fail; this file only uses it inside synchronized(jsonParser).
 */
val jsonParser: ObjectMapper by lazy { ObjectMapper() }

/** Reads replies whose model leaves out fields sent beside it (a whole result's errCode, errMsg). */
val jsonParser2: ObjectMapper by lazy { ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES) }

/** key 为空时解析整个结果，否则解析结果中 key 对应的值 **/
inline fun <reified T> ObjectMapper.readResult(httpResult: HttpResult?, key: String? = null): T? {
    // Nothing is caught here, so any exception from readValue reaches the caller; the transfer
    // overrides below wrap the same selection in try/catch instead.
    return readValue(
        when {
            // A null result becomes empty text rather than a null argument.
            httpResult == null -> ""
            // A blank key such as "" or "  " counts as no key, so the whole resultString is read.
            key.isNullOrBlank() -> httpResult.resultString
            else -> httpResult.getValue(key)
        },
        object : TypeReference<T>() {})
}

/**
 * The anonymous TypeReference keeps T's full generic type, so a target like List<Foo> survives
 * erasure; parse errors are thrown to the caller.
 */
inline fun <reified T> ObjectMapper.readContent(content: String): T {
    return readValue(content, object : TypeReference<T>() {})
}

fun HttpParams.putPageInfo(page: PageInfo?) {
    // A null page is replaced by PageInfo.DEFAULT(), and both values are sent as strings, e.g.
    // PageSize 20 becomes "20".
    page.pageOrDefault().run {
        put("PageSize", "$PageSize")
        put("CurrPageIndex", "$CurrPageIndex")
    }
}

@SuppressLint("MissingPermission")
fun HttpParams.fillStatisticsSource(source: StatisticsBean? = null) {
    // Adds staticSource when params lack it; an explicit source always overwrites, and the true
    // argument asks OkGo's HttpParams to replace the earlier value. With the key present and
    // source null, params stay unchanged.
    if (!urlParamsMap.containsKey("staticSource") || source != null) {
        put("staticSource", StaticSource(source).toJsonMode(), true)
    }
}

@SuppressLint("MissingPermission")
@JvmOverloads
fun String.appendStatisticsSource(source: StatisticsBean? = null): String {
    var result = this
    // The check is only a substring test, so a URL already carrying staticSource= is returned as
    // is, even when a source is given.
    if (!result.contains("staticSource=")) {
        val str = StringBuilder()
        str.append(result.trim())
        // Examples: "a?x=1" gets "&staticSource=…", "a?" gets just "staticSource=…", and "a" gets
        // "?staticSource=…"; the text is trimmed first.
        if (str.contains("?")) {
            if (!str.endsWith("?")) {
                str.append("&")
            }
        } else {
            str.append("?")
        }
        // Only the value is URL-encoded; the key and '=' are appended as plain text.
        str.append("staticSource=" + URLEncoder.encode(StaticSource(source).toJsonMode(), "UTF-8"))
        // The result is only reassigned when a parameter was added; otherwise the receiver itself
        // is returned.
        result = str.toString()
    }
    return result
}

@SuppressLint("MissingPermission")
fun String.appendStatisticsSourceView(view: View?) =
    appendStatisticsSource(StatisticsBean.fromView(view))

fun Intent.putStatisticsSourceView(view: View?) {
    // Both Intent helpers write under the same extra key, so a later call replaces an earlier one.
    putExtra("EXTRA_STATISTICS_SOURCE", StatisticsBean.fromView(view))
}

fun Intent.putStatisticsSourceBean(bean: StatisticsBean) {
    putExtra("EXTRA_STATISTICS_SOURCE", bean)
}

/**
 * Parameter-order wrapper around putPageInfo.
 */
fun applyPageInfo(pageInfo: PageInfo?, params: HttpParams) = params.putPageInfo(pageInfo)

/**
 * The default argument is evaluated on every call that omits it, so PageInfo.DEFAULT() runs even
 * when the receiver is non-null.
 */
fun PageInfo?.pageOrDefault(pageInfo: PageInfo = PageInfo.DEFAULT()) = this ?: pageInfo

/**
 * A null result becomes an HttpResult built from two empty strings.
 */
fun HttpResult?.nonNullResult() = this ?: HttpResult("", "")

/**
 * A null receiver gives "", while null is returned only when serialization throws, so callers can
 * tell the two apart.
 */
fun Any?.toJsonString(): String? {
    return try {
        // Takes the same lock as the reply parsers, so serializing and parsing never run at once
        // on the shared mapper.
        synchronized(jsonParser) {
            when {
                this != null -> jsonParser.writeValueAsString(this)
                else -> ""
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

inline fun <reified T : Any?> postInterfaceSimple(
    interfaceName: String,
    params: HttpParams,
    listener: HttpCallback<T>,
    key: String? = null
) {
    // Uses the overload without the boolean flag and passes interfaceName in both of the first two
    // positions.
    OkHttpUtil.postParamsToEvrorel(
        interfaceName,
        interfaceName,
        params,
        object : HttpTransferCallback<T>(listener) {
            // Any parse failure is printed and turned into a null result instead of being thrown
            // out of the callback.
            override fun transfer(httpResult: HttpResult?): T? {
                return try {
                    synchronized(jsonParser) {
                        jsonParser.readValue(
                            when {
                                httpResult == null -> ""
                                key.isNullOrBlank() -> httpResult.resultString
                                else -> httpResult.getValue(key)
                            },
                            object : TypeReference<T>() {
                            })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
    )
}

/** 获取原生HttpResult **/
fun postInterfaceRaw(
    interfaceName: String,
    params: HttpParams,
    listener: HttpCallback<HttpResult?>
) {
    // The raw HttpResult is handed on unchanged, with no parsing.
    OkHttpUtil.postParamsToEvrorel(interfaceName, interfaceName, params,
        object : HttpTransferCallback<HttpResult?>(listener) {

            override fun transfer(result: HttpResult?): HttpResult? {
                return result
            }
        })
}

/** 处理成功、失败回调
 * 获取 HttpResult **/
@Suppress("UNCHECKED_CAST")
fun <R : HttpResult?> postInterface(
    interfaceName: String,
    params: HttpParams,
    listener: HttpCallback<R>
) {
    // Unlike postInterfaceRaw, this passes true to postParamsToEvrorel.
    OkHttpUtil.postParamsToEvrorel(interfaceName, interfaceName, params, true,
        object : HttpTransferCallback<R>(listener) {

            // R is erased, so this unchecked cast checks nothing at runtime; a null result passes
            // through as null.
            override fun transfer(result: HttpResult?): R? {
                return result as R?
            }
        })
}

/** 处理成功、失败回调 **/
inline fun <reified T : Any?> postTyped(
    interfaceName: String,
    params: HttpParams,
    listener: HttpCallback<T>,
    key: String? = null
) {
    // Same parsing as postInterfaceSimple, but through the overload that takes true.
    OkHttpUtil.postParamsToEvrorel(interfaceName, interfaceName, params, true,
        object : HttpTransferCallback<T>(listener) {
            override fun transfer(httpResult: HttpResult?): T? {
                return try {
                    synchronized(jsonParser) {
                        jsonParser.readValue(
                            when {
                                httpResult == null -> ""
                                key.isNullOrBlank() -> httpResult.resultString
                                else -> httpResult.getValue(key)
                            },
                            object : TypeReference<T>() {
                            })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        })
}

/** 处理成功、失败回调 **/
inline fun <reified T : Any?> postTypedTransfer(
    interfaceName: String,
    params: HttpParams?,
    listener: HttpCallback<T>,
    key: String? = null
) {
    // The only helper here that passes a nullable params together with true and the count 1.
    OkHttpUtil.postParamsToEvrorel(interfaceName, interfaceName, params, true, 1,
        object : HttpTransferCallback<T>(listener) {
            override fun transfer(httpResult: HttpResult?): T? {
                return try {
                    synchronized(jsonParser) {
                        jsonParser.readValue(
                            when {
                                httpResult == null -> ""
                                key.isNullOrBlank() -> httpResult.resultString
                                else -> httpResult.getValue(key)
                            },
                            object : TypeReference<T>() {
                            })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        })
}

/** 处理成功、失败回调 **/
inline fun <reified T : Any?> postTargetTyped(
    target: Any?,
    interfaceName: String,
    params: HttpParams,
    listener: HttpCallback<T>,
    key: String? = null
) {
    // target takes the place that the non-target helpers fill with interfaceName.
    OkHttpUtil.postParamsToEvrorel(
        target,
        interfaceName,
        params,
        object : HttpTransferCallback<T>(listener) {
            override fun transfer(httpResult: HttpResult?): T? {
                return try {
                    synchronized(jsonParser) {
                        jsonParser.readValue(
                            when {
                                httpResult == null -> ""
                                key.isNullOrBlank() -> httpResult.resultString
                                else -> httpResult.getValue(key)
                            },
                            object : TypeReference<T>() {
                            })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
    )
}

/** 处理成功、失败回调 **/
inline fun <reified T : Any?> postTargetWithCount(
    target: Any? = null,
    interfaceName: String,
    params: HttpParams?,
    listener: HttpCallback<T>,
    key: String? = null,
    count: Int = 0
) {
    // count defaults to 0 and target to null; both are passed straight to postParamsToEvrorel.
    OkHttpUtil.postParamsToEvrorel(target, interfaceName, params, true, count,
        object : HttpTransferCallback<T>(listener) {
            override fun transfer(httpResult: HttpResult?): T? {
                return try {
                    synchronized(jsonParser) {
                        jsonParser.readValue(
                            when {
                                httpResult == null -> ""
                                key.isNullOrBlank() -> httpResult.resultString
                                else -> httpResult.getValue(key)
                            },
                            object : TypeReference<T>() {
                            })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        })
}

/** Posts with the page's params and hands the listener the reply's "data" list as one page. */
inline fun <reified T> postPageTyped(target: Any?, interfaceName: String, params: HttpParams, pageInfo: PageInfo?,
                                     listener: HttpCallback<PageData<T>>?) {
    // Writes PageSize and CurrPageIndex into the caller's params object, so a reused params keeps
    // them.
    params.putPageInfo(pageInfo)
    OkHttpUtil.postParamsToEvrorel(target, interfaceName, params, object : HttpTransferCallback<PageData<T>>(listener) {
        override fun transfer(httpResult: HttpResult?): PageData<T>? = try {
            synchronized(jsonParser) {
                // The "data" value is always read, whatever else the reply holds; a null result or
                // missing value is parsed as empty text, and any parse failure yields null rather
                // than an empty page.
                PageData(jsonParser.readValue<List<T>>(httpResult?.getValue("data") ?: "", object : TypeReference<List<T>>() {}))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    })
}
