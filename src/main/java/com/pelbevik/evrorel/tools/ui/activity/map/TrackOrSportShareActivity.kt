/*
 * Shows a shareable picture of a recorded route drawn over a chosen map tile source, for a local
 * track, a server track or a local sport record. On first start the tile sources are loaded in the
 * background and fill a spinner. Then the route is loaded according to whichever intent extra is
 * present, and turned into a PathPicInfo. generateBitmap renders that info to a JPEG, or reuses an
 * existing file, and shows it in ivMap. This order is required because building a PathPicInfo
 * reads the selected tile source, and rendering needs the PathPicInfo.
 */
package com.pelbevik.evrorel.tools.ui.activity.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import app.toast.ToastManager
import app.util.DateUtil
import app.util.NumberUtils
import bolts.Continuation
import com.evrorel.model.ResultCallback
import com.pelbevik.android.model.TrackDownResult
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.TileSource
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.BitmapUtils
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TrackPathUtil
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo
import java.io.File
import java.util.concurrent.Callable
import kotlinx.android.synthetic.main.activity_track_or_sport_share.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 轨迹或运动图片分享
 */
class TrackOrSportShareActivity : TemplateActivity() {

    /**
     * Assigned once by whichever loadTrack branch succeeds. It is lateinit, so readers such as the
     * spinner listener must check isInitialized before the route has loaded.
     */
    private lateinit var pathPicInfo: TrackPathUtil.PathPicInfo

    /**
     * Filled from the database in loadTileSource; its order matches the spinner positions, so a
     * position indexes straight into this list.
     */
    private var tileSources: List<TileSource>? = null

    /**
     * Starts as the first source and follows the spinner selection; newPathPicInfo copies its
     * tileAttribute into the picture info.
     */
    private lateinit var mSelectTileSource: TileSource

    /**
     * Path of the image currently shown in ivMap; written only on the UI thread.
     */
    private var imagePath: String? = null

