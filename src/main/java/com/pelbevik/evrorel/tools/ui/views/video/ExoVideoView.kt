/*
 * A PlayerView that keeps one ExoPlayer for the current media Uri and exposes it through
 * VideoPlayer, with no controller or artwork shown. setMediaUri releases any previous player and
 * builds a new one, applying the stored request headers, speed and a PlayerListener; that
 * listener's first STATE_READY marks the media ready, loads the duration, reapplies speed and play
 * intent, and performs any pending seek. The started flag holds the caller's play intent whether
 * or not a player exists: startPlay and stopPlay copy it into playWhenReady and start or cancel a
 * scheduled loop that posts position reports through HandlerUtil. Every listener notification
 * iterates the listeners set under that set's lock, so adding and removing listeners is serialized
 * with dispatch.
 */
package com.pelbevik.evrorel.tools.ui.views.video

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.TextureView
import androidx.annotation.UiThread
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.pelbevik.evrorel.tools.utils.VideoUtil
import com.pelbevik.evrorel.tools.utils.TimeScheduleUtil as DelayedTaskScheduler
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import java.util.concurrent.ScheduledFuture
import kotlin.math.abs

/**
 * 基于ExoPlayer的视频播放控件
 */
@SuppressLint("UnsafeOptInUsageError")
class ExoVideoView : PlayerView, VideoPlayer {
    /**
     * 播放资源Uri
     */
    private var mediaUri: Uri? = null
    /**
     * Read only by createExoPlayer, so headers set after setMediaUri take effect at the next
     * setMediaUri; null keeps the builder's default media source factory.
     */
    private var mediaRequestHeaders: Map<String, String>? = null

    /**
     * 媒体资源已经准备好
     */
    private var mediaReady = false

    /**
     * 媒体总长度
     */
    private var mediaDuration = 0
    /**
     * Play intent requested by the caller; it survives releasePlayer, so a start given before or
     * between media items is applied when the next player first becomes ready.
     */
    private var started = false
    /**
     * Set by seekTo and cleared on the next STATE_READY or player error, each of which then
     * reports the settled position.
     */
    private var seeking = false
    /**
     * Makes onVideoRenderingStart fire once per player; releasePlayer resets it.
     */
    private var renderingStarted = false
    /**
     * Kept so releasePlayer can detach this listener before releasing the player.
     */
    private var playerListener: Player.Listener? = null

    /**
     * 报告更新时间任务
     */
    private var progressTask: ScheduledFuture<*>? = null
    /**
     * Position sent in the last loop report; reportTimeChange skips positions within 10 of it.
     */
    private var lastReportedTime: Long = 0
    /**
     * Cached position returned by getMediaCurrentTime while no ready player exists; reset to 0 by
     * releasePlayer.
     */
    private var currentTime: Long = 0
    /**
     * A HashSet, so adding the same listener twice has no effect and notification order is not
     * defined.
     */
    private val listeners: MutableSet<PlayerStatusListener> = HashSet()

    /**
     * 播放速度
     */
    private var speed = 1f

    /**
     * 待定播放进度（在播放器准备完成后，再定位过去）
     */
    private var pendingSeekMs = -1L

    /**
     * JvmOverloads also generates the (Context) constructor; the two-argument form is the one used
     * for XML inflation.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : super(context, attrs) {
        setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)

        // 不显示封面
        setUseArtwork(false)

        // 不显示播放控制器
        setUseController(false)
    }

    /**
     * Besides the speed, it reasserts playWhenReady from started, which is how a start requested
     * before the first ready state takes effect.
     */
    private fun applySpeed(speed: Float, player: Player) {
        player.setPlaybackSpeed(speed)
        applyPlayWhenReady()
    }

    private fun applyPlayWhenReady() {
        player?.playWhenReady = started
    }

    /**
     * If setting the item or preparing throws, the partly built player is released, playback is
     * stopped, listeners get onError and null is returned.
     */
    private fun preparePlayer(uriData: Uri): ExoPlayer? {
        val ctx = context
        var ep: ExoPlayer? = createExoPlayer(ctx)
        try {
            val mediaItem = MediaItem.fromUri(uriData)
            ep?.setMediaItem(mediaItem)
            ep?.prepare()
            return ep
        } catch (e: Exception) {
            e.printStackTrace()
            ep?.release()
            stopPlay()
            synchronized(listeners) {
                for (lis in listeners) {
                    lis.onError("create player failed", e)
                }
            }
        }
        ep = null
        return ep
    }

    private fun logState(msg: String) {
        Log.w("ExoVideoView", "ExoVideoView  $msg")
    }

