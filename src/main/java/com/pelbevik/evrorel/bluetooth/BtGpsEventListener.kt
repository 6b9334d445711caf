/*
 * Callback interface with three onStatusChanged overloads that differ in whether state and code
 * are passed.
 */
package com.pelbevik.evrorel.bluetooth

interface BtGpsEventListener {
    fun onStatusChanged(type: Int, state: Int, code: Int, message: String?)
    fun onStatusChanged(type: Int, state: Int, message: String?)
    fun onStatusChanged(type: Int, message: String?)
}
