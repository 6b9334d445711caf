/*
 * Shows the DiscoryTopicVo entries of a FoundNewListInfo in a horizontal list, where each row is
 * filled only from its own topic object. The info passed to setDatas is stored, but the adapter
 * shown here never reads it.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal

import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder as CommonViewHolder
import android.content.Context
import android.util.AttributeSet
import com.pelbevik.android.entity.input.DiscoryTopicVo
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.HomePageSpecialTagSubjectItemView
import java.util.LinkedList
import kotlin.jvm.JvmOverloads

class HomePageSpecialTagSubjectScrollView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MyHorizontalRecyclerView<DiscoryTopicVo>(context, attrs) {
    var foundNewListInfo: FoundNewListInfo? = null

    fun setDatas(foundNewListInfo: FoundNewListInfo) {
        this.foundNewListInfo = foundNewListInfo
        // A null discoryContentVo or topic list is passed to the superclass as null.
        super.setDatas(foundNewListInfo.discoryContentVo?.discoryTopicVos)
    }

    override fun getAdapter(): CommonAdapter<DiscoryTopicVo> {
        // The adapter starts with an empty list, and the rows come only from what setDatas gives
        // the superclass.
        return object : CommonAdapter<DiscoryTopicVo>(context, R.layout.item_view_home_page_special_tag_sunject_scroll, LinkedList<DiscoryTopicVo>()) {
            override fun convert(holder: CommonViewHolder, data: DiscoryTopicVo, position: Int) {
                val lyItem = holder.getView<HomePageSpecialTagSubjectItemView>(R.id.lyItem)
                // Only the topic itself is passed, so displayType and discoryType play no part in
                // these rows.
                lyItem.setData(data)
            }
        }
    }

}
