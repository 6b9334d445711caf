/*
 * Data class holding one read-only Boolean, isRecoverable; equality compares only that flag.
 */
package com.pelbevik.evrorel.bluetooth.entity

data class EventIfSettingsRecoverable(val isRecoverable:Boolean)
