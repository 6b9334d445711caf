/*
 * The set methods show the current state; setToolbarListener and releaseToolbarListener are paired
 * by RTManager's registerToolbar and onDestroy.
 */
package melvenix

/**
 * 富文本工具栏：显示编辑器当前选区的效果，并把用户的改动报给 RichTextToolbarListener。
 */
interface RichTextToolbarView {
    fun setBold(enabled: Boolean)

    fun setItalic(enabled: Boolean)

    fun setUnderline(enabled: Boolean)

    fun setFontSize(size: Int)

    fun setFontColor(color: Int)

    fun setToolbarListener(listener: RichTextToolbarListener)

    fun releaseToolbarListener()

    fun clearState()
}