    /**
     * Does nothing while a player exists; setMediaUri releases first, so a new player is built
     * there. The speed is set before the listener is attached, and assigning player binds it to
     * this view's surface, or unbinds when ep is null.
     */
    private fun preparePlaybackForUri() {
        if (player == null && mediaUri != null) {
            val ep = preparePlayer(mediaUri!!)
            if (ep != null) {
                ep.setPlaybackSpeed(speed)
                ep.addListener(PlayerListener(ep).also { playerListener = it })
            }
            player = ep
        }
    }

    /**
     * Buffering counts only when the player wants to play and is in STATE_BUFFERING; with no
     * player it is false. Listeners may receive the same value repeatedly, since this runs on
     * every state and playWhenReady change.
     */
    private fun notifyBufferingStatus() {
        val buffering = player?.let { it.playWhenReady && it.playbackState == Player.STATE_BUFFERING } == true
        synchronized(listeners) {
            for (lis in listeners) {
                lis.onBufferingStatusChanged(buffering)
            }
        }
    }

    /**
     * The cached position is updated on every call, but listeners hear only jumps of more than 10:
     * with 1000 last reported, 1008 is skipped and 1011 is reported and becomes the new reference.
     */
    @UiThread
    private fun reportTimeChange() {
        val now = getMediaCurrentTime()
        currentTime = now
        if (abs(now - lastReportedTime) > 10) {
            val duration = mediaDuration.toLong()
            synchronized(listeners) {
                for (lis in listeners) {
                    lis.onTimeChange(now, duration)
                }
            }
            lastReportedTime = now
        }
    }

    /**
     * The guard stops a second loop from starting and never starts one while stopped. Each tick
     * posts its work through HandlerUtil; once started is false the tick posts a stop that checks
     * started again, so a startPlay that lands in between keeps its loop.
     */
    private fun startProgressLoop() {
        if (progressTask == null && started) {
            progressTask = DelayedTaskScheduler.loopBasedOnCommandStart(
                {
                    if (!started) {
                        HandlerUtil.post { if (!started) stopProgressLoop() }
                        return@loopBasedOnCommandStart
                    }
                    HandlerUtil.post { reportTimeChange() }
                },
                0,
                20
            )
        }
    }

    /**
     * Clearing the field lets startProgressLoop create a fresh task later.
     */
    private fun stopProgressLoop() {
        progressTask?.let {
            it.cancel(true)
            progressTask = null
        }
    }

    override fun addPlayerStatusListener(lis: PlayerStatusListener) {
        synchronized(listeners) {
            listeners.add(lis)
        }
    }

