/*
 * Click handler that ignores the view and opens the content's goods detail url in
 * CommonWebviewActivity, with an empty string as the last argument.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.view.View
import com.pelbevik.android.entity.input.travelarticl.TravelContent
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity

class ShopClickHandler(private val fragment: ForumArticleDetailFragment,private val content: TravelContent)
    : (View?) -> Unit {

    override fun invoke(view: View?) {
        CommonWebviewActivity.launch(fragment.activity,content.goodsDetail.detailUrl,"")
    }

}
