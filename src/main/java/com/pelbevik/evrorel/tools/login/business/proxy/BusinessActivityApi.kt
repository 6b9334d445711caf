/*
 * Wraps the business-activity HTTP endpoints. Each method builds a parameter map from
 * HttpParamsUtil's common params plus its own fields, then posts it to a path under the shared
 * prefix. Status-only calls go through postInterface with the caller's HttpCallback<HttpResult>.
 * The others wrap the caller in an HttpTransferCallback whose transfer pulls one named field, or
 * the whole result string, out of the HttpResult and reads it with a Jackson TypeReference; any
 * failure becomes null. List endpoints add a second adapter that wraps the parsed list in PageData
 * before it reaches the caller.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.fasterxml.jackson.core.type.TypeReference
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.ActivityOrderInfo
import com.pelbevik.evrorel.domain.CommonUserInfo
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.SubmitOrderRes
import com.pelbevik.evrorel.tools.utils.JsonUtil

/**
 * 活动接口
 */
object BusinessActivityApi {

    /**
     * Every endpoint path is this prefix plus an action name, so submitOrder posts to
     * "businessactivity/submitOrder". Changing the prefix moves every endpoint in this object at
     * once.
     */
    private val pathPrefix = "businessactivity/"

    /**
     * 提交订单
     */
    fun submitOrder(orderInfo: ActivityOrderInfo, callback: HttpCallback<HttpResult>) {
        val interfaceUrl = "${pathPrefix}submitOrder"
        val params = HttpParamsUtil.getCommonParams().apply {
            // The whole order travels as one JSON string in the orderInfo field, not as separate
            // form fields.
            put("orderInfo", orderInfo.toJsonString())
        }
        // No parsing happens here, so the caller receives the raw HttpResult and must read any
        // fields from it itself.
        postInterface(interfaceUrl, params, callback)
    }

    /**
     * 订单详情
     */
    fun getOrderDetail(orderId: Long, callback: HttpCallback<ActivityOrderInfo>) {
        val interfaceUrl = "${pathPrefix}orderDetail"
        val params = HttpParamsUtil.getCommonParams().apply {
            put("orderId", orderId)
        }
        // Adapts callback: transfer turns the raw HttpResult into the ActivityOrderInfo that
        // callback is typed for, so the caller never handles the raw reply.
        val transCallback = object : HttpTransferCallback<ActivityOrderInfo>(callback) {
            override fun transfer(result: HttpResult?): ActivityOrderInfo? {
                return try {
                    // The lock only serializes parsing if jsonParser hands back the same
                    // instance each time, because it is called once for the monitor and again for
                    // the mapper used inside.
                    synchronized(jsonParser) {
                        val mapper = jsonParser
                        // The order sits under the "order" field of the reply, so only that
                        // field's text is parsed. The key is a fixed non-blank constant, so the
                        // resultString branch below is not taken in this method.
                        val key: String? = "order"
                        // 无 key 时解析整个结果
                        val json = if (result == null) {
                            ""
                        } else if (key.isNullOrBlank()) {
                            result.resultString
                        } else {
                            result.getValue(key)
                        }
                        // A null result leaves json as "", which gives Jackson no content to read.
                        // readValue then throws, and the catch below turns that into null.
                        mapper.readValue(json, object : TypeReference<ActivityOrderInfo>() {})
                    }
                } catch (e: Exception) {
                    // Any failure is only printed, including a missing or malformed order field.
                    // The method returns null instead of rethrowing, so callbacks must expect null
                    // data.
                    e.printStackTrace()
                    null
                }
            }
        }

        // interfaceUrl is passed as both the first and second argument; the parsed order reaches
        // the caller only through transCallback.
        OkHttpUtil.postParamsToEvrorel(interfaceUrl, interfaceUrl, params, true, transCallback)
    }

