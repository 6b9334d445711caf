package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.ListingClassifyInfo

/**
 * 户外清单接口：清单模板、删除用户清单
 */
object InventoryProxy {

    private const val PATH_PREFIX = "inventory/"

    /** 清单模板：data 为模板的分类（各含选项） */
    class TemplateList(var data: List<ListingClassifyInfo>? = null)

    /**
     * 获取清单模板；在主线程回调服务器时间（取不到为 0）和模板，失败时模板为 null
     */
    @JvmStatic
    fun getTemplateList(tag: Any?, callback: (serverTime: Long, result: TemplateList?) -> Unit) {
        OkHttpUtil.postParamsToEvrorel(tag, PATH_PREFIX + "getTemplateList", HttpParamsUtil.getCommonParams(), true,
            object : HttpTransferCallback<Pair<Long, TemplateList?>>(object : HttpCallback<Pair<Long, TemplateList?>>() {
                override fun onAfterUIThread(t: Pair<Long, TemplateList?>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    callback(t?.first ?: 0L, t?.second)
                }
            }) {
                override fun transfer(httpResult: HttpResult?): Pair<Long, TemplateList?>? {
                    if (httpResult == null || !httpResult.isSuccess) return null
                    val serverTime = httpResult.getLongValue("serverTime", 0L) ?: 0L
                    val list = try {
                        synchronized(jsonParser) {
                            jsonParser.readValue(httpResult.getValue("data"), object : TypeReference<List<ListingClassifyInfo>>() {})
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    return Pair(serverTime, if (list != null) TemplateList(list) else null)
                }
            })
    }

    /** 删除用户的一个清单 */
    @JvmStatic
    fun deleteUserInventory(tag: Any?, id: Long, listener: HttpCallback<HttpResult>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("id", id)
        OkHttpUtil.postParamsToEvrorel(tag, PATH_PREFIX + "deleteUserInventory", params, true,
            object : HttpTransferCallback<HttpResult>(listener) {
                override fun transfer(httpResult: HttpResult?): HttpResult? = httpResult
            })
    }
}
