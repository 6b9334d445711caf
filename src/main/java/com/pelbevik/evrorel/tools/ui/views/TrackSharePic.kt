/*
 * Builds a shareable picture of a recorded track: it inflates a layout with a map and a statistics
 * panel, draws a sport record or a local track on the map, and can lay a blurred mask over the map
 * tiles. Exporting and sharing both take a map screenshot through the map's screenshot listener,
 * put it in ivMap so the whole view can be rendered into one bitmap, and then clear it again. The
 * output file name is built from a data prefix, the tile source id, the mask flag and the server
 * flag. setSportData or setTrackData sets that prefix; until one of them runs, the prefix is
 * empty. Each capture is wrapped in a loading dialog.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.palette.graphics.Palette
import android.util.AttributeSet
import app.config.AppWebUrls
import app.map.cluster.MilepostMarkerProvider
import app.map.track.layer.TrackRenderLayer
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.GroundOverlay
import com.amap.api.maps.model.GroundOverlayOptions
import com.pelbevik.evrorel.map.layer.line.lines.MyTrackLine
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.TileSource
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.launchOnUiThread
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.extensions.toActivity
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPauseInfoDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.utils.MediaDataUtil
import com.pelbevik.evrorel.tools.utils.MilepostUtils
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils
import com.pelbevik.evrorel.tools.utils.shortToast
import com.evrorel.common.TrackFragmentStatistics
import com.evrorel.map.model.interfaces.MapOverlay
import kotlinx.android.synthetic.main.view_track_share_pic.view.*
import org.jetbrains.anko.dimen
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.imageBitmap
import org.jetbrains.anko.uiThread
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TrackSharePic(context: Context, attrs: AttributeSet? = null) : NestedScrollView(context, attrs) {

    /**
     * Holds the track overlay added most recently by setSportData or setTrackData; a later call
     * overwrites the reference, so clearTrackLayers removes only the latest one.
     */
    private var trackLayer: MapOverlay? = null
    /**
     * Stored mask state: setTileSource re-applies it, and it is part of the export file name.
     */
    private var maskVisible = false
    private val maskZIndex = 30f
    /**
     * Lazy so that it is built and attached to mapView only on first use, which comes after init
     * has inflated the layout.
     */
    private val mMilepostMarker: MilepostMarkerProvider by lazy { MilepostMarkerProvider().apply { attachToMapView(mapView) } }
    /**
     * 蒙层覆盖物
     */
    private var maskOverlay: GroundOverlay? = null

    private var exportNamePrefix = ""
    /**
     * Starts as the database's current tile source; setTrackData re-applies this stored value
     * rather than reading the database again.
     */
    private var tileSource: TileSource = TileSourceDB.getInstace().currentTileSource

    /**
     * For example, prefix "track_share_5_9", tile id 3, mask shown and not the utility server give
     * "track_share_5_9_3_1_0.jpg". Each tile source and mask combination therefore gets its own
     * file.
     */
    private val exportPicName
        get() = "${exportNamePrefix}_${tileSource.id}_${if (maskVisible) 1 else 0}_${if (AppWebUrls.isUtilityServer()) 1 else 0
        }" + ".jpg"

    init {
        // Must run before any synthetic view such as ivMap or mapView is used.
        inflate(context, R.layout.view_track_share_pic, this)
        // 空点击,拦截地图截图上的点击事件
        ivMap.setOnClickListener {

        }

        // Clears any overlays, turns off moving to the user's location, hides the TIF overlay, and
        // destroys and drops the location centerer.
        mapView.run {
            clearOverlays()
            setMoveToMyLocationWhenInit(false)
            isTifOverlayVisible = false
            showScaleType = 3
            mapLocationCenterer?.destroy()
            mapLocationCenterer = null
        }

        vRecordDatas.setLineVisible(false)
    }

    /**
     * 是否已经导出图片
     */
    fun isExportedPicture(): Boolean {
        // Uses the current exportPicName, so the answer changes when the tile source or the mask
        // state changes.
        return MediaDataUtil.isPictureExported(context, exportPicName)
    }

    fun setSportData(sportDetail: TtkTrackInfo?) {
        // A null record leaves the view and the export name unchanged.
        if (sportDetail != null) {
            // The prefix combines the track id and the start time, so the same record always maps
            // to the same file name.
            exportNamePrefix = "sport_share_${sportDetail.trackinfo.trackid}_${sportDetail.trackinfo.starttime}"
            val sportType = SportType.from2tkTypeName(sportDetail.trackinfo.tracktype)
            val decimalPlaces = sportDecimalPlaces(sportType)
            // Reads the database's current tile source again instead of using the field, then
            // applies it.
            val tileSource = TileSourceDB.getInstace().currentTileSource
            setTileSource(tileSource)
            val points = sportDetail.allGpsLocations
            val statistics = sportDetail.allGpsLocationStatistics

            vRecordDatas.setTrackInfo(sportDetail)

            // Mileposts are set only when there is exactly one fragment; segmented records get
            // none.
            if (sportDetail.fragmentNum == 1) { // 分段轨迹隐藏里程碑
                mMilepostMarker.setItems(MilepostUtils.getInstance().getMileposts(sportDetail.allGpsLocations, statistics, true))
            }
            // A new render layer is attached on every call; only the reference to the newest is
            // kept.
            TrackRenderLayer().apply {
                attachToMapView(mapView)
                setTrack(points, decimalPlaces)
                trackLayer = this
            }
        }
    }

    /**
     * 设置地图类型
     */
    fun setTileSource(tileSource: TileSource) {
        // The field is assigned even when the map already uses this source, so the export name
        // stays in step with it.
        this.tileSource = tileSource
        mapView.apply {
            // Only a real change redraws the tiles; setMaskVisible() then re-applies the stored
            // mask state, which rebuilds the mask from the new tiles.
            if (this.staticTileSource != tileSource) {
                setStaticTileSource(tileSource)
                setMaskVisible()
            }
        }
    }

    /**
     * 分享图片
     */
    fun share() {
        // Captures the view, saves it to the share directory and opens the share screen; a blank
        // or null path shows a toast and stops.
        launchOnUiThread {
            showLoading(context, "截图中")
            val savePictureToCache = savePictureToCache()
            dismissLoading(context)
            if (savePictureToCache == null || savePictureToCache.isBlank()) {
                shortToast("获取截图失败了,请稍候再试")
                return@launchOnUiThread
            }
            InviterFriendActivity.startShare(context.toActivity(), ShareData("",
                    context.getString(R.string.app_names),
                    "",
                    savePictureToCache, 1015, 1000))
        }
    }

    /**
     * 移除轨迹图层
     */
    fun clearTrackLayers() {
        trackLayer?.remove()
        mMilepostMarker.remove()
    }

    /**
     * 设置是否显示蒙层
     */
    fun setMaskVisible(visible: Boolean = maskVisible) {
        // With no argument, this re-applies the current state.
        this.maskVisible = visible
        // Showing always rebuilds the overlay from a fresh screenshot; hiding only makes the
        // existing overlay invisible.
        if (visible) {
            showMaskOverlay()
        } else {
            maskOverlay?.isVisible = false
        }
    }

    fun exportPic(callback: (Boolean) -> Unit) {
        launchOnUiThread {
            showLoading(context, "截图中")
            val exportPicture = exportPicture()
            dismissLoading(context)
            if (exportPicture == null || exportPicture.isBlank()) {
                shortToast("获取截图失败了,请稍候再试")
            } else {
                shortToast("保存图片到$exportPicture 完成")
            }
            // The callback gets true exactly when a non-blank path came back.
            callback.invoke(!(exportPicture == null || exportPicture.isBlank()))
        }
    }

    /**
     * 获取导出图片保存的路径
     */
    suspend fun exportPicture(): String? {
        // A failed capture yields null and nothing is written.
        val shareBitmap = getShareBitmap()
        return shareBitmap?.let {
            MediaDataUtil.exportBitmapReturnPath(context, it, exportPicName, Bitmap.CompressFormat.JPEG)
        }
    }

    fun setTrackData(track: Track, points: SegmentedTrackPoints?) {
        // The prefix combines the local id and the server id.
        exportNamePrefix = "track_share_${track.id}_${track.serverTrackid}"
        val trackRenderType = SpUtils.getTrackRenderType()
        setTileSource(tileSource)
        // With null points, only the prefix and tile source are set; nothing is drawn.
        if (points != null) {
            // Pause times and every point feed the statistics off the UI thread; the panel and map
            // layers are updated back on the UI thread.
            doAsync {
                val statistics = TrackFragmentStatistics()
                statistics.setAllPauseOrResumeTimes(TrackPauseInfoDB.queryPauseOrResumeTime(track.id))
                val allPoints = points.getPoints(true)
                for (point in allPoints) {
                    statistics.nextPoint(point.gpsLatlng.latitude, point.gpsLatlng.longitude, point.altitude, point.speed, point.time)
                }
                uiThread {
                    vRecordDatas.setTrack(track, allPoints, statistics)
                    if (points.fragmentNum == 1) {// 分段轨迹隐藏里程碑
                        mMilepostMarker.setItems(MilepostUtils.getInstance().getMileposts(allPoints, statistics, true))
                    }
                    // Draws the line in red with a dp_4 width.
                    MyTrackLine(ContextCompat.getColor(context, R.color.red), context.dimen(R.dimen.dp_4)).apply {
                        attachToMapView(mapView)
                        this@TrackSharePic.mapView.setMoveToMyLocationWhenInit(false)
                        updateTrack(points, true, trackRenderType)
                        trackLayer = this
                    }
                }
            }
        }
    }

    /**
     * 获取图片缓存路径
     */
    suspend fun savePictureToCache(): String? {
        val shareBitmap = getShareBitmap()
        if (shareBitmap != null) {
            // The same name is reused on every call, so a later capture overwrites the earlier
            // file.
            val  path: String = FilePaths.getShareDir() + "/" + exportPicName
            // Saved as JPEG at quality 100; a failed save returns null.
            val saveJpgBitmap = BitmapUtils.saveJpgBitmap(shareBitmap, path, 100)
            return if (saveJpgBitmap) {
                path
            } else {
                null
            }
        }
        return null
    }

    /**
     * 获取Bitmap对象
     */
    suspend fun getShareBitmap() = suspendCoroutine<Bitmap?> { cont ->
        doAsync {
            // The coroutine stays suspended until the single-argument screenshot callback resumes
            // it, with either the composed bitmap or null.
            mapView.setOnMapScreenShotListener(object : AMap.OnMapScreenShotListener {
                override fun onMapScreenShot(bitmap: Bitmap?) {
                    if (bitmap != null) {
                        // The map screenshot is shown in ivMap so that rendering the whole view
                        // group includes the map picture. It is cleared straight afterwards.
                        ivMap.imageBitmap = bitmap
                        val viewGroupBitmap = BitmapUtils.getViewGroupBitmap(this@TrackSharePic)
                        ivMap.imageBitmap = null
                        cont.resume(viewGroupBitmap)
                    } else {
                        cont.resume(null)
                    }
                }

                // This overload is ignored and never resumes the coroutine.
                override fun onMapScreenShot(bitmap: Bitmap?, state: Int) {
                }
            })
        }
    }

    /**
     * 显示蒙层
     */
    private fun showMaskOverlay(maskType: Int = 0) {
        launchOnUiThread {
            // Hides the track and mileposts so the screenshot holds only tiles; they are shown
            // again afterwards, even if the capture failed.
            trackLayer?.setVisible(false)
            mMilepostMarker.setVisible(false)
            showLoading(context)
            // Removing the old mask first keeps it out of the new screenshot.
            maskOverlay?.remove()
            val bitmap = suspendCoroutine<Bitmap?> { cont ->
                doAsync {
                    mapView.setOnMapScreenShotListener(object : AMap.OnMapScreenShotListener {
                        override fun onMapScreenShot(bitmap: Bitmap?) {
                            if (bitmap != null) {
                                // Callers here pass only the default 0, so the blur branch runs.
                                // Type 1 would fill the screenshot with its dark muted color,
                                // falling back to R.color.mask.
                                val result = when (maskType) {
                                    1 -> {
                                        val palette = Palette.Builder(bitmap).generate()
                                        val darkMutedColor = palette.getDarkMutedColor(ContextCompat.getColor(context, R.color.mask))
                                        // eraseColor fills the whole screenshot bitmap in place.
                                        bitmap.eraseColor(darkMutedColor)
                                        bitmap
                                    }
                                    else -> {
                                        // Five chained blur passes at radius 24, each taking the
                                        // previous result, give a stronger blur than one pass.
                                        val blurBitmap1 = BitmapUtils.dealGaussianBlur(context, bitmap, 24F)
                                        val blurBitmap2 = BitmapUtils.dealGaussianBlur(context, blurBitmap1, 24F)
                                        val blurBitmap3 = BitmapUtils.dealGaussianBlur(context, blurBitmap2, 24F)
                                        val blurBitmap4 = BitmapUtils.dealGaussianBlur(context, blurBitmap3, 24F)
                                        BitmapUtils.dealGaussianBlur(context, blurBitmap4, 24F)
                                    }
                                }
                                cont.resume(result)
                            } else {
                                cont.resume(null)
                            }
                        }

                        override fun onMapScreenShot(bitmap: Bitmap?, state: Int) {
                        }
                    })
                }
            }

            if (bitmap != null) {
                val mapView = mapView
                // The overlay is pinned to the map bounds visible at capture time, so it lines up
                // with the screenshot. It is drawn at maskZIndex.
                val options = GroundOverlayOptions().image(BitmapDescriptorFactory.fromBitmap(bitmap)).positionFromBounds(mapView.getLatLngBounds()).zIndex(maskZIndex)
                maskOverlay = mapView.addGroundOverlay2(options)
            }
            trackLayer?.setVisible(true)
            mMilepostMarker.setVisible(true)
            dismissLoading(context)
        }
    }
}
