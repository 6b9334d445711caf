/*
 * Registers the emoticon message with the chat list's multi-type setup by filling in the
 * ChatMsgTypeBase hooks: a content type code, send and receive layouts, and a ChatImageItemView
 * holder wrapped around the inflated view.
 */
package com.pelbevik.evrorel.tools.list.multitype

import android.app.Activity
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.ChatImageItemView
import com.pelbevik.evrorel.tools.ui.views.ChatMsgListView

class EmoticonMsgType (activity: Activity, targetId: Long, @ChatMsgTypeBase.ViewType viewType: Int, listener: ChatMsgListView.ChatMsgLongClickListener? = null) : ChatMsgTypeBase<ChatImageItemView>(activity, targetId, viewType, listener) {

    /**
     * A viewType of 21 maps to 23, and any other value maps to 24.
     */
    override fun getContentType(): Int {
        return if (viewType == 21) 23 else 24
    }

    override fun getDefaultMsgType(): Int {
        return R.layout.itemview_chat_list_type_emoticon_send
    }

    override fun getAltMsgType(): Int {
        return R.layout.itemview_chat_list_type_emoticon_receive
    }

    override fun createHolder(activity: Activity, convertView: View, targetId: Long): ChatImageItemView {
        return ChatImageItemView(activity, convertView, targetId)
    }
}