    /**
     * 补支付
     */
    fun repayOrder(orderId: Long, payType: Int, callback: HttpCallback<SubmitOrderRes>) {
        val interfaceUrl = "${pathPrefix}repay"
        val params = HttpParamsUtil.getCommonParams().apply {
            put("orderId", orderId)
            // payType is sent as its decimal string (2 becomes "2"), while orderId goes in as a
            // Long.
            put("payType", payType.toString())
        }
        val transCallback = object : HttpTransferCallback<SubmitOrderRes>(callback) {
            override fun transfer(result: HttpResult?): SubmitOrderRes? {
                return try {
                    // The monitor here is jsonParser, but reading uses JsonUtil.getMapper(), so
                    // the object locked and the mapper used are not the same.
                    synchronized(jsonParser) {
                        // With a null key the whole result string is parsed as SubmitOrderRes, not
                        // a single field of it; it holds errCode beside the order, which this
                        // mapper skips (as unknown fields).
                        val mapper = JsonUtil.getMapper()
                        val key: String? = null
                        // 无 key 时解析整个结果
                        val json = if (result == null) {
                            ""
                        } else if (key.isNullOrBlank()) {
                            result.resultString
                        } else {
                            result.getValue(key)
                        }
                        // The whole reply string is read into SubmitOrderRes, so that type must
                        // match the reply's top level rather than a nested field.
                        mapper.readValue(json, object : TypeReference<SubmitOrderRes>() {})
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
        // The parsed SubmitOrderRes, or null on failure, is what the caller's callback receives.
        OkHttpUtil.postParamsToEvrorel(interfaceUrl, interfaceUrl, params, true, transCallback)
    }


    /**
     * 退出订单
     */
    fun quitOrder(orderId: Long, memberIds: ArrayList<Long>?, callback: HttpCallback<HttpResult>) {
        val interfaceUrl = "${pathPrefix}quit"
        val params = HttpParamsUtil.getCommonParams().apply {
            put("orderId", orderId)
            // When memberIds is null, no memberIds parameter is sent. An empty list is still
            // handed to putLongListToHttpParams.
            if (memberIds != null) {
                HttpParamsUtil.putLongListToHttpParams("memberIds", memberIds, this)
            }
        }
        // The reply is passed through unparsed, as with submitOrder.
        postInterface(interfaceUrl, params, callback)
    }

    /**
     * 我的订单列表
     */
    fun getMyOrderList(status: Int = 0, info: PageInfo?, callback: HttpCallback<PageData<ActivityOrderInfo>>) {
        val interfaceUrl = "${pathPrefix}myOrderList"
        val params = HttpParamsUtil.getCommonParams().apply {
            // ver=1 is always sent alongside status, and status defaults to 0 when the caller
            // omits it.
            put("ver", 1)
            put("status", status)
            // info may be null; it is handed to putPageInfo as it is.
            putPageInfo(info)
        }
        // Bridges list to page: the transfer step yields a plain List, and this adapter wraps it
        // in PageData before calling the caller's callback, passing code, desc and throwable
        // through unchanged.
        val pageCallback = object : HttpCallback<List<ActivityOrderInfo>>() {
            override fun onAfterUIThread(data: List<ActivityOrderInfo>?, code: Int, desc: String?, throwable: Exception?) {
                // A null list, from a null result or a parse failure, stays null rather than
                // becoming an empty PageData.
                callback.onAfterUIThread(data?.let { PageData(it) },code,desc,throwable)
            }

            override fun onBeforeUIThread() {
                // Forwarded explicitly, because the caller's callback is not the one handed to the
                // transfer adapter, and its pre-UI hook would otherwise not run.
                callback.onBeforeUIThread()
            }

        }
        // Wraps pageCallback, not callback, so data flows from transfer to pageCallback and then
        // on to callback.
        val transCallback = object : HttpTransferCallback<List<ActivityOrderInfo>>(pageCallback) {
            override fun transfer(result: HttpResult?): List<ActivityOrderInfo>? {
                return try {
                    synchronized(jsonParser) {
                        val mapper = jsonParser
                        // The orders sit under the "orderList" field as a JSON array; a missing
                        // field ends in null through the catch.
                        val key: String? = "orderList"
                        // 无 key 时解析整个结果
                        val json = if (result == null) {
                            ""
                        } else if (key.isNullOrBlank()) {
                            result.resultString
                        } else {
                            result.getValue(key)
                        }
                        mapper.readValue(json, object : TypeReference<List<ActivityOrderInfo>>() {})
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
        OkHttpUtil.postParamsToEvrorel(interfaceUrl, interfaceUrl, params, true, transCallback)
    }

    /**
     * 请求常用用户信息列表
     */
    fun getCommonUserInfos(info: PageInfo?, callback: HttpCallback<PageData<CommonUserInfo>>) {
        val interfaceUrl = "${pathPrefix}reqCommonUserInfos"
        val params = HttpParamsUtil.getCommonParams().apply {
            // Apart from the common params, only paging info is sent.
            putPageInfo(info)
        }
        val pageCallback = object : HttpCallback<List<CommonUserInfo>>() {
            override fun onAfterUIThread(data: List<CommonUserInfo>?,code: Int, desc: String?, throwable: Exception?) {
                callback.onAfterUIThread(data?.let { PageData(it) },code,desc,throwable)
            }

            override fun onBeforeUIThread() {
                callback.onBeforeUIThread()
            }

        }
        val transCallback = object : HttpTransferCallback<List<CommonUserInfo>>(pageCallback) {
            override fun transfer(result: HttpResult?): List<CommonUserInfo>? {
                return try {
                    synchronized(jsonParser) {
                        val mapper = jsonParser
                        // The list sits under "userInfos" and is read as List<CommonUserInfo>,
                        // then paged by pageCallback.
                        val key: String? = "userInfos"
                        // 无 key 时解析整个结果
                        val json = if (result == null) {
                            ""
                        } else if (key.isNullOrBlank()) {
                            result.resultString
                        } else {
                            result.getValue(key)
                        }
                        mapper.readValue(json, object : TypeReference<List<CommonUserInfo>>() {})
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
        OkHttpUtil.postParamsToEvrorel(interfaceUrl, interfaceUrl, params, true, transCallback)
    }

    /**
     * 添加或编辑常用用户信息
     */
    fun addOrEditCommonUserInfo(userInfo: CommonUserInfo, callback: HttpCallback<Long>) {
        val interfaceUrl = "${pathPrefix}addOrEditCommonUserInfo"
        val params = HttpParamsUtil.getCommonParams().apply {
            // The entry is serialized with JsonUtil.getJsonString, whereas submitOrder calls
            // toJsonString on the order itself.
            put("userInfo", JsonUtil.getJsonString(userInfo))
        }
        val transCallback = object : HttpTransferCallback<Long>(callback) {
            override fun transfer(result: HttpResult?): Long? {
                return try {
                    synchronized(jsonParser) {
                        val mapper = jsonParser
                        // Only the reply's "id" field is read, as a Long. A null result or a
                        // missing field yields null.
                        val key: String? = "id"
                        // 无 key 时解析整个结果
                        val json = if (result == null) {
                            ""
                        } else if (key.isNullOrBlank()) {
                            result.resultString
                        } else {
                            result.getValue(key)
                        }
                        mapper.readValue(json, object : TypeReference<Long>() {})
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
        OkHttpUtil.postParamsToEvrorel(interfaceUrl, interfaceUrl, params, true, transCallback)
    }

    /**
     * 删除常用用户信息
     */
    fun deleteCommonUserInfo(id: Long, callback: HttpCallback<HttpResult>) {
        val interfaceUrl = "${pathPrefix}deleteCommonUserInfo"
        val params = HttpParamsUtil.getCommonParams().apply {
            put("id", id)
        }
        // Only the id is sent, and the raw HttpResult goes back to the caller.
        postInterface(interfaceUrl, params, callback)
    }

    /**
     * 请求成员报名信息
     */
    fun getMemberOrderPage(type: Int, status: Int, info: PageInfo? , callback: HttpCallback<PageData<ActivityOrderInfo>>){
        // Fixes outingId and outingDateId to null and operType to 1, so the request carries
        // neither outing field and always uses operType 1.
        getMemberOrderList(type, null, null, status, 1, info, callback)
    }

    /**
     * 请求成员报名列表
     */
    fun getMemberOrderList(type: Int, outingId: Long?, outingDateId: Long?, status: Int, operType: Int, info: PageInfo?, callback: HttpCallback<PageData<ActivityOrderInfo>>) {
        val interfaceUrl = "${pathPrefix}reqMemberOrderList"
        val params = HttpParamsUtil.getCommonParams().apply {
            put("type", type)
            // Optional ids are put only when non-null, so a null id means the parameter is absent,
            // not sent empty.
            if (outingId != null) {
                put("outingId", outingId)
            }
            if (outingDateId != null) {
                put("outingDateId", outingDateId)
            }
            put("status", status)
            put("operType", operType)
            putPageInfo(info)
        }
        val pageCallback = object : HttpCallback<List<ActivityOrderInfo>>() {
            override fun onAfterUIThread(data: List<ActivityOrderInfo>?,    code: Int, desc: String?, throwable: Exception?) {
                callback.onAfterUIThread(data?.let { PageData(it) },code,desc,throwable)
            }

            override fun onBeforeUIThread() {
                callback.onBeforeUIThread()
            }

        }
        val transCallback = object : HttpTransferCallback<List<ActivityOrderInfo>>(pageCallback) {
            override fun transfer(result: HttpResult?): List<ActivityOrderInfo>? {
                return try {
                    synchronized(jsonParser) {
                        val mapper = jsonParser
                        // This uses the same "orderList" key and element type as getMyOrderList,
                        // so both replies parse the same way.
                        val key: String? = "orderList"
                        // 无 key 时解析整个结果
                        val json = if (result == null) {
                            ""
                        } else if (key.isNullOrBlank()) {
                            result.resultString
                        } else {
                            result.getValue(key)
                        }
                        mapper.readValue(json, object : TypeReference<List<ActivityOrderInfo>>() {})
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
        OkHttpUtil.postParamsToEvrorel(interfaceUrl, interfaceUrl, params, true, transCallback)
    }

    /**
     * 处理成员报名
     * @param reason 处理原因/拒绝原因
     */
    fun handleMemberOrder(orderId: Long, reason: String?, accept: Boolean, callback: HttpCallback<HttpResult>) {
        val interfaceUrl = "${pathPrefix}handleMemberOrder"
        val params = HttpParamsUtil.getCommonParams().apply {
            put("orderId", orderId)
            // reason is put even when null; what reaches the server then depends on how the params
            // map treats null.
            put("reason", reason)
            // Here accept=true is sent as 0 and false as 1, the reverse of the mapping used in
            // handleMoveOrder.
            put("accept", if (accept) 0 else 1)
        }
        postInterface(interfaceUrl, params, callback)
    }

    /**
     * 活动改期后成员的处理：accept 为 true 时接受新的日期继续参加，false 时不接受（退出活动）
     */
    fun handleMoveOrder(orderId: Long, accept: Boolean, callback: HttpCallback<HttpResult>) {
        val interfaceUrl = "${pathPrefix}handleMoveOrder"
        val params = HttpParamsUtil.getCommonParams().apply {
            put("orderId", orderId)
            // accept=true sends 1 (keep the new date) and false sends 0 (leave the activity).
            put("accept", if (accept) 1 else 0)
        }
        postInterface(interfaceUrl, params, callback)
    }

    /**
     * 获取客户相关活动列表
     */
    fun getCustomerOutingBriefInfos(target: Any?, customerId: Long, type: Int, status: Int, info: PageInfo?, callback: HttpCallback<PageData<OutingBriefInfo>>) {
        val interfaceUrl = "${pathPrefix}reqCustomerBusiOutingBriefInfoList"
        val params = HttpParamsUtil.getCommonParams().apply {
            put("customerId", customerId)
            put("type", type)
            put("status", status)
            // customerId, type and status are always sent; only the paging info may be null.
            putPageInfo(info)
        }
        val pageCallback = object : HttpCallback<List<OutingBriefInfo>>() {
            override fun onAfterUIThread(data: List<OutingBriefInfo>?,    code: Int, desc: String?, throwable: Exception?) {
                callback.onAfterUIThread(data?.let { PageData(it) },code,desc,throwable)
            }

            override fun onBeforeUIThread() {
                callback.onBeforeUIThread()
            }

        }
        val transCallback = object : HttpTransferCallback<List<OutingBriefInfo>>(pageCallback) {
            override fun transfer(result: HttpResult?): List<OutingBriefInfo>? {
                return try {
                    synchronized(jsonParser) {
                        val mapper = jsonParser
                        // The outings sit under "outingBriefInfos" and are read as
                        // List<OutingBriefInfo> before PageData wraps them.
                        val key: String? = "outingBriefInfos"
                        // 无 key 时解析整个结果
                        val json = if (result == null) {
                            ""
                        } else if (key.isNullOrBlank()) {
                            result.resultString
                        } else {
                            result.getValue(key)
                        }
                        mapper.readValue(json, object : TypeReference<List<OutingBriefInfo>>() {})
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
        // Unlike the other requests, this uses the overload that takes target first, with
        // interfaceUrl given once and no boolean flag.
        OkHttpUtil.postParamsToEvrorel(target, interfaceUrl, params, transCallback)
    }
}
