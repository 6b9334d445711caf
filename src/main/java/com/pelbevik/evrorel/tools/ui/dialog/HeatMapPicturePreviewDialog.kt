/*
 * Preview dialog for an offline heat-map area pack. It shows the pack's name, its picture loaded
 * by picId, a description chosen by projection, and the names of tile sources whose coordinate
 * type matches that projection. A go-to-map button appears only when the area's download has
 * finished. That button turns on the heat-map overlay and opens the track map centred on the
 * area's bounds. onCreate sets the binding root as content before filling the views, and show
 * forces full width before displaying.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.MapAutoCenterInfo
import com.pelbevik.evrorel.map.model.OfflineStatus
import com.pelbevik.evrorel.tools.ImageLoader2
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TileSource
import com.pelbevik.evrorel.tools.business.models.heatmap.MapOfflineAreaPack
import com.pelbevik.evrorel.tools.databinding.DialogHeatMapPicturePreviewBinding
import com.pelbevik.evrorel.tools.io.db.access.HeatMapDownloadInfoDB
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity
import com.pelbevik.evrorel.tools.ui.views.ClickListenerWrapper3
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType
import com.evrorel.utils.ResourceUtil

class HeatMapPicturePreviewDialog(context: Context, private val type: Int, val info: MapOfflineAreaPack) : BaseDialog(context) {
    private var binding: DialogHeatMapPicturePreviewBinding = DialogHeatMapPicturePreviewBinding.inflate(layoutInflater)
    private fun populateViews() {
        binding.tvTitle.text = info.name
        // A null picId becomes 0 in the download URL.
        ImageLoader2.with(context).load(HttpUrlUtil.getDownloadFileUrl(info.picId.orZero(), 0)).into(binding.ifvPic)
        // proj 1 selects string 34; any other value, including null, selects string 35.
        binding.tvDescribe.text = ResourceUtil.getString(if (info.proj == 1) R.string.heat_map_overlay_34 else R.string.heat_map_overlay_35)
        val tileSources = TileSourceDB.getInstace().allTileSources
        // Both Gaode sources are inserted at index 0, so the standard source ends up first and the
        // satellite source second, ahead of the database entries.
        tileSources.add(0, TileSource.GaodeSatelliteTileSource)
        tileSources.add(0, TileSource.GaodeStandardTileSource)
        // proj 1 keeps gps-corrected sources and any other proj keeps gcj ones; for example, with
        // proj 2 only gcj sources are listed.
        val filterSources = tileSources.filter {
            if (info.proj == 1)
                it.coordinateCorrectType == CoordinateCorrectType.gps
            else
                it.coordinateCorrectType == CoordinateCorrectType.gcj
        }
        // Null descriptions are dropped and repeated names appear once, joined with "、".
        val joinToString = filterSources.mapNotNull { it.description }.distinct().joinToString("、")
        binding.tvImageSource.text = ResourceUtil.format(R.string.heat_map_overlay_33, joinToString)
        binding.ivClose.setOnClickListener(ClickListenerWrapper3 {
            dismiss()
        })
        val downloadInfo = HeatMapDownloadInfoDB.queryByAreaId(info.id)
        // A missing download record (null) hides the button just as an unfinished download does.
        if (downloadInfo?.downloadStatus == OfflineStatus.Finished) {
            binding.sbGoToMap.visibility = View.VISIBLE
        } else {
            binding.sbGoToMap.visibility = View.GONE
        }
        binding.sbGoToMap.setOnClickListener(ClickListenerWrapper3 {
            // 定位
            openMapAtArea()
        })
    }

    /**
     * 打开地图定位到该区域
     */
    private fun openMapAtArea() {
        // All four bounds are required; if any is null, the click does nothing.
        if (null != info.maxLatitude && null != info.minLatitude && null != info.maxLongitude && null != info.minLongitude) {
            val minMaxLatLngs = ArrayList<LatLng>(2)
            minMaxLatLngs.add(LatLng(info.maxLatitude.orZero(), info.maxLongitude.orZero(), false))
            minMaxLatLngs.add(LatLng(info.minLatitude.orZero(), info.minLongitude.orZero(), false))
            // The overlay switch is forced on so the heat map is visible when the map opens on
            // this area.
            if (!MapOverlayPrefs.isHeatMapOverlaySwitchOn()) {
                MapOverlayPrefs.saveHeatMapOverlaySwitch(true)
            }
            // The two corners, max latitude and longitude then min, are handed over for the map to
            // fit.
            TabTrackActivity.startWithCenterInfo(context, MapAutoCenterInfo(minMaxLatLngs))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        populateViews()
    }

    override fun show() {
        // Full width is applied before super.show, so the dialog appears at that size.
        fullwidth()
        super.show()
    }

}
