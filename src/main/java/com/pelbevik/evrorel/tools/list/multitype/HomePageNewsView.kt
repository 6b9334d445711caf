/*
 * A vertical LinearLayout inflates the itemview_home_page_news layout into itself and shows one
 * entry's news content through a settable data property. The init block pads the view and fixes
 * the PraiseAndCommentView display mode once. Each assignment to data then toggles visibility and
 * rebinds the children.
 */
package com.pelbevik.evrorel.tools.list.multitype

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.topPadding

class HomePageNewsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.itemview_home_page_news,this,true)
        orientation = VERTICAL
        topPadding = resources.getDimensionPixelSize(R.dimen.dp_10)
        bottomPadding = resources.getDimensionPixelSize(R.dimen.dp_10)
        // The display mode is set only at construction and is not repeated when data changes.
        findViewById<PraiseAndCommentView>(R.id.praiseCommentPart).setDisplayMode(2, 13, 0)
    }

    var data: FoundNewListInfo? = null
        set(value) {
            field = value
            // Assigning null hides the whole view with GONE, so it takes no space in the list.
            if (value == null){
                visibility = View.GONE
                return
            }
            visibility = View.VISIBLE
            // If newsInfos is null, the view stays visible and the children keep whatever they
            // were last bound with.
            value.newsInfos?.apply {
                findViewById<NewsPicTxtLayoutView>(R.id.nptlView).data = value.newsInfos
                // Inside apply, browse_count and comment_count come from newsInfos. The nickname
                // falls back to an empty string when promulgator or its nickName is null.
                findViewById<PraiseAndCommentView>(R.id.praiseCommentPart).bindPlaceholder(promulgator?.nickName ?: "",browse_count,comment_count)
            }
        }
}
