/*
 * Renders one forum article comment as a row with avatar, name, date, content, up to three child
 * replies and an overflow menu. setCommentData must be called to fill the row. It stores the
 * article id, lock flag, user id and comment in fields that the "show more" click handler reads
 * later. Delete goes through a confirm dialog and ArticleProxy.deleteArticleComment, then posts
 * ArticleCommentDeletedEvent. Tapping the row opens a reply dialog when the comment is not
 * deleted, the login check passes and the lock check does not block.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.CommunityComment
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.databinding.ForumArticleCommentItemViewBinding
import com.pelbevik.evrorel.tools.io.file.DebugPrefs
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.ArticleProxy
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.ImagePreviewActivity
import com.pelbevik.evrorel.tools.ui.activity.report.ReportInfoActivity
import com.pelbevik.evrorel.tools.ui.dialog.ArticleAllChildCommentsDialog
import com.pelbevik.evrorel.tools.ui.dialog.ArticleCommentDialog
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.HtmlUtil
import com.pelbevik.evrorel.tools.utils.TextViewUtil
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

/**
 * LinearLayout whose content comes from the inflated binding; every sub-view is rebound on each
 * setCommentData call, so one instance can be reused for different comments.
 */
class ForumArticleCommentItemView : LinearLayout {

    /**
     * These fields keep their defaults of zero and null until setCommentData runs;
     * createShowMoreView's click handler reads them at click time, not at creation.
     */
    private var articleId: Long = 0
    private var userId: Long = 0
    private var lockFlag: Int = 0
    private var commentData: CommunityComment? = null

