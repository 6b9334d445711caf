/*
 * Posted with the Uri when SingleAudioPlayer's player reports playback starting.
 */
package com.pelbevik.evrorel.tools.utils.audio

import android.net.Uri

data class EventSingleAudioPlayStart(val uri:Uri)
