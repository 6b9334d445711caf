/*
 * Keeps one lazily created VideoView shared by all list rows and the fullscreen container, and
 * moves it between parents instead of building one per row. The state field tracks it:
 * setDataSource and resume move it to STARTED, pause moves it to PAUSED only from STARTED, and
 * stop moves it to STOPPED. The VideoView listeners set PLAYBACK_COMPLETE or ERROR, and destroy
 * resets everything, the singleton included. The view exists only after the first attachTo, so a
 * setDataSource before that only stores the source; the later attachTo plays it through resume,
 * which reloads the URI from IDLE.
 */
package com.pelbevik.evrorel.tools.player.list

import android.app.Activity
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.VideoView
import com.kk.taurus.playerbase.entity.DataSource
import com.pelbevik.evrorel.tools.player.PlayerConstants
import java.lang.ref.WeakReference

/**
 * 列表视频播放器：全局一个播放视图，在列表项与全屏容器之间移动
 */
class ListPlayer private constructor() {

    companion object {
        const val STATE_ERROR = -1
        const val STATE_IDLE = 0
        const val STATE_STARTED = 3
        const val STATE_PAUSED = 4
        const val STATE_STOPPED = 5
        const val STATE_PLAYBACK_COMPLETE = 6

        private var instance: ListPlayer? = null

        /**
         * Created lazily on the first get; destroy clears it, so the next get builds a fresh
         * player.
         */
        @JvmStatic
        fun get(): ListPlayer = instance ?: ListPlayer().also { instance = it }
    }

    /** 播放界面的返回与横竖屏切换 */
    interface PlayerEventListener {
        fun onBack()
        fun onLandscapeToggle()
    }

    /** 播放控制层：向覆盖层发送事件 */
    inner class VideoController {
        fun sendEvent(coverId: String) {
            // 重新播放前收起播放完成的覆盖层
            if (coverId == PlayerConstants.CoverIds.COMPLETE_COVER && state == STATE_PLAYBACK_COMPLETE) {
                state = STATE_IDLE
            }
        }
    }

    private val options = HashMap<String, Any>()
    private val controller = VideoController()
    private var activityRef: WeakReference<Activity>? = null
    private var videoView: VideoView? = null
    private var dataSource: DataSource? = null
    private var errorListener: ((eventCode: Int, bundle: Bundle?) -> Unit)? = null
    private var eventListener: PlayerEventListener? = null

    /** 播放状态，6 为播放完成 */
    var state = STATE_IDLE
        private set

    /** 解码模式 */
    var mode = 0

    val isPaused: Boolean
        get() = state == STATE_PAUSED

    fun setOption(key: String, value: Any) {
        options[key] = value
    }

    fun setErrorListener(listener: (eventCode: Int, bundle: Bundle?) -> Unit) {
        errorListener = listener
    }

    fun setEventListener(listener: PlayerEventListener) {
        eventListener = listener
    }

    fun getVideoController(): VideoController = controller

    fun bindActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    /** 2 竖屏，4 横屏 */
    fun setOrientation(activity: Activity, orientation: Int) {
        // Any value other than 4 gives portrait.
        activity.requestedOrientation = if (orientation == 4) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun obtainView(container: ViewGroup): VideoView {
        // The VideoView is built once, with the first container's context, and reused for every
        // later container.
        val view = videoView ?: VideoView(container.context).also { v ->
            v.setOnCompletionListener { state = STATE_PLAYBACK_COMPLETE }
            v.setOnErrorListener { _, what, extra ->
                state = STATE_ERROR
                errorListener?.invoke(what, Bundle().apply { putInt("extra", extra) })
                // Returning true marks the error as handled, so VideoView does not go on to call
                // the completion listener.
                true
            }
            videoView = v
        }
        return view
    }

    /**
     * 把播放视图移到 container；play 为 true 时接着播放当前视频
     */
    @JvmOverloads
    fun attachTo(container: ViewGroup, play: Boolean = true) {
        val view = obtainView(container)
        (view.parent as? ViewGroup)?.takeIf { it !== container }?.removeView(view)
        if (view.parent == null) {
            container.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // Plays only when a source exists and playback is not already running; from IDLE or
        // STOPPED, resume reloads the URI.
        if (play && dataSource != null && state != STATE_STARTED) {
            resume()
        }
    }

    /** 播放新的视频 */
    fun setDataSource(source: DataSource) {
        dataSource = source
        val view = videoView ?: return
        // A source without data is kept, but nothing plays.
        val data = source.data ?: return
        view.setVideoURI(Uri.parse(data))
        view.start()
        state = STATE_STARTED
    }

    fun pause() {
        videoView?.takeIf { state == STATE_STARTED }?.let {
            it.pause()
            state = STATE_PAUSED
        }
    }

    fun resume() {
        videoView?.let {
            if (state == STATE_IDLE || state == STATE_STOPPED) {
                dataSource?.data?.let { data -> it.setVideoURI(Uri.parse(data)) }
            }
            it.start()
            state = STATE_STARTED
        }
    }

    fun stop() {
        videoView?.stopPlayback()
        state = STATE_STOPPED
    }

    /** 释放播放器 */
    fun destroy() {
        videoView?.let {
            // Stops playback and detaches the view before dropping it, so the next obtainView
            // builds a new one.
            it.stopPlayback()
            (it.parent as? ViewGroup)?.removeView(it)
        }
        videoView = null
        dataSource = null
        options.clear()
        errorListener = null
        eventListener = null
        activityRef = null
        state = STATE_IDLE
        instance = null
    }
}
