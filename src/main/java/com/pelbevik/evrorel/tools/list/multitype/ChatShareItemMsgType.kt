/*
 * Describes share-card chat messages for ChatMsgTypeBase: a content-type code, the share layouts
 * and a TrackShareItemView holder factory.
 */
package com.pelbevik.evrorel.tools.list.multitype

import android.app.Activity
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.TrackShareItemView
import com.pelbevik.evrorel.tools.ui.views.ChatMsgListView

/**
 * @description:分享卡片
 */
class ChatShareItemMsgType(activity: Activity, targetId: Long, @ChatMsgTypeBase.ViewType viewType: Int, listener: ChatMsgListView.ChatMsgLongClickListener? = null) : ChatMsgTypeBase<TrackShareItemView>(activity, targetId, viewType, listener) {

    /**
     * Returns 17 for viewType 21 and 18 otherwise; these codes differ from ChatShareMsgType's 7
     * and 8 even though both classes inflate the same share layouts.
     */
    override fun getContentType(): Int {
        return if (viewType == 21) 17 else 18
    }

    override fun createHolder(activity: Activity, convertView: View, targetId: Long): TrackShareItemView {
        return TrackShareItemView(activity, convertView, targetId)
    }

    override fun getAltMsgType(): Int {
        return R.layout.itemview_chat_list_type_share_receive
    }

    override fun getDefaultMsgType(): Int {
        return R.layout.itemview_chat_list_type_share_send
    }
}
