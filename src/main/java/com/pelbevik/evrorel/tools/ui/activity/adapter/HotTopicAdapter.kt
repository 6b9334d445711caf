/*
 * Binds each TagSubject into a HotTopicItemView and turns taps into navigation. A tap on an item
 * with a non-empty title logs an analytics event that carries the title. If the title equals the
 * more_label string, the tap then opens the topic list screen; otherwise it opens the screen for
 * that single topic.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter

import android.text.TextUtils
import android.view.View

import com.pelbevik.android.entity.input.dynamic.TagInfo
import com.pelbevik.android.entity.input.dynamic.TagSubject
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.HotTopicItemView
import com.pelbevik.evrorel.tools.ui.activity.TagSubjectListActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.TagSubjectActivity
import com.evrorel.utils.AppContextHolder
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.util.LinkedList

import app.analytics.keys.UmengReporter

import org.apache.commons.httpclient.NameValuePair

/**
 * Starts with an empty LinkedList and uses the application context from AppContextHolder.
 */
class HotTopicAdapter : CommonAdapter<TagSubject>(AppContextHolder.getContext(), R.layout.itemview_hot_topic, LinkedList()) {

    override fun convert(holder: ViewHolder, hotTopicData: TagSubject, position: Int) {
        val hotTopicItemView = holder.getView<HotTopicItemView>(R.id.vHotTopicItem)
        hotTopicItemView.setDate(hotTopicData)
        // The listener is replaced on every bind, so a recycled view always acts on the item
        // currently bound to it.
        hotTopicItemView.setOnClickListener { v: View? -> onTopicClick(hotTopicData, hotTopicItemView, v) }
    }

    private fun onTopicClick(hotTopicData: TagSubject, hotTopicItemView: HotTopicItemView, v: View?) {
        // A null or empty title does nothing: no event is logged and no screen opens.
        if (!TextUtils.isEmpty(hotTopicData.title)) {
            UmengReporter.onEvent("TabHomeHotTopic", NameValuePair("title", hotTopicData.title))
            if (hotTopicItemView.resources.getString(R.string.more_label) == hotTopicData.title) {
                BaseActivity.launchActivity(hotTopicItemView.context, TagSubjectListActivity::class.java)
            } else {
                // The topic is identified by its title only; the id passed is 0L.
                TagSubjectActivity.start(hotTopicItemView.context, TagInfo(0L, hotTopicData.title))
            }
        }
    }
}
