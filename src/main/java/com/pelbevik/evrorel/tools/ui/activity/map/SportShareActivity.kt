/*
 * Turns one saved route into a map picture that can be shared. On first start, tile sources are
 * read off the main thread and fill the spinner. The intent extras then choose one of three
 * loaders: local track, server track or local sport. Each loader's callback builds a PathPicInfo
 * through newPathPicInfo and calls generateBitmap, which reuses or draws a JPEG, records its path
 * in picPath and shows it in ivMap. The share button works only once picPath is set. A new spinner
 * choice redraws the same PathPicInfo on the chosen tile source.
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
import bolts.Task
import com.evrorel.model.ResultCallback
import com.pelbevik.android.model.TrackDownResult
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SportRecord
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.TileSource
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.share.ShareUtil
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
 * 轨迹/运动分享
 */
class SportShareActivity : TemplateActivity() {

    /**
     * The selected tile source. It is set to the first entry before any loader starts, because
     * newPathPicInfo dereferences it with !!.
     */
    private var tileSource: TileSource? = null
    /**
     * Null until a loader finishes. While it is null, generateBitmap does nothing and a spinner
     * change only updates tileSource.
     */
    private var pathPicInfo: TrackPathUtil.PathPicInfo? = null
    /** 地图图片 */
    private var picPath: String? = null
    /** 路径缓存（key：TileSourceId,value:生成的背景图片path) */
    private val pathCache = HashMap<Int, String>()
    /**
     * Collects each picture path that generateBitmap wrote successfully during this screen's life.
     */
    private val savedPaths = HashSet<String>()

