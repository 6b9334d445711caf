/*
 * Models a comment with its nested replies kept newest first. addChildComment inserts a reply and
 * re-sorts the list. createMyArticleComment builds a new comment from the signed-in user and, when
 * replying, links it to the comment being answered.
 */
package com.pelbevik.evrorel.tools.business.models

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.account.session.user.AuthManager

/**
 * 文章评论，含二级评论以上
 */
class CommunityComment {
    /**
     * 评论ID
     */
    var id: Long? = null
    /**
     * 用户
     */
    var user: CommentUser? = null
    /**
     * 评论内容
     */
    var content: String? = null
    /**
     * 被评论人
     */
    var otherUser: CommentUser? = null
    /**
     * 评论发布时间
     */
    var publish_time: Long? = null
    /**
     * 回复的评论id
     */
    var quote_id: Long? = null
    /**
     * 是否已经删除
     */
    var isdeleted: Int? = null
    /**
     * 子评论
     */
    var communityComments: MutableList<CommunityComment>? = null

    fun addChildComment(child: CommunityComment) {
        if (communityComments == null) {
            // The list is created lazily, so communityComments stays null until the first child is
            // added.
            communityComments = ArrayList(1)
        }
        // contains uses the default identity equality, so only the very same object is skipped as
        // a duplicate.
        if (!communityComments!!.contains(child)) {
            communityComments?.add(0, child)
        }
        sortChildComments()
    }

    /**
     * 从新排列评论的顺序
     */
    fun sortChildComments() {
        if (communityComments?.size.orZero() > 1) {
            // Newest first, with a null time treated as 0 so it sorts last; for times 100, 300,
            // 200 the order becomes 300, 200, 100.
            communityComments!!.sortByDescending { it.publish_time.orZero() }
        }
    }

    companion object {
        /**
         * 构造贴子评论
         */
        fun createMyArticleComment(
            currentComment: CommunityComment?,
            commentContent: String,
            newCommentId: Long,
            quoteId: Long? = null
        ): CommunityComment {
            return CommunityComment().apply {
                this.id = newCommentId
                this.content = commentContent
                if (currentComment != null) {
                    // An explicit quoteId wins over the replied comment's id; with no current
                    // comment, quote_id stays null.
                    this.quote_id = quoteId ?: currentComment.id
                }
                isdeleted = 0
                publish_time = System.currentTimeMillis()
                val authInfo = AuthManager.getInstance().authInfo
                // When nobody is signed in, user is left null.
                if (authInfo != null)
                    user = CommentUser().apply {
                        username = authInfo.userName
                        nickname = authInfo.nikeName
                        this.id = authInfo.userId
                        pic_id = authInfo.picId
                    }
                otherUser = currentComment?.user
            }
        }
    }
}
