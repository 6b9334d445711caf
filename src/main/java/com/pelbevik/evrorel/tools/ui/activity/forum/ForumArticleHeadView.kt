/*
 * Renders the header of a forum article from one TravelArticleInfo: cover image, hashtag chips,
 * title, date with view count, the author's avatar and name, and rows linking to tracks and an
 * outing. setData is the single entry point. It clears the tag and linked-item containers before
 * filling them, so calling it again for another article replaces the content instead of appending
 * to it. Taps open other activities. The companion object holds the click handlers and the row
 * factory, and none of them touch instance state.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.github.aakira.compoundicontextview.CompoundIconTextView
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.TrackInfo
import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo
import com.pelbevik.android.entity.input.travelarticl.TravelArticleInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.databinding.ForumArticleHeadViewBinding
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.ImagePreviewActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.TagSubjectActivity
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil

import org.jetbrains.anko.dip

class ForumArticleHeadView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Inflating with attachToParent set to true makes the layout's views direct children of this
     * LinearLayout.
     */
    private val binding: ForumArticleHeadViewBinding = ForumArticleHeadViewBinding.inflate(LayoutInflater.from(context), this, true)

    /** The article's comment count, as of the last setData. */
    var commentCount = 0
        private set

    /**
     * Listeners are reassigned on every call, so taps always act on the article from the most
     * recent call.
     */
    fun setData(articleInfo: TravelArticleInfo) {
        val baseInfo = articleInfo.baseInfo
        commentCount = baseInfo.replyCount.toInt()

        val cover = baseInfo.cover
        // orZero maps a missing cover or a missing fileId to 0, so the check below hides the image
        // in those cases as well as for non-positive ids.
        val coverId = cover?.fileId.orZero()
        if (coverId > 0) {
            binding.ivCover.visibility = View.VISIBLE
            binding.ivCover.loadFileImageScaled(coverId, 1200, 1200, 93)
        } else {
            binding.ivCover.visibility = View.GONE
        }
        // The listener is attached even when the cover is hidden, but a GONE view receives no
        // taps.
        binding.ivCover.setOnClickListener {
            // The preview starts from the activity that ActivityLifecycleListener reports as on
            // top, not from this view's context. If no activity is recorded, the tap does nothing.
            ActivityLifecycleListener.topActivity?.let {
                val clickedCover = baseInfo.cover
                ImagePreviewActivity.startPreview(it,
                        arrayListOf(FileIdPath(clickedCover.fileId, clickedCover.pathOrUrl, clickedCover.fileType.toInt(), clickedCover.width, clickedCover.height)),
                        0, 0
                )
            }
        }

        // Clearing the container first keeps chips from an earlier setData call from piling up.
        binding.lyTags.removeAllViews()
        if (articleInfo.baseInfo.tags?.size.orZero() > 0) {
            binding.lyTags.visibility = View.VISIBLE
            // Each tag becomes a clickable chip showing "#" plus its name. For example, tagName
            // "hiking" shows "#hiking", and tapping it opens TagSubjectActivity for that tag.
            articleInfo.baseInfo.tags?.forEach { tag ->
                binding.lyTags.apply {
                    // dip converts 4 dp and 8 dp into pixels for the current screen density.
                    setSpacing(this@ForumArticleHeadView.context.dip(4), this@ForumArticleHeadView.context.dip(8))
                    addView(TextView(this@ForumArticleHeadView.context).apply {
                        text = "#" + tag.tagName
                        // getDimensionPixelSize already returns pixels, so the size is applied
                        // with COMPLEX_UNIT_PX to avoid scaling it a second time.
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.com_textsize_small).toFloat())
                        setTextColor(Color.BLACK)
                        setBackgroundResource(R.drawable.shape_grey_radian_5dp)
                        setPadding(context.dip(8), context.dip(4), context.dip(8), context.dip(4))
                        isClickable = true
                        setOnClickListener {
                            TagSubjectActivity.start(context, tag)
                        }
                    })
                }
            }
        } else {
            binding.lyTags.visibility = View.GONE
        }

        binding.tvTitle.text = baseInfo.title
        // The date is formatted as year-month-day, followed by four spaces, the view count and the
        // views label.
        binding.tvDateAndNums.text = DateFormatUtil.getFormatedDateYMD(baseInfo.createTime) +
                "    ${baseInfo.viewCount} 浏览"

        binding.ivUserPic.loadAvatar(baseInfo.author.picId, baseInfo.author.headWidgetPicId)
        binding.unvUserName.setNameAndLevel(baseInfo.author.nickName, baseInfo.author.vipLevel)
        binding.unvUserName.setUserNameMaxWidth(180f)
        // A single listener instance is shared by the avatar and the name, so both open the
        // author's profile.
        OnClickListener { onAuthorClick(this@ForumArticleHeadView, baseInfo) }.apply {
            binding.ivUserPic.setOnClickListener(this)
            binding.unvUserName.setOnClickListener(this)
        }
        renderLinkedItems(articleInfo.trackInfo, articleInfo.activityInfo)
    }

    /**
     * Adds one row per track in array order, then at most one outing row. A null array or a null
     * outing adds nothing for that part.
     */
    private fun renderLinkedItems(trackInfo: Array<TrackInfo>?, activityInfo: OutingBriefInfo?) {
        binding.lyLinkedTrackAndOutings.removeAllViews()
        // Each click lambda captures its own TrackInfo, so every row opens the track it shows.
        trackInfo?.forEach {
            binding.lyLinkedTrackAndOutings.addView(
                    createLinkedViews(context, "相关轨迹：${it.name}", R.mipmap.icon_article_linked_track)
                            .apply { setOnClickListener { view -> onTrackClick(it, view) } },
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
        activityInfo?.also {
            binding.lyLinkedTrackAndOutings.addView(
                    createLinkedViews(context, "相关活动：${it.outingName}", R.mipmap.icon_article_linked_outing)
                            .apply { setOnClickListener { view -> onOutingClick(it, view) } },
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    companion object {
        private fun onAuthorClick(view: View, baseInfo: TravelArticleBaseInfo) {
            OtherUserInfoActivity.start(view.context, baseInfo.author.userId)
        }

        private fun onTrackClick(track: TrackInfo, view: View) {
            TrackDownDetailMapActivity.start(view.context, track.trackId, false)
        }

        private fun onOutingClick(track: OutingBriefInfo, view: View) {
            // A missing sourceType or type falls back to 0 through orZero.
            OutingDetailActivity.start(view.context, track.outingId, track.sourceType?.type.orZero())
        }

        /**
         * Builds a full-width text row with an 18-unit icon on the left and grey text limited to
         * two lines. Both linked-track and linked-outing rows use it, differing only in text and
         * icon.
         */
        fun createLinkedViews(context: Context, content: String, @DrawableRes leftIconRes: Int): View {
            return CompoundIconTextView(context).apply {
                setPadding(0, resources.getDimensionPixelSize(R.dimen.dp_5), 0, resources.getDimensionPixelSize(R.dimen.dp_5))
                setIconSize(resources.getDimensionPixelSize(R.dimen.dp_18), resources.getDimensionPixelSize(R.dimen.dp_18))
                setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_nor))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.com_textsize_medium_small).toFloat())
                text = content
                setVectorDrawableLeft(leftIconRes)
                maxLines = 2
                compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.dp_6)
                gravity = Gravity.CENTER_VERTICAL
                // The row is made clickable here, but its action comes from the listener the
                // caller sets.
                isClickable = true
            }
        }
    }
}
