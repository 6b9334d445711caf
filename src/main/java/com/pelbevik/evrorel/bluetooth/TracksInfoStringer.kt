/*
 * Function object that formats a TracksInfo using its own toString.
 */
package com.pelbevik.evrorel.bluetooth

import com.pelbevik.evrorel.bluetooth.entity.TracksInfo

object TracksInfoStringer : (TracksInfo) -> String {
    override fun invoke(p1: TracksInfo): String = p1.toString()
}
