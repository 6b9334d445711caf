package com.pelbevik.evrorel.tools.utils.datepicker.views

import com.pelbevik.evrorel.tools.utils.datepicker.entities.DPInfo
import java.text.DecimalFormat

/**
 * Pads to at least two digits, so 3 becomes "03".
 */
private fun format(i: Int): String {
    val df = DecimalFormat("00")
    return df.format(i)
}

/**
 * Month and day are zero-padded, so month 3 and day 7 give "-03-07" after the unpadded year.
 */
private fun DPInfo.getDateKey(): String {
    return year.toString() + "-" + format(month) + "-" + format(day)
}
