/*
 * Registers the share message with the chat list's multi-type setup by filling in the
 * ChatMsgTypeBase hooks: a content type code, send and receive layouts, and an
 * InterestPointChatItemView holder wrapped around the inflated view.
 */
package com.pelbevik.evrorel.tools.list.multitype

import android.app.Activity
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.InterestPointChatItemView
import com.pelbevik.evrorel.tools.ui.views.ChatMsgListView

class ShareMsgType(activity: Activity, targetId: Long, viewType: Int, listener: ChatMsgListView.ChatMsgLongClickListener? = null) : ChatMsgTypeBase<InterestPointChatItemView>(activity, targetId, viewType, listener) {

    /**
     * A viewType of 21 maps to 11, and any other value maps to 12.
     */
    override fun getContentType(): Int {
        return if (viewType == 21) 11 else 12
    }

    override fun getDefaultMsgType(): Int {
        return R.layout.itemview_chat_list_type_share_send
    }

    override fun getAltMsgType(): Int {
        return R.layout.itemview_chat_list_type_share_receive
    }

    override fun createHolder(activity: Activity, convertView: View, targetId: Long): InterestPointChatItemView {
        // The holder gets the base class's activity property rather than the activity parameter.
        return InterestPointChatItemView(this.activity, convertView, targetId)
    }

}
