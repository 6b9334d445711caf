/*
 * Opens a paragraph edit dialog for a paragraph item and applies the dialog's result. Saving
 * writes the new text into both content and the TextView. Deleting removes content from the
 * activity's shared paragraphs list while holding that list's lock, then refreshes the adapter.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.view.View
import android.widget.TextView
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.pelbevik.evrorel.tools.ui.dialog.ParagraphEditDialog

class ParagraphEditClick(private val view: TextView, private val paragraphDelegate: PostEditActivity.ItemDelegateParagraph, private val content: TravelContent) : (View?) -> Unit{
    override fun invoke(v: View?) {
        openParagraphEditor(v)
    }

    /**
     * The clicked view argument is not read. The dialog is seeded with the paragraph currently
     * stored in content.
     */
    fun openParagraphEditor(it: View?) {
        val activity = paragraphDelegate.postEditActivity.hostActivity()
        val paragraph = content.paragraph
        val listener = object : ParagraphEditDialog.ParagraphEditListener {
            override fun onSave(paragraph: String) {
                content.paragraph = paragraph
                view.text = paragraph
            }

            override fun onDelete() {
                // Holding the list's own monitor keeps the removal and the adapter refresh
                // together against other code that synchronizes on the same list.
                synchronized(paragraphDelegate.postEditActivity.paragraphs) {
                    // remove drops the first element equal to content. If none matches, the list
                    // is unchanged, but the adapter is still notified.
                    paragraphDelegate.postEditActivity.paragraphs.remove(content)
                    paragraphDelegate.postEditActivity.paragraphs = paragraphDelegate.postEditActivity.paragraphs
                    paragraphDelegate.postEditActivity.adapter?.notifyDataSetChanged()
                }
            }
        }
        ParagraphEditDialog(activity, paragraph, listener).show()
    }
}