    /**
     * The extra keys are readable by callers but can only be set here. Each start method puts
     * exactly one kind of id, which selects a branch in loadTrackFromIntent.
     */
    companion object {
        /** 本地轨迹id */
        var localTrackIdKey: String = "EXTRA_LOCAL_TRACK_ID"
            private set
        /** 服务器轨迹id */
        var serverTrackIdKey: String = "EXTRA_SERVER_TRACK_ID"
            private set
        /** 服务器轨迹名称 */
        var serverTrackNameKey: String = "EXTRA_SERVER_TRACK_NAME"
            private set
        /** 服务器轨迹icon */
        var serverTrackIconKey: String = "EXTRA_SERVER_TRACK_ICON"
            private set
        /** 本地运动id */
        var localSportIdKey: String = "EXTRA_LOCAL_SPORT_ID"
            private set


        /**
         * 启动分享（本地轨迹id）
         */
        @JvmStatic
        fun startByLocalTrackId(context: Context, localTrackId: Int) {
            val intent = Intent()
            intent.setClass(context, SportShareActivity::class.java)
            intent.putExtra(localTrackIdKey, localTrackId)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * 启动分享（服务器轨迹id）
         */
        @JvmStatic
        fun startByServerTrack(context: Context, serverTrackId: Long, userName: String, trackIcon: Long) {
            // The name given here later replaces the downloaded track's own name in the picture
            // title.
            val intent = Intent()
            intent.setClass(context, SportShareActivity::class.java)
            intent.putExtra(serverTrackIdKey, serverTrackId)
            intent.putExtra(serverTrackNameKey, userName)
            intent.putExtra(serverTrackIconKey, trackIcon)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * 启动分享（本地运动id）
         */
        @JvmStatic
        fun startByLocalSportId(context: Context, localSportId: Int) {
            val intent = Intent()
            intent.setClass(context, SportShareActivity::class.java)
            intent.putExtra(localSportIdKey, localSportId)
            IntentUtil.startActivity(context, intent)
        }
    }

    /**
     * Only the layout and title bar are set up here. Loading waits for onFirstStart.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_or_sport_share)
        titleBar.setTitle("运动分享")
        titleBar.addBackButton(this)
        titleBar.addRightIcon(R.mipmap.title_share, ShareClickListener(this))
        titleBar.addRightIcon(R.mipmap.title_more, MoreClickListener(this))
    }

    override fun onFirstStart() {
        super.onFirstStart()
        // Starts the whole chain. Tile sources come first because building the picture info needs
        // a selected tileSource.
        loadTileSource()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /** 加载图源 */
    private fun loadTileSource() {
        showLoading("")
        doAsync {
            val tileSourceDB = TileSourceDB.getInstace()
            val tileSources = tileSourceDB.allTileSources
            uiThread {
                dismissLoading()
                // With no tile source there is no map to draw on, so the screen closes.
                if (tileSources.isEmpty()) {
                    finish()
                } else {
                    // Matches the setSelection(0) below, so the stored source and the spinner
                    // agree before any track loads.
                    tileSource = tileSources[0]
                    val adapter = ArrayAdapter(mActivity, android.R.layout.simple_spinner_dropdown_item,
                            tileSources.map { it.descriptionOrName })
                    spTileSource.adapter = adapter
                    spTileSource.setSelection(0)
                    // If the spinner reports position 0 before a track has loaded, pathPicInfo is
                    // still null, so the listener only sets tileSource again.
                    spTileSource.onItemSelectedListener = TileSourceSelectedListener(tileSources, this@SportShareActivity)
                    loadTrackFromIntent()
                }
            }
        }
    }

    /** 加载轨迹数据 */
    private fun loadTrackFromIntent() {
        // The order gives precedence: a local track id wins over a server id, which wins over a
        // local sport id. An intent with none of them closes the screen.
        if (intent.hasExtra(localTrackIdKey)) {
            val localTrackId = intent.getIntExtra(localTrackIdKey, 0)
            showLoading("数据加载中")
            BoltsUtil.excuteInBackground(LocalTrackCallable(localTrackId), LocalTrackContinuation(this))
        } else if (intent.hasExtra(serverTrackIdKey)) {
            val trackId = intent.getLongExtra(serverTrackIdKey, 0)
            val name = intent.getStringExtra(serverTrackNameKey)
            val icon = intent.getLongExtra(serverTrackIconKey, 0)
            showLoading("数据加载中")
            // The callback receives either a KmlTrackInfo or a TrackDownResult, and tells them
            // apart by casting.
            UserAPI.reqTrackInfoAsyc(mActivity, trackId, null, ServerTrackResultCallback(this, icon, name))
        } else if (intent.hasExtra(localSportIdKey)) {
            val localSportId = intent.getIntExtra(localSportIdKey, 0)
            showLoading("数据加载中")
            BoltsUtil.excuteInBackground(LocalSportCallable(localSportId), LocalSportContinuation(this))
        } else {
            finish()
        }
    }

    /** 生成图片 */
    private fun generateBitmap() {
        // The cache is keyed by tile source id. For example, choosing source 3, then 5, then 3
        // again finds pathCache[3] the second time, and the picture is shown without drawing if
        // its file still exists.
        pathPicInfo?.let {
            showLoading("图片生成中")
            doAsync {
                var picPath2 = pathCache[it.tileAttribute.sourceId]
                if (picPath2 == null) {
                    picPath2 = TrackPathUtil.getCachePath(it)
                    // The path is stored before the file is written, so a failed save leaves an
                    // entry whose file is missing, and the next visit tries to draw again.
                    pathCache[it.tileAttribute.sourceId] = picPath2
                }
                val cacheFile = File(picPath2)
                // A file already on disk at the cached path is shown without redrawing.
                if (cacheFile.exists()) {
                    uiThread {
                        picPath = picPath2
                        ivMap.setUrlOrPath(picPath)
                    }
                } else {
                    val bitmap = TrackPathUtil.generatePathBitmap(mActivity, it)
                    // A null bitmap counts as a failed save. On failure picPath keeps its earlier
                    // value, so the previous picture stays shown and shareable.
                    val result = if (bitmap != null) BitmapUtils.saveJpgBitmap(bitmap, picPath2, 100) else false
                    if (result) {
                        savedPaths.add(picPath2)
                        uiThread {
                            picPath = picPath2
                            ivMap.setUrlOrPath(picPath)
                        }
                    }
                }
                // This runs after the reuse, save and failure paths alike.
                dismissLoading()
            }
        }
    }

    /**
     * The path picture on the selected tile source: distance and ascent under the type, the
     * nickname and the time at the bottom.
     */
    private fun newPathPicInfo(title: String, distance: Double, ascent: Double, time: Long, points: List<List<LineLatlng>>,
                               nickname: String?, type: String = "轨迹"): TrackPathUtil.PathPicInfo {
        // The distance is truncated to whole units before formatting. The first two array entries
        // are used as value and unit.
        val distances = StringUtils.getFormatDistanceArray(distance.toInt(), 9999)
        // The ascent is passed through NumberUtils.roundToInt and labelled with the unit m. The
        // tile attribute comes from the current tileSource, so this must not run before
        // loadTileSource has set it.
        return TrackPathUtil.PathPicInfo(points, title, type, listOf(TrackPathUtil.DataInfo("里程", distances[0], distances[1]),
                TrackPathUtil.DataInfo("累计爬升", "" + NumberUtils.roundToInt(ascent), "m")), 0, nickname, time, tileSource!!.tileAttribute)
    }

    /** Shares the generated picture; nothing happens before it exists. */
    private class ShareClickListener(val activity: SportShareActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The text argument is empty and the remaining arguments are null, so only the image
            // path is shared.
            activity.picPath?.let { ShareUtil(activity).shareImageWithPlatforms(it, "", null, null, null) }
        }
    }

    /** Lets the user pick a photo. */
    private class MoreClickListener(val activity: SportShareActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            PhotoPickUtil.doPickPhoto(activity, 1, 2, 1)
        }
    }

