/*
 * Callbacks from AudioPlayer for start, pause, each completion including loops, and periodic
 * position and duration updates while playing.
 */
package com.pelbevik.evrorel.tools.utils.audio

interface AudioPlayerListener {
    fun onStart()
    fun onPause()
    fun onCompletion()
    fun onTimeChanged(curTime: Int, duration: Int)
}
