/*
 * Holds one mutable connected flag, which is false unless the constructor is given true.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventGpsStatusChanged(var mIsConnected: Boolean = false)
