/*
 * Keeps at most one AudioPlayer and the Uri it plays, so playing a new Uri first releases the
 * previous player. All player callbacks go through one shared listener, which posts this package's
 * event classes via EventUtil, each tagged with the current Uri. Once uri is cleared, the
 * callbacks post nothing. The query methods return 0 or false when no player exists.
 */
package com.pelbevik.evrorel.tools.utils.audio

import android.net.Uri
import com.livinglifetechway.k4kotlin.core.orFalse
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.utils.EventUtil

/**
 * Description:唯一的音频播放器
 *
 * ====事件说明=====
 *     onPause->EventSingleAudioPlayStop->uri
 *     onStart->EventSingleAudioPlayStart->uri
 *     onTimeChanged->EventSingleAudioPlayTimeChanged->uri,curTime,duration(毫秒)
 *     onCompletion->EventSingleAudioPlayComplete->uri
 *
 */
object SingleAudioPlayer {
    private var audioPlayer: AudioPlayer? = null
    private var uri: Uri? = null

    fun getCurrentPosition():Int{
        return audioPlayer?.getCurrentPosition().orZero()
    }

    fun getDuration():Int{
        return audioPlayer?.getDuration()?:0
    }

    /**
     * 当前播放的Uri
     */
    fun getPlayingUri():Uri?{
        return uri
    }

    /**
     * 是否正在播放
     */
    fun isPlaying():Boolean{
        return audioPlayer?.isPlaying().orFalse()
    }

    /**
     * 是否已加载到播放器
     */
    fun isStartd():Boolean{
        return audioPlayer?.isStarted.orFalse()
    }

    fun isPlayingUri(uri: Uri):Boolean{
        // Compares by string form; the result is false when nothing is loaded, because uri is then
        // null.
        return uri.toString()==this.uri?.toString()
    }

    /**
     * 停止并释放播放器
     */
    fun stopAndReleasePlayer(){
        // The listener is detached before release, and both fields are cleared so later queries
        // see no player.
        audioPlayer?.setAudioListener(null)
        audioPlayer?.release()
        uri=null
        audioPlayer=null
    }

    private val audioPlayerListener = object : AudioPlayerListener {
        override fun onPause() {
            uri?.let {
                EventUtil.post(EventSingleAudioPlayStop(it))
            }
        }

        override fun onStart() {
            uri?.let {
                EventUtil.post(EventSingleAudioPlayStart(it))
            }
        }

        override fun onTimeChanged(curTime: Int, duration: Int) {
            uri?.let {
                EventUtil.post(EventSingleAudioPlayTimeChanged(it,curTime,duration))
            }
        }

        override fun onCompletion() {
            uri?.let {
                EventUtil.post(EventSingleAudioPlayComplete(it))
            }
        }

    }

    fun play(uri: Uri,looping:Boolean) {
        // The same Uri returns early, even with a different looping flag; because uri stays set
        // after completion, replaying the same Uri needs stopAndReleasePlayer() first.
        if(uri.toString() == this.uri?.toString())
            return
        stopAndReleasePlayer()

        this.uri=uri
        audioPlayer =AudioPlayer().apply {
            setLooping(looping)
            setAudioListener(audioPlayerListener)
            setUri(uri)
        }
        audioPlayer?.start()
    }


}
