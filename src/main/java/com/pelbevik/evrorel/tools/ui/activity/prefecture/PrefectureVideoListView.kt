/*
 * An auto-scrolling pager of recommended videos with fixed item width and height. Each page is
 * inflated from a layout and, when its data is a DynamicBaseInfo, bound with the stored related
 * id, data type, type and onVideoCallback. setData stores these values before handing over the
 * list, so pages built afterwards read them.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo
import com.pelbevik.evrorel.tools.R

class PrefectureVideoListView(context: Context, attributeSet: AttributeSet? = null) : PrefectureAutoScrollView(context, attributeSet) {
    private var type: Int = 0

    private var dataType: Int = 0
    private var relatedId: Long = 0
    var onVideoCallback: ((Boolean) -> Unit)? = null

    init {
        setWidthHeight(R.dimen.dp_195, R.dimen.dp_119)
    }

    override fun instantiateItem(container: ViewGroup, data: Any?, position: Int): View {
        val view = View.inflate(context, R.layout.item_view_recomment_video, null)
        // Data of any other type leaves the inflated view unbound, but the view is still added to
        // the container.
        if (data is DynamicBaseInfo) {
            val viewItem = view as VideoListItemView
            viewItem.setData(relatedId, dataType, type, data)
            viewItem.onCallback = onVideoCallback
        }
        container.addView(view)
        return view
    }

    /**
     * The fields are set before setDatas because instantiateItem reads them when it creates each
     * page.
     */
    fun setData(relatedId: Long, dataType: Int, type: Int, datas: ArrayList<DynamicBaseInfo>) {
        this.relatedId = relatedId
        this.type = type
        this.dataType = dataType

        setDatas(datas)
    }
}
