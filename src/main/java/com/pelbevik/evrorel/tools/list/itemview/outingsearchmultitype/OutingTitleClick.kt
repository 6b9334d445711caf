package com.pelbevik.evrorel.tools.list.itemview.outingsearchmultitype

import android.view.View
import com.pelbevik.android.entity.input.SelectOutingCondition
import com.pelbevik.android.sysconst.CommConst
import com.pelbevik.evrorel.tools.business.models.outingmultitype.OutingMultiTypeTitle
import com.pelbevik.evrorel.tools.extensions.startForResult
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingSearchActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.companion.CompanionOutingSearchActivity
import com.pelbevik.evrorel.tools.ui.views.GlobalSearchTitleView

/**
 * @desc 标题点击
 */
internal class OutingTitleClick(private val title: OutingMultiTypeTitle,
                                private val keywordHolder: SearchKeywordHolder,
                                private val titleView: GlobalSearchTitleView) : (View?) -> Unit {
    override fun invoke(v: View?) {
        // Dispatch on the title text. Any title not listed here makes the click do nothing.
        when (title.name) {
            "活动" -> BusiOutingSearchActivity.startForResult(titleView.context) {
                // The keyword is read when the result callback runs, not at click time, so edits
                // made meanwhile are used.
                search(it, keywordHolder.keywordProvider.invoke())
            }
            "赛事" ->
                CommonWebviewActivity.start(titleView.context, CommConst.MATCH_URL, "大型赛事")
            "约伴" -> CompanionOutingSearchActivity.startForResult(titleView.context) {
                // A new condition is built for each result, with only the keyword set.
                val outingCondition = SelectOutingCondition()
                outingCondition.keyword = keywordHolder.keywordProvider.invoke()
                search(it, outingCondition)
            }
            else -> Unit
        }
    }
}