    /** A newly chosen tile source redraws the picture on it. */
    private class TileSourceSelectedListener(val tileSources: List<TileSource>, val activity: SportShareActivity) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            activity.tileSource = tileSources[position]
            // copy keeps the title, points, data and nickname, and swaps only the tile attribute.
            // A null pathPicInfo stays null.
            activity.pathPicInfo = activity.pathPicInfo?.copy(tileAttribute = tileSources[position].tileAttribute)
            activity.generateBitmap()
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    /** Reads a local track and its points. */
    private class LocalTrackCallable(val localTrackId: Int) : Callable<KmlTrackInfo?> {
        override fun call(): KmlTrackInfo? {
            // Returns null when the track row is missing or its segmented points cannot be read.
            // The continuation treats both cases as failure.
            return TrackDB.getInstace().getTrack(localTrackId)?.let { track ->
                TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(localTrackId, track.linePointsFilePath)?.let { KmlTrackInfo(track, it, null) }
            }
        }
    }

    /** Draws the local track, or closes when it could not be read. */
    private class LocalTrackContinuation(val activity: SportShareActivity) : Continuation<KmlTrackInfo?, Unit> {
        override fun then(task: Task<KmlTrackInfo?>) {
            activity.dismissLoading()
            val track = task.result?.track
            if (!task.isFaulted && track != null) {
                // The title is the formatted begin date followed by the track name. Local tracks
                // get an empty nickname.
                activity.pathPicInfo = activity.newPathPicInfo("${DateUtil.formatDate(track.beginTime)} ${track.name}", track.totalDistance,
                        track.totalUp, track.beginTime, task.result!!.segPoints.allLinePoints, "")
                activity.generateBitmap()
            } else {
                activity.finish()
            }
        }
    }

    /** Draws the downloaded server track under the given name, or shows the error and closes. */
    private class ServerTrackResultCallback(val activity: SportShareActivity, val icon: Long, val name: String?) : ResultCallback<Any?> {
        override fun onResult(t: Any?) {
            activity.dismissLoading()
            // A successful download arrives as KmlTrackInfo. Anything else falls to the else
            // branch, where only a TrackDownResult produces an error toast.
            val info = t as? KmlTrackInfo
            val track = info?.track
            if (track != null && info.segPoints != null) {
                // The name from the intent replaces the downloaded name before it is used in the
                // title.
                track.name = name
                activity.pathPicInfo = activity.newPathPicInfo("${DateUtil.formatDate(track.beginTime)} ${track.name}",
                        track.totalDistance, track.totalUp, track.beginTime, info.segPoints.allLinePoints, track.uploaderName)
                activity.generateBitmap()
            } else {
                (t as? TrackDownResult)?.let { ToastManager.showText(it.errMsg, false) }
                activity.finish()
            }
        }
    }

    /** Reads a local sport record and its details. */
    private class LocalSportCallable(val localSportId: Int) : Callable<Pair<SportRecord, TtkTrackInfo?>?> {
        override fun call(): Pair<SportRecord, TtkTrackInfo?>? {
            // loadDetailInfo runs here on the background thread together with the record query.
            // The detail may be null even when the record exists.
            return SportRecordDB.getInstace().getSportRecord(localSportId.toLong())?.let { Pair(it, it.loadDetailInfo()) }
        }
    }

    /** Draws the sport's route, or closes when it could not be read. */
    private class LocalSportContinuation(val activity: SportShareActivity) : Continuation<Pair<SportRecord, TtkTrackInfo?>?, Unit> {
        override fun then(task: Task<Pair<SportRecord, TtkTrackInfo?>?>) {
            activity.dismissLoading()
            val sport = task.result?.first
            val detail = task.result?.second
            // Both the record and its detail are required, since the route points come from
            // detail.gpsLocations.
            if (!task.isFaulted && sport != null && detail != null) {
                activity.pathPicInfo = activity.newPathPicInfo(DateUtil.formatDate(sport.startTime), sport.totalDistance,
                        sport.totalUp.toDouble(), sport.startTime, detail.gpsLocations, "", SportType.getTypeName(sport.sportType))
                activity.generateBitmap()
            } else {
                activity.finish()
            }
        }
    }

}
