/*
 * Posted with the current Uri when SingleAudioPlayer's player reports a pause.
 */
package com.pelbevik.evrorel.tools.utils.audio

import android.net.Uri

data class EventSingleAudioPlayStop(val uri:Uri)
