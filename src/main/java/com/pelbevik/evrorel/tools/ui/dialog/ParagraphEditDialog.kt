/*
 * Full-screen paragraph editor that prefills the given text and reports through
 * ParagraphEditListener: the confirm icon passes the edited text to onSave, and the delete icon
 * calls onDelete; both then dismiss.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2
import kotlinx.android.synthetic.main.dialog_paragraph_edit.*
import mehdi.sakout.fancybuttons.FancyButton

/**
 * 段落编辑弹窗
 */
class ParagraphEditDialog(context: Context, content: String?, listener: ParagraphEditListener) : TemplateActivity2(context) {

    init {
        setContentView(R.layout.dialog_paragraph_edit)

        // Null content marks a new paragraph, so the field starts empty and no delete icon is
        // added below.
        etContent.setEditText(content ?: "")

        titleBar.addBackButton(this)

        if (content != null) {
            titleBar.addRightIcon(R.mipmap.title_delete, {
                listener.onDelete()
                dismiss()
            })
        }
        titleBar.addRightIcon(R.mipmap.title_ok, {
            listener.onSave(etContent.getEditText())
            dismiss()
        })
        // Each fixed label becomes a quick-insert button that appends its own text to the content
        // field on every tap.
        for (item in arrayOf("行程", "费用", "交通", "住宿", "装备", "美食", "day1", "第一天", "Tips", "结语")) {
            val view = LayoutInflater.from(context).inflate(R.layout.itemview_common_paragraphs, null)

            allCommonTitles.addView(view)

            val button = view.findViewById<FancyButton>(R.id.btnParag)

            button.text = item
            button.setOnClickListener {
                etContent.appendText(item)
            }
        }
    }

    interface ParagraphEditListener {

        fun onDelete()

        /**
         * @param text 段落文字
         */
        fun onSave(text: String)
    }
}
