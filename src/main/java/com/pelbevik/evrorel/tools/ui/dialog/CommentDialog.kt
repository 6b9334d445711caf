/*
 * Collects a comment's text and an optional picture and sends them to the server. send checks the
 * text and, when a picture was picked, uploads it first and passes its file id on. post then calls
 * the buddy activity proxy for type 1 or the route comment proxy for any other type. On success it
 * broadcasts the matching event and closes the dialog. The picture arrives as an EventBus event,
 * so the dialog is subscribed only between show and dismiss.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.net.Uri
import android.widget.EditText
import android.widget.ImageView
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.FileUploadCallback
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.events.EventBuddyCommentSuccess
import com.pelbevik.evrorel.domain.events.EventLineCommentImage
import com.pelbevik.evrorel.domain.events.EventLineEvaluationCommentSuccess
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.login.business.proxy.LineExtInfoProxy
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * 评论输入框：type 0 为线路评价的回复（targetId 为线路 id），type 1 为约伴活动的评论（targetId 为约伴 id）。
 * commentId 不为空时回复该条评论，replyUserId/replyNickName 为被回复的人。可附一张图片：图片由宿主页面以
 * [REQUEST_CODE_COMMENT] 选取后通过 EventLineCommentImage 送回。
 */
class CommentDialog(context: Context, private val type: Int, private val targetId: Long, private val commentId: Long? = null,
                    private val replyUserId: Long? = null, replyNickName: String? = null) : ButtonDialog(context) {

    companion object {
        /**
         * Request code given to SelectImagesByAllTimeActivity, so the host page can tell this
         * picker's result apart from its other results.
         */
        const val REQUEST_CODE_COMMENT = 0x3C1
    }

    /**
     * Picture picked for this comment. While it is null the comment is posted with picture id 0,
     * and a later pick replaces it.
     */
    private var selectedImage: ImageBean? = null

    init {
        addLayout(R.layout.dialog_comment)
        // With a reply target, the hint names the person being answered: a nickname X gives the
        // hint 回复 @X.
        if (!replyNickName.isNullOrEmpty()) {
            findViewById<EditText>(R.id.etText).hint = "回复 @$replyNickName"
        }
        findViewById<ImageView>(R.id.ivPic).setOnClickListener {
            // The picker needs an Activity, so the tap does nothing when no top activity is known.
            ActivityLifecycleListener.getTopActivity()?.let {
                SelectImagesByAllTimeActivity.launchForResult(it, REQUEST_CODE_COMMENT)
            }
        }
        // The ok button sends the comment. The dialog is dismissed only from post, after the
        // server accepts the comment.
        okButton.setOnClickListener { send() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventLineCommentImage) {
        selectedImage = event.image
        findViewById<ImageView>(R.id.ivPic).setImageURI(Uri.fromFile(File(event.image.path)))
    }

    override fun show() {
        // Registration follows show and unregistration follows dismiss, so picker results reach
        // the dialog only while it is visible.
        super.show()
        EventUtil.register(this)
    }

    override fun dismiss() {
        super.dismiss()
        EventUtil.unregister(this)
    }

    private fun send() {
        // Null text counts as empty and whitespace is trimmed, so a comment made only of spaces is
        // refused with a toast.
        val content = findViewById<EditText>(R.id.etText).text?.toString()?.trim() ?: ""
        if (content.isEmpty()) {
            ToastUtil.showToastInfo("请输入评论内容", false)
            return
        }
        val image = selectedImage
        if (image == null) {
            post(content, 0L)
            return
        }
        // The picture is uploaded first; its file id goes with the comment.
        OkHttpUtil.uploadFileToEvrorel(context, File(image.path), 0, object : FileUploadCallback {
            override fun onBeforeUIThread() {
            }

            override fun onAfterUIThread(fileId: Long, resultCode: Int, errorInfo: String?, e: Exception?) {
                // A post needs both a zero result code and a positive file id. Otherwise nothing
                // is sent and the dialog stays open for another try.
                if (resultCode == 0 && fileId > 0) {
                    post(content, fileId)
                } else {
                    ToastUtil.showToastInfo("图片上传失败", false)
                }
            }

            override fun uploadProgressUIThread(progress: Long, currentSize: Long, totalSize: Float, networkSpeed: Long) {
            }
        })
    }

    /**
     * picId 0 means no picture. A missing commentId or replyUserId is sent as 0.
     */
    private fun post(content: String, picId: Long) {
        val callback = object : HttpCallback<HttpResult>() {
            override fun onAfterUIThread(t: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // On failure the dialog stays open with its text, so sending can be retried.
                if (resultCode == 0) {
                    // Type 1 posts EventBuddyCommentSuccess, which also carries the replied user.
                    // Any other type posts EventLineEvaluationCommentSuccess with the target and
                    // comment ids.
                    if (type == 1) {
                        EventUtil.post(EventBuddyCommentSuccess(targetId, commentId, replyUserId))
                    } else {
                        EventUtil.post(EventLineEvaluationCommentSuccess(targetId, commentId))
                    }
                    dismiss()
                } else {
                    // Falls back to a fixed text when the server gives no error message.
                    ToastUtil.showToastInfo(errorInfo ?: "评论失败", false)
                }
            }
        }
        // Same split as the success event: type 1 goes to the buddy activity comment call, and
        // every other value goes to the route comment reply call.
        if (type == 1) {
            BuddyActivityProxy.addBuddyActivityComment(this, targetId, commentId ?: 0L, replyUserId ?: 0L, content, picId, callback)
        } else {
            LineExtInfoProxy.routeCommentReplay(this, targetId, commentId ?: 0L, replyUserId ?: 0L, content, picId, callback)
        }
    }
}
