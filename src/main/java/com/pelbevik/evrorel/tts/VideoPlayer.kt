package com.pelbevik.evrorel.tts

import com.pelbevik.evrorel.tools.utils.StringUtils
import java.math.BigDecimal
import java.util.regex.Matcher

/**
 * Reads numbers out in Chinese for the speech engine.
 */
object VideoPlayer {
    private val DIGITS = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")

    /**
     * Chinese reading of a number: "负" for a minus sign, the integer part with units up to 9999
     * (digit by digit above), then "点" and the decimals digit by digit, e.g. -3.5 gives "负三点五".
     * With quoteReplacement the text is made safe to pass to Matcher.appendReplacement.
     */
    @JvmStatic
    fun translateNumber(number: Double, quoteReplacement: Boolean): String {
        val plain = BigDecimal.valueOf(Math.abs(number)).stripTrailingZeros().toPlainString()
        val parts = plain.split(".")
        val integer = parts[0].toLong()
        val sb = StringBuilder()
        if (number < 0) sb.append("负")
        if (integer <= 9999) {
            sb.append(StringUtils.numberChangeChinese(integer.toInt()))
        } else {
            parts[0].forEach { sb.append(DIGITS[it - '0']) }
        }
        if (parts.size > 1) {
            sb.append("点")
            parts[1].forEach { sb.append(DIGITS[it - '0']) }
        }
        return if (quoteReplacement) Matcher.quoteReplacement(sb.toString()) else sb.toString()
    }
}
