/*
 * Holds one recently viewed item (id, titles, counts and city) and turns a view type code into a
 * label or a detail screen. The record does not store the code, so callers pass it to each method.
 * Both methods handle only codes 7, 8 and 9.
 */
package com.pelbevik.evrorel.domain

import android.content.Context

import com.fasterxml.jackson.annotation.JsonIgnore
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.map.ScenicTrackMapActivity
import com.pelbevik.evrorel.tools.ui.activity.prefecture.LineDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.TrackAlbumDetailActivity
import com.evrorel.utils.ResourceUtil

import java.io.Serializable

/**
 * 最近浏览实体类
 *
 */
data class RecentlyViewedInfo @JvmOverloads constructor(
    val viewId: Long? = 0L, // 路线id或记录id
    val title: String? = null, // 标题
    val subTitle: String? = null,
    val viewCount: Int? = 0, // 浏览历史数量
    val collectionCount: Int? = 0, // 收藏数量
    val zanCount: Int? = 0,  //赞
    val city: String? = null
) : Serializable {
    @JsonIgnore
    fun getTypeStr(viewType: Int): String {
        return when (viewType) {
            7 -> {
                ResourceUtil.getString(R.string.beans_1701866229176_20)
            }
            8 -> {
                ResourceUtil.getString(R.string.route)
            }
            9 -> {
                ResourceUtil.getString(R.string.beans_1701866229176_21)
            }
            else -> {
                // Any code other than 7, 8 or 9 throws an IllegalStateException that names the
                // code.
                throw IllegalStateException("viewType(" + viewType + ")不是约定的类型")
            }
        }
    }

    @JsonIgnore
    fun gotoDetailActivity(context: Context, viewType: Int) {
        // Codes other than 7, 8 or 9 match no branch, so nothing is launched and no error is
        // raised.
        when (viewType) { // 7表示景点；8表示路线；9表示记录
            7 -> {
                // A null viewId becomes 0 through orZero, and the title is passed along with a
                // fixed 0L.
                ScenicTrackMapActivity.launch(context, title, viewId.orZero(), 0L)
            }
            8 -> {
                LineDetailActivity.launch(context, viewId.orZero())
            }
            9 -> {
                TrackAlbumDetailActivity.startById(context, viewId.orZero())
            }
        }
    }
}
