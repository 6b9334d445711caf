/*
 * Null-tolerant text helpers: many functions hand the text to orDefault, with or without a
 * fallback, and declare a non-null String result. The rest test for empty or blank text, check a
 * path on disk, join two texts, pick between inputs, mask the middle of a code or normalize an
 * area code. Many functions are same-bodied aliases of a few implementations, so changing
 * orDefault or maskPhoneOrIdCardCode changes every alias built on it.
 */
package com.pelbevik.evrorel.tools.extensions

import java.io.File

/*
 * Text helpers: fallbacks for empty strings, joining, masking phone and id numbers.
 */

/** 为 null 或空串时返回 default */
fun String?.orDef(default: String): String = orDefault(default)

fun String?.orEmpty(default: String): String = orDefault(default)

fun String?.orEmptyText(): String = orDefault("")

fun String?.nullToDefault(default: String): String = orDefault(default)

fun String?.getMessageOrDefault(default: String): String = orDefault(default)

fun String?.getErrorText(default: String): String = orDefault(default)

/**
 * other goes through orDefault() first, so even when both texts are null the result is a String,
 * never null.
 */
fun String?.firstNonEmpty(other: String?): String = orDefault(other.orDefault())

fun String?.ifNullOrEmpty(default: String): String = orDefault(default)

fun messageOr(message: String?, default: String): String = message.orDefault(default)

fun errorMessageOr(message: String?, default: String): String = message.orDefault(default)

/** 为 null 或只含空白时返回 default */
fun String?.orIfBlank(default: String?): String = if (isNullOrBlank()) default.orDefault() else this

/**
 * Needs a non-null receiver; Kotlin's ifBlank swaps in default for whitespace-only text, so "  "
 * gives default while "a " is kept as is.
 */
fun String.ifBlankThen(default: String): String = ifBlank { default }

fun safeText(text: String?): String = text.orDefault()

/** 可空的 id 等转成字符串，null 为空串 */
fun String?.checkString(): String = orDefault()

fun String?.nonNull(): String = orDefault()

/**
 * Only null falls back here; an empty or blank receiver is returned unchanged.
 */
fun String?.defaultIfNull(default: String = ""): String = this ?: default

fun String?.toStringOrDefault(default: String = ""): String = this ?: default

fun String?.toIdString(): String = orDefault()

fun toGroupIdString(groupId: String?): String = groupId.orDefault()

fun String?.formatText(): String = orDefault()

fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

fun String?.isNotEmptyText(): Boolean = !isNullOrEmpty()

/**
 * Uses isNullOrBlank, so whitespace-only text is invalid here, whereas isNotNullOrEmpty counts it
 * as present.
 */
fun isTextValid(text: String?): Boolean = !text.isNullOrBlank()

/** 本地文件路径不为空且文件存在 */
fun String?.isValidPath(): Boolean = !isNullOrEmpty() && File(this).exists()

/** 两段文字直接相连，null 视为空串 */
fun concatText(first: String?, second: String?): String = first.orDefault() + second.orDefault()

/** 拼接两段文字，中间空一格；其中一段为空时只取另一段 */
fun joinText(first: String?, second: String?): String =
        listOf(first, second).filter { !it.isNullOrBlank() }.joinToString(" ")

/** 有回调给出的文字时用它，否则用 fallback */
fun chooseText(preferred: String?, fallback: String): String = preferred.orDefault(fallback)

fun String?.appendMessage(message: String?): String = orDefault() + message.orDefault()

/** 事件名合并：本身为空时取 other */
fun String?.mergeEvent(other: String): String = orDefault(other)

/** 有地址时用地址，否则用坐标文字 */
fun describeLocation(address: String?, coordinate: String): String = if (address.isNullOrBlank()) coordinate else address

/** 给定城市为空时用保存的活动城市 */
fun chooseAddress(city: String?, savedCity: String?): String = if (city.isNullOrBlank()) savedCity.orDefault() else city

/** 搜索词为空时用提示文字搜索 */
fun String?.buildSearchKeyword(hint: String): String = if (isNullOrBlank()) hint else trim()

/** 有完整地址时直接用，否则用基础地址 */
fun buildUrl(url: String?, baseUrl: String): String = if (url.isNullOrBlank()) baseUrl else url

/**
 * 中间打码：保留前 head 位与后 tail 位，其余换成 *；太短时原样返回
 */
fun maskPhoneOrIdCardCode(code: String?, head: Int = 3, tail: Int = 4): String {
    val text = code.orDefault()
    // Text no longer than head + tail comes back unmasked, so with the defaults a 7-character code
    // stays as it is.
    if (text.length <= head + tail) {
        return text
    }
    // Example with head 3 and tail 4: "12345678901" has 11 characters, so 11 − 3 − 4 = 4 stars
    // give "123****8901".
    return text.substring(0, head) + "*".repeat(text.length - head - tail) + text.substring(text.length - tail)
}

/**
 * The receiver overloads take no arguments, so this one-argument call resolves to the top-level
 * function with head 3 and tail 4 rather than recursing.
 */
fun String?.maskPhoneOrIdCardCode(): String = maskPhoneOrIdCardCode(this)

fun String?.mask(): String = maskPhoneOrIdCardCode(this)

fun String?.masked(): String = maskPhoneOrIdCardCode(this)

fun String?.maskedPhone(): String = maskPhoneOrIdCardCode(this)

/** 区号统一为不带 + 的数字，空时为中国 86 */
fun normalizeAreaCode(areaCode: String?): String = areaCode.normalizeAreaCode("86")

/** The area code without "+" and spaces, or defaultCode when empty. */
fun String?.normalizeAreaCode(defaultCode: String): String = orDefault().trim().removePrefix("+").ifEmpty { defaultCode }

/** 账户手机号，没有时用 fallback */
fun String?.getContactPhone(fallback: String): String = orDefault(fallback)

/** 统计用的目标 id：有 id 用 id，否则用位置 */
fun buildStatisticsTargetId(id: String?, index: Int): String = id.orDefault(index.toString())

/**
 * Renamed on the JVM because this function and the String?.checkString extension would both
 * compile to a static checkString(String) in the same file class.
 */
@JvmName("checkStringOf")
fun checkString(text: String?): String = text.orDefault()
