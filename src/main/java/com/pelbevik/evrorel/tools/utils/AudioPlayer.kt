/*
 * Wraps one lazily created MediaPlayer around a stored Uri. setFilePath and setUri replace the
 * source and reset any existing player. play resets the player, configures it and prepares it
 * synchronously each time, so looping and volume apply per call. resume, pause and stop act on the
 * current player, and release drops it so the next play creates a new one. Exceptions are printed,
 * not thrown.
 */
package com.pelbevik.evrorel.tools.utils

import android.media.MediaPlayer
import android.net.Uri
import app.util.AppContext
import java.io.File

class AudioPlayer() {
    constructor(uri: Uri) : this() {
        this.uri = uri
    }

    private var uri: Uri? = null
    private var mp: MediaPlayer? = null

    fun setFilePath(path: String): AudioPlayer {
        val uri = Uri.fromFile(File(path))
        return setUri(uri)
    }

    fun setUri(uri: Uri): AudioPlayer {
        this.uri = uri
        mp?.reset()
        return this;
    }

    fun play(isLooping: Boolean, volume: Float) {
        if (mp == null)
            mp = MediaPlayer()
        // If no Uri has been set, play only creates the player and does not start anything.
        mp?.let { p->
            uri?.let { u ->
                try {
                    p.reset()
                    p.setDataSource(AppContext.getContext(), u);
                    p.isLooping = isLooping;
                    p.setVolume(volume, volume);
                    p.prepare()
                    p.start();
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun resume() {
        try {
            mp?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pause() {
        try {
            mp?.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stop() {
        try {
            mp?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun release() {
        mp?.release()
        mp = null
    }
}
