package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.TrackAlbum
import com.pelbevik.evrorel.tools.ui.activity.tracks.search.TrackSearchAndSelectActivity

/**
 * 轨迹专辑刷选
 */
interface TrackAlbumSelectCallback {
    /**
     * Implementations should return one of the values allowed by
     * TrackSearchAndSelectActivity.SelectMode.
     */
    @TrackSearchAndSelectActivity.SelectMode
    fun getSelectMode(): Int

    /**
     * 是否已经选过
     */
    fun isSelected(albumId: Long): Boolean

    /**
     * 筛选
     */
    fun selectMultiple(result: TrackAlbum, dataType: Int, isAdd: Boolean)
}
