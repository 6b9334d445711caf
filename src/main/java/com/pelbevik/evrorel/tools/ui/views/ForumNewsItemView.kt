/*
 * Renders one forum article or news brief as a list row with a title, an image layout chosen by
 * picture count, the author nickname, comment and view counts, an optional city and the formatted
 * creation date. setNewsData converts a NewsBriefInfo through CommunityArticleBase.form and then
 * reuses setArticleData with the extra-picture badge turned off. The bound article is kept in a
 * field that both click listeners read when the row or the nickname is tapped. Until data is
 * bound, both taps do nothing.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.travelarticl.NewsBriefInfo
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.business.models.CommunityArticleBase
import com.pelbevik.evrorel.tools.databinding.ItemviewForumNewsWebBinding
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.forum.ForumArticleDetailActivity
import com.pelbevik.evrorel.tools.utils.setHttpImageURI
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil

class ForumNewsItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): LinearLayout(context, attrs) {

    /**
     * Passing this as the parent attaches the inflated layout's views directly into this
     * LinearLayout.
     */
    private val binding = ItemviewForumNewsWebBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Stays null until setArticleData runs, and the click listeners return early while it is null.
     */
    private var article: CommunityArticleBase? = null
    init {
        orientation = VERTICAL
        binding.tvNickname.setOnClickListener(NicknameClickListener(binding.tvNickname, this, context))
        setOnClickListener(ArticleClickListener(this, context))
    }

    fun setArticleData(data: CommunityArticleBase, isShowNum: Boolean = true) {
        this.article = data
        binding.tvTitle.text = data.title
        // picSize picks the layout: 0 hides every image, 1 or 2 shows only the first picture on
        // the right, and 3 or more shows the three-image strip.
        when (data.picSize) {
            0 -> {
                binding.ly3.visibility = View.GONE
                binding.tvMorePicNum.visibility = View.GONE
                binding.ivRight.visibility = View.GONE
            }
            1,2 -> {
                binding.ly3.visibility = View.GONE
                binding.tvMorePicNum.visibility = View.GONE
                binding.ivRight.visibility = View.VISIBLE
                // getOrNull means a null or empty picIds passes null to getUrlFromIdOrUrl instead
                // of throwing.
                binding.ivRight.setHttpImageURI(HttpUrlUtil.getUrlFromIdOrUrl(data.picIds?.getOrNull(0), 91.toByte()))
            }
            else -> {
                binding.ivRight.visibility = View.GONE
                binding.ly3.visibility = View.VISIBLE
                // Slots are filled from the real list size, not from picSize, so a short picIds
                // list never indexes out of range. Unfilled slots are cleared so an image from an
                // earlier bind on this view does not remain.
                val count = data.picIds?.size.orZero()
                if (count > 0) {
                    binding.iv31.setHttpImageURI(HttpUrlUtil.getUrlFromIdOrUrl(data.picIds?.get(0), 91.toByte()))
                } else {
                    binding.iv31.setImageDrawable(null)
                }
                if (count > 1) {
                    binding.iv32.setHttpImageURI(HttpUrlUtil.getUrlFromIdOrUrl(data.picIds?.get(1), 91.toByte()))
                } else {
                    binding.iv32.setImageDrawable(null)
                }
                if (count > 2) {
                    binding.iv33.setHttpImageURI(HttpUrlUtil.getUrlFromIdOrUrl(data.picIds?.get(2), 91.toByte()))
                } else {
                    binding.iv33.setImageDrawable(null)
                }
                // Example: picSize 5 with isShowNum true shows "+2". setNewsData passes false, so
                // news rows never show the badge.
                if (isShowNum && data.picSize > 3) {
                    binding.tvMorePicNum.visibility = View.VISIBLE
                    binding.tvMorePicNum.text = "+${data.picSize - 3}"
                } else {
                    binding.tvMorePicNum.visibility = View.GONE
                }
            }
        }
        binding.tvNickname.text = data.user?.nickname
        binding.tvCommentNum.text = "${data.comment_count}"
        binding.tvBrowseNum.text = "${data.click_count}"
        // A null or blank city hides the location label entirely.
        if (data.city_name.isNullOrBlank()) {
            binding.tvLocation.visibility = View.GONE
        } else {
            binding.tvLocation.visibility = View.VISIBLE
            binding.tvLocation.text = data.city_name
        }
        binding.tvData.text = DateFormatUtil.getFormatedDateYMD(data.create_time)
    }

    fun setNewsData(data: NewsBriefInfo) {
        val article = CommunityArticleBase.form(data)
        setArticleData(article, false)
    }

    private class NicknameClickListener(private val nicknameView: View, private val owner: ForumNewsItemView, private val context: Context): OnClickListener{
        override fun onClick(v: View?) {
            nicknameView as TextView
            // takeIf yields null when either the article or its user is missing, and orZero then
            // turns that into 0, so only a positive user id opens the profile.
            val id = owner.article?.user?.userId.takeIf { owner.article != null && owner.article?.user != null }
            if (id.orZero() > 0) {
                OtherUserInfoActivity.start(context, owner.article?.user?.userId.orZero())
            }
        }

    }

    private class ArticleClickListener(private val owner: ForumNewsItemView, private val context: Context): OnClickListener{
        override fun onClick(v: View?) {
            owner as ForumNewsItemView
            // A tap before any data is bound is ignored.
            val article = owner.article ?: return
            ForumArticleDetailActivity.launch(context, article.id)
        }

    }
}