    /**
     * Maps a tile source id to its image cache path, so each source's path is computed once. The
     * map also serves as the lock that serializes bitmap generation.
     */
    private val pathCache = HashMap<Int, String>()
    private val generatedPaths = HashSet<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_or_sport_share)
        titleBar.setTitle("轨迹图片分享")
        titleBar.addBackButton(this)
        titleBar.addRightIcon(R.mipmap.title_share) {
        }
        titleBar.addRightIcon(R.mipmap.title_more) {
            PhotoPickUtil.doPickPhoto(this, 1, 2, 1)
        }
    }

    /**
     * Starts the load chain loadTileSource → loadTrack → generateBitmap.
     */
    override fun onFirstStart() {
        super.onFirstStart()
        loadTileSource()
    }

    private fun loadTileSource() {
        showLoading("")
        doAsync {
            tileSources = TileSourceDB.getInstace().allTileSources
            dismissLoading()
            // With no tile sources there is nothing to draw on and mSelectTileSource would stay
            // uninitialized, so the screen closes.
            if (tileSources.isNullOrEmpty()) {
                finish()
            } else uiThread {
                mSelectTileSource = tileSources!![0]
                spTileSource.adapter = ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item,
                        tileSources!!.map { it.descriptionOrName })
                spTileSource.setSelection(0)
                spTileSource.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        mSelectTileSource = tileSources!![position]
                        // The listener can fire on the initial selection before loadTrack has
                        // produced a route, and reading the lateinit field then would throw.
                        if (!this@TrackOrSportShareActivity::pathPicInfo.isInitialized) return
                        generateBitmap()
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
                // Called only after mSelectTileSource is set, because every branch of loadTrack
                // ends in newPathPicInfo, which reads it.
                loadTrack()
            }
        }
    }

    private fun loadTrack() {
        intent.run {
            // The first matching extra wins, checked in the order local track, server track, local
            // sport. An intent with none of them closes the screen.
            when {
                hasExtra(localTrackIdKey) -> {
                    val trackId = getIntExtra(localTrackIdKey, 0)
                    showLoading("数据加载中")
                    // The callable yields null when the track row or its segmented points are
                    // missing, and the continuation treats that the same as a fault.
                    BoltsUtil.excuteInBackground(Callable { TrackDB.getInstace().getTrack(trackId)?.let { track ->
                        TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(trackId, track.linePointsFilePath)?.let { KmlTrackInfo(track, it, null) } } }, Continuation<KmlTrackInfo?, Unit> {
                        dismissLoading()
                        val pathInfo = it.result?.track
                        if (!it.isFaulted && pathInfo != null) {
                            // Title is the formatted begin time, a space, then the track name; a
                            // local track has an empty nickname.
                            pathPicInfo = newPathPicInfo("${DateUtil.formatDate(pathInfo.beginTime)} ${pathInfo.name}", pathInfo.totalDistance,
                                    pathInfo.totalUp, pathInfo.beginTime, it.result!!.segPoints.allLinePoints, "")
                            generateBitmap()
                        } else {
                            finish()
                        }
                    })
                }
                hasExtra(serverTrackIdKey) -> {
                    val serverTrackId = getLongExtra(serverTrackIdKey, 0)
                    val trackName = getStringExtra(serverTrackNameKey)
                    // Defaults to 0 when the extra is absent.
                    val trackIconId = getLongExtra(serverTrackIconKey, 0)
                    showLoading("数据加载中")
                    UserAPI.reqTrackInfoAsyc(context, serverTrackId, null, object : ResultCallback<Any?> {
                        override fun onResult(t: Any?) {
                            dismissLoading()
                            // The callback delivers either a KmlTrackInfo on success or a
                            // TrackDownResult carrying an error message. Safe casts tell them
                            // apart, and anything else just closes the screen.
                            val info = t as? KmlTrackInfo
                            val pathInfo = info?.track
                            if (pathInfo != null && info.segPoints != null) {
                                // The name passed in through serverTrackNameKey replaces the name
                                // returned by the server before the title is built.
                                pathInfo.name = trackName
                                pathPicInfo = newPathPicInfo("${DateUtil.formatDate(pathInfo.beginTime)} ${pathInfo.name}",
                                        pathInfo.totalDistance, pathInfo.totalUp, pathInfo.beginTime, info.segPoints.allLinePoints, pathInfo.uploaderName)
                                generateBitmap()
                            } else {
                                (t as? TrackDownResult)?.let { ToastManager.showText(it.errMsg, false) }
                                finish()
                            }
                        }
                    })
                }
                hasExtra(localSportIdKey) -> {
                    val sportId = getIntExtra(localSportIdKey, 0)
                    showLoading("数据加载中")
                    BoltsUtil.excuteInBackground(Callable { SportRecordDB.getInstace().getSportRecord(sportId.toLong())?.let { Pair(it, it.loadDetailInfo()) } }, Continuation<Pair<com.pelbevik.evrorel.tools.business.models.SportRecord, com.pelbevik.evrorel.tools.business.models.TtkTrackInfo?>?, Unit> {
                        dismissLoading()
                        val pathInfo = it.result?.first
                        val detail = it.result?.second
                        if (!it.isFaulted && pathInfo != null && detail != null) {
                            // Sport pictures use only the start date as title and the sport type's
                            // name instead of the default type. Total ascent is widened to Double
                            // to fit newPathPicInfo.
                            pathPicInfo = newPathPicInfo(DateUtil.formatDate(pathInfo.startTime), pathInfo.totalDistance,
                                    pathInfo.totalUp.toDouble(), pathInfo.startTime, detail.gpsLocations, "", SportType.getTypeName(pathInfo.sportType))
                            generateBitmap()
                        } else {
                            finish()
                        }
                    })
                }
                else -> finish()
            }
        }
    }

    private fun generateBitmap() {
        showLoading("图片生成中")
        doAsync {
            // Holding pathCache for the whole lookup-and-render step stops two quick selections
            // from rendering the same file at once.
            synchronized<Unit>(pathCache) {
            var path: String? = pathCache[pathPicInfo.tileAttribute.sourceId]
            if (path == null) {
                path = TrackPathUtil.getCachePath(pathPicInfo)
                pathCache.put(pathPicInfo.tileAttribute.sourceId, path)
            }
            // An image left by an earlier render is reused without drawing again.
            if (File(path).exists()) {
                uiThread {
                    imagePath = path
                    ivMap.setUrlOrPath(imagePath)
                }
            } else {
                val bitmap = TrackPathUtil.generatePathBitmap(context, pathPicInfo)
                // Saved at quality 100. If drawing or saving fails, the previous image stays shown
                // and the loading dialog is still dismissed below.
                if (bitmap != null && BitmapUtils.saveJpgBitmap(bitmap, path, 100)) {
                    generatedPaths.add(path)
                    uiThread {
                        imagePath = path
                        ivMap.setUrlOrPath(imagePath)
                    }
                }
            }
            }
            // Runs after the lock is released on every path, whether the image was reused,
            // rendered or failed.
            dismissLoading()
        }
    }

    /**
     * The path picture on the selected tile source: distance and ascent at the bottom left under
     * the type, the nickname and the time at the bottom right.
     */
    private fun newPathPicInfo(title: String, distance: Double, ascent: Double, time: Long, points: List<List<LineLatlng>>,
                               nickname: String?, type: String = "轨迹"): TrackPathUtil.PathPicInfo {
        // The distance is truncated to whole units before formatting, for example 1234.9 becomes
        // 1234; elements 0 and 1 of the result feed the value and unit of the distance entry.
        val distances = StringUtils.getFormatDistanceArray(distance.toInt(), 9999)
        // The picture carries exactly two data entries, distance then total ascent; ascent is
        // rounded by NumberUtils.roundToInt and always labelled in metres.
        return TrackPathUtil.PathPicInfo(points, title, type, listOf(TrackPathUtil.DataInfo("里程", distances[0], distances[1]),
                TrackPathUtil.DataInfo("累计爬升", "" + NumberUtils.roundToInt(ascent), "m")), 0, nickname, time, mSelectTileSource.tileAttribute)
    }

    /**
     * Each start helper sets exactly one id extra, which picks the matching branch in loadTrack.
     */
    companion object Launcher {

        val localTrackIdKey = "EXTRA_LOCAL_TRACK_ID"

        val serverTrackIdKey = "EXTRA_SERVER_TRACK_ID"

        val serverTrackNameKey = "EXTRA_SERVER_TRACK_NAME"

        val serverTrackIconKey = "EXTRA_SERVER_TRACK_ICON"

        val localSportIdKey = "EXTRA_LOCAL_SPORT_ID"

        @JvmStatic
        fun startForLocalTrack(context: Context, id: Int) {
            val intent = Intent()
            intent.setClass(context, TrackOrSportShareActivity::class.java)
            intent.putExtra(localTrackIdKey, id)
            IntentUtil.startActivity(context, intent)
        }

        @JvmStatic
        fun startForServerTrack(context: Context, trackId: Long, userName: String, iconId: Long) {
            val intent = Intent()
            intent.setClass(context, TrackOrSportShareActivity::class.java)
            intent.putExtra(serverTrackIdKey, trackId)
            intent.putExtra(serverTrackNameKey, userName)
            intent.putExtra(serverTrackIconKey, iconId)
            IntentUtil.startActivity(context, intent)
        }

        @JvmStatic
        fun startForLocalSport(context: Context, id: Int) {
            val intent = Intent()
            intent.setClass(context, TrackOrSportShareActivity::class.java)
            intent.putExtra(localSportIdKey, id)
            IntentUtil.startActivity(context, intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
