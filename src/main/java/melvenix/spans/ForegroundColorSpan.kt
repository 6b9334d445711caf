package melvenix.spans

/**
 * 富文本编辑器使用的字色 span。
 */
open class ForegroundColorSpan(color: Int) : android.text.style.ForegroundColorSpan(color)
