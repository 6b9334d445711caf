/*
 * Shows the DiscoryCommVo entries of a FoundNewListInfo in a horizontal list. setDatas keeps the
 * whole info object because every row bind reads discoryType and displayType from it rather than
 * from the item.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal

import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder as CommonViewHolder
import android.content.Context
import android.util.AttributeSet
import com.pelbevik.android.entity.input.DiscoryCommVo
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.HomePageSpecialItemView
import java.util.LinkedList
import kotlin.jvm.JvmOverloads

class HomePageSpecialHorizontalScrollView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MyHorizontalRecyclerView<DiscoryCommVo>(context, attrs) {
    // This is read at bind time. Replacing it without calling setDatas affects rows bound later.
    var foundNewListInfo: FoundNewListInfo? = null

    fun setDatas(foundNewListInfo: FoundNewListInfo) {
        // The info is stored before the list is handed over, so any bind the superclass triggers
        // already sees it.
        this.foundNewListInfo = foundNewListInfo
        super.setDatas(foundNewListInfo.discoryContentVo?.discoryCommVos)
    }

    override fun getAdapter(): CommonAdapter<DiscoryCommVo> {
        return object : CommonAdapter<DiscoryCommVo>(context, R.layout.item_view_home_page_special_scroll, LinkedList<DiscoryCommVo>()) {
            override fun convert(holder: CommonViewHolder, data: DiscoryCommVo, position: Int) {
                val lyItem = holder.getView<HomePageSpecialItemView>(R.id.lyItem)
                // If the info or its discoryContentVo is null, both types reach bindData as null.
                val discoryType = foundNewListInfo?.discoryContentVo?.discoryType
                val displayType = foundNewListInfo?.discoryContentVo?.displayType
                lyItem.bindData(data,discoryType,displayType)
            }
        }
    }

}
