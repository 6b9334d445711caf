/*
 * Posted with the Uri whose playback SingleAudioPlayer reports as finished.
 */
package com.pelbevik.evrorel.tools.utils.audio

import android.net.Uri

data class EventSingleAudioPlayComplete(val uri:Uri)
