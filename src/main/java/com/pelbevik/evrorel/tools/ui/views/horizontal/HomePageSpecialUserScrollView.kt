/*
 * Shows the DiscoryUserVo entries of a FoundNewListInfo in a horizontal list, with each row bound
 * from its own user object. The info is kept in a private field that nothing outside this class
 * can read.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal

import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder as CommonViewHolder
import android.content.Context
import android.util.AttributeSet
import com.pelbevik.android.entity.input.DiscoryUserVo
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.HomePageSpecialUserItemView
import java.util.ArrayList
import kotlin.jvm.JvmOverloads

class HomePageSpecialUserScrollView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MyHorizontalRecyclerView<DiscoryUserVo>(context, attrs) {
    // This is assigned in setDatas, but the adapter below does not use it.
    private var foundNewListInfo: FoundNewListInfo? = null

    fun setDatas(foundNewListInfo: FoundNewListInfo) {
        this.foundNewListInfo = foundNewListInfo
        // A null discoryContentVo or user list reaches the superclass as null.
        super.setDatas(foundNewListInfo.discoryContentVo?.discoryUserVos)
    }

    override fun getAdapter(): CommonAdapter<DiscoryUserVo> {
        // The adapter starts empty, backed by an ArrayList, unlike the LinkedList in the sibling
        // views.
        return object : CommonAdapter<DiscoryUserVo>(context, R.layout.item_view_home_page_special_user_scroll, ArrayList<DiscoryUserVo>()) {
            override fun convert(holder: CommonViewHolder, data: DiscoryUserVo, position: Int) {
                val lyItem = holder.getView<HomePageSpecialUserItemView>(R.id.lyItem)
                lyItem.setData(data)
            }
        }
    }

}
