/*
 * Wraps a RouteItemDto as a map item: its position reads and writes the item's start latitude and
 * longitude, and a 150×150 cover bitmap is loaded only when lazyLoad runs. needLazyLoad stays true
 * for as long as no bitmap is held.
 */
package com.pelbevik.evrorel.tools.business.models.lineinfo

import android.graphics.Bitmap
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.evrorel.map.model.interfaces.LocatableItem
import com.evrorel.utils.AppContextHolder

/**
 * 路书地图元素
 */
data class RouteItemDtoLazy(val data: RouteItemDto) : LocatableItem {

    override fun getId(): Long = data.id.orZero()

    override var latLng: LatLng?
        get() {
            // If either coordinate is missing, there is no position.
            return if (data.latStart == null || data.lonStart == null) null
            else LatLng(data.latStart!!, data.lonStart!!, false)
        }
        set(value) {
            data.latStart = value?.latitude
            data.lonStart = value?.longitude
        }

    var index: Int = 0

    var coverBitmap: Bitmap? = null

    fun lazyLoad(): Boolean {
        loadCoverBitmap()
        return coverBitmap != null
    }

    fun loadCoverBitmap() {
        if (coverBitmap != null) return
        // A null or non-positive cover id leaves the bitmap null, so lazyLoad returns false and
        // needLazyLoad stays true.
        if (data.cover.orZero() > 0) {
            val url = HttpUrlUtil.getDownloadFileUrl(data.cover.orZero(), 32.toByte())
            coverBitmap = ImageLoadUtil.loadBitmapScale(AppContextHolder.context, url, 150, 150)
        }
    }

    fun needLazyLoad(): Boolean {
        return coverBitmap == null
    }
}
