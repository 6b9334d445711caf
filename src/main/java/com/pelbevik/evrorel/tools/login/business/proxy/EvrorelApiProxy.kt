/*
 * Builds and posts this app's requests to the Evrorel server for give-goods, sign-in, custom
 * emoticon packs, configured URLs, device authorisation, behaviour logs and app entrance
 * configuration. Each method starts from HttpParamsUtil.getCommonParams(), adds its own fields and
 * hands OkHttpUtil an HttpTransferCallback. That callback's transfer method parses either one
 * named value of the reply or the whole reply string into the model, and yields null when parsing
 * throws. Every parse holds a lock on jsonParser or jsonParser2, so no two parses share a parser
 * at once. fetchConfigUrlRes and loadAppEntranceConfig also read and write local storage to skip
 * or replace network calls, and upBehaviorLog hands back its HttpResult directly instead of
 * through a callback.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import android.text.TextUtils
import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.GiveGoods
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.ConfigUrlRes
import com.pelbevik.evrorel.domain.CustomEmoticonPackInfo
import com.pelbevik.evrorel.tools.business.models.SignRecord
import com.pelbevik.evrorel.tools.business.models.SignResult
import com.pelbevik.evrorel.tools.business.models.behaviorlog.BehaviorLog
import com.pelbevik.evrorel.tools.business.models.behaviorlog.BehaviorLogItem
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.io.file.StoragePrefs
import com.pelbevik.evrorel.tools.storage.LocationCallback
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import org.json.JSONObject

/**
 * <p>服务端请求</p>
 */
object EvrorelApiProxy {

