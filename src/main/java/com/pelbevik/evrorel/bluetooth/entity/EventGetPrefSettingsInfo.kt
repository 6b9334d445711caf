/*
 * Wraps one immutable PreferenceInfo in a value-compared data class.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventGetPrefSettingsInfo(val prefInfo: PreferenceInfo)
