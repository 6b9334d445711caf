/*
 * Shows one reply under a parent comment of a forum article, and handles the actions on it.
 * setCommentData stores the ids and comments, then fills the avatar, the two nicknames, the date
 * and the body, and sets every click handler again on each call. The body HTML is split into text
 * pieces, which are joined, and into the first picture, which is shown either as a small emoticon
 * or as a larger image that opens a preview. Tapping the row opens a reply dialog. The more icon
 * opens a report/delete menu, and confirming a delete calls the server; on success the reply is
 * removed from the parent's in-memory list and ArticleCommentDeletedEvent is posted.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.CommunityComment
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.databinding.ForumArticleCommentItemViewChildBinding
import com.pelbevik.evrorel.tools.io.file.DebugPrefs
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.ArticleProxy
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.ImagePreviewActivity
import com.pelbevik.evrorel.tools.ui.activity.report.ReportInfoActivity
import com.pelbevik.evrorel.tools.ui.dialog.ArticleCommentDialog
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.HtmlUtil
import com.pelbevik.evrorel.tools.utils.HtmlUtil.TextAndPic
import com.pelbevik.evrorel.tools.utils.TextViewUtil
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

/**
 * 社区文章子评论的条目视图
 */
class ForumArticleChildCommentItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var articleId: Long = 0
    private var parentComment: CommunityComment? = null
    private var childComment: CommunityComment? = null
    private var hintText: String? = null
    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's only content as
     * soon as the view is built.
     */
    private val binding =
        ForumArticleCommentItemViewChildBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Every branch below either sets or clears visibility and listeners, so a reused view never
     * keeps the image or menu of an earlier comment. isLock equal to 1 marks the article as locked
     * for replies. userId is compared with the logged-in user to decide whether someone else's
     * reply may be deleted.
     */
    fun setCommentData(
        articleId: Long,
        hintText: String? = null,
        isLock: Int,
        userId: Long,
        parentComment: CommunityComment,
        childComment: CommunityComment
    ) {
        this.articleId = articleId
        this.parentComment = parentComment
        this.childComment = childComment
        this.hintText = hintText
        binding.apply {
            // The default resource is set before the load so the avatar view has a fallback image
            // to show.
            ivUserPicChild.setDefaultResId(R.drawable.ic_default_avatar)
            ivUserPicChild.loadByPicId(childComment.user?.pic_id, 200)
            ivUserPicChild.setOnClickListener { openAvatarUserProfile(childComment, it) }
            tvUserName1.text = childComment.user?.nickname
            tvUserName1.setOnClickListener { openCommentUserProfile(childComment, it) }
            tvUserName2.text = childComment.otherUser?.nickname
            tvUserName2.setOnClickListener { openOtherUserProfile(childComment, it) }
            // A positive isdeleted shows a fixed placeholder string in place of the content and
            // hides the picture together with its click listener.
            if (childComment.isdeleted.orZero() > 0) {
                tvContentChild.text = ResourceUtil.getString(R.string.articleallchildcommentsdialog_1701866222275_1)
                ivContentChild.isVisible = false
                ivContentChild.setOnClickListener(null)
            } else {
                if (childComment.content.isNullOrBlank()) {
                    tvContentChild.text = ""
                    ivContentChild.isVisible = false
                    ivContentChild.setOnClickListener(null)
                } else {
                    var commentTxtIV: TextAndPic? = null
                    //提取评论中图片
                    val textAndPics: List<TextAndPic> = HtmlUtil.splitUrl(childComment.content)
                    var commentTxt: TextAndPic? = null
                    // Type 0 pieces are text and are appended, with newlines, into the first text
                    // piece, which this changes in place. Type 1 pieces are pictures, and only the
                    // first one is kept. Example: [text "a", pic p1, text "b", pic p2] gives the
                    // text "a\nb" and the picture p1.
                    textAndPics.forEach {
                        if (it.type == 0) {
                            if (commentTxt == null) {
                                commentTxt = it
                            } else {
                                commentTxt?.text += "\n" + it.text
                            }
                        }
                        if (commentTxtIV == null && it.type == 1) {
                            commentTxtIV = it
                        }
                    }
                    // The text is rendered as HTML, so newlines must become <br> or they would be
                    // lost.
                    var htmlTitle = commentTxt?.text?.replace("\n", "<br>")
                    if (htmlTitle != null) {
                        htmlTitle = stripQuotePrefix(htmlTitle)
                    }
                    TextViewUtil.setHtmlToTextView(tvContentChild, htmlTitle)
                    // commentTxtIV is a var captured by the forEach lambda, so it cannot be
                    // smart-cast. The val copy allows the null check and gives the click listener
                    // a stable value.
                    val commentTxtIVTemp = commentTxtIV
                    if (commentTxtIVTemp != null) {
                        ivContentChild.isVisible = true
                        // This cast assumes the image's parent in the layout is a RelativeLayout;
                        // any other parent would throw here.
                        val params = ivContentChild.layoutParams as RelativeLayout.LayoutParams
                        // A source on the editor's emotion path is treated as an inline emoticon:
                        // it is 20dp high, loaded at 100×100 and not clickable. Any other picture
                        // is 100dp high, loaded at 1000×1000, and opens a one-item preview at
                        // index 0.
                        if (commentTxtIVTemp.src.contains("plugins/ueditor/dialogs/emotion/images")) {
                            params.height = resources.getDimensionPixelOffset(R.dimen.dp_20)
                            ivContentChild.layoutParams = params
                            ivContentChild.loadScaledImage(commentTxtIVTemp.src, 100, 100)
                            ivContentChild.setOnClickListener(null)
                        } else {
                            params.height = resources.getDimensionPixelOffset(R.dimen.dp_100)
                            ivContentChild.layoutParams = params
                            ivContentChild.loadScaledImage(commentTxtIVTemp.src, 1000, 1000)
                            ivContentChild.setOnClickListener {
                                val pics = arrayListOf(FileIdPath(commentTxtIVTemp.src))
                                ImagePreviewActivity.startPreview(
                                    BaseActivity.fromContext(context),
                                    pics,
                                    0,
                                    0
                                )
                            }
                        }
                    } else {
                        ivContentChild.isVisible = false
                        ivContentChild.setOnClickListener(null)
                    }
                }
            }
            // A missing publish_time formats as 0.
            tvDateChild.text = DateFormatUtil.getFormatedDateMDHMS(childComment.publish_time.orZero())
            if (childComment.isdeleted.orZero() > 0) {
                ivMoreChild.isVisible = false
                ivMoreChild.setOnClickListener(null)
            } else {
                ivMoreChild.isVisible = true
                ivMoreChild.setOnClickListener {
                    showCommentMenu(childComment, userId, articleId, parentComment, it)
                }
            }
            // Clicking anywhere on the row starts a reply to this child comment.
            setOnClickListener {
                showReplyDialog(childComment, isLock, articleId, parentComment, it)
            }
        }
    }

    /**
     * When both markers are present, everything up to and including the first "</@>" (4
     * characters) is dropped. Example: "<@>Tom</@>hi" becomes "hi". If "</@>" sits at index 0,
     * nothing is removed.
     */
    private fun stripQuotePrefix(htmlTitle: String?): String? {
        if (htmlTitle.isNullOrEmpty()) return htmlTitle
        var result = htmlTitle
        if (result.contains("<@>") && result.contains("</@>")) {
            val endTagIndex = result.indexOf("</@>")
            if (endTagIndex > 0) {
                result = result.substring(endTagIndex + 4)
            }
        }
        return result
    }

    /**
     * A reply is offered only if the comment is not deleted, the user passes checkLogin, and
     * tagLocked does not report a lock. The dialog receives the parent's id and the child author's
     * nickname as the reply target.
     */
    private fun showReplyDialog(
        childComment: CommunityComment,
        isLock: Int,
        articleId: Long,
        parentComment: CommunityComment,
        view: View
    ) {
        //被锁定，则不再接受评论
        if (childComment.isdeleted.orZero() <= 0) {
            if (AuthManager.getInstance().checkLogin(context)) {
                if (!TrackMapLoader.tagLocked(isLock == 1)) {
                    ArticleCommentDialog(
                        context,
                        articleId,
                        "",
                        childComment,
                        parentComment.id,
                        childComment.user?.nickname
                    ).show()
                }
            }
        }
    }

    private fun showCommentMenu(
        childComment: CommunityComment,
        userId: Long,
        articleId: Long,
        parentComment: CommunityComment,
        view: View
    ) {
        // A missing author id becomes 0 for this comparison.
        val isMyComment = AuthManager.getInstance().userId == childComment.user?.id.orZero()
        val strReport = ResourceUtil.getString(R.string.report)
        val strDelete = ResourceUtil.getString(R.string.delete)
        val popMenu = PopupMenu(ActivityLifecycleListener.topActivity, view)
        // On someone else's reply, Delete is listed first, but only under the DebugPrefs flag or
        // when the current user equals userId. Report is always listed. On the user's own reply,
        // only Delete is listed.
        if (!isMyComment) {
            if (DebugPrefs.isOperatRecommend() || AuthManager.getInstance().userId == userId) {
                popMenu.menu.add(strDelete) //加上删除在前面
            }
            popMenu.menu.add(strReport)
        }
        if (isMyComment) {
            popMenu.menu.add(strDelete)
        }
        popMenu.setOnMenuItemClickListener {
            // Items are matched by their title strings, so the report and delete strings must
            // differ for both branches to be reachable.
            when (it?.title) {
                strReport -> {
                    if (AuthManager.getInstance().checkLogin(context)) {
                        ReportInfoActivity.start(
                            context,
                            childComment.id.orZero(),
                            AuthManager.getInstance().userId,
                            55
                        )
                    }
                }
                strDelete -> {//删除评论
                    // Delete always asks for confirmation first. The listener keeps this view only
                    // to supply a context for the request.
                    ConfirmDialog2.show(
                        context,
                        ResourceUtil.getString(R.string.prompt),
                        ResourceUtil.getString(R.string.outingcommentlistview_1701866221809_0),
                        DeleteCommentConfirmListener(this, articleId, childComment, parentComment)
                    ).setOkButtonWarnColor()
                }
            }
            // Returning true marks the menu click as consumed.
            true
        }
        popMenu.show()
    }

    private fun openAvatarUserProfile(
        childComment: CommunityComment,
        view: View
    ) {
        // Ids of 0 or below, including a missing user, open no profile. This does the same as
        // tapping the nickname.
        if (childComment.user?.id.orZero() > 0) {
            OtherUserInfoActivity.start(context, childComment.user?.id.orZero())
        }
    }

    private fun openCommentUserProfile(
        childComment: CommunityComment,
        view: View
    ) {
        if (childComment.user?.id.orZero() > 0) {
            OtherUserInfoActivity.start(context, childComment.user?.id.orZero())
        }
    }

    private fun openOtherUserProfile(
        childComment: CommunityComment,
        view: View
    ) {
        // Opens the profile of the user being replied to, not the reply's author.
        if (childComment.otherUser?.id.orZero() > 0) {
            OtherUserInfoActivity.start(context, childComment.otherUser?.id.orZero())
        }
    }


    /**
     * Bridges the confirm dialog to the delete request. Cancel does nothing.
     */
    private class DeleteCommentConfirmListener(
        private val itemView: ForumArticleChildCommentItemView,
        private val articleId: Long,
        private val childComment: CommunityComment,
        private val parentComment: CommunityComment
    ) : ConfirmDialog.ConfirmListener {
        override fun cancel() {
        }

        /**
         * Sends the child comment's id, or 0 when it has none, together with the article id.
         */
        override fun ok() {
            ArticleProxy.deleteArticleComment(
                itemView.context,
                articleId,
                childComment.id.orZero(),
                DeleteCommentCallback(parentComment, childComment, articleId)
            )
        }


        /**
         * Holds the model objects and no view, so the result is applied to the data, not to this
         * row.
         */
        private class DeleteCommentCallback(
            private val parentComment: CommunityComment,
            private val childComment: CommunityComment,
            private val articleId: Long
        ) : HttpCallback<HttpResult>() {
            override fun onAfterUIThread(
                t: HttpResult?,
                resultCode: Int,
                errorInfo: String?,
                e: java.lang.Exception?
            ) {
                // resultCode 0 means success. The reply is then removed from the parent's
                // in-memory list, and the event carries the article, child and parent ids so
                // listeners can refresh their views.
                if (resultCode == 0) {
                    ToastUtil.showToastInfo(
                        ResourceUtil.getString(R.string.forumarticlecommentitemview_1701866223238_0),
                        false
                    )
                    //删除成功后，从内存中移除该子评论
                    parentComment.communityComments?.remove(childComment)
                    //发送评论删除事件
                    EventUtil.post(
                        ArticleCommentDeletedEvent(
                            articleId,
                            childComment.id.orZero(),
                            parentComment.id.orZero()
                        )
                    )
                } else {
                    // On failure the server's error text, or an empty string, is appended to the
                    // toast.
                    ToastUtil.showToastInfo("评论删除失败   " + errorInfo.orEmpty(), true)
                }
            }
        }
    }
}
