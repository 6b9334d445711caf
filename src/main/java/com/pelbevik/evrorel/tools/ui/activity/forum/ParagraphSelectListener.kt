/*
 * Scrolls the article list to the selected paragraph, shifted by one row, so paragraph 0 goes to
 * row 1.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import com.pelbevik.evrorel.tools.ui.dialog.ParagraphListDialog

class ParagraphSelectListener(private val fragment: ForumArticleDetailFragment) : ParagraphListDialog.OnParagraphSelectListener {
    override fun onParagraphSelected(position: Int) {
        fragment.binding.rvArticle.recyclerView.scrollToPosition(position + 1)
    }
}
