/*
 * Toggles following of one user and follows several users at once. requestAddFollow chooses follow
 * or unfollow from the current fansType and can show a loading dialog on the BaseActivity behind
 * the context. On success it posts EventFollowStateChanged with the new fansType before calling
 * back, so listeners of that event see the change. A failure shows the server message as a toast
 * and calls back with null. addFollows posts the caller-built id list and returns the raw
 * HttpResult.
 */
package com.pelbevik.evrorel.tools.login.business.proxy

import android.content.Context
import app.toast.ToastManager
import app.util.MainHandler
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.model.HttpTransferCallback
import com.pelbevik.android.util.HttpParamsUtil
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.events.EventFollowStateChanged
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.EventUtil

/**
 * 关注与取消关注
 */
object FollowAPI {

    /**
     * fansType 为 0、2 时关注，其他时取消关注；callback 得到新的 fansType，失败时为 null
     */
    fun requestAddFollow(context: Context, userId: Long, fansType: Byte, showLoading: Boolean, callback: (Byte?) -> Unit) {
        // The dialog appears only when showLoading is true and the context resolves to a
        // BaseActivity. Otherwise activity stays null and every dismissLoading below is skipped.
        val activity = if (showLoading) BaseActivity.fromContext(context) else null
        activity?.showLoading("")
        if (fansType == 0.toByte() || fansType == 2.toByte()) {
            FriendProxy.requestAddFollow(userId, OnResultTListener<Any?> { _, errorCode, msg, _ ->
                MainHandler.post {
                    activity?.dismissLoading()
                    // 721 与成功同样处理：0 变 1，其他变 3
                    if (errorCode == 0 || errorCode == 721) {
                        val newType: Byte = if (fansType == 0.toByte()) 1 else 3
                        EventUtil.post(EventFollowStateChanged(newType, userId))
                        callback(newType)
                    } else {
                        // msg is the error text from the callback. No event is posted, and the
                        // caller gets null to keep its current state.
                        ToastManager.showText(msg, true)
                        callback(null)
                    }
                }
            })
        } else {
            // Unfollow goes through deleteFocus with a null tag and 1 as its third argument. Its
            // result is handled directly in onAfterUIThread, with no MainHandler post.
            FriendProxy.deleteFocus(null, userId, 1, object : HttpCallback<Long>() {
                override fun onAfterUIThread(data: Long?, errorCode: Int, msg: String?, e: Exception?) {
                    activity?.dismissLoading()
                    // 1 变 0，其他变 2
                    if (errorCode == 0) {
                        val newType: Byte = if (fansType == 1.toByte()) 0 else 2
                        EventUtil.post(EventFollowStateChanged(newType, userId))
                        callback(newType)
                    } else {
                        ToastManager.showText(msg, true)
                        callback(null)
                    }
                }
            })
        }
    }

    /**
     * 批量关注，userIds 以逗号分隔
     */
    fun addFollows(tag: Any?, userIds: String, callback: HttpCallback<HttpResult>) {
        val params = HttpParamsUtil.getCommonParams()
        params.put("userIds", userIds)
        // userIds is sent exactly as given, so the caller must join the ids with commas. The
        // HttpResult passes through unchanged.
        OkHttpUtil.postParamsToEvrorel(tag, "friend/addFollows", params, true, object : HttpTransferCallback<HttpResult>(callback) {
            override fun transfer(result: HttpResult?): HttpResult? = result
        })
    }
}
