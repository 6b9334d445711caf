package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.widget.EditText
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventBuddyCommentSuccess
import com.pelbevik.evrorel.domain.events.EventLineEvaluationCommentSuccess
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.login.business.proxy.LineExtInfoProxy
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

/**
 * 评论输入框：type 0 为线路评价的回复（targetId 为线路 id），type 1 为约伴活动的评论（targetId 为约伴 id）。
 * commentId 不为空时回复该条评论，replyUserId/replyNickName 为被回复的人。
 */
class CommentDialog(context: Context, private val type: Int, private val targetId: Long, private val commentId: Long? = null,
                    private val replyUserId: Long? = null, replyNickName: String? = null) : ButtonDialog(context) {

    init {
        addLayout(R.layout.dialog_edittext)
        if (!replyNickName.isNullOrEmpty()) {
            findViewById<EditText>(R.id.etText).hint = "回复 @$replyNickName"
        }
        okButton.setOnClickListener { send() }
    }

    private fun send() {
        val content = findViewById<EditText>(R.id.etText).text?.toString()?.trim() ?: ""
        if (content.isEmpty()) {
            ToastUtil.showToastInfo("请输入评论内容", false)
            return
        }
        val callback = object : HttpCallback<HttpResult>() {
            override fun onAfterUIThread(t: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // On failure the dialog stays open with its text, so sending can be retried.
                if (resultCode == 0) {
                    if (type == 1) {
                        EventUtil.post(EventBuddyCommentSuccess(targetId, commentId, replyUserId))
                    } else {
                        EventUtil.post(EventLineEvaluationCommentSuccess(targetId, commentId))
                    }
                    dismiss()
                } else {
                    ToastUtil.showToastInfo(errorInfo ?: "评论失败", false)
                }
            }
        }
        if (type == 1) {
            BuddyActivityProxy.addBuddyActivityComment(this, targetId, commentId ?: 0L, replyUserId ?: 0L, content, callback)
        } else {
            LineExtInfoProxy.routeCommentReplay(this, targetId, commentId ?: 0L, replyUserId ?: 0L, content, callback)
        }
    }
}
