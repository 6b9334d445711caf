/*
 * Shows one article entry of a found-list feed and sends a tap on it to a detail screen or a web
 * page. The constructor inflates the layout and registers the click listener on the content area.
 * setData later binds the author, tag labels, city, title, text, first picture and praise/comment
 * bar from a FoundNewListInfo, and keeps that item for onClick. Every child view is reached
 * through findCachedView, and the casts need each id to exist in the inflated layout with the cast
 * type.
 */
package com.pelbevik.evrorel.tools.ui.views.found

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity
import com.pelbevik.evrorel.tools.ui.views.PositionView
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.TextSpanUtil

/**
 * 文章
 */
class FoundTopicView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet), View.OnClickListener {


    /**
     * Last item passed to setData and read by onClick, so a tap before any setData, or after
     * setData(null), does nothing.
     */
    private var foundInfo: FoundNewListInfo? = null

    /**
     * Maps a view id to the view found for it; a null entry is looked up again on the next
     * request.
     */
    private val viewCache = HashMap<Int, View?>()

    init {
        LayoutInflater.from(context).inflate(R.layout.itemview_found_type_topic, this)
        (findCachedView(R.id.rlDatas) as RelativeLayout).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rlDatas -> {
                //跳转到指定详情
                if (foundInfo == null) {
                    return
                }
                val articleInfo = foundInfo?.articleInfoExt?.articleInfo ?: return

                // A positive dataId opens a native detail page: subType 0 or 1 goes to the outing
                // detail with subType passed as a Byte, and any other subType, e.g. 2, goes to the
                // business outing detail. A dataId of 0 or below opens the article url in a web
                // view instead.
                if (articleInfo.dataId > 0) {
                    when (articleInfo.subType) {
                        //subType为0或1，跳转到活动详情页面
                        1, 0 -> OutingDetailActivity.startFromView(v, articleInfo.dataId, articleInfo.subType.toByte())
                        //其他类型跳转到商家活动详情
                        else -> BusinessOutingDetailActivity.start(v, articleInfo.dataId)
                    }
                } else {
                    //没有数据id时打开网页
                    CommonWebviewActivity.launch(context, articleInfo.url, "", false)
                }
            }
        }
    }

    fun setData(data: FoundNewListInfo?) {
        this.foundInfo = data
        data?.let {
            it.user?.run {
                (findCachedView(R.id.userInfoPart) as UserInfoHeadView).bindData(userId, picId, nickName, userName, level, gender, it.time, 2)
                (findCachedView(R.id.userInfoPart) as UserInfoHeadView).setUserInfo(this)
            }

            val articleInfo = it.articleInfoExt?.articleInfo
            // Without article info only the picture is hidden; the title, text, position and
            // labels keep whatever an earlier bind set.
            if (articleInfo == null) {
                (findCachedView(R.id.ivPic) as AutoLoadImageView).visibility = View.INVISIBLE
            } else {
                (findCachedView(R.id.userInfoPart) as UserInfoHeadView).setLabel(articleInfo.tagNames)
                (findCachedView(R.id.tvPosition) as PositionView).setData(articleInfo.cityId)
                TextSpanUtil.spanText(findCachedView(R.id.tvName) as AutoLinkTextView, it.articleInfoExt?.title, true)
                (findCachedView(R.id.tvDescribe) as TextView).text = articleInfo.content
                // INVISIBLE rather than GONE keeps the picture's space in the layout when the
                // first url is missing, null or empty.
                if (articleInfo.picUrls.firstOrNull().isNullOrEmpty()) {
                    (findCachedView(R.id.ivPic) as AutoLoadImageView).visibility = View.INVISIBLE
                } else {
                    (findCachedView(R.id.ivPic) as AutoLoadImageView).visibility = View.VISIBLE
                    (findCachedView(R.id.ivPic) as AutoLoadImageView).loadScaledImage(articleInfo.picUrls.firstOrNull(), 500, 500)
                }
            }
            (findCachedView(R.id.vPraiseAndComment) as PraiseAndCommentView).setDisplayModeEx(2, it.type, it.displayType, it.articleInfoExt?.articleInfo?.isWonderful.orZero(), true)
            (findCachedView(R.id.vPraiseAndComment) as PraiseAndCommentView).setArticleInfo(articleInfo, it.isPraised, 3)
        }
    }

    // 缓存 findViewById 的结果
    fun findCachedView(id: Int): View? {
        var view: View? = viewCache[id]
        // Only the first lookup of an id that finds a view searches the view tree; later calls
        // reuse the map.
        if (view == null) {
            view = findViewById(id)
            viewCache[id] = view
        }
        return view
    }

    /**
     * Makes the next findCachedView calls search the view tree again.
     */
    fun clearCachedViews() {
        viewCache.clear()
    }
}
