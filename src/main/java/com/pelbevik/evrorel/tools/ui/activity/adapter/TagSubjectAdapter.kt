/*
 * Binds each TagSubject to a HotTopicItemView row and turns a tap on the row into navigation. Taps
 * on subjects with an empty title do nothing. Otherwise the tap is reported as a "TabHomeHotTopic"
 * event carrying the title. A subject whose title equals the more_label string then records a
 * "more" behavior and opens TagSubjectListActivity. Any other title is tracked and opens
 * TagSubjectActivity for that title.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter

import android.text.TextUtils
import android.view.View
import app.analytics.keys.UmengReporter
import com.zhy.adapter.recyclerview.CommonAdapter as BaseAdapter2
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.util.AppContext
import com.pelbevik.android.entity.input.dynamic.TagInfo
import com.pelbevik.android.entity.input.dynamic.TagSubject
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.list.itemview.HotTopicItemView
import com.pelbevik.evrorel.tools.ui.activity.TagSubjectListActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.TagSubjectActivity
import org.apache.commons.httpclient.NameValuePair
import java.util.LinkedList

/**
 * The list starts empty, so no rows appear until data is given to the base adapter.
 */
class TagSubjectAdapter : BaseAdapter2<TagSubject>(AppContext.getContext(), R.layout.itemview_hot_topic, LinkedList<TagSubject>()) {

    override fun convert(holder: ViewHolder, hotTopicData: TagSubject, i: Int) {
        val topicView = holder.getView<HotTopicItemView>(R.id.vHotTopicItem)
        topicView.setDate(hotTopicData)
        // A new listener is set on every bind, replacing the one left by the row's previous item,
        // so a recycled row always acts on the subject now bound to it.
        topicView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // This check comes before reporting, so blank titles send no analytics event.
                if (TextUtils.isEmpty(hotTopicData.title)) {
                    return
                }
                UmengReporter.onEvent("TabHomeHotTopic", NameValuePair("title", hotTopicData.title))
                // The "more" entry is recognised only by comparing its title text with the string
                // resource, so a real topic with that same title would also open the list screen.
                if (topicView.getResources().getString(R.string.more_label).equals(hotTopicData.title)) {
                    // only the fourth parameter is given, the others keep their defaults
                    Statistics.saveViewBehavior(view, event = "more")
                    BaseActivity.launchActivity(topicView.getContext(), TagSubjectListActivity::class.java)
                } else {
                    Statistics.trackView(view)
                    TagSubjectActivity.start(topicView.getContext(), TagInfo(0, hotTopicData.title))
                }
            }
        })
    }
}
