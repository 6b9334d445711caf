/*
 * Registers the dynamic message with the chat list's multi-type setup by filling in the
 * ChatMsgTypeBase hooks: a content type code, send and receive layouts, and a ChatDynamicItemView
 * holder wrapped around the inflated view.
 */
package com.pelbevik.evrorel.tools.list.multitype

import android.app.Activity
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.ChatDynamicItemView
import com.pelbevik.evrorel.tools.ui.views.ChatMsgListView

class DynamicMsgType(activity: Activity, targetId: Long, @ChatMsgTypeBase.ViewType viewType: Int, listener: ChatMsgListView.ChatMsgLongClickListener? = null) : ChatMsgTypeBase<ChatDynamicItemView>(activity, targetId, viewType, listener) {

    /**
     * A viewType of 21 maps to 19, and any other value maps to 20.
     */
    override fun getContentType(): Int {
        return if (viewType == 21) 19 else 20
    }

    override fun getDefaultMsgType(): Int {
        return R.layout.itemview_chat_list_type_dynamic_send
    }

    override fun getAltMsgType(): Int {
        return R.layout.itemview_chat_list_type_dynamic_recieve
    }

    override fun createHolder(activity: Activity, convertView: View, targetId: Long): ChatDynamicItemView {
        return ChatDynamicItemView(activity, convertView, targetId)
    }
}
