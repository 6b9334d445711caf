/*
 * Shows a background-music track as a compact horizontal bar with a name label, a play/pause
 * button and a delete button, and plays it through a VoiceManager. Every icon change and player
 * call goes through the playState setter, so callers change playback with stop, restore, resume
 * and replay rather than touching the player. Assigning musicInfo stops any playback and shows or
 * hides the name and delete controls depending on whether the track has a name. Clicks on the
 * state button cycle between paused and playing and report the new state to the listener, and
 * playListener calls replay when the track ends, so the music loops.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.content.Context
import android.media.MediaPlayer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.pelbevik.android.model.MusicInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.sound.VoiceManager
import kotlinx.android.synthetic.main.layout_bg_music_view.view.*
import org.jetbrains.anko.sdk25.listeners.onClick
import java.io.File
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 游记背景音乐
 */
class TravelNotesBgMusicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    interface MusicListener {
        fun onStateChanged(musicBgView: TravelNotesBgMusicView, @MusicState state: Int)
        fun onDelete(musicBgView: TravelNotesBgMusicView)
        fun onNameClick(musicBgView: TravelNotesBgMusicView)
    }

    var listener: MusicListener? = null
    private val voiceManager = VoiceManager()

    /**
     * 播放状态
     */
    @MusicState
    private var playState = STATE_STOPPED
        set(value) {
            // Each state sets the button icon, the player action, the controls' visibility and the
            // name's selected flag together, so they never drift apart.
            field = value
            when (value) {
                STATE_STOPPED -> {
                    ibMusicState.setImageResource(R.mipmap.ic_bg_music_note)
                    voiceManager.stopAudioPlay()
                    hideControls()
                    tvMusicName.isSelected = false
                }
                STATE_PAUSED -> {
                    ibMusicState.setImageResource(R.mipmap.ic_bg_music_play)
                    voiceManager.pauseAudio()
                    showControls()
                    tvMusicName.isSelected = false

                }
                STATE_PLAYING -> {
                    ibMusicState.setImageResource(R.mipmap.ic_bg_music_pause)
                    musicInfo?.let {
                        tvMusicName.isSelected = true
                        // Starts a fresh asynchronous play of the file, while STATE_RESUMED below
                        // continues the existing player without reloading it.
                        voiceManager.palyAudioAsyn(it.localFilePath, it.fileId, playListener)
                    }
                    showControls()
                }
                STATE_RESUMED -> {
                    ibMusicState.setImageResource(R.mipmap.ic_bg_music_pause)
                    if (musicInfo != null) {
                        tvMusicName.isSelected = true
                        // This branch leaves the controls' visibility as it is.
                        voiceManager.playAudio()
                    }
                }
                else -> {
                    ibMusicState.setImageResource(R.mipmap.ic_bg_music_note)
                    hideControls()
                    tvMusicName.isSelected = false
                }
            }
        }

    /**
     * Declared after playState, which works because a property initializer writes the backing
     * field without running the setter, so this is set before any setter call reads it.
     */
    private val playListener = object : VoiceManager.CommonAudioPlayListener() {
        override fun onCompletion(mp: MediaPlayer) {
            replay()
        }
    }

    /**
     * 背景音乐
     */
    var musicInfo: MusicInfo? = null
        set(value) {
            field = value
            voiceManager.stopAudioPlay()
            // A null track gives an empty name, which clears the label.
            musicName = value?.name ?: ""
            // Controls appear only for a track with a non-empty name.
            if (TextUtils.isEmpty(value?.name)) {
                hideControls()
            } else {
                showControls()
            }
        }

    /**
     * 音乐名称
     */
    var musicName: String? = null
        set(value) {
            field = value
            tvMusicName.text = value ?: ""
        }

    /**
     * Records whether the name and delete controls are shown, and the state button's click handler
     * reads it.
     */
    private var visible = false

    /** Whether the delete button shows with the controls (not on a published article). */
    private var deleteAble = true

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_bg_music_view, this, true)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
        setBackgroundResource(R.drawable.bg_music_bg_shape)
        gravity = Gravity.CENTER

        ibMusicDel.onClick {
            // Clearing musicInfo already stops the player and hides the controls, and stop then
            // resets the icon and playState.
            musicInfo = null
            stop()
            listener?.onDelete(this@TravelNotesBgMusicView)
        }
        tvMusicName.onClick {
            listener?.onNameClick(this@TravelNotesBgMusicView)
        }
        ibMusicState.onClick {
            // 控件隐藏且已有音乐时，先展开控件
            if (!visible && (visible || !TextUtils.isEmpty(musicInfo?.name))) {
                showControls()
                return@onClick
            }
            // Paused goes to resumed, and playing or resumed goes to paused. From stopped, a click
            // stays stopped, so playback starts only through replay or resume.
            playState = when (playState) {
                STATE_PAUSED -> STATE_RESUMED
                STATE_PLAYING, STATE_RESUMED -> STATE_PAUSED
                else -> STATE_STOPPED
            }
            listener?.onStateChanged(this, playState)
        }
    }

    private fun showControls() {
        tvMusicName.visibility = View.VISIBLE
        // On published articles (deleteAble false), the delete button stays hidden even when the
        // controls expand.
        ibMusicDel.visibility = if (deleteAble) View.VISIBLE else View.GONE
        visible = true
    }

    fun hideControls() {
        tvMusicName.visibility = View.GONE
        ibMusicDel.visibility = View.GONE
        visible = false
    }

    /**
     * 暂停播放
     */
    fun restore() {
        // Pauses when a track is set, otherwise falls back to stopped.
        if (musicInfo == null) {
            stop()
        } else {
            playState = STATE_PAUSED
        }
    }

    /**
     * 停止播放
     */
    fun stop() {
        playState = STATE_STOPPED
    }

    /**
     * 继续播放
     */
    fun resume() {
        // Needs musicPath to name an existing file; an empty or missing path stops playback
        // instead of resuming.
        if (TextUtils.isEmpty(musicInfo?.musicPath) || !File(musicInfo?.musicPath ?: "").exists()) {
            stop()
        } else {
            playState = STATE_RESUMED
        }
    }

    /**
     * 重复播放
     */
    fun replay() {
        if (musicInfo == null) {
            stop()
        } else {
            playState = STATE_PLAYING
        }
    }

    fun setDeleteAble(deleteAble: Boolean) {
        this.deleteAble = deleteAble
        // Turning it back on does not show the button now; it appears on the next showControls.
        if (!deleteAble) {
            ibMusicDel.visibility = View.GONE
        }
    }

    /**
     * 设置是否可操作
     */
    fun setEnable(enable: Boolean) {
        // Disables all three widgets together, so no click handler can change state.
        ibMusicState.isEnabled = enable
        tvMusicName.isEnabled = enable
        ibMusicDel.isEnabled = enable
    }

    /**
     * 背景音乐是否正在播放
     */
    fun isPlaying(): Boolean {
        // Reports the player's own state, which can differ from playState.
        return voiceManager.isPlaying()
    }

    /**
     * Marks Int parameters that must hold one of the companion's state constants; checked only at
     * source level.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class MusicState

    companion object {
        /**
         * 音乐变成普通播放按钮状态时：停止状态
         */
        const val STATE_STOPPED = -1

        /**
         * 音乐播放过程中：暂停状态
         */
        const val STATE_PAUSED = 1

        /**
         * 音乐未播放时：播放状态
         */
        const val STATE_PLAYING = 2

        /**
         * 音乐播放过程中：播放状态
         */
        const val STATE_RESUMED = 3
    }
}
