/*
 * Shows an auto-scrolling pager of recommended cards of one kind, chosen by type: matches, lines
 * or news. Assigning type resizes the view. loadData sends type to EventSearchProxy.recommendList,
 * parses the JSON reply into the entity class for that type, and passes the list to setDatas. The
 * parent then calls instantiateItem for each page. Set type before calling loadData, because the
 * request reads type at call time and the parsing reads it again when the callback runs.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.android.entity.input.NewsInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.android.entity.input.LineInfo
import com.pelbevik.evrorel.tools.login.business.proxy.EventSearchProxy
import com.pelbevik.evrorel.tools.utils.JsonUtil

/**
 * 描述：景区热门赛事
 */
class PrefectureHotListView(context: Context, attributeSet: AttributeSet? = null) : PrefectureAutoScrollView(context, attributeSet) {
    companion object {
        /**赛事*/
        const val TYPE_MATCH = 0
        /**线路*/
        const val TYPE_LINE = 1
        /**新闻*/
        const val TYPE_NEWS = 2
    }

    /**0:赛事 1:线路 2:新闻*/
    var type: Int = 0
        set(value) {
            // Every assignment recomputes the size, even of the same value. The initial 0 never
            // passes through this setter, so this class sets no size until type is assigned.
            field = value
            updateSize()
        }

    /**
     * Width is always dp_254. Height is dp_165 for news, dp_135 for lines, and dp_170 for
     * TYPE_MATCH or any other value.
     */
    private fun updateSize() {
        if (type == TYPE_NEWS) {
            setWidthHeight(R.dimen.dp_254, R.dimen.dp_165)
        } else if (type == TYPE_LINE) {
            setWidthHeight(R.dimen.dp_254, R.dimen.dp_135)
        } else {
            setWidthHeight(R.dimen.dp_254, R.dimen.dp_170)
        }
    }

    /**
     * The layout is picked by the runtime class of data, not by type. Anything that is neither
     * NewsInfo nor LineInfo, null included, gets the match layout, but only an EventInfo is bound
     * into it.
     */
    override fun instantiateItem(container: ViewGroup, data: Any?, position: Int): View {
        val subView: View
        if (data is NewsInfo) {
            subView = View.inflate(context, R.layout.item_view_hot_news, null)
            val itemView = subView as NewsListItemView
            itemView.updateHeight(R.dimen.dp_122)
            itemView.setRadius(R.dimen.dp_5)
            itemView.setData(data)
            container.addView(subView)
        } else if (data is LineInfo) {
            subView = View.inflate(context, R.layout.item_view_hot_line, null)
            val itemView = subView as SpotLineListItemView
            itemView.updateHeight(R.dimen.dp_125)
            itemView.setRadius(R.dimen.dp_5)
            itemView.setData(data)
            container.addView(subView)
        } else {
            subView = View.inflate(context, R.layout.item_view_hot_match, null)
            if (data is EventInfo) {
                val itemView = subView as MatchListItemView
                itemView.updateHeight(R.dimen.dp_125)
                itemView.setRadius(R.dimen.dp_5)
                itemView.setData(data)
            }
            container.addView(subView)
        }
        return subView
    }

    fun loadData(dataId: Long, dataType: Int) {
        EventSearchProxy.recommendList(this, dataId, dataType, type, object : HttpCallback<String>() {
            override fun onAfterUIThread(t: String?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // A non-zero resultCode, a null or empty body, or an empty parsed list each hide
                // the pager, and setDatas is not called.
                if (resultCode == 0 && !t.isNullOrEmpty()) {
                    val list: List<Any> = when (type) {
                        TYPE_LINE -> JsonUtil.readList(t, LineInfo::class.java)
                        TYPE_NEWS -> JsonUtil.readList(t, NewsInfo::class.java)
                        else -> JsonUtil.readList(t, EventInfo::class.java)
                    }
                    if (list.isNotEmpty()) {
                        binding.vp.visibility = View.VISIBLE
                        setDatas(list)
                    } else {
                        binding.vp.visibility = View.GONE
                    }
                } else {
                    binding.vp.visibility = View.GONE
                }
            }
        })
    }
}
