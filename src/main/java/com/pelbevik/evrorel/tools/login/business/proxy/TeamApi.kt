/*
 * Both public functions are thin wrappers that differ only in path and in the name of the id
 * parameter, and both share post for the request.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil

/**
 * 运动群消息里的入队申请与入队邀请：action 1 同意，2 拒绝（请求为 "zteam/" + 名称，如 ZTeamProxy）
 */
object TeamApi {

    @JvmStatic
    fun handleJoinTeamApply(tag: Any?, applyId: Long, action: Int, callback: HttpCallback<HttpResult>) =
        post(tag, "zteam/handleJoinTeamApply", "applyId", applyId, action, callback)

    @JvmStatic
    fun handleInviteJoinTeam(tag: Any?, inviteId: Long, action: Int, callback: HttpCallback<HttpResult>) =
        post(tag, "zteam/handleInviteJoinTeam", "inviteId", inviteId, action, callback)

    /**
     * The id and action are put as strings, under idName and "action", and the raw result goes to
     * the callback unchanged. For example, applyId=42 with action=1 accepts apply 42.
     */
    private fun post(tag: Any?, path: String, idName: String, id: Long, action: Int, callback: HttpCallback<HttpResult>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put(idName, id.toString())
        params.put("action", action.toString())
        OkHttpUtil.postParamsToEvrorel(tag, path, params, true, object : HttpTransferCallback<HttpResult>(callback) {
            override fun transfer(result: HttpResult?): HttpResult? = result
        })
    }
}
