package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.TrackAlbum

/**
 * 轨迹专辑刷选
 */
interface TrackAlbumSelectCallback {
    /**
     * Implementations should return one of TrackSearchAndSelectActivity's MODE_ values.
     */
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
