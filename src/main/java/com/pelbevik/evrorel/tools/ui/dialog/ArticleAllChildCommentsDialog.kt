/*
 * Shows one parent comment together with all of its child comments in a dialog. The parent comment
 * fills a header view that sits above the child list, and the child rows are read straight from
 * the parent's communityComments list. The dialog subscribes to the event bus while it is showing,
 * and unsubscribes when dismissed. Post and delete events for this article cause a refresh of both
 * the list and the header count.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.CommunityComment
import com.pelbevik.evrorel.tools.databinding.DialogArticleAllChildCommentsBinding
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.forum.ArticleCommentDeletedEvent
import com.pelbevik.evrorel.tools.ui.activity.forum.CommentPostedEvent
import com.pelbevik.evrorel.tools.ui.activity.forum.ForumArticleChildCommentItemView
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.HtmlUtil
import com.pelbevik.evrorel.tools.utils.TextViewUtil
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 文章所有评论展示Dialog
 * 展示一条主评论下面所有子评论
 */
class ArticleAllChildCommentsDialog(
    context: Context,
    val articleId: Long,
    val hintText: String? = null,
    private val isLock: Int = 0,
    val userId: Long,
    val comment: CommunityComment,
) : TemplateActivity2(context) {
    /**
     * Inflated before init runs, so init can use binding.root and binding.rvComment; the header
     * view fields below are assigned in init.
     */
    private val binding = DialogArticleAllChildCommentsBinding.inflate(layoutInflater)
    private val commentNumView: TextView

    private val userNameView: TextView

    private val contentView: TextView

    private val contentImageView: AutoLoadImageView

    private val dateView: TextView

    private val userAvatarView: CircleAvatarImageView
    private val commentsAdapter: HeaderAndFooterWrapper<CommunityComment>

    init {
        setContentView(binding.root)
        titleBar.setTitle(ResourceUtil.getString(R.string.articleallchildcommentsdialog_1701866222275_0))
        titleBar.addBackButton(this)

        binding.rvComment.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val headerView =
            LayoutInflater.from(context).inflate(R.layout.headview_dialog_article_all_child_comments, null)
        commentNumView = headerView.findViewById(R.id.tvCommentNum)
        userNameView = headerView.findViewById(R.id.tvUserName)
        contentView = headerView.findViewById(R.id.tvContent)
        contentImageView = headerView.findViewById(R.id.ivContent)
        dateView = headerView.findViewById(R.id.tvDate)
        userAvatarView = headerView.findViewById(R.id.ivUserPic)

        // The wrapper puts the header at adapter position 0 ahead of the CommentsAdapter rows, so
        // the parent comment scrolls along with its children.
        commentsAdapter = HeaderAndFooterWrapper(CommentsAdapter())
        commentsAdapter.addHeaderView(headerView)
        binding.rvComment.adapter = commentsAdapter
        userAvatarView.setDefaultResId(R.drawable.ic_default_avatar)
        userAvatarView.loadByPicId(comment.user?.pic_id, 200)
        userAvatarView.setOnClickListener {
            // orZero turns a missing user or id into 0, so a tap on the avatar opens a profile
            // only for a positive id.
            if (comment.user?.id.orZero() > 0) {
                OtherUserInfoActivity.start(context, comment.user?.id.orZero())
            }
        }
        userNameView.text = comment.user?.nickname
        // The deleted flag is checked before the content, so a deleted comment shows the
        // placeholder string even when its content is still present.
        if (comment.isdeleted.orZero() > 0) {
            contentView.text = ResourceUtil.getString(R.string.articleallchildcommentsdialog_1701866222275_1)
        } else if (comment.content.isNullOrBlank()) {
            contentView.text = ""
        } else {
            // Text pieces (type 0) are joined with newlines into the first text piece, which is
            // changed in place, and only the first picture piece (type 1) is kept. For example,
            // pieces [text "a", pic p1, text "b", pic p2] give the text "a\nb" and the picture p1.
            val htmls = HtmlUtil.splitUrl(comment.content)
            var desc: HtmlUtil.TextAndPic? = null
            var pic: HtmlUtil.TextAndPic? = null
            htmls.forEach {
                if (it.type == 0) {
                    if (desc == null) {
                        desc = it
                    } else {
                        desc!!.text += "\n${it.text}"
                    }
                }
                if (pic == null && it.type == 1) {
                    pic = it
                }
            }
            TextViewUtil.setHtmlToTextView(contentView, desc?.text)
            if (pic != null) {
                contentImageView.visibility = View.VISIBLE
                contentImageView.loadScaledImage(pic!!.src, 1000, 1000)
            } else {
                contentImageView.visibility = View.GONE
                contentImageView.setOnClickListener(null)
            }
        }
        // A missing publish_time becomes 0 before it is formatted.
        dateView.text = DateFormatUtil.getFormatedDateYMD(comment.publish_time.orZero())
        updateCommentCount()

        binding.tvComment.setOnClickListener {
            // When tagLocked returns true, the tap is dropped and no compose dialog opens.
            if (TrackMapLoader.tagLocked(isLock == 1)) return@setOnClickListener
            // Passes the parent comment, so the new comment is written as a reply under it.
            ArticleCommentDialog(context, articleId, hintText, comment).show()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Unregisters after the dialog closes, so event handlers no longer touch its views.
        EventUtil.unregister(this)
    }

    override fun show() {
        super.show()
        // Registers only after a successful show, so events are received only while the dialog is
        // visible.
        EventUtil.register(this)
    }

    /**
     * 更新评论数量
     */
    private fun updateCommentCount() {
        // A null child list counts as 0.
        val size = comment.communityComments?.size.orZero()
        commentNumView.text = "$size"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CommentPostedEvent) {
        // Matches on the article id only, so a comment posted anywhere in this article refreshes
        // the list. The posted runnable runs after 500 ms and updates the list and the count
        // together.
        if (event.articleId == articleId) {
            binding.rvComment.postDelayed({
                commentsAdapter.notifyDataSetChanged()
                updateCommentCount()
            }, 500)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ArticleCommentDeletedEvent) {
        // A deletion triggers a refresh only if it is in this article and under this parent
        // comment. The refresh is delayed by 200 ms.
        if (event.articleId == articleId && event.parentCommentId == comment.id) {
            binding.rvComment.postDelayed({
                commentsAdapter.notifyDataSetChanged()
                updateCommentCount()
            }, 200)
        }
    }

    inner class CommentsAdapter : RecyclerView.Adapter<CommentsViewHolder>() {
        override fun getItemCount(): Int {
            // Returns 0 when the list is null, so onBindViewHolder is not called for rows and its
            // !! is not reached.
            return comment.communityComments?.size.orZero()
        }

        override fun onBindViewHolder(holder: CommentsViewHolder, position: Int) {
            // Reads the parent's live list at bind time, which is why notifyDataSetChanged alone
            // shows the added or removed children.
            holder.setData(comment.communityComments!![position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentsViewHolder {
            val view = View.inflate(this@ArticleAllChildCommentsDialog.context, R.layout.itemview_article_all_child_comments, null)
            return CommentsViewHolder(this@ArticleAllChildCommentsDialog.context, view)
        }
    }

    inner class CommentsViewHolder(val context: Context, itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val commentView = itemView.findViewById<ForumArticleChildCommentItemView>(R.id.itemViewComment)

        fun setData(comment: CommunityComment) {
            // Passes the dialog's parent comment and the child row's comment; the qualified this
            // picks the parent over the setData parameter of the same name.
            commentView.setCommentData(articleId, hintText, isLock, userId, this@ArticleAllChildCommentsDialog.comment, comment)
        }
    }
}
