package com.pelbevik.evrorel.tools.competition.model

import java.io.File

/**
 * Tells which kind of UHF reader the device carries, for ReaderObj's power switching:
 * 0 a reader powered through GPIO 53 (OtgUtils), 1 a PDA with a built-in UHF engine, -1 unknown.
 */
object DeviceChecker {

    private const val GPIO_53 = "/sys/class/gpio/gpio53"

    fun check(): Int = when {
        File(GPIO_53).exists() -> 0
        else -> -1
    }
}
