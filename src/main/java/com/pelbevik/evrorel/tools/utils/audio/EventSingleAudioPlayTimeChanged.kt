/*
 * Posted on each progress callback, with position and duration in milliseconds.
 */
package com.pelbevik.evrorel.tools.utils.audio

import android.net.Uri

data class EventSingleAudioPlayTimeChanged(val uri:Uri,val curTime:Int,val duration:Int)
