/*
 * Click handler that opens the article comment dialog with the article id and default comment, but
 * only once article info is loaded, AuthManager's checkLogin passes and TrackMapLoader.tagLocked
 * returns false for whether isLock equals 1.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.view.View
import com.pelbevik.evrorel.softwarecenter.utils.TrackMapLoader
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.dialog.ArticleCommentDialog

class NotCommentClickHandler(private val fragment: ForumArticleDetailFragment)
    : (View?) -> Unit {

    override fun invoke(view: View?) {
        if (fragment.articleInfo != null
                && AuthManager.getInstance().checkLogin(fragment.activity)
                && !TrackMapLoader.tagLocked(fragment.articleInfo!!.baseInfo.isLock == 1)) {
            ArticleCommentDialog(fragment.requireActivity(), fragment.articleInfo!!.baseInfo.articleId, fragment.articleInfo?.defaultComment).show()
        }
    }

}
