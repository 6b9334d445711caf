/*
 * Lists outing search results that mix section titles, brief outings and events, choosing each
 * row's delegate from its runtime class. The title delegate binds a GlobalSearchTitleView. When
 * its action fires, it opens the screen that matches the title name, passing the keyword from
 * keywordGetter and up to three brief rows taken from the adapter's data after that title.
 */
package com.pelbevik.evrorel.tools.list.adapter

import android.content.Context
import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.SelectOutingCondition
import com.pelbevik.android.sysconst.CommConst
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.outingmultitype.OutingMultiTypeTitle
import com.pelbevik.evrorel.tools.extensions.startCompanionOutingSearch
import com.pelbevik.evrorel.tools.list.itemview.outingtype.OutingTypeDelegate
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter as MultiTypeAdapter
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingSearchActivity
import com.pelbevik.evrorel.tools.ui.activity.outings.companion.CompanionOutingSearchActivity
import com.pelbevik.evrorel.tools.ui.views.GlobalSearchTitleView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 活动多种类型数据适配
 *
 */
class OutingMultiTypeAdapter(context: Context, val keywordGetter:()->String) : MultiTypeAdapter<Any>(context, arrayListOf()) {

    /**
     * These keys feed both delegate registration and getViewType, so they must stay distinct; the
     * getters expose them outside the class.
     */
    companion object {
        private val TYPE_TITLE = 0
        private var TYPE_BRIEF = 1
        private var TYPE_EVENT = 2

        fun getTypeTitle() = TYPE_TITLE
        fun getTypeBrief() = TYPE_BRIEF
        fun getTypeEvent() = TYPE_EVENT

    }

    /**
     * Brief and event rows use separate OutingTypeDelegate instances under keys 1 and 2.
     */
    init {
        //标题
        addItemViewDelegate(TYPE_TITLE, OutingMultiTypeTitleGeneral())
        //活动信息
        addItemViewDelegate(TYPE_BRIEF, OutingTypeDelegate(keywordGetter))
        //大型赛事
        addItemViewDelegate(TYPE_EVENT, OutingTypeDelegate(keywordGetter))
    }


    override fun getViewType(item: Any?, position: Int): Int {
        return if (item == null) {
            Int.MAX_VALUE
        } else {
            // The type comes from data[position]; item itself is only checked for null, and
            // unknown classes get Int.MAX_VALUE.
            val data = this.data[position]
            if (data is OutingMultiTypeTitle) {
                TYPE_TITLE
            } else if (data is OutingBriefInfo) {
                TYPE_BRIEF
            } else if (data is EventInfo) {
                TYPE_EVENT
            } else {
                Int.MAX_VALUE
            }
        }
    }

    inner class OutingMultiTypeTitleGeneral : ItemViewDelegate<Any> {
        override fun isForViewType(item: Any, position: Int): Boolean {
            return item is OutingMultiTypeTitle
        }

        override fun getItemViewLayoutId()= R.layout.itemview_global_search_type_title

        override fun convert(holder: ViewHolder, t: Any, position: Int) {
            // The item layout's root must be a GlobalSearchTitleView, or this cast throws.
            val titleView = holder.itemView as GlobalSearchTitleView
            val data = t as OutingMultiTypeTitle
            titleView.setData(data.name, data.drawableResId, data.isMoreData){
                // Names other than the three below do nothing when the action runs.
                when (data.name) {
                    "活动" -> {
                        BusiOutingSearchActivity.start(titleView.context) { intent ->
                            putKeyword(intent, keywordGetter())
                            // This passes up to three OutingBriefInfo items found after this
                            // title, stopping at the next title. Example: a title at 0 with
                            // briefs at 1 and 2, a title at 3 and a brief at 4 sends 1 and 2.
                            putOutings(intent, this@OutingMultiTypeAdapter.data.drop(position + 1).takeWhile { it !is OutingMultiTypeTitle }.filter { it is OutingBriefInfo }.take(3).mapTo(ArrayList<OutingBriefInfo>()) { it as OutingBriefInfo })
                        }
                    }
                    "约伴" -> {
                        CompanionOutingSearchActivity.startCompanionOutingSearch(titleView.context) { intent ->
                            setCondition(intent, SelectOutingCondition().apply { keyword = keywordGetter(); address = "全国" })
                            // Unlike the activity branch, this does not stop at the next title: a
                            // title at 0, a brief at 1, a title at 2 and briefs at 3 and 4 send 1,
                            // 3 and 4.
                            setDatas(intent, this@OutingMultiTypeAdapter.data.filterIndexed { index, any -> index > position && any is OutingBriefInfo }.take(3).mapTo(ArrayList<OutingBriefInfo>()) { it as OutingBriefInfo })
                        }
                    }
                    "赛事" -> CommonWebviewActivity.launch(titleView.context, CommConst.MATCH_URL, "大型赛事")
                }
            }
        }
    }


}