    /**
     * Inflating with attachToParent set to true makes the layout's views children of this
     * LinearLayout during construction.
     */
    private var binding: ForumArticleCommentItemViewBinding =
        ForumArticleCommentItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Delegates with null attributes, so the view can be built in code as the child and show-more
     * rows are.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Builds a centred, green, clickable text row that opens the dialog listing all child comments
     * for the stored comment; if commentData is still null, a click does nothing.
     */
    private fun createShowMoreView(): View {
        return TextView(context).apply {
            setPadding(0, resources.getDimensionPixelSize(R.dimen.dp_5), 0, resources.getDimensionPixelSize(R.dimen.dp_5))
            setTextColor(resources.getColor(R.color.btn_green_normal))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.com_textsize_medium_small).toFloat())
            text = ResourceUtil.getString(R.string.xlistview_footer_hint_normal)
            gravity = Gravity.CENTER
            isClickable = true
            setOnClickListener(FunctionClickListener2 {
                commentData?.let {
                    ArticleAllChildCommentsDialog(context, articleId, "", lockFlag, userId, it).show()
                }
            })
        }
    }

    /**
     * Stored per bind and handed on to each child row in setCommentData.
     */
    private var hintText: String? = null

    // Drops the leading "<@>...</@>" mention from reply content.
    private fun stripReplyPrefix(content: String?): String? {
        // Null or empty input is returned unchanged.
        if (content.isNullOrEmpty()) return content
        var result: String = content
        if (result.contains("<@>") && result.contains("</@>")) {
            // Uses the first closing tag and skips its four characters, so "<@>Ann</@>hi" gives
            // end = 6 and returns "hi"; a closing tag at index 0 leaves the text untouched.
            val end = result.indexOf("</@>")
            if (end > 0) result = result.substring(end + 4)
        }
        return result
    }

    fun setCommentData(articleId: Long, hintText: String? = null, isLock: Int, userId: Long, data: CommunityComment) {
        this.articleId = articleId
        this.hintText = hintText
        this.lockFlag = isLock
        this.userId = userId
        this.commentData = data
        binding.ivUserPic.setDefaultResId(R.drawable.ic_default_avatar)
        // Default avatar is set first, so it shows when the user or pic_id is missing.
        binding.ivUserPic.loadByPicId(data.user?.pic_id, 200)
        binding.ivUserPic.setOnClickListener(FunctionClickListener2 {
            // orZero turns a missing user id into 0, so such avatars do nothing on click.
            if (data.user?.id.orZero() > 0L) {
                OtherUserInfoActivity.start(context, data.user?.id.orZero())
            }
        })
        binding.tvUserName.text = data.user?.nickname

        // Deleted comments get no overflow menu.
        if (data.isdeleted.orZero() > 0) {
            binding.ivMore.visibility = View.GONE
        } else {
            binding.ivMore.visibility = View.VISIBLE
        }
        binding.ivMore.setOnClickListener(FunctionClickListener2 { v ->
            val isMyArticle = AuthManager.getInstance().userId == data.user?.id.orZero()
            val strReport = ResourceUtil.getString(R.string.report)
            val strDelete = ResourceUtil.getString(R.string.delete)

            val popupMenu = PopupMenu(ActivityLifecycleListener.topActivity, v)
            // The author sees only Delete; anyone else sees Report, preceded by Delete when
            // DebugPrefs.isOperatRecommend() is true or the logged-in user equals the userId
            // passed to setCommentData.
            if (!isMyArticle) {
                if (DebugPrefs.isOperatRecommend() || AuthManager.getInstance().userId == userId) {
                    popupMenu.menu.add(strDelete)
                }
                popupMenu.menu.add(strReport)
            }
            if (isMyArticle) {
                popupMenu.menu.add(strDelete)
            }
            popupMenu.setOnMenuItemClickListener { item ->
                var shouldDelete = false
                // Items are matched by title text, so the report and delete strings must differ.
                if (item?.title == strReport) {
                    // Report opens only after checkLogin succeeds.
                    if (AuthManager.getInstance().checkLogin(this.context)) {
                        ReportInfoActivity.start(
                            this.context,
                            data.id.orZero(),
                            AuthManager.getInstance().userId,
                            55
                        )
                    }
                } else if (item?.title == strDelete) {
                    shouldDelete = true
                }

                // Delete does nothing until the user confirms; ok() then sends the request for
                // this article and comment id.
                if (shouldDelete) {
                    ConfirmDialog2.show(
                        this.context,
                        ResourceUtil.getString(R.string.prompt),
                        ResourceUtil.getString(R.string.outingcommentlistview_1701866221809_0),
                        object : ConfirmDialog.ConfirmListener {
                            override fun cancel() {}
                            override fun ok() {
                                ArticleProxy.deleteArticleComment(this@ForumArticleCommentItemView.context, articleId, data.id.orZero(), object : HttpCallback<HttpResult>() {
                                    override fun onAfterUIThread(result: HttpResult?, resultCode: Int, resultMsg: String?, e: Exception?) {
                                        // Result code 0 counts as success; the row itself is not
                                        // changed, so removing it is left to listeners of
                                        // ArticleCommentDeletedEvent.
                                        if (resultCode == 0) {
                                            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.forumarticlecommentitemview_1701866223238_0), false)
                                            EventUtil.post(ArticleCommentDeletedEvent(articleId, data.id.orZero()))
                                        } else {
                                            ToastUtil.showToastInfo("评论删除失败   ${resultMsg ?: ""}  ", true)
                                        }
                                    }
                                })
                            }
                        }
                    ).setOkButtonWarnColor()
                }
                // Returning true marks the menu click as handled.
                true
            }
            popupMenu.show()
        })

        // Image view and its click are reset before any branch, so a reused row never keeps a
        // previous comment's picture.
        binding.ivContent.visibility = View.GONE
        binding.ivContent.setOnClickListener(null)
        // Deleted comments show placeholder text and no image.
        if (data.isdeleted.orZero() > 0) {
            binding.tvContent.text = ResourceUtil.getString(R.string.articleallchildcommentsdialog_1701866222275_1)
        } else if (data.content.isNullOrBlank()) {
            binding.tvContent.text = ""
        } else {
            var textAndPic: HtmlUtil.TextAndPic? = null
            // Parts of type 0 are treated as text and type 1 as pictures.
            val textAndPics = HtmlUtil.splitUrl(data.content)

            var textAndImg: HtmlUtil.TextAndPic? = null
            // All text parts are merged into the first one (mutating it) with newlines, and only
            // the first picture is kept; parts [text "a", pic P1, text "b", pic P2] give text
            // "a\nb" and picture P1.
            for (item in textAndPics) {
                if (item.type == 0) {
                    textAndImg = if (null == textAndImg) {
                        item
                    } else {
                        textAndImg.text = textAndImg.text + "\n" + item.text
                        textAndImg
                    }
                }
                if (null == textAndPic && item.type == 1) {
                    textAndPic = item
                }
            }

            // Newlines become <br> for HTML display; with no text part htmlText is null and passes
            // through stripReplyPrefix as null.
            val htmlText = textAndImg?.text?.replace("\n", "<br>")
            val cleanedText = stripReplyPrefix(htmlText)
            TextViewUtil.setHtmlToTextView(binding.tvContent, cleanedText)
            if (textAndPic != null) {
                binding.ivContent.visibility = View.VISIBLE
                // The cast requires ivContent to sit inside a RelativeLayout in the layout.
                val layoutParams = binding.ivContent.layoutParams as RelativeLayout.LayoutParams
                // Sources under the emoticon path get a 20dp height and no preview click; any
                // other picture gets 100dp and opens the image preview when tapped.
                if (textAndPic.src.contains("plugins/ueditor/dialogs/emotion/images")) {
                    layoutParams.height = resources.getDimensionPixelOffset(R.dimen.dp_20)
                    binding.ivContent.layoutParams = layoutParams
                    binding.ivContent.loadScaledImage(textAndPic.src, 100, 100)
                } else {
                    layoutParams.height = resources.getDimensionPixelOffset(R.dimen.dp_100)
                    binding.ivContent.layoutParams = layoutParams
                    binding.ivContent.loadScaledImage(textAndPic.src, 1000, 1000)

                    binding.ivContent.setOnClickListener(FunctionClickListener2 {
                        val pics = arrayListOf(FileIdPath(textAndPic!!.src))
                        ImagePreviewActivity.startPreview(BaseActivity.fromContext(context), pics, 0, 0)
                    })
                }
            } else {
                binding.ivContent.visibility = View.GONE
                binding.ivContent.setOnClickListener(null)
            }
        }

        // A missing publish_time is formatted as 0.
        binding.tvDate.text = DateFormatUtil.getFormatedDateYMD(data.publish_time.orZero())

        // Old child rows are removed first so rebinding does not stack them.
        binding.lyChilds.removeAllViews()
        if ((data.communityComments?.size).orZero() > 0) {
            binding.ivTopArrow.visibility = View.VISIBLE
            binding.lyChilds.visibility = View.VISIBLE
            // Only the first three replies are rendered; each child row also gets the parent
            // comment.
            data.communityComments?.forEachIndexed { index, communityComment ->
                if (index < 3) {
                    binding.lyChilds.addView(
                        ForumArticleChildCommentItemView(context).apply {
                            setCommentData(articleId, hintText, isLock, userId, data, communityComment)
                        },
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    )
                }
            }
            // With five replies, three rows are shown followed by the show-more row; with exactly
            // three, no show-more row appears.
            if ((data.communityComments?.size).orZero() > 3) {
                binding.lyChilds.addView(
                    createShowMoreView(),
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
            }
        } else {
            // Without replies both the arrow and the reply container are hidden.
            binding.ivTopArrow.visibility = View.GONE
            binding.lyChilds.visibility = View.GONE
        }

        // Uses the isLock parameter of this call; the reply dialog opens only for a non-deleted
        // comment after login succeeds and TrackMapLoader.tagLocked returns false, passing the
        // author's nickname.
        setOnClickListener {
            if (data.isdeleted.orZero() <= 0) {
                if (AuthManager.getInstance().checkLogin(context)
                    && !TrackMapLoader.tagLocked(isLock == 1)
                ) {
                    val fatherNickname = data.user?.nickname
                    ArticleCommentDialog(
                        context, articleId, "",
                        data, null, fatherNickname
                    ).show()
                }
            }
        }
    }
}
