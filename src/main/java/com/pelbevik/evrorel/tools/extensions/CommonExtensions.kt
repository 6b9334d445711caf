/*
 * Null-tolerant helpers that turn strings, numbers, codes and bytes into values or display text,
 * plus a few view and context actions. Most functions are aliases that funnel into a small core.
 * The string defaults all end in orDefault, and the number parsers in parseIntSafe or safeToLong.
 * The money formatters end either in the zero-stripping BigDecimal path through stripZeros or in a
 * fixed two-decimal scale. Each @JvmName twin takes the receiver as its first parameter; the
 * rename is needed because otherwise it would compile to the same JVM signature as the extension
 * it wraps. No state is shared, and only the soft-input helper depends on timing.
 */
package com.pelbevik.evrorel.tools.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.location.LocationManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.util.AppContext
import java.math.BigDecimal
import java.math.RoundingMode
import java.nio.ByteBuffer
import java.util.Locale

/*
 * Small helpers on strings, numbers, collections and views used across the app.
 */

/** 为 null 或空串时返回 default */
fun String?.orDefault(default: String = ""): String = if (this.isNullOrEmpty()) default else this

@JvmName("orDefaultOf")
fun orDefault(text: String?, default: String): String = text.orDefault(default)

/**
 * Returns default for null and for "", but a blank string such as "  " comes back unchanged,
 * because isNullOrEmpty does not trim.
 */
fun String?.textOrDefault(default: String = ""): String = orDefault(default)

@JvmName("textOrDefaultOf")
fun textOrDefault(text: String?, default: String = ""): String = text.orDefault(default)

fun String?.nameOrDefault(default: String = ""): String = orDefault(default)

@JvmName("nameOrDefaultOf")
fun nameOrDefault(name: String?, default: String = ""): String = name.orDefault(default)

fun String?.valueOrDefault(default: String = ""): String = orDefault(default)

@JvmName("valueOrDefaultOf")
fun valueOrDefault(value: String?, default: String = ""): String = value.orDefault(default)

fun String?.stringOrDefault(default: String = ""): String = orDefault(default)

@JvmName("stringOrDefaultOf")
fun stringOrDefault(value: String?, default: String = ""): String = value.orDefault(default)

fun String?.messageOrDefault(default: String = ""): String = orDefault(default)

@JvmName("messageOrDefaultOf")
fun messageOrDefault(message: String?, default: String = ""): String = message.orDefault(default)

/**
 * With no argument, null and "" both become ""; a caller can pass another default, which then
 * replaces both.
 */
fun String?.nullToEmpty(default: String = ""): String = orDefault(default)

/** 越界时返回 null */
fun <T> List<T>?.safeGet(index: Int): T? = if (this == null || index < 0 || index >= size) null else this[index]

/**
 * Returns null for a null array, a negative index, or an index at or past size, so no
 * IndexOutOfBounds reaches the caller; a stored null element also comes back as null and cannot be
 * told apart from out of range.
 */
fun <T> Array<T>?.safeGet(index: Int): T? = if (this == null || index < 0 || index >= size) null else this[index]

/** 不是整数时返回 default */
fun String?.parseIntSafe(default: Int = 0): Int = this?.trim()?.toIntOrNull() ?: default

/**
 * Trims before parsing, so " 42 " gives 42; "4.2", "", null or a value beyond Long range all fall
 * back to default.
 */
fun String?.safeToLong(default: Long = 0L): Long = this?.trim()?.toLongOrNull() ?: default

fun String?.parseLongOrDefault(default: Long = 0L): Long = safeToLong(default)

fun Byte?.orZeroByte(): Byte = this ?: 0

/** 接口返回码 0 表示成功 */
fun Int.isSuccess(): Boolean = this == 0

/** 去掉小数末尾的 0，最多保留两位小数：12.0 -> "12"，12.50 -> "12.5" */
fun Number?.toStrWithoutZeroDecimal(): String {
    // The number goes through its toString, so a Double such as 0.1 becomes exactly 0.1 instead of
    // its binary expansion. Scale 2 with DOWN truncates toward zero: 12.349 -> 12.34 and -1.239 ->
    // -1.23. NaN or infinity make the BigDecimal constructor throw NumberFormatException.
    val value = BigDecimal((this ?: 0).toString()).setScale(2, RoundingMode.DOWN)
    return stripZeros(value)
}

/** 四舍五入到两位小数后去掉末尾的 0 */
fun Number?.toStrWithoutZeroDecimalRoundHalfUp(): String {
    // HALF_UP works on the decimal text: 12.345 -> 12.35, and 2.004 -> 2.00, which stripZeros then
    // prints as "2".
    val value = BigDecimal((this ?: 0).toString()).setScale(2, RoundingMode.HALF_UP)
    return stripZeros(value)
}

private fun stripZeros(value: BigDecimal): String {
    val stripped = value.stripTrailingZeros()
    // stripTrailingZeros can leave a negative scale, as when 100.00 becomes 1E+2 with scale -2.
    // setScale(0) turns that back into 100, so the output is "100" and not an exponent form.
    return if (stripped.scale() <= 0) stripped.setScale(0).toPlainString() else stripped.toPlainString()
}

@JvmName("toStrWithoutZeroDecimalOf")
fun toStrWithoutZeroDecimal(value: Number?): String = value.toStrWithoutZeroDecimal()

@JvmName("toStrWithoutZeroDecimalRoundHalfUpOf")
fun toStrWithoutZeroDecimalRoundHalfUp(value: Number?): String = value.toStrWithoutZeroDecimalRoundHalfUp()

