/*
 * Inflates its layout into itself as the child and shows one commenter's avatar and nickname.
 * Callers create one view per comment and call bindUser.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.pelbevik.evrorel.tools.R
import kotlinx.android.synthetic.main.view_home_page_special_tag_subject_comment.view.*

class HomePageSpecialTagSubjectCommentView constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_home_page_special_tag_subject_comment, this, true)
    }

    // A null userId or userNick is passed straight through to loadAvatar and the text view.
    fun bindUser(userId: Long?, userNick: String?) {
        ivUserPic.loadAvatar(userId)
        tvUserName.text = userNick
    }
}
