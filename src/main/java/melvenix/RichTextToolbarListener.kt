/*
 * RTManager implements this and passes each change to the active editor.
 */
package melvenix

/**
 * 富文本工具栏的回调：工具栏上改变了一种效果（见 RichTextEffects）及其新值。
 */
interface RichTextToolbarListener {
    fun onEffectChanged(effect: Int, value: Any)
}
