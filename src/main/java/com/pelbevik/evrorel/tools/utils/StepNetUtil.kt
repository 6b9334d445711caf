/*
 * Wraps the server's "step/" endpoints. One call gets the ids of step records in a day range, one
 * fetches those records by id, and one uploads local records and returns the ids the server gives
 * back. The first two calls return null when there is no result or it does not report success. The
 * upload call returns null when the result does not report success.
 */
package com.pelbevik.evrorel.tools.utils

import com.pelbevik.android.sysconst.BusinessConst
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.tools.business.models.StepInfo
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI

object StepNetUtil {

    private const val STEP = "step/"

    /**
     * Both day values are sent as given, and the server decides the range.
     */
    fun reqStepIds(startDay: Int, endDay: Int): List<Long>? {
        val params = HttpParamsUtil.getCommonParams()
        params.put("startDay", startDay)
        params.put("endDay", endDay)
        val httpResult = OkHttpUtil.postParamsToEvrorelSync(null, STEP + "reqStepIds", params)
        return if (httpResult != null && httpResult.isSuccess) {
            // The "ids" value is read as a JSON list of primitive longs.
            JsonUtil.readList(httpResult.getValue("ids"), java.lang.Long.TYPE)
        } else null
    }

    fun reqStepInfos(ids: List<Long>): List<StepInfo>? {
        val params = HttpParamsUtil.getCommonParams()
        params.put("version", (1).toString())
        // The id list goes into the form parameters through HttpParamsUtil, not as a JSON body.
        HttpParamsUtil.putLongListToHttpParams("ids", ids, params)
        val httpResult = OkHttpUtil.postParamsToEvrorelSync(null, STEP + "reqStepInfos", params)
        return if (httpResult != null && httpResult.isSuccess) {
            JsonUtil.readList(httpResult.getValue("steps"), StepInfo::class.java)
        } else null
    }

    /**
     * Unlike the two requests above, this one puts the common fields into the URL query and sends
     * the records as a JSON body of the form {"steps": [...]}.
     */
    fun uploadStepRecordsSync(steps: List<StepInfo>): List<Long>? {
        val urlStr = HttpUrlUtil.getEvrorelInterfaceUrl(STEP + "uploadSteps")
        val urlParams = HashMap<String, String>()
        urlParams["p_userId"] = BusinessConst.getUserId().toString()
        // productType and terminalType are cut down to a byte before they become text, so values
        // outside -128..127 wrap around.
        urlParams["p_productType"] = BusinessConst.getP_productType().toByte().toString()
        urlParams["p_terminalType"] = BusinessConst.getP_terminalType().toByte().toString()
        urlParams["p_appVersion"] = BusinessConst.getP_appVersion()
        urlParams["p_appVersionCode"] = "9999"
        urlParams["version"] = 1.toString()
        // The auth fields are added only when the user id is greater than 0. Otherwise the upload
        // carries just the common fields.
        if (BusinessConst.getUserId() > 0) {
            urlParams["userId"] = BusinessConst.getUserId().toString()
            urlParams["authCode"] = BusinessConst.getAuthCode()
            urlParams["authType"] = 1.toString()
        }
        val url = UserAPI.addParamsToUrl(urlStr, urlParams)
        val datas = HashMap<String, Any>()
        datas["steps"] = steps
        val httpResult = OkHttpUtil.postJsonToEvrorelUrlSync(null, url,
                JsonUtil.getJsonString(datas), true)
        return if (httpResult.isSuccess) {
            JsonUtil.readList(httpResult.getValue("ids"), java.lang.Long.TYPE)
        } else null
    }
}
