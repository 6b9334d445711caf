/*
 * Binds displayType 21 entries to a HotTopicView of topic tags. It tags the view for statistics as
 * "TopicTags" and appends a trailing "more" tag with id -1 before handing the list to the view.
 */
package com.pelbevik.evrorel.tools.list.multitype

import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.android.entity.input.dynamic.TagSubject
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.views.HotTopicView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 热门话题
 */
class HotTopicDelegate : ItemViewDelegate<FoundNewListInfo> {
    override fun isForViewType(item: FoundNewListInfo, position: Int): Boolean {
        return item.displayType == 21
    }

    override fun convert(holder: ViewHolder, data: FoundNewListInfo, position: Int) {
        val hotTopicView: HotTopicView = holder.itemView as HotTopicView
        hotTopicView.setTag(R.id.statistics_section, "TopicTags")
        // The list must be an ArrayList. The "more"
        // entry is added to the item's own list.
        val tagSubjectList: ArrayList<TagSubject> = data.tagSubjects as ArrayList<TagSubject>
        // Checking the last title stops repeated binds of the same entry from appending a second
        // "more" tag. For example, [A, B] becomes [A, B, more] on the first bind and stays that
        // way afterwards.
        if (hotTopicView.resources.getString(R.string.more_label) != tagSubjectList.lastOrNull()?.title) {
            tagSubjectList.add(TagSubject(-1, hotTopicView.resources.getString(R.string.more_label)))
        }
        hotTopicView.setDatas(tagSubjectList)
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.itemview_found_type_hot_topic
    }
}
