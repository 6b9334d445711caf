/*
 * Sends enterprise-account requests, and each call is asynchronous and reports only through the
 * supplied Result listener. checkAccountValid posts the company id and phone through the app's
 * shared HTTP helper. updateJinyuPatrolTask and endJinyuPatrolTask post a task's points as JSON
 * with a bearer token, to an endpoint picked by task type. The patrol calls parse replies with
 * JinyuHttpResult, and a reply whose code is outside 200..299 arrives as onSuccess(false) rather
 * than onFailed.
 */
package com.pelbevik.evrorel.thirdcompany

import com.lzy.okgo.callback.StringCallback
import com.livinglifetechway.k4kotlin.core.orFalse
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.tools.business.models.Result
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.LogRecorder
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.ThrowableUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

/**
 * 企业用户相关外部接口
 */
object ThirdCompanyApi {

    const val JinYuUrl = "https://patrol.example/ghht"

    /**
     * 账号有效性检查接口
     * 地址：/third_company/account_valid
     * 请求参数：
     * companyId	String	公司ID
     * phone	String	手机号
     */
    fun checkAccountValid(companyId: String, phone: String, listener: Result<Boolean>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("companyId", companyId)
        params.put("phone", phone)
        // The common params are extended with companyId and phone before posting; transfer passes
        // the parsed reply through unchanged.
        OkHttpUtil.postParamsToEvrorel(null, "third_company/account_valid", params, false,
            object : HttpTransferCallback<HttpResult>(null) {
                override fun transfer(result: HttpResult?): HttpResult? = result

                override fun onAfterUIThread(t: HttpResult?, resultCode: Int, errorInfo: String?, error: Exception?) {
                    // A successful reply yields true only when its data value equals the string
                    // "true"; a missing or different value gives onSuccess(false), and only a null
                    // or unsuccessful reply goes to onFailed.
                    if (t != null && t.isSuccess) {
                        //获取返回的数据
                        val data = t.getValue("data")
                        listener.onSuccess(data == "true")
                    } else
                        listener.onFailed(error, errorInfo)
                }
            })
    }

    /**
     * 用于更新巡检任务
     */
    fun updateJinyuPatrolTask(thirdTaskInfo: ThirdTaskInfo, listener: Result<Boolean>) {
        // Task type 1 selects the first endpoint; any other value, including unknown ones, uses
        // the second.
        val url = when (thirdTaskInfo.taskType) {
            1 -> "https://patrol.example/ghht/patrol/record/two/step/locus"
            else -> "https://patrol.example/ghht/community/ly/updatePatrol"
        }

        // Points are read once, so the JSON body and the logged count describe the same set.
        val points = thirdTaskInfo.queryThirdPoints()
        OkGo.post<String>(url)
                .headers("Authorization", "Bearer ${thirdTaskInfo.token}")
                .upJson(JsonUtil.getJsonString(points))
                .execute(object : StringCallback() {
                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        // Transport errors pass the response's exception and message to the
                        // listener; both are null when the response itself is null.
                        listener.onFailed(response?.exception, response?.message())
                    }

                    override fun onSuccess(response: Response<String>?) {
                        val result = response?.body()
                        LogUtil.w("ThirdCompany  updateJinyuPatrolTask  result=$result  pointNum=${points.counts}")
                        // An HTTP success with an empty or blank body is still reported as a
                        // failure.
                        if (result.isNullOrBlank()) {
                            listener.onFailed(response?.exception, response?.message())
                        } else {
                            val data = JinyuHttpResult.parseFromJson(result, String::class.java)
                            if (data != null) {
                                // A parsed reply with a code outside 200..299 reaches
                                // onSuccess(false), not onFailed.
                                listener.onSuccess(data.isSuccess().orFalse())
                            } else {
                                // Unparseable JSON gives a null result, which is reported with a
                                // fixed message.
                                listener.onFailed(response?.exception, "data parse failed")
                            }
                        }
                    }
                })
    }

    /**
     * 用于结束巡检任务
     */
    fun endJinyuPatrolTask(thirdTaskInfo: ThirdTaskInfo, listener: Result<Boolean>) {
        // Same endpoint choice as updateJinyuPatrolTask: task type 1 takes the first URL, and any
        // other value takes the second.
        val url = when (thirdTaskInfo.taskType) {
            1 -> "https://patrol.example/ghht/patrol/record/two/step/end"
            else -> "https://patrol.example/ghht/community/ly/endPatrol"
        }
        val points = thirdTaskInfo.queryThirdPoints()
        OkGo.post<String>(url)
            .headers("Authorization", "Bearer ${thirdTaskInfo.token}")
                .upJson(JsonUtil.getJsonString(points))
                .execute(object : StringCallback() {
                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        listener.onFailed(response?.exception, response?.message())
                        // Error details are logged only after the listener has been notified.
                        LogUtil.w("ThirdCompany  endJinyuPatrolTask  onError  ${response?.message()}  ${response?.exception?.let { ThrowableUtil.getErrorDetail(it) }}")
                    }

                    override fun onSuccess(response: Response<String>?) {
                        val result = response?.body()
                        LogUtil.w("ThirdCompany  endJinyuPatrolTask  result=$result  pointNum=${points.counts}")
                       // Unlike the update call, the end result is also saved through LogRecorder
                       // together with the point count.
                       LogRecorder.saveLogAsync("ThirdCompany", "endJinyuPatrolTask  pointNum=${points.counts}  $result")
                        if (result.isNullOrBlank()) {
                            listener.onFailed(response?.exception, response?.message())
                        } else {
                            // Parsing and outcome rules match updateJinyuPatrolTask: a null parse
                            // fails, otherwise the code decides between true and false.
                            val data = JinyuHttpResult.parseFromJson(result, String::class.java)
                            if (data != null) {
                                listener.onSuccess(data.isSuccess().orFalse())
                            } else {
                                listener.onFailed(response?.exception, "data parse failed")
                            }
                        }
                    }
                })
    }
}
