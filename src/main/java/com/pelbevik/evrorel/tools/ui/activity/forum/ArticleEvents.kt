package com.pelbevik.evrorel.tools.ui.activity.forum

import com.pelbevik.evrorel.tools.business.models.CommunityComment
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean

/** Posted after a comment on an article is sent; quote_id > 0 marks a reply to another comment. */
class CommentPostedEvent(val articleId: Long, val comment: CommunityComment)

/** Posted after a comment is deleted; parentCommentId is 0 for a root comment. */
class ArticleCommentDeletedEvent(val articleId: Long, val commentId: Long, val parentCommentId: Long = 0)

/** Carries the image picked for the article comment being written. */
class ImageSelectedEvent(val image: ImageBean)