    /**
     * 获取赠品列表
     *
     * @param listener
     */
    @JvmStatic
    fun getGiveGoods(listener: HttpCallback<List<GiveGoods>>) {
        // The endpoint path goes in twice: the first slot is the request tag, which authInterPhone
        // fills with its caller's tag, and the second is the path.
        val params = HttpParamsUtil.getCommonParams()
        OkHttpUtil.postParamsToEvrorel("system/queryGiveGoods","system/queryGiveGoods", params,
            object : HttpTransferCallback<List<GiveGoods>>(listener) {
                // When the result or its "goods" value is missing, Jackson gets an empty string
                // and throws, so the catch below turns it into a null result for the listener.
                override fun transfer(httpResult: HttpResult?): List<GiveGoods>? {
                    try {
                        return synchronized(jsonParser) {
                            jsonParser.readValue(
                                httpResult?.getValue("goods") ?: "",
                                object : TypeReference<List<GiveGoods>>() {})
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return null
                }
            }
        )
    }

    /**
     * 签到
     */
    @JvmStatic
    fun signIn(listener: HttpCallback<SignResult>) {
        val params = HttpParamsUtil.getCommonParams()
        // Unlike getGiveGoods, this call passes an extra true argument, as getSignRecord and
        // isSignIn also do.
        OkHttpUtil.postParamsToEvrorel(
            "signIn",
            "signIn",
            params,
            true,
            object : HttpTransferCallback<SignResult>(listener) {
                override fun transfer(httpResult: HttpResult?): SignResult? {
                    try {
                        // The whole reply string is mapped onto SignResult, not one named value.
                        return synchronized(jsonParser) {
                            jsonParser.readValue(
                                httpResult?.resultString ?: "",
                                object : TypeReference<SignResult>() {})
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return null
                }
            }
        )
    }

    /**
     * 获取自定义表情包列表
     *
     * @param listener
     */
    @JvmStatic
    fun getCustomEmoticonPackList(listener: HttpCallback<ArrayList<CustomEmoticonPackInfo>>) {
        val params = HttpParamsUtil.getCommonParams()
        OkHttpUtil.postParamsToEvrorel("outing/reqCustomEmoticonPackInfoList","outing/reqCustomEmoticonPackInfoList", params,
            object : HttpTransferCallback<ArrayList<CustomEmoticonPackInfo>>(listener) {
                override fun transfer(httpResult: HttpResult?): ArrayList<CustomEmoticonPackInfo>? {
                    try {
                        // Only the "infos" value of the reply is parsed, into a mutable ArrayList
                        // that matches the listener's type.
                        return synchronized(jsonParser) {
                            jsonParser.readValue(
                                httpResult?.getValue("infos") ?: "",
                                object :
                                    TypeReference<ArrayList<CustomEmoticonPackInfo>>() {})
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return null
                }
            }
        )
    }

    /**
     * 获取签到记录
     */
    @JvmStatic
    fun getSignRecord(listener: HttpCallback<SignRecord>) {
        val params = HttpParamsUtil.getCommonParams()
        OkHttpUtil.postParamsToEvrorel(
            "signInfoList",
            "signInfoList",
            params,
            true,
            object : HttpTransferCallback<SignRecord>(listener) {
                override fun transfer(httpResult: HttpResult?): SignRecord? {
                    try {
                        // Locks and reads with jsonParser2 rather than jsonParser, like
                        // fetchConfigUrlRes, and both map the whole reply string.
                        return synchronized(jsonParser2) {
                            jsonParser2.readValue(
                                httpResult?.resultString ?: "",
                                object : TypeReference<SignRecord>() {})
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return null
                }
            }
        )
    }

    /**
     * 获得单个赠品
     */
    @JvmStatic
    fun getGiveGoodsDetail(giveGoodsId: Long, listener: HttpCallback<HttpResult>) {
        val params = HttpParamsUtil.getCommonParams()
        // The id is the only extra field; the listener is typed on the raw HttpResult, so this
        // method parses nothing itself.
        params.put("giveGoodsId", giveGoodsId)
        postInterface("system/getGiveGoods", params, listener)
    }

    /**
     * 查询是否已签到
     */
    @JvmStatic
    fun isSignIn(listener: HttpCallback<Int>) {
        val params = HttpParamsUtil.getCommonParams()
        OkHttpUtil.postParamsToEvrorel(
            "isSignIn",
            "isSignIn",
            params,
            true,
            object : HttpTransferCallback<Int>(listener) {
                override fun transfer(httpResult: HttpResult?): Int? {
                    try {
                        // The "isSign" value is read as an Int; for example a value of "1" gives
                        // 1, and a missing value gives null through the catch.
                        return synchronized(jsonParser) {
                            jsonParser.readValue(
                                httpResult?.getValue("isSign") ?: "",
                                object : TypeReference<Int>() {})
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return null
                }
            }
        )
    }

    /**
     * 拉取服务器配置的Url链接
     */
    @JvmStatic
    @JvmOverloads
    fun fetchConfigUrlRes(callback: LocationCallback.ResultCallback<ConfigUrlRes>? = null) {
        // A request is made only when the stored links are expired, absent or report isNull();
        // otherwise the method returns without calling the callback at all.
        if (StoragePrefs.isConfigureLinkExpired()
            || StoragePrefs.getConfigUrlRes() == null
            || StoragePrefs.getConfigUrlRes()?.isNull() == true
        ) {
            val params = HttpParamsUtil.getCommonParams()
            val listener = object : HttpCallback<ConfigUrlRes>() {
                override fun onAfterUIThread(res: ConfigUrlRes?, code: Int, msg: String?, e: java.lang.Exception?) {
                    // Only a successful non-null result replaces the stored links, but the
                    // callback receives every outcome, failures included.
                    if (code == 0 && res != null) {
                        StoragePrefs.saveConfigUrlRes(res)
                    }
                    callback?.onResult(code, msg, res)
                }
            }
            OkHttpUtil.postParamsToEvrorel(
                "common/reqConfigUrl",
                "common/reqConfigUrl",
                params,
                object : HttpTransferCallback<ConfigUrlRes>(listener) {
                    override fun transfer(httpResult: HttpResult?): ConfigUrlRes? {
                        try {
                            // the whole reply, beside its errCode and errMsg, is the model
                            return synchronized(jsonParser2) {
                                jsonParser2.readValue(
                                    httpResult?.resultString ?: "",
                                    object : TypeReference<ConfigUrlRes>() {})
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        return null
                    }
                }
            )
        }
    }

    /**
     *  提交给服务器，进行设备是否授权认证
     */
    fun authInterPhone(tag: Any, idStr: String, listener: HttpCallback<Int>) {
        // The caller's tag goes to the request, and the device id string is sent as "idStr".
        val params = HttpParamsUtil.getCommonParams()
        params.put("idStr", idStr)
        // The reply's "authRes" value becomes the Int given to the listener; the same listener
        // fills both constructor slots.
        OkHttpUtil.postParamsToEvrorel(
            tag,
            "device/authInterPhone",
            params,
            AuthInterPhoneCallback("authRes", listener, listener)
        )
    }

    /**
     * Parses the reply value named by key as an Int; the listener handed to the superclass is the
     * one that receives the result.
     */
    private class AuthInterPhoneCallback(
        private val key: String, private val callback1: HttpCallback<Int>, callback: HttpCallback<Int>
    ) : HttpTransferCallback<Int>(callback) {

        override fun transfer(httpResult: HttpResult?): Int? {
            try {
                return synchronized(jsonParser) {
                    jsonParser.readValue(
                        httpResult?.getValue(key) ?: "",
                        object : TypeReference<Int>() {})
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }

    /**
     * 同步上传行为日志
     *
     * @param behaviors
     */
    @JvmStatic
    fun upBehaviorLog(behaviors: List<BehaviorLogItem>): HttpResult {
        val params = HttpParamsUtil.getCommonParams()
        // The items are wrapped in a BehaviorLog and sent as one JSON string field, not as
        // separate form fields.
        val behaviorLog = BehaviorLog(behaviorLog = behaviors)
        params.put("behaviorLog", behaviorLog.toJsonString())
        // postParamsToEvrorelSync returns the HttpResult here, so the caller gets the server's
        // answer as this method's return value.
        val httpResult: HttpResult = OkHttpUtil.postParamsToEvrorelSync("monitor/upBehaviorLog","monitor/upBehaviorLog", params)
        return httpResult
    }

    /**
     * 设置APP请求配置
     *
     * @param overwrite     是否覆盖配置 1 覆盖；0 不覆盖；
     * @param configData    配置内容：HashMap<String,String> 类型
     * @param listener      回调
     */
    @JvmStatic
    fun setAppEntranceConfig(tag: Any? = null, overwrite: Boolean, configData: HashMap<String, String>, listener: HttpCallback<HttpResult>) {
        val params = HttpParamsUtil.getCommonParams()
        // The server key is "override" and takes 1 or 0, so overwrite = true sends override=1.
        params.put("override", if (overwrite) 1 else 0)
        // The map is serialised into one JSON string field; for example {"a":"x"} is sent as the
        // text {"a":"x"}.
        params.put("configData", JsonUtil.getJsonString(configData))
        OkHttpUtil.postParamsToEvrorel(
            tag,
            "setAppEntranceConfig",
            params,
            object : HttpTransferCallback<HttpResult>(listener) {
                override fun transfer(httpResult: HttpResult?): HttpResult? {
                    try {
                        return synchronized(jsonParser) {
                            // The whole reply is mapped back onto an HttpResult, so the listener
                            // gets a freshly parsed copy rather than the original object.
                            jsonParser.readValue(
                                httpResult?.resultString ?: "",
                                object : TypeReference<HttpResult>() {})
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return null
                }
            }
        )
    }

    /**
     * 从服务器获取App入口项配置
     *
     * @param callback
     */
    @JvmStatic
    @JvmOverloads
    fun loadAppEntranceConfig(tag: Any? = null, callback: LocationCallback.ResultCallback<HashMap<String, String>>? = null) {
        val config = SpUtils.getAppEntranceConfig()
        // The cache age is measured against SpUtils.getLastLoginDay(); a gap of 240000 ms returns
        // the cache, while 300000 ms or more falls through to a request. Code -999 marks a result
        // taken from the cache here and at the failure branch below.
        if (!TextUtils.isEmpty(config) && System.currentTimeMillis() - SpUtils.getLastLoginDay() < 300000) {
            //当有缓存，且距上次更新缓存不超过5分钟时，拿缓存配置
            callback?.onResult(-999, "本地有缓存，且与上次更新缓存间隔不超过5分钟", parseJsonToMap(config))
            return
        }
        val params = HttpParamsUtil.getCommonParams()
        // The application name is a fixed value, not one taken from the caller.
        params.put("app_name", "outdoorassistant")
        val callback1 = object : HttpCallback<Any>() {
            override fun onAfterUIThread(data: Any?, code: Int, msg: String?, e: Exception?) {
                // On success the parsed data, whatever its JSON shape, is written back to JSON
                // text, stored with the current time and then flattened into the map the callback
                // receives.
                if (code == 0) {
                    if (data != null) {
                        val jsonStr = JsonUtil.getJsonString(data)
                        LogUtil.e("getAppEntranceConfig:$jsonStr")
                        //保存配置
                        SpUtils.saveAppEntranceConfig(jsonStr)
                        SpUtils.saveAppEntranceConfigTime(System.currentTimeMillis())
                        val map = parseJsonToMap(jsonStr)
                        callback?.onResult(code, msg, map)
                    } else {
                        // A successful reply without data yields a null map and leaves the stored
                        // config as it was.
                        callback?.onResult(code, msg, null)
                    }
                } else {
                    //请求失败了，就拿上一次
                    LogUtil.e("getAppEntranceConfig调用失败")
                    // Falls back to the config read before the request; if that was empty,
                    // parseJsonToMap gives an empty map, not null.
                    callback?.onResult(-999, "请求失败，使用上次本地缓存", parseJsonToMap(config))
                }
            }
        }
        OkHttpUtil.postParamsToEvrorel(
            tag,
            "getAppEntranceConfig",
            params,
            object : HttpTransferCallback<Any>(callback1) {
                override fun transfer(httpResult: HttpResult?): Any? {
                    try {
                        return synchronized(jsonParser) {
                            // Reading into Any accepts any JSON shape for "configData", which is
                            // then turned back into text in the success branch above.
                            jsonParser.readValue(
                                httpResult?.getValue("configData") ?: "",
                                object : TypeReference<Any>() {})
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return null
                }
            }
        )
    }

    /**
     * Flattens only the top-level keys of a JSON object into strings. optString turns numbers and
     * nested values into their text, so {"a":1,"b":{"c":2}} gives a="1" and b="{"c":2}". Empty or
     * invalid text yields an empty map, since the exception is caught before any key is added.
     */
    private fun parseJsonToMap(config: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        try {
            if (!TextUtils.isEmpty(config)) {
                val jsonObject = JSONObject(config)
                val keys = jsonObject.keys()
                if (keys != null) {
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value: String = jsonObject.optString(key)
                        map[key] = value
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }
}