/** 金额，去掉末尾的 0 */
fun Number?.formatMoney(): String = toStrWithoutZeroDecimalRoundHalfUp()

/** 金额，固定两位小数，可带前缀（如 "¥ "） */
fun Number?.formatMoneyWithPrecision(prefix: String = ""): String =
    prefix + BigDecimal((this ?: 0).toString()).setScale(2, RoundingMode.HALF_UP).toPlainString()

@JvmName("formatMoneyWithPrecisionOf")
fun formatMoneyWithPrecision(value: Number?, prefix: String = ""): String = value.formatMoneyWithPrecision(prefix)

/**
 * Goes through Double and String.format, so rounding follows the double value rather than the
 * decimal text. Locale.US keeps '.' as the separator even on devices whose locale uses ','. A null
 * value prints "0.00".
 */
fun Number?.formatNumberTwoDecimals(): String = String.format(Locale.US, "%.2f", (this ?: 0).toDouble())

@JvmName("formatNumberTwoDecimalsOf")
fun formatNumberTwoDecimals(value: Number?): String = value.formatNumberTwoDecimals()

/** 上下文所在的 Activity */
fun Context?.findActivity(): Activity? {
    var context = this
    // Walks down the wrapper chain through baseContext until it meets an Activity. Null, a context
    // that is not a ContextWrapper, or a chain that never reaches an Activity (such as an
    // Application context) gives null.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

@JvmName("findActivityOf")
fun findActivity(context: Context?): Activity? = context.findActivity()

/** 系统 GPS 定位开关是否打开 */
fun isGpsEnabled(): Boolean {
    // Uses the app-wide context from AppContext, so it needs no view. A missing service, or one
    // that is not a LocationManager, gives false.
    val lm = AppContext.getContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    return lm?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
}

/** 大端字节序的缓冲区 */
fun allocateByteBuf(size: Int): ByteBuffer = ByteBuffer.allocate(size)

/** 十六进制大写字符串，字节之间用 separator 分隔 */
fun ByteArray.toHexString(separator: String = ""): String =
    joinToString(separator) { String.format(Locale.US, "%02X", it.toInt() and 0xff) }

fun TextView.setBold(bold: Boolean = true) {
    paint.isFakeBoldText = bold
    // Changing the paint flag does not redraw the view by itself, so invalidate is needed for the
    // change to show.
    invalidate()
}

fun View.setViewEnabled(enabled: Boolean = true) {
    isEnabled = enabled
}

/**
 * 让输入框获得焦点并弹出软键盘
 *
 * @param selectEnd  光标移到末尾
 * @param delayMillis 延时弹出，等界面布局完成
 */
fun EditText.showSoftInput(selectEnd: Boolean = true, delayMillis: Long = 0) {
    // Always posts, even with delayMillis 0, so focus, selection and the keyboard request run
    // after the current message has been handled.
    postDelayed({
        requestFocus()
        if (selectEnd) {
            // Puts the cursor after the last character, e.g. position 5 for "hello"; null text
            // gives 0.
            setSelection(text?.length ?: 0)
        }
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }, delayMillis)
}

/** 数值去掉末尾的 0，最多两位小数：7.75、15.5、31 */
fun Number.formatNumber(): String = toStrWithoutZeroDecimalRoundHalfUp()

/** 金额，两位小数，可带前缀 */
fun Number?.formatAmount(prefix: String = "¥"): String = formatMoneyWithPrecision(prefix)

/**
 * Unlike the extension, prefix has no default here, so Java callers must pass it.
 */
@JvmName("formatAmountOf")
fun formatAmount(value: Number?, prefix: String): String = value.formatMoneyWithPrecision(prefix)

fun Number?.formatFundsAmount(): String = formatMoneyWithPrecision("¥")

/** 金额，去掉末尾的 0 */
fun Number?.formatMoneyText(): String = "¥" + toStrWithoutZeroDecimalRoundHalfUp()

/**
 * Same rounding and zero stripping as formatMoney, with a caller-chosen prefix: prefix "$" on 3.10
 * gives "$3.1".
 */
fun Number?.toRMBStrWithoutZeroDecimal3(prefix: String): String = prefix + toStrWithoutZeroDecimalRoundHalfUp()

fun String?.toSafeInt(): Int = parseIntSafe()

fun String?.toLongOrDefault(default: Long = 0L): Long = safeToLong(default)

fun String?.parseLongOr(default: Long = 0L): Long = safeToLong(default)

/**
 * A null or non-numeric id becomes 0L.
 */
fun parseUserId(userId: String?): Long = userId.safeToLong()

/** 不是数字时为 0 */
fun String?.parseShortSafe(): Int = this?.trim()?.toShortOrNull()?.toInt() ?: 0

/**
 * Unlike the other parsers here, it returns null instead of a default, and it needs a non-null
 * receiver.
 */
fun String.safeToFloat(): Float? = trim().toFloatOrNull()

/** 人数条件，不是整数时为 0 */
fun String?.toPersonCount(): Int = parseIntSafe()

fun String?.toDisplayText(): String = orDefault()

/**
 * toInt truncates toward zero, so 2.9 -> 2; null -> 0.
 */
fun Number?.typeToInt(): Int = this?.toInt() ?: 0

fun String?.typeToInt(): Int = parseIntSafe()

/** 接口返回码 0 表示成功 */
fun Int.checkCode(): Boolean = isSuccess()

/** 授权结果 1 表示已授权 */
fun Int?.success(): Boolean = this == 1

/** 消息提醒方式：null 按 0（通知）处理 */
fun checkNotifyMode(mode: Byte?): Int = mode?.toInt() ?: 0
