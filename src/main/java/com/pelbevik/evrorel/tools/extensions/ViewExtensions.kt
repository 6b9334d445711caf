/*
 * Context, view and keyboard helpers. The Context? extensions reach the hosting Activity through
 * findActivity and act on it. The TextView helpers set visibility from whether text is present.
 * The EditText helpers set text with the cursor at its end. The keyboard helpers post a hide
 * request to the view. Many functions are thin aliases, so behaviour lives in the shared function
 * each one calls.
 */
package com.pelbevik.evrorel.tools.extensions

import android.app.Activity
import android.content.Context
import android.location.Location
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import com.pelbevik.evrorel.tools.model.LatLng
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import java.util.Calendar

/*
 * Views, text fields, the soft keyboard and the Activity behind a context.
 */

fun Context?.getActivityOrNull(): Activity? = findActivity()

fun Context?.toActivity(): Activity? = findActivity()

fun Context?.findBaseActivity(): BaseActivity? = findActivity() as? BaseActivity

/** 关闭上下文所在的 Activity */
fun Context?.finishContext() {
    findActivity()?.finish()
}

/** 上下文所在 Activity 的根视图 */
fun Context?.getRootView(): View? = findActivity()?.window?.decorView

fun isGpsOpen(): Boolean = isGpsEnabled()

/** 有文字时显示，没有时隐藏；trim 为 true 时只含空白也算没有 */
fun TextView.showOrNotByContent(trim: Boolean = false) {
    val content = text?.toString().orDefault()
    // With trim true, "  " counts as empty and the view becomes GONE, taking no layout space; with
    // trim false the same text keeps it visible.
    visibility = if ((if (trim) content.trim() else content).isEmpty()) View.GONE else View.VISIBLE
}

fun TextView.updateVisibility() {
    showOrNotByContent()
}

/** hideWhenEmpty 为 true 时没有文字就隐藏，否则总是显示 */
fun TextView.setVisibleFlag(hideWhenEmpty: Boolean) {
    // Whitespace-only text counts as content here, unlike showOrNotByContent with trim.
    visibility = if (hideWhenEmpty && text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/** 促销标签：有文字才显示，enabled 决定标签底色是否可用 */
fun TextView.setShapeEnabled(enabled: Boolean = true) {
    isEnabled = enabled
    showOrNotByContent()
}

fun TextView.setTextStyle(bold: Boolean) {
    setBold(bold)
}

fun TextView.applyTextStyle() {
    setBold(true)
}

/** 填入文字并把光标放到末尾 */
fun EditText.setTextWithSelection(value: CharSequence?) {
    setText(value)
    // The cursor uses the length read back after setText, so a null value puts it at 0 and the
    // index never passes the field's real end.
    setSelection(text?.length ?: 0)
}

fun EditText.setTextSafely(value: CharSequence?) = setTextWithSelection(value)

fun EditText.setTextValue(value: CharSequence?) = setTextWithSelection(value)

fun EditText.setEditTextContent(value: CharSequence?) = setTextWithSelection(value)

fun EditText.fillText(value: CharSequence?) = setTextWithSelection(value)

/** focus 就是本视图或在本视图之内 */
fun View.isFocusInside(focus: View): Boolean {
    var view: View? = focus
    while (view != null) {
        if (view === this) {
            return true
        }
        // Climbs the parent chain; the top of a view tree has a parent that is not a View, so the
        // cast yields null and the loop ends with false.
        view = view.parent as? View
    }
    return false
}

/** 收起软键盘，可延时 */
fun View.hideSoftInput(delayMillis: Long = 0) {
    // windowToken is read when the posted runnable runs, so even with a delay of 0 the request
    // comes after the current message.
    postDelayed({
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(windowToken, 0)
    }, delayMillis)
}

fun View.hideIme() = hideSoftInput()

fun View.hideKeyBoard() = hideSoftInput()

/**
 * Falls back to the decor view when nothing has focus, so there is still a window token to hide
 * the keyboard with.
 */
fun Activity.hideIme() {
    (currentFocus ?: window?.decorView)?.hideSoftInput()
}

fun EditText.showIme() = showSoftInput()

fun EditText.showKeyBoard(selectEnd: Boolean) = showSoftInput(selectEnd)

/** 表情面板等从底部滑入、滑出 */
fun View.slideIn() = bottomIn()

fun View.slideOut() = bottomOut()

fun View.animShow() = bottomIn()

fun View.animHide() = bottomOut()

/** 定位转为经纬度，没有定位时为 null */
fun locationToLatLng(location: Location?): LatLng? = location?.let { LatLng(it.latitude, it.longitude) }

/** 日期选择器跳到 millis 所在的日期 */
fun DatePicker.setPickerDate(millis: Long) {
    val calendar = Calendar.getInstance().apply { timeInMillis = millis }
    // Calendar.getInstance uses the default time zone, so the picked day is the local day of
    // millis; Calendar.MONTH is zero-based, as updateDate expects.
    updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
}

/** 设置最早可选日期；晚于最晚可选日期时不设置 */
fun DatePicker.safeSetMinTime(millis: Long) {
    // A minimum later than maxDate is ignored and the previous minDate stays, e.g. millis one day
    // past maxDate changes nothing.
    if (millis <= maxDate) {
        minDate = millis
    }
}

/** 从父布局中移除（没有父布局时什么也不做） */
fun View.removeFromParent() {
    (parent as? android.view.ViewGroup)?.removeView(this)
}
