/*
 * Ids matched by applyEffect's when; any other number is ignored there.
 */
package melvenix.effects

/**
 * 工具栏可改变的文字效果：粗体、斜体、下划线（值为 Boolean），字号（像素）与字色（ARGB）（值为 Int）。
 */
object RichTextEffects {
    const val BOLD = 1
    const val ITALIC = 2
    const val UNDERLINE = 3
    const val FONT_SIZE = 4
    const val FONT_COLOR = 5
}