    /**
     * With headers, the HTTP factory is wrapped in DefaultDataSource.Factory, so local and content
     * Uris still load while HTTP requests carry the headers. EXACT seek parameters make seekTo
     * land on the requested position instead of a nearby sync frame.
     */
    @UnstableApi
    fun createExoPlayer(context: Context): ExoPlayer {
        val builder = ExoPlayer.Builder(context)
        mediaRequestHeaders?.let {
            val httpFactory = DefaultHttpDataSource.Factory().setDefaultRequestProperties(it)
            builder.setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(context, httpFactory)))
        }
        val ep = builder.build()
        ep.setSeekParameters(SeekParameters.EXACT)
        ep.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        return ep
    }

    /**
     * Frames can be captured only when the surface is a TextureView; any other surface type
     * returns null.
     */
    override fun getCurrentFrame(): Bitmap? {
        val surfaceView = videoSurfaceView
        return (surfaceView as? TextureView)?.bitmap
    }

    /**
     * Before the first ready state this returns the cached value, which is 0 right after a new Uri
     * has been set.
     */
    override fun getMediaCurrentTime(): Long {
        return if (player != null && mediaReady) {
            player?.currentPosition ?: 0
        } else {
            currentTime
        }
    }

    override fun getMediaDuration(): Long {
        return mediaDuration.toLong()
    }

    override fun getMediaUri(): Uri? {
        return mediaUri
    }

    override fun getSpeed(): Float {
        return speed
    }

    /**
     * Snapshot that initVideoPlayerStatus can restore later, although that restores only position
     * and speed, not the started flag.
     */
    override fun getVideoPlayerStatus(): VideoPlayerStatus {
        val vs = VideoPlayerStatus()
        vs.isStarted = isStarted()
        vs.currentTime = getMediaCurrentTime()
        vs.duration = getMediaDuration()
        vs.speed = speed
        return vs
    }

    /**
     * With no player the getter returns 1 and the setter is dropped; nothing is stored for the
     * next player.
     */
    override var volume: Float
        get() = player?.volume ?: 1f
        set(volume) {
            player?.volume = volume
        }

    /**
     * A position of 0 or less is not sought; before the first ready state seekTo stores the target
     * as pending.
     */
    override fun initVideoPlayerStatus(status: VideoPlayerStatus?) {
        if (status != null) {
            if (status.currentTime > 0) {
                seekTo(status.currentTime)
            }
            setSpeed(status.speed)
        }
    }

    /**
     * Reports false until the first ready state, and on any exception from the player.
     */
    override fun isPlaying(): Boolean {
        return player != null && mediaReady && try {
            player?.isPlaying ?: false
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    override fun isSeekable(): Boolean {
        return player?.isCurrentMediaItemSeekable ?: false
    }

    override fun isSeeking(): Boolean {
        return seeking
    }

    override fun isStarted(): Boolean {
        return started
    }

    override fun onContainerSizeChanged(width: Int, height: Int) {
        // nothing
    }

    /**
     * Clears started directly instead of through stopPlay, so listeners get no onStop, and drops
     * all listeners so none reach a later player.
     */
    override fun onLifecycleDestroy() {
        releasePlayer()
        started = false
        stopProgressLoop()
        synchronized(listeners) { listeners.clear() }
    }

    /**
     * Forwards to PlayerView, which pauses or resumes only GLSurfaceView-based surfaces; the
     * player's playWhenReady is untouched.
     */
    override fun onLifecyclePause() {
        super.onPause()
    }

    override fun onLifecycleResume() {
        super.onResume()
    }

    /**
     * The player is unbound from the view and stripped of this listener before stop and release,
     * then per-media state is reset. started, speed, listeners and the progress loop are kept for
     * the next Uri.
     */
    fun releasePlayer() {
        val ep = player
        setPlayer(null)
        if (playerListener != null) {
            ep?.removeListener(playerListener!!)
        }
        try {
            ep?.stop()
            ep?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mediaReady = false
        mediaDuration = 0
        pendingSeekMs = -1
        currentTime = 0
        renderingStarted = false
    }

    override fun removePlayerStatusListener(lis: PlayerStatusListener) {
        synchronized(listeners) {
            listeners.remove(lis)
        }
    }

    /**
     * Before the first ready state only the latest target is kept. A seek to the current position
     * does nothing; otherwise listeners get the direction and the target at once, e.g. from 5000
     * to 3000 they receive onSeekStart(false) and onTimeChange(3000, duration).
     */
    override fun seekTo(timeMs: Long) {
        if (player == null || !mediaReady) {
            pendingSeekMs = timeMs
            return
        }
        pendingSeekMs = -1L
        val lastPos = getMediaCurrentTime()
        if (lastPos != timeMs) {
            seeking = true
            player?.seekTo(timeMs)
            synchronized(listeners) {
                for (lis in listeners) {
                    lis.onSeekStart(timeMs - lastPos > 0)
                    lis.onTimeChange(timeMs, mediaDuration.toLong())
                }
            }
            logState("seekTo  $timeMs  $lastPos -> $timeMs  afterCurrentTime=${getMediaCurrentTime()}")
        }
    }

    override fun setMediaPath(path: String) {
        val uri = Uri.parse(path)
        setMediaUri(uri)
    }

    /**
     * Takes effect only when createExoPlayer next runs, so call it before setMediaUri.
     */
    override fun setMediaRequestHeaders(defaultRequestProperties: Map<String, String>?) {
        mediaRequestHeaders = defaultRequestProperties
    }

    /**
     * The Uri must be stored before preparePlaybackForUri, which reads it.
     */
    override fun setMediaUri(uri: Uri) {
        mediaUri = uri
        releasePlayer()
        preparePlaybackForUri()
    }

    /**
     * Without a ready player only the stored speed changes; it is applied at creation and again at
     * the first ready state. Listeners hear only real changes, and the result is always true.
     */
    override fun setSpeed(speed: Float): Boolean {
        if (this.speed != speed) {
            this.speed = speed
            player?.let {
                if (mediaReady) {
                    applySpeed(speed, it)
                }
            }
            synchronized(listeners) {
                for (lis in listeners) {
                    lis.onSpeedChanged(this.speed)
                }
            }
        }
        return true
    }

    /**
     * Calling it again while started does nothing; with no player yet, the intent is applied when
     * the next player first becomes ready.
     */
    override fun startPlay() {
        if (!started) {
            player?.playWhenReady = true
            started = true
            startProgressLoop()
            synchronized(listeners) {
                for (lis in listeners) {
                    lis.onStart()
                }
            }
        }
    }

    /**
     * Pauses rather than releases, so position and loaded media stay in place.
     */
    override fun stopPlay() {
        if (started) {
            player?.playWhenReady = false
            started = false
            stopProgressLoop()
            synchronized(listeners) {
                for (lis in listeners) {
                    lis.onStop()
                }
            }
        }
    }

    /**
     * Holds the player it was attached to, so callbacks from a replaced player can be told apart
     * from the current one.
     */
    private inner class PlayerListener(val player: Player) : Player.Listener {
        override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
            super.onAudioAttributesChanged(audioAttributes)
        }

        override fun onAudioSessionIdChanged(audioSessionId: Int) {
            // nothing
        }


        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
            super.onMediaMetadataChanged(mediaMetadata)
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, reason)
            notifyBufferingStatus()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    logState("state change -> buffering")

                }

                Player.STATE_READY -> {
                    // mediaReady is reset only by releasePlayer, so this branch runs once per
                    // player.
                    val firstReady = !mediaReady
                    mediaReady = true
                    if (seeking) {
                        seeking = false
                        synchronized(listeners) {
                            for (listener in listeners) {
                                listener.onTimeChange(getMediaCurrentTime(), mediaDuration.toLong())
                            }
                        }
                    }
                    if (firstReady) {
                        logState("state change -> first ready")
                        synchronized(listeners) {
                            for (listener in listeners) {
                                listener.onPrepared()
                            }
                        }
                        // The duration is loaded after onPrepared is sent, so during onPrepared
                        // getMediaDuration still returns 0.
                        mediaUri?.let {
                            // 加载视频时长
                            mediaDuration = VideoUtil.getExoDuration(player, it).toInt()
                            synchronized(listeners) {
                                for (listener in listeners) {
                                    listener.onDuration(mediaDuration)
                                }
                            }
                        }
                        applySpeed(speed, player)
                        // mediaReady is now true, so seekTo performs the seek instead of storing
                        // it again.
                        if (pendingSeekMs >= 0) {
                            seekTo(pendingSeekMs)
                            pendingSeekMs = -1L
                        }
                    } else {
                        logState("state change -> ready")
                    }
                }

                // started stays true and the progress loop keeps running after the end.
                Player.STATE_ENDED -> {
                    logState("state change -> ended")
                    synchronized(listeners) {
                        for (listener in listeners) {
                            listener.onPlayComplete()
                        }
                    }
                }

                Player.STATE_IDLE -> {
                    logState("state change -> idle")
                }

                else -> {
                    // nothing
                }
            }
            notifyBufferingStatus()
        }

        /**
         * Errors from a player that is no longer bound to this view are only logged. The message
         * has the form name：cause message（code）, with an empty cause message when there is none.
         */
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            logState("MediaPlayer onError  errorCode=" + error.errorCode + "  errorCodeName=" + error.errorCodeName)
            if (player != this@ExoVideoView.player) {
                return
            }
            pendingSeekMs = -1L
            if (seeking) {
                seeking = false
                synchronized(listeners) {
                    for (listener in listeners) {
                        listener.onTimeChange(getMediaCurrentTime(), mediaDuration.toLong())
                    }
                }
            }
            synchronized(listeners) {
                for (lis in listeners) {
                    lis.onError(error.errorCodeName + "：" + (error.cause?.message ?: "") + "（" + error.errorCode + "）", error)
                }
            }
            // Stops play intent and the loop but keeps the failed player until the next
            // setMediaUri or releasePlayer.
            stopPlay()
        }

        /**
         * Only seek discontinuities are logged; other reasons are ignored.
         */
        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            super.onPositionDiscontinuity(oldPosition, newPosition, reason)
            when (reason) {
                Player.DISCONTINUITY_REASON_SEEK -> {
                    logState("PositionDiscontinuity  ${oldPosition.positionMs} -> ${newPosition.positionMs}")
                }
            }
        }

        /**
         * The player can report a first frame again, for example after the surface changes; the
         * flag limits the notification to once per player.
         */
        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            logState("onRenderedFirstFrame")
            if (!renderingStarted) {
                renderingStarted = true
                synchronized(listeners) {
                    for (listener in listeners) {
                        listener.onVideoRenderingStart()
                    }
                }
            }
        }

        override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
            super.onSeekBackIncrementChanged(seekBackIncrementMs)
            logState("SeekBackIncrementChanged  seekBackIncrementMs = $seekBackIncrementMs")
        }

        override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
            super.onSeekForwardIncrementChanged(seekForwardIncrementMs)
            logState("onSeekForwardIncrementChanged  seekForwardIncrementMs = $seekForwardIncrementMs")
        }

        override fun onTracksChanged(tracks: Tracks) {
            super.onTracksChanged(tracks)
            logState("onTracksChanged")
        }

        /**
         * Width and height are passed on as pixels; the pixel aspect ratio is not forwarded.
         */
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            super.onVideoSizeChanged(videoSize)
            synchronized(listeners) {
                for (lis in listeners) {
                    lis.onVideoSizeChanged(videoSize.width, videoSize.height)
                }
            }
        }
    }
}
