/*
 * Models radio signal readings for NR, LTE, WCDMA and GSM as a closed set of data classes. Each
 * class maps its main reading onto a 0..1 normalizedStrength, computed once at construction. A
 * null main reading gives 0, and the other fields are only carried and printed.
 */
package com.pelbevik.evrorel.tools.business.models

import kotlin.ranges.coerceIn

/**
 * 信号详细信息sealed class
 */
sealed class SignalDetailInfo {
    /**
     * Each subclass scales its main reading linearly over a 50-unit window and clamps the result
     * to 0..1.
     */
    abstract val normalizedStrength: Float

    data class NrInfo(
        val ssRsrp: Int?,
        val ssRsrq: Int?,
        val ssSinr: Int?,
        val csiRsrp: Int?,
        val csiRsrq: Int?,
        val csiSinr: Int?
    ) : SignalDetailInfo() {
        /**
         * Only ssRsrp counts here: -70 and above gives 1, -120 and below gives 0, and -95 gives
         * 25/50 = 0.5.
         */
        override val normalizedStrength: Float =
            if (ssRsrp == null) 0f else when {
                ssRsrp >= -70 -> 1f
                ssRsrp <= -120 -> 0f
                else -> ((ssRsrp + 120).toFloat() / 50f).coerceIn(0f, 1f)
            }

        /**
         * The generated toString would leave out normalizedStrength because it is not a
         * constructor parameter. This one adds it and drops the class name.
         */
        override fun toString(): String =
            "(ssRsrp=$ssRsrp, ssRsrq=$ssRsrq, ssSinr=$ssSinr, csiRsrp=$csiRsrp, csiRsrq=$csiRsrq, csiSinr=$csiSinr, normalizedStrength=$normalizedStrength)"
    }

    data class LteInfo(
        val rsrp: Int?,
        val rsrq: Int?,
        val rssi: Int?,
        val rssnr: Int?,
        val cqi: Int?
    ) : SignalDetailInfo() {
        /**
         * Uses the same -120..-70 window on rsrp, so -100 gives 20/50 = 0.4.
         */
        override val normalizedStrength: Float =
            if (rsrp == null) 0f else when {
                rsrp >= -70 -> 1f
                rsrp <= -120 -> 0f
                else -> ((rsrp + 120).toFloat() / 50f).coerceIn(0f, 1f)
            }

        override fun toString(): String =
            "(rsrp=$rsrp, rsrq=$rsrq, rssi=$rssi, rssnr=$rssnr, cqi=$cqi, normalizedStrength=$normalizedStrength)"
    }

    data class WcdmaInfo(
        val rscp: Int?,
        val ecno: Int?
    ) : SignalDetailInfo() {
        /**
         * Shifts the window to -110..-60 on rscp, so -85 gives 25/50 = 0.5.
         */
        override val normalizedStrength: Float =
            if (rscp == null) 0f else when {
                rscp >= -60 -> 1f
                rscp <= -110 -> 0f
                else -> ((rscp + 110).toFloat() / 50f).coerceIn(0f, 1f)
            }

        override fun toString(): String =
            "(rscp=$rscp, ecno=$ecno, normalizedStrength=$normalizedStrength)"
    }

    data class GsmInfo(
        val rssi: Int?,
        val ber: Int?
    ) : SignalDetailInfo() {
        /**
         * Uses the same -110..-60 window on rssi, so -100 gives 10/50 = 0.2.
         */
        override val normalizedStrength: Float =
            if (rssi == null) 0f else when {
                rssi >= -60 -> 1f
                rssi <= -110 -> 0f
                else -> ((rssi + 110).toFloat() / 50f).coerceIn(0f, 1f)
            }

        override fun toString(): String =
            "(rssi=$rssi, ber=$ber, normalizedStrength=$normalizedStrength)"
    }
}
