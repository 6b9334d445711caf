/*
 * Watches one rich-text editor. It copies the editor's HTML into its content, saves a draft after
 * large length changes, hides the format toolbar when typing starts, and refreshes the
 * background-music view on every change. lengthRef is shared state that holds the text length at
 * the last draft save, and it changes only when a save happens.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.EditTextUtil
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import melvenix.RTEditText
import melvenix.toolbar.HorizontalRTToolbar

/**
 * 文本监听器
 */
class EditorTextWatcher(
    private val boundContent: TravelContent,
    private val editor: RTEditText,
    private val lengthRef: Ref.IntRef,
    private val host: PostEditActivity.RichTextEditorHost,
    private val targetContent: TravelContent,
    private val index: Int
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        // 仅当内容一致且编辑框为当前获取焦点的编辑框时处理
        val activity = host.activity
        // Both are identity checks. Text changes are ignored unless this watcher's content is the
        // target content and its editor is the one the activity has recorded as focused.
        if (targetContent === boundContent && editor === PostEditActivity.getFocusedEditor(activity)) {
            // 输入法组合输入中，直接返回
            if (EditTextUtil.isHaveComposingSpan(editor.editableText)) {
                // While the input method still has a composing span, the HTML is not extracted or
                // saved; a later change after the composition is committed does that work.
                return
            }
            // 获取编辑框文字，保存到内容
            targetContent.text = PostEditActivity.extractHtml(activity, editor)
            // A null editable counts as length 0.
            val length = editable?.length ?: 0
            // 字数变化达到50时保存草稿
            if (abs(length - lengthRef.element) >= 50) {
                PostEditActivity.saveDraft(activity, false)
                lengthRef.element = length
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        val activity = host.activity
        if (activity.findViewById<HorizontalRTToolbar>(R.id.rte_toolbar).visibility == View.VISIBLE) {
            // 修改内容时收起选项卡
            activity.findViewById<HorizontalRTToolbar>(R.id.rte_toolbar).visibility = View.GONE
            activity.findViewById<ImageView>(R.id.btnFormat).isSelected = false
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val activity = host.activity
        // Runs on every text change, whether or not the editor is focused.
        val bgMusicView = PostEditActivity.getBgMusicDialog(activity).findViewById<TravelNotesBgMusicView>(R.id.bgMusicView)
        bgMusicView.refresh()
    }
}
