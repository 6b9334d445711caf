/*
 * Shows one discovery topic card: a tag label whose text and tint depend on ishot, a title, a
 * description, and one HomePageSpecialTagSubjectCommentView per commenting user added to
 * vfComments. Tapping the card opens the topic's objectId in CommonWebviewActivity.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal.itemview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.pelbevik.android.entity.input.DiscoryTopicVo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import kotlinx.android.synthetic.main.itemview_home_page_special_tag_subject.view.*

class HomePageSpecialTagSubjectItemView constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.itemview_home_page_special_tag_subject, this, true)
    }

    fun setData(info: DiscoryTopicVo?) {
        info ?: return

        // An ishot of 0 shows the latest-comments label; any other value, null included, shows the
        // hottest-topics label.
        tvTagType.text = if (info.ishot == 0) "最新评论" else "最热话题"
        // mutate() gives this view its own drawable state, so tinting does not change the shared
        // drawable used by other views.
        var bg: Drawable = resources.getDrawable(R.mipmap.bg_tag_type).mutate()
        // Only an ishot equal to 1 gets the red tint, so a null ishot shows the hot label
        // untinted.
        if (info.ishot?.equals(1) == true)
            bg = TintDrawableUtil.tintDrawable(bg, R.color.red_fb6666)
        tvTagType.background = bg
        tvTitle.text = info.title
        tvSubtitle.text = info.describe
        // vfComments is cleared before comment views are appended, so each call shows only this
        // topic's comments.
        vfComments.removeAllViews()
        info.commentUser?.forEach {
            val view = HomePageSpecialTagSubjectCommentView(context)
            view.bindUser(it.picId, it.nickName)
            vfComments.addView(view)
        }

        this.setOnClickListener(ClickFunctionAdapter {
            ButtonUtils.avoidClickRepeatly(it)
            CommonWebviewActivity.start(context, info.objectId, "")
        })

    }
}
