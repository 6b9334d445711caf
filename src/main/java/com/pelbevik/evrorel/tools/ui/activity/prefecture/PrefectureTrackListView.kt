/*
 * A vertical RecyclerView that shows no more than three tracks. setData copies the first three
 * items into a shared list and attaches a new adapter. The adapter binds each track to a result
 * item view and passes it onCallback, wrapped as a Consumer.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.SearchTrackResultAndScreenItemView
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.function.Consumer

class PrefectureTrackListView(context: Context, attributeSet: AttributeSet? = null) : RecyclerView(context, attributeSet) {
    var onCallback: ((Boolean) -> Unit)? = null

    // 列表数据
    private val mDatas by lazy { ArrayList<TrackSimpleInfo>() }
    private var trackAdapter: TrackAdapter?=null

    init {
        layoutManager = LinearLayoutManager(context)
    }

    // 设置数据
    fun setData(data: List<TrackSimpleInfo>) {
        mDatas.clear()
        // Only the first three entries are kept. A list of five shows three, and a list of two
        // shows both.
        mDatas.addAll(data.take(3))
        // A new adapter is created on each call, and each one reads the same mDatas list.
        trackAdapter = TrackAdapter()
        adapter = trackAdapter
        trackAdapter?.notifyDataSetChanged()
    }

    private inner class TrackAdapter :
        MVCCommonAdapter<TrackSimpleInfo>(context, R.layout.itemview_search_track_result_and_screen, mDatas) {
        override fun convert(holder: com.zhy.adapter.recyclerview.base.ViewHolder?, record: TrackSimpleInfo?, position: Int) {
            // A null record skips binding, so the view keeps whatever it showed before.
            record ?:return

            val binding = holder?.getView<View>(R.id.vSearchTrackResultAndScreen) as SearchTrackResultAndScreenItemView
            binding.setModes(0, 0)
            binding.bind(record, "")
            // onCallback is read each time an item is bound. It should be set before items bind,
            // and a null callback passes null to the item view.
            binding.setOnCallback(onCallback?.let { callback -> Consumer<Boolean> { collect -> callback.invoke(collect) } })
        }
    }
}
