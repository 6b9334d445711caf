/*
 * Builds one search-result row for a dynamic item. setData picks a cover image according to
 * baseInfo.type, highlights the search text inside the item's text, formats the issue time and
 * shows the creator's avatar and nickname. The dynamicInfo field is the only state shared between
 * setData and the click listener set up in init. A click opens the detail screen for whichever
 * item was bound last, so setData must run with a non-null item before a click does anything.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.DateUtil
import app.util.GeoUtils
import com.amap.api.maps.model.LatLng
import com.pelbevik.android.entity.input.InterestPoint
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.TrackAlbum
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.entity.input.ZTeamInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.entity.output.ShareUrlInfo
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil

class GlobalSearchDynamicDataView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    //动态数据实体
    private var dynamicInfo: DynamicInfo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_global_search_dynamic_data, this, true)
        // The lambda reads the field when the click happens, not when it is registered. Before any
        // bind, or after a null bind, the click does nothing.
        findViewById<RelativeLayout>(R.id.rlDynamicData).setOnClickListener { dynamicInfo?.let { DynamicDetailActivity.startWithInfo(context, it) } }
    }

    /**
     * 设置展示数据
     *
     * @param dynamicInfo 动态类型数据实体
     * @param searchText 搜索内容文本，用来高亮展示
     */
    fun setData(dynamicInfo: DynamicInfo?, searchText: String) {
        // The field is assigned before the null check, so binding null also clears the click
        // target.
        this@GlobalSearchDynamicDataView.dynamicInfo = dynamicInfo
        if (dynamicInfo != null) {
            this.visibility = View.VISIBLE
            // When baseInfo is null, the cover, text and time views are not touched in this call.
            // Only the creator part below is updated.
            dynamicInfo.baseInfo?.let {
                // 设置封面图及标题
                var imgObj: Any?
                when {
                    // Only the first file is used. Type 0 with a null or empty file list does not
                    // match this branch and falls through to the else branch, which gives an empty
                    // cover.
                    it.type == 0 && it.files?.isNotEmpty() == true -> // 普通动态
                        imgObj = it.files[0].reqSharePicUrl()
                    // The thumbnail may be an id or a full URL. getUrlFromIdOrUrl resolves it, and
                    // a null result becomes "".
                    it.type == 1 -> {
                        // 轨迹
                        imgObj = JsonUtil.readClass(dynamicInfo.extInfo.data, TrackSimpleInfo::class.java)?.thumbnail
                        imgObj = HttpUrlUtil.getUrlFromIdOrUrl(imgObj?.toString(), 91.toByte()) ?: ""
                    }
                    // Unlike the other branches, this one reads extInfo through a safe call. A
                    // missing extInfo or failed parse ends in "".
                    it.type == 3 -> {
                        // 活动
                        imgObj = JsonUtil.readClass(dynamicInfo.extInfo?.data, OutingBriefInfo::class.java)?.outingCoverUrl()
                                ?: ""
                    }
                    // Same resolution as the track branch, using the team's pic_id.
                    it.type == 4 -> {
                        // 队伍
                        imgObj = JsonUtil.readClass(dynamicInfo.extInfo.data, ZTeamInfo::class.java)?.pic_id
                        imgObj = HttpUrlUtil.getUrlFromIdOrUrl(imgObj?.toString(), 91.toByte()) ?: ""
                    }
                    // The album picUrl is passed on unchanged, so it can reach the loader as null.
                    it.type == 5 -> {
                        // 专辑类型data为专辑数据
                        imgObj = JsonUtil.readClass(dynamicInfo.extInfo.data, TrackAlbum::class.java)?.picUrl
                    }
                    // An interest point has no picture of its own. The cover is a static map of
                    // its coordinates, built only when GeoUtils accepts them; otherwise it is "".
                    it.type == 6 -> {
                        // 兴趣点
                        imgObj = JsonUtil.readClass(dynamicInfo.extInfo.data, InterestPoint::class.java)?.let {
                            if (GeoUtils.isValidCoordinate(it.latitude, it.longitude)) {
                                GeoUtils.staticMapUrl(LatLng(it.latitude, it.longitude, false))
                            } else {
                                ""
                            }
                        } ?: ""
                    }
                    it.type == 9 -> {
                        //分享链接
                        imgObj = JsonUtil.readClass(dynamicInfo.extInfo.data, ShareUrlInfo::class.java)?.picUrl
                        // getUrlFromIdOrUrl resolves the share link's picUrl the same way as the
                        // track and team branches.
                        imgObj = HttpUrlUtil.getUrlFromIdOrUrl(imgObj, 91.toByte())
                                ?: ""
                    }
                    else -> imgObj = ""
                }
                // Every branch leaves a String or null in imgObj, so the cast goes to String?.
                // Both target dimensions use the same ImageSize3ofScreen value.
                findViewById<AutoLoadImageView>(R.id.ivDynamicCover).loadScaledImage(imgObj as String?, ImageLoadUtil.ImageSize3ofScreen, ImageLoadUtil.ImageSize3ofScreen)
                //搜索内容高亮文本
                findViewById<SpannableStringTextView>(R.id.tvDynamicName).highlightText(it.text, searchText, ContextCompat.getColor(context, R.color.green_19ba1d))
                //发布时间
                findViewById<TextView>(R.id.tvTime).text = DateUtil.formatDate(it.issueTime)
            }
            // The avatar and nickname are set only when both extInfo and its creater are present.
            // Otherwise the views keep whatever they showed before.
            dynamicInfo.extInfo?.creater?.let {
                //设置用户头像
                findViewById<CircleAvatarImageView>(R.id.ivPhoto).loadAvatar(it.picId)
                //设置用户名称
                findViewById<TextView>(R.id.tvDynamicUploader).text = it.nickName
            }
        } else {
            // Null hides the whole row; a later bind with a dynamic shows it again.
            visibility = View.GONE
        }
    }
}
