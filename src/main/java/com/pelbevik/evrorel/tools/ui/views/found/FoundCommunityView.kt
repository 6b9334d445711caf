/*
 * Fills a community post card from one FoundNewListInfo item: author header, title, tags, city,
 * post-type labels, picture grid, praise and comment bar, related outing link and an optional
 * track preview. The constructor inflates the layout into this view, so setData finds every part
 * by id and can be called again for another item. Each section is either filled again or hidden
 * with GONE. The post-type labels are rebuilt in a task posted to the main thread, while every
 * other part is updated at once inside setData.
 */
package com.pelbevik.evrorel.tools.ui.views.found

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.MainHandler
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.FileIdPath
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTrackInfo
import com.pelbevik.evrorel.tools.ui.views.NineGridView
import com.pelbevik.evrorel.tools.ui.views.PositionView
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView
import com.pelbevik.evrorel.tools.ui.views.TrackItemView
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.TextSpanUtil

/**
 * 描述：发现界面 社区cell
 */
class FoundCommunityView(context: Context, attrs: AttributeSet?) :
        LinearLayout(context, attrs) {

    init {
        initView(context)
    }

    private fun setPostTypes(postTypes: Array<String>?) {
        // The clearing and refilling run together in one posted task, after the current call has
        // returned; a null array leaves the row empty.
        MainHandler.post(Runnable {
            findViewById<LinearLayout>(R.id.llPostType)?.removeAllViews()
            postTypes?.forEach {
                addPostType(it)
            }
        })
    }

    private fun addPostType(postType: String) {
        // Each label is inflated with no parent and then added, so it takes the row's default
        // layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.view_track_detail_label, null)
        view.findViewById<TextView>(R.id.tvLabel).setText(postType)
        findViewById<LinearLayout>(R.id.llPostType)?.addView(view)
    }

    /**
     * Rebuilt on each bind whose article has pictures and passed to the nine-grid; for an article
     * with no pictures the list is left as it was and only the grid is hidden.
     */
    internal val imagePath = mutableListOf<FileIdPath>()
    fun setData(data: FoundNewListInfo?) {
        // A null item changes nothing, so the card keeps showing the previous item.
        if (data != null) {
            val userInfo = data.user
            // With no user, the header keeps its earlier values.
            if (userInfo != null) {
                findViewById<UserInfoHeadView>(R.id.userInfoPart)
                        .bindData(userInfo.userId,
                                userInfo.picId,
                                userInfo.nickName,
                                userInfo.userName,
                                userInfo.level,
                                userInfo.gender,
                                data.time,
                                2)
                findViewById<UserInfoHeadView>(R.id.userInfoPart).setUserInfo(userInfo)
            }
            TextSpanUtil.spanText(findViewById<AutoLinkTextView>(R.id.tvCommunityContent), data.articleInfoExt?.title, true)

            val article = data.articleInfoExt?.articleInfo
            // Every section below needs the article; if it is null, those sections keep their
            // previous state.
            if (article != null) {
                findViewById<UserInfoHeadView>(R.id.userInfoPart).setLabel(article.tagNames)
                findViewById<PositionView>(R.id.tvPosition).setData(article.cityId)  //设置定位
                val postTypes = article.type
                // A null or empty type array hides the label row and skips the rebuild. Otherwise
                // the row is made visible now and filled later by the posted task.
                if (postTypes.isNullOrEmpty()) {
                    //空的
                    findViewById<LinearLayout>(R.id.llPostType)?.visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.llPostType)?.visibility = View.VISIBLE
                    setPostTypes(article.type)
                }

                if (article.picUrls != null && article.picUrls.isNotEmpty()) { // 图片不为空
                    // Cleared first so URLs from the item bound before do not remain; for example,
                    // three URLs give three FileIdPath entries with only uri set.
                    imagePath.clear()
                    article.picUrls.forEach {
                        val fileIdPath = FileIdPath()
                        fileIdPath.uri = it
                        imagePath.add(fileIdPath)
                    }
                    findViewById<NineGridView>(R.id.communityNineGrid).let {
                        if (imagePath.isNotEmpty()) {
                            //非空
                            it.visibility = View.VISIBLE
                            findViewById<NineGridView>(R.id.communityNineGrid).setData(imagePath)
                        } else {
                            it.visibility = View.GONE
                        }
                    }
                } else {
                    findViewById<NineGridView>(R.id.communityNineGrid).visibility = View.GONE
                }

                findViewById<PraiseAndCommentView>(R.id.praiseCommentPart)?.setArticleInfo(article, data.isPraised, 3)
                findViewById<PraiseAndCommentView>(R.id.praiseCommentPart)?.setDisplayModeEx(2, data.type, data.displayType, data.articleInfoExt?.articleInfo?.isWonderful?:0, true)


                if (article.outingName.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.llRelatedAct).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.llRelatedAct).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvRelatedActivities).text = article.outingName
                    // A new listener is set on each bind and holds the current article, so a tap
                    // opens that article's outing.
                    findViewById<TextView>(R.id.tvRelatedActivities).setOnClickListener(OutingNavigationListener(findViewById<TextView>(R.id.tvRelatedActivities),
                            article))
                }

                // The track arrives as a JSON string. It is parsed into TrackSimpleInfo and copied
                // field by field into the DynamicTrackInfo that the track row binds.
                if (!TextUtils.isEmpty(article.trackData)) {
                    val dynamicTrackInfo = DynamicTrackInfo()
                    val track = JsonUtil.readClass(article.trackData, TrackSimpleInfo::class.java)
                    // If parsing gives null, the row is still bound and shown with a
                    // DynamicTrackInfo holding its default values, and trackCount is not copied.
                    if (track != null) {
                        dynamicTrackInfo.trackId = track.trackid
                        dynamicTrackInfo.name = track.name
                        dynamicTrackInfo.trackTypeId = track.trackTypeId
                        dynamicTrackInfo.mileage = track.totalMileage
                        dynamicTrackInfo.hisPoints = track.markPoints
                        dynamicTrackInfo.beginTime = track.beginTime
                        dynamicTrackInfo.endTime = track.endTime
                        dynamicTrackInfo.thumbnailId = track.thumbnail
                        dynamicTrackInfo.timeUsed = track.timeUsed
                        dynamicTrackInfo.sportTimeUsed = track.sportTimeUsed
                        dynamicTrackInfo.trackCount = article.trackCount
                    }
                    findViewById<com.pelbevik.evrorel.tools.ui.views.TrackItemView>(R.id.trackItemView).bind(dynamicTrackInfo, 0.toByte())
                    findViewById<com.pelbevik.evrorel.tools.ui.views.TrackItemView>(R.id.trackItemView).visibility = View.VISIBLE
                } else {
                    // With no track data, the row is hidden.
                    findViewById<com.pelbevik.evrorel.tools.ui.views.TrackItemView>(R.id.trackItemView).visibility = View.GONE
                }
            }
        }
    }

    private fun initView(context: Context) {
        // With attachToRoot set to true, the inflated views become children of this LinearLayout,
        // which lets setData reach them through findViewById.
        LayoutInflater.from(context).inflate(R.layout.itemview_found_type_community, this, true)
        this.orientation = VERTICAL
    }


}
