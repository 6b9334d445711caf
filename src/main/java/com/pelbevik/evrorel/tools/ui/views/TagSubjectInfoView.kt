/*
 * Shows a tag subject's title, a participant count text and up to three participant avatars.
 * setData fills the text at once and, when anyone has joined, schedules the avatar row through
 * MainHandler. avatarBindVersion is the shared counter that lets a later setData call with zero
 * participants cancel an avatar post that is still pending.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.util.MainHandler
import com.pelbevik.android.entity.input.dynamic.TagSubject
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.StringUtils
import kotlinx.android.synthetic.main.itemview_tag_subject_info.view.*

/**
 * 标签主题信息标签
 *
 */
class TagSubjectInfoView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var avatarSize: Int = resources.getDimensionPixelSize(R.dimen.dp_20)

    // Incremented each time a rebind hides the avatars. A posted avatar task compares it with the
    // value it captured and gives up if they differ.
    private var avatarBindVersion: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.itemview_tag_subject_info, this)
    }



    fun setData(info: TagSubject) {
        tvTagSubjectTitle.text = "#" + info.title
        val joinNum = info.joinNum
        if (joinNum > 0) {
            tvPartakeNum.visibility = View.VISIBLE
            // More than three participants shows a count formatted by StringUtils; one to three
            // shows a fixed joined text instead.
            tvPartakeNum.text = if (joinNum > 3) "等${StringUtils.getFormatValueUnitWanRoundUp(joinNum)}人参与" else "已参与"
            setPraisePeoples(info.joinPicIds)
        } else {
            tvPartakeNum.visibility = View.GONE
            avatarBindVersion++
            llPartakePeople.visibility = View.GONE
        }
    }

    /**添加采样的n个人的头像展示*/
    private fun setPraisePeoples(peopleIds: List<Long>?) {
        // A null id list leaves the avatar row in whatever visibility it had before.
        if (peopleIds == null)
            return
        // Captured before posting so the task can tell whether the view was cleared in between.
        val version = avatarBindVersion
        MainHandler.post {
            if (version != avatarBindVersion)
                return@post
            llPartakePeople.visibility = View.VISIBLE
            // The row is cleared before adding so that repeated binds do not stack avatars. An
            // empty id list leaves the row visible but empty.
            llPartakePeople.removeAllViews()
            if (peopleIds.isEmpty())
                return@post
            (0..2).takeWhile { it < peopleIds.size }
                    .forEach { addAvatar(peopleIds[it]) }
        }
    }

    /**添加头像*/
    private fun addAvatar(picId: Long) {
        // Each avatar is an avatarSize square, center-cropped, and appended in id order.
        val avatarView = CircleAvatarImageView(context)
        avatarView.applyLayoutWithMargins(avatarSize, avatarSize, ImageView.ScaleType.CENTER_CROP, -10, 0, 0, 0)
        avatarView.loadImage(HttpUrlUtil.getDownloadFileUrl(picId, 31.toByte()))
        llPartakePeople.addView(avatarView)
    }

}
