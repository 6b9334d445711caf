/*
 * Data class holding one read-only Boolean, isUpdateable; equality compares only that flag.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventIfFirmwareUpdateable(val isUpdateable: Boolean)
