/*
 * Binds one TrackAlbum as a global-search result row: cover, name with the search text highlighted
 * in green, track count, uploader avatar, nickname and creation time. bindAlbum stores albumId,
 * and the row's click listener set up in init reads it to open the album detail.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.util.DateUtil
import com.pelbevik.android.entity.input.TrackAlbum
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.TrackAlbumDetailActivity
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import kotlinx.android.synthetic.main.view_global_search_album_data.view.*

class GlobalSearchAlbumDataView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_global_search_album_data, this, true)
        //跳转至专辑详情
        rlAlbumData.setOnClickListener {
            // albumId is read when the click happens, so the tap opens the album from the latest
            // bind; before any bind it passes 0.
            TrackAlbumDetailActivity.startById(context, albumId)
        }
    }

    private var albumId = 0L
    //专辑信息
    fun bindAlbum(album: TrackAlbum?, searchText: String) {
        if (album != null) {
            this.visibility = View.VISIBLE
            // Stored before the views are filled, so that the click listener created in init
            // targets this album.
            this.albumId = album.albumId
            //封面
            val coverUrl = HttpUrlUtil.getUrlFromIdOrUrl("${album.cover}", 91)
            ivAlbumCover.loadScaledImage(
                coverUrl,
                ImageLoadUtil.ImageSize3ofScreen,
                ImageLoadUtil.ImageSize3ofScreen
            )
            //名称
            tvAlbumName.highlightText(album.name, searchText, ContextCompat.getColor(context, R.color.green_19ba1d))
            //轨迹数
            tvTrackNum.text = "轨迹（${album.trackCount}）"
            //头像
            ivPhoto.loadAvatar(album.icon);
            //昵称
            tvAlbumUploader.text = album.nickName;
            //时间
            tvTime.text = DateUtil.formatDateTime(album.createTime)
        } else {
            // Hidden on null; shown again when a later bind has an album.
            this.visibility = View.GONE
        }
    }
}
