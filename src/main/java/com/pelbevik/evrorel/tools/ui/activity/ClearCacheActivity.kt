/*
 * Shows the cache size of each category and lets the user clear each one. For each size label,
 * refreshSize stores a timestamp in the label's tag and starts CacheSizeTask, and SizeTextUpdater
 * writes the result only if the tag still matches. A clear button shows a loading indicator and
 * runs its deletion task. The continuation then dismisses the indicator, shows a toast and
 * re-measures that category so its label updates.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.toast.ToastManager
import bolts.Continuation
import bolts.Task
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.storage.FilePaths
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.FileUtil
import java.util.concurrent.Callable

class ClearCacheActivity : TemplateActivity() {
    /**
     * Directories grouped under the single "other" row. The same list is summed for its label and
     * iterated when it is cleared, so the shown size covers exactly what gets cleared. The
     * property initializer reads FilePaths once, when the activity is constructed.
     */
    private val otherCacheDirs: List<String> =
        listOf(
            FilePaths.getAudioDir(),
            FilePaths.getOutingDetailDir(),
            FilePaths.getApkDir(),
            FilePaths.getFileSyncDir(),
            FilePaths.getWebAppDir(),
            FilePaths.getWebDatabaseDir(),
            FilePaths.getKmlDir(),
            FilePaths.getMediasCopyDir(),
            FilePaths.getSkinDir())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clear_cache)
        titleBar.addBackButton(this)
        titleBar.setTitle(getString(R.string.clear_cache))
    }

    /**
     * Starts seven separate size sums, one per row. Every row except the "other" row measures a
     * single directory. Each of these IDs must name a TextView in activity_clear_cache, or the
     * typed lookup fails.
     */
    override fun onFirstStart() {
        super.onFirstStart()
        refreshSize(findViewById(R.id.tvImageSize), listOf(FilePaths.getPictureDir()))
        refreshSize(findViewById(R.id.tvVideoSize), listOf(FilePaths.getVideoDir()))
        refreshSize(findViewById(R.id.tvMapTileSize), listOf(FilePaths.getTileCacheDir()))
        refreshSize(findViewById(R.id.tvContourSize), listOf(FilePaths.getContourDir()))
        refreshSize(findViewById(R.id.tvTrackNetSize),
            listOf(FilePaths.getTrackNetworkDir()))
        refreshSize(findViewById(R.id.tvChatSize), listOf(FilePaths.getChatMessageFileDir()))
        refreshSize(findViewById(R.id.tvOtherSize), otherCacheDirs)
    }

    /**
     * Passes a CacheSizeTask over paths to BoltsUtil.excuteInBackground, with a SizeTextUpdater as
     * its continuation. A newer call for the same view replaces the older one. For example, a call
     * at 1000 ms and then one at 1500 ms leave tag 1500, so the late 1000 ms sum fails the check
     * and is dropped.
     */
    private fun refreshSize(view: TextView, paths: List<String>) {
        val time: Long = System.currentTimeMillis()
        // The tag marks the latest request so that older results are ignored
        view.setTag(time)
        BoltsUtil.excuteInBackground(CacheSizeTask(paths), SizeTextUpdater(view, time))
    }

    /**
     * Logs the click through BehaviorLogManager, starts the matching clear, then disables the
     * button and its size label. Nothing here enables them again. Views with other IDs are only
     * logged.
     */
    fun onClick(v: View) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v)
        when (v.getId()) {
            R.id.tvClearImage -> {
                clearImageCache()
                findViewById<TextView>(R.id.tvClearImage).setEnabled(false)
                findViewById<TextView>(R.id.tvImageSize).setEnabled(false)
            }
            R.id.tvClearVideo -> {
                clearVideoCache()
                findViewById<TextView>(R.id.tvClearVideo).setEnabled(false)
                findViewById<TextView>(R.id.tvVideoSize).setEnabled(false)
            }
            R.id.tvClearMapTile -> {
                clearMapTileCache()
                findViewById<TextView>(R.id.tvClearMapTile).setEnabled(false)
                findViewById<TextView>(R.id.tvMapTileSize).setEnabled(false)
            }
            R.id.tvClearContour -> {
                clearContourCache()
                findViewById<TextView>(R.id.tvClearContour).setEnabled(false)
                findViewById<TextView>(R.id.tvContourSize).setEnabled(false)
            }
            R.id.tvClearTrackNet -> {
                clearTrackNetCache()
                findViewById<TextView>(R.id.tvClearTrackNet).setEnabled(false)
                findViewById<TextView>(R.id.tvTrackNetSize).setEnabled(false)
            }
            R.id.tvClearChat -> {
                clearChatCache()
                findViewById<TextView>(R.id.tvClearChat).setEnabled(false)
                findViewById<TextView>(R.id.tvChatSize).setEnabled(false)
            }
            R.id.tvClearOther -> {
                clearOtherCache()
                findViewById<TextView>(R.id.tvClearOther).setEnabled(false)
                findViewById<TextView>(R.id.tvOtherSize).setEnabled(false)
            }
        }
    }

    /**
     * Each clear method follows this pattern. The loading text is the button's own label with a
     * fixed prefix, and the deletion runs in a shared task object. The continuation closes the
     * indicator, shows a toast and re-measures the directory. The cast requires the button to be a
     * TextView.
     */
    private fun clearVideoCache() {
        showLoading("正在" + (findViewById<View>(R.id.tvClearVideo) as TextView).getText())
        BoltsUtil.excuteInBackground(ClearVideoCacheTask, object : Continuation<Void, Void?> {
            override fun then(task: Task<Void>): Void? {
                dismissLoading()
                ToastManager.showText("清理完成", false)
                // Going through refreshSize sets a new tag, so any sum still running from
                // onFirstStart is ignored.
                refreshSize(findViewById(R.id.tvVideoSize), listOf(FilePaths.getVideoDir()))
                return null
            }
        })
    }

    /**
     * Clears and re-measures the picture directory, using the label of tvClearImage.
     */
    private fun clearImageCache() {
        showLoading("正在" + (findViewById<View>(R.id.tvClearImage) as TextView).getText())
        BoltsUtil.excuteInBackground(ClearImageCacheTask, object : Continuation<Void, Void?> {
            override fun then(task: Task<Void>): Void? {
                dismissLoading()
                ToastManager.showText("清理完成", false)
                refreshSize(findViewById(R.id.tvImageSize), listOf(FilePaths.getPictureDir()))
                return null
            }
        })
    }

    /**
     * Clears and re-measures the contour directory, using the label of tvClearContour.
     */
    private fun clearContourCache() {
        showLoading("正在" + (findViewById<View>(R.id.tvClearContour) as TextView).getText())
        BoltsUtil.excuteInBackground(ClearContourCacheTask, object : Continuation<Void, Void?> {
            override fun then(task: Task<Void>): Void? {
                dismissLoading()
                ToastManager.showText("清理完成", false)
                refreshSize(findViewById(R.id.tvContourSize),
                    listOf(FilePaths.getContourDir()))
                return null
            }
        })
    }

    /**
     * Clears and re-measures the tile cache directory, using the label of tvClearMapTile.
     */
    private fun clearMapTileCache() {
        showLoading("正在" + (findViewById<View>(R.id.tvClearMapTile) as TextView).getText())
        BoltsUtil.excuteInBackground(ClearMapTileCacheTask, object : Continuation<Void, Void?> {
            override fun then(task: Task<Void>): Void? {
                dismissLoading()
                ToastManager.showText("清理完成", false)
                refreshSize(findViewById(R.id.tvMapTileSize),
                    listOf(FilePaths.getTileCacheDir()))
                return null
            }
        })
    }

    /**
     * Clears and re-measures the track network directory, using the label of tvClearTrackNet.
     */
    private fun clearTrackNetCache() {
        showLoading("正在" + (findViewById<View>(R.id.tvClearTrackNet) as TextView).getText())
        BoltsUtil.excuteInBackground(ClearTrackNetCacheTask, object : Continuation<Void, Void?> {
            override fun then(task: Task<Void>): Void? {
                dismissLoading()
                ToastManager.showText("清理完成", false)
                refreshSize(findViewById(R.id.tvTrackNetSize),
                    listOf(FilePaths.getTrackNetworkDir()))
                return null
            }
        })
    }

    /**
     * Clears and re-measures the chat message file directory, using the label of tvClearChat.
     */
    private fun clearChatCache() {
        showLoading("正在" + (findViewById<View>(R.id.tvClearChat) as TextView).getText())
        BoltsUtil.excuteInBackground(ClearChatCacheTask, object : Continuation<Void, Void?> {
            override fun then(task: Task<Void>): Void? {
                dismissLoading()
                ToastManager.showText("清理完成", false)
                refreshSize(findViewById(R.id.tvChatSize),
                    listOf(FilePaths.getChatMessageFileDir()))
                return null
            }
        })
    }

    /**
     * Here the deletion task is built inline. It passes each entry of otherCacheDirs to
     * FileUtil.deleteChildFiles in list order, and the refresh afterwards sums that same list.
     */
    private fun clearOtherCache() {
        showLoading("正在" + (findViewById<View>(R.id.tvClearOther) as TextView).getText())
        BoltsUtil.excuteInBackground(object : Callable<Void?> {
            override fun call(): Void? {
                for (dir in otherCacheDirs) {
                    FileUtil.deleteChildFiles(dir)
                }
                return null
            }
        }, object : Continuation<Void?, Void?> {
            override fun then(task: Task<Void?>): Void? {
                dismissLoading()
                ToastManager.showText("清理完成", false)
                refreshSize(findViewById(R.id.tvOtherSize), otherCacheDirs)
                return null
            }
        })
    }

}
