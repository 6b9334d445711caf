/*
 * Binds each recycled row from its AppraiseInfo. A missing appraiseBaseInfo or user info gives
 * empty text or zero ids instead of failing. The impression contents go to an AppraiseTagAdapter
 * inside a TagFlowLayout capped at three lines. The more and less labels get click handlers that
 * share the same layout and tag adapter.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.view.View
import android.widget.TextView
import com.pelbevik.evrorel.tools.utils.DateUtils
import com.pelbevik.android.entity.input.AppraiseInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.nullToEmpty
import com.pelbevik.evrorel.tools.ui.views.UserPictureView
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * One row per appraisal of the leader: author, time, outing, text and impression tags. The tags
 * start limited to three rows; the more and less labels expand and collapse them.
 */
internal class AppraiseListAdapter(activity: LeaderOutingAppraiseListActivity)
    : CommonAdapter<AppraiseInfo>(activity, R.layout.item_leader_outing_appraise, activity.appraiseList) {

    override fun convert(holder: ViewHolder, info: AppraiseInfo, position: Int) {
        val baseInfo = info.appraiseBaseInfo
        holder.getView<UserPictureView>(R.id.upvAvatar).also {
            // 0 is the fallback for both the picture id and the gender when the user info is
            // missing.
            it.setPicId(baseInfo?.userInfo?.picId ?: 0L)
            it.setUserSex(baseInfo?.userInfo?.gender ?: 0)
        }
        holder.setText(R.id.tvName, baseInfo?.userInfo?.nickName.nullToEmpty())
        holder.setText(R.id.tvTime, if (baseInfo == null) "" else DateUtils.getFormatedDateYMDHM(baseInfo.createTime))
        // The full-width colon comes right after the outing type. With no base info the label is
        // just the type and the colon.
        holder.setText(R.id.tvOutingName, "${info.outingType()}：" + baseInfo?.outingName.nullToEmpty())
        val text = baseInfo?.text.nullToEmpty()
        holder.setText(R.id.tvComment, text)
        holder.setVisible(R.id.tvComment, text.isNotBlank())

        val tvMore = holder.getView<TextView>(R.id.tvMore)
        val tvLess = holder.getView<TextView>(R.id.tvLess)
        val layout = holder.getView<TagFlowLayout>(R.id.tflTags)
        val tags = ArrayList<String>()
        info.outingImpressions?.mapTo(tags) { it.content }
        // Rows are recycled, so both labels are hidden first and only shown again through the tag
        // adapter or click handlers. Without this reset, a row would keep the labels of the
        // appraisal it showed before.
        tvMore.visibility = View.GONE
        tvLess.visibility = View.GONE
        layout.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
        // A new tag adapter is built for every bind and given tvMore, so each row's tags and label
        // belong to the current appraisal only.
        val item = AppraiseTagAdapter(tags, tvMore)
        layout.adapter = item
        layout.setMaxLines(3, item)
        // ExpandClick and CollapseClick take the two labels in opposite order: the clicked label
        // first, then the other one.
        tvMore.setOnClickListener(ExpandClick(tvMore, tvLess, layout, item))
        tvLess.setOnClickListener(CollapseClick(tvLess, tvMore, layout, item))
    }
}
