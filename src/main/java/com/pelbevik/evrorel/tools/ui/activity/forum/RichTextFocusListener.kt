/*
 * Keeps the activity's shared focus state in step with one rich-text editor: the focused editor,
 * the rich editor's active editor and the focused content. Gaining focus records this editor and
 * its content and shows the add bar. Losing focus is acted on only if this editor is still the
 * recorded one, so a stale focus loss cannot clear state that another editor has set.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.pelbevik.evrorel.tools.R
import melvenix.RTEditText
import melvenix.toolbar.HorizontalRTToolbar

/**
 * 富文本编辑框焦点监听器
 */
internal class RichTextFocusListener(
    private val editor: RTEditText,
    private val host: PostEditActivity.RichTextEditorHost,
    private val content: TravelContent,
    private val index: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val activity = host.activity
        if (hasFocus) {
            PostEditActivity.setFocusedEditor(activity, editor)
            PostEditActivity.getRichEditor(activity)?.activeEditor = editor
            PostEditActivity.setFocusedContent(activity, content)
            activity.findViewById<LinearLayout>(R.id.lyAdd).visibility = View.VISIBLE

            // Scrolling to the focused editor is posted on the add bar with a 1000 ms delay
            // instead of running at once.
            activity.findViewById<LinearLayout>(R.id.lyAdd).postDelayed({
                // 延迟一秒后把焦点编辑框滚动到指定位置
                PostEditActivity.scrollToFocusedEditor(activity)
            }, 1000)
        } else {
            if (PostEditActivity.getFocusedEditor(activity) != null && PostEditActivity.getFocusedEditor(activity) == editor) {
                PostEditActivity.getRichEditor(activity)?.activeEditor = null
                // The HTML is saved into the content before the focus state is cleared. This order
                // matters because EditorTextWatcher writes text only while its editor is the
                // recorded focused one.
                content.text = PostEditActivity.extractHtml(activity, editor)
                PostEditActivity.setFocusedEditor(activity, null)
                PostEditActivity.setFocusedContent(activity, null)

                // 隐藏添加栏和格式工具栏
                activity.findViewById<LinearLayout>(R.id.lyAdd).visibility = View.GONE
                activity.findViewById<HorizontalRTToolbar>(R.id.rte_toolbar).visibility = View.GONE
                activity.findViewById<ImageView>(R.id.btnFormat).isSelected = false
            }
        }
    }
}
