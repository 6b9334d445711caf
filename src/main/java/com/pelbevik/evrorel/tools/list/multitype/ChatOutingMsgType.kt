/*
 * Plugs outing-share messages into the ChatMsgTypeBase chat list scheme by supplying a
 * content-type code, two layout resources and a factory that wraps each inflated row in an
 * OutingShareItemView; the base class decides when each piece is used.
 */
package com.pelbevik.evrorel.tools.list.multitype

import android.app.Activity
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.OutingShareItemView
import com.pelbevik.evrorel.tools.ui.views.ChatMsgListView

/**
 * @description:户外分享消息
 */
class ChatOutingMsgType(activity: Activity, targetId: Long, @ChatMsgTypeBase.ViewType viewType: Int, listener: ChatMsgListView.ChatMsgLongClickListener? = null) : ChatMsgTypeBase<OutingShareItemView>(activity, targetId, viewType, listener) {
    /**
     * Yields 13 when viewType is 21 and 14 for any other value, so the two viewType cases get
     * distinct codes.
     */
    override fun getContentType(): Int {
        return if (viewType == 21) 13 else 14
    }

    override fun createHolder(activity: Activity, convertView: View, targetId: Long): OutingShareItemView {
        return OutingShareItemView(activity, convertView, targetId)
    }

    override fun getAltMsgType(): Int {
        return R.layout.itemview_chat_list_type_outing_receive
    }

    override fun getDefaultMsgType(): Int {
        return R.layout.itemview_chat_list_type_outing_send
    }
}
