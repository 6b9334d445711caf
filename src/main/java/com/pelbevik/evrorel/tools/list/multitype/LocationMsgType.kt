/*
 * Registers the location message with the chat list's multi-type setup by filling in the
 * ChatMsgTypeBase hooks: a content type code, send and receive layouts, and a ChatLocationItemView
 * holder wrapped around the inflated view.
 */
package com.pelbevik.evrorel.tools.list.multitype

import android.app.Activity
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.ChatLocationItemView
import com.pelbevik.evrorel.tools.ui.views.ChatMsgListView

class LocationMsgType(activity: Activity, targetId: Long, @ChatMsgTypeBase.ViewType viewType: Int, listener: ChatMsgListView.ChatMsgLongClickListener? = null) : ChatMsgTypeBase<ChatLocationItemView>(activity, targetId, viewType, listener) {

    /**
     * A viewType of 21 maps to content type 9, and any other value maps to 10.
     */
    override fun getContentType(): Int {
        return if (viewType == 21) 9 else 10
    }

    override fun getDefaultMsgType(): Int {
        return R.layout.itemview_chat_list_type_location_send
    }

    override fun getAltMsgType(): Int {
        return R.layout.itemview_chat_list_type_location_receive
    }

    override fun createHolder(activity: Activity, convertView: View, targetId: Long): ChatLocationItemView {
        return ChatLocationItemView(activity, convertView, targetId)
    }
}
