/*
 * Function object that formats a PositionInfo using its own toString.
 */
package com.pelbevik.evrorel.bluetooth

import com.pelbevik.evrorel.bluetooth.entity.PositionInfo

object PositionInfoStringer : (PositionInfo) -> String {
    override fun invoke(p1: PositionInfo): String = p1.toString()
}
