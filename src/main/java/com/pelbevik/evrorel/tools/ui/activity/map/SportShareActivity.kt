package com.pelbevik.evrorel.tools.ui.activity.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TileSource
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.BitmapUtils
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.TrackPathUtil
import java.io.File
import kotlinx.android.synthetic.main.activity_track_or_sport_share.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 轨迹/运动分享
 */
class SportShareActivity : TemplateActivity() {

    private var tileSource: TileSource? = null
    private var pathPicInfo: TrackPathUtil.PathPicInfo? = null
    /** 地图图片 */
    private var picPath: String? = null
    /** 路径缓存（key：TileSourceId,value:生成的背景图片path) */
    private val pathCache = HashMap<Int, String>()
    private val savedPaths = HashSet<String>()

    companion object {
        /** 本地轨迹id */
        var localTrackIdKey: String = "EXTRA_LOCAL_TRACK_ID"
            // The start methods and loadTrackFromIntent must use these same keys.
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
            dismissLoading()
            // With no tile sources there is nothing to draw on, so the activity closes before any
            // track is loaded.
            if (tileSources.isEmpty()) {
                finish()
            } else {
                // The first source is the default, matching setSelection(0) below.
                tileSource = tileSources[0]
                val adapter = ArrayAdapter(mActivity, android.R.layout.simple_spinner_dropdown_item,
                        tileSources.map { it.descriptionOrName })
                spTileSource.adapter = adapter
                spTileSource.setSelection(0)
                spTileSource.onItemSelectedListener = TileSourceSelectedListener(tileSources, this@SportShareActivity)
                // Track loading starts only after tileSource and the spinner are set up.
                loadTrackFromIntent()
            }
        }
    }

    /** 加载轨迹数据 */
    private fun loadTrackFromIntent() {
        // Checked in this order, so an intent carrying several id extras loads only the first
        // match; one with none closes the activity.
        if (intent.hasExtra(localTrackIdKey)) {
            // The default 0 is never used, since hasExtra was checked first.
            val localTrackId = intent.getIntExtra(localTrackIdKey, 0)
            showLoading("数据加载中")
            BoltsUtil.excuteInBackground(LocalTrackCallable(localTrackId), LocalTrackContinuation(this))
        } else if (intent.hasExtra(serverTrackIdKey)) {
            val trackId = intent.getLongExtra(serverTrackIdKey, 0)
            // May be null if the caller left out the name extra.
            val name = intent.getStringExtra(serverTrackNameKey)
            val icon = intent.getLongExtra(serverTrackIconKey, 0)
            showLoading("数据加载中")
            UserAPI.reqTrackInfoAsyc(mActivity, trackId, ServerTrackResultCallback(this, icon, name))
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
        // Does nothing until track data has set pathPicInfo.
        pathPicInfo?.let {
            showLoading("图片生成中")
            doAsync {
                // Cache key is the tile source id, so the file path is computed once per tile
                // source and reused when the user switches back to it.
                var picPath2 = pathCache[it.tileAttribute.id]
                if (picPath2 == null) {
                    picPath2 = TrackPathUtil.getCachePath(it)
                    pathCache[it.tileAttribute.id] = picPath2
                }
                val cacheFile = File(picPath2)
                // A file already on disk is shown as is, with no regeneration.
                if (cacheFile.exists()) {
                    uiThread {
                        picPath = picPath2
                        ivMap.setUrlOrPath(picPath)
                    }
                } else {
                    val bitmap = TrackPathUtil.generatePathBitmap(mActivity, it)
                    // Saved at quality 100; a null bitmap counts as a failed save, leaving picPath
                    // and the shown image unchanged.
                    val result = if (bitmap != null) BitmapUtils.saveJpgBitmap(bitmap, picPath2, 100) else false
                    if (result) {
                        // Only files written here are recorded, not ones found already on disk.
                        savedPaths.add(picPath2)
                        uiThread {
                            picPath = picPath2
                            ivMap.setUrlOrPath(picPath)
                        }
                    }
                }
                // Reached on every branch, including a failed save, so the loading indicator is
                // always dismissed.
                dismissLoading()
            }
        }
    }

}
