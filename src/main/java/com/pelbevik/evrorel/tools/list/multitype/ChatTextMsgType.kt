/*
 * Configures text messages for ChatMsgTypeBase, returning the text receive and send layouts and
 * wrapping each inflated row in a TextMessageViewHolder built from the same activity and targetId.
 */
package com.pelbevik.evrorel.tools.list.multitype

import android.app.Activity
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.TextMessageViewHolder
import com.pelbevik.evrorel.tools.ui.views.ChatMsgListView

class ChatTextMsgType(activity: Activity, targetId: Long, @ChatMsgTypeBase.ViewType viewType:Int, listener: ChatMsgListView.ChatMsgLongClickListener?=null) : ChatMsgTypeBase<TextMessageViewHolder>(activity, targetId, viewType,listener) {
    /**
     * viewType 21 gives 1 and any other value gives 2; no other chat type here returns 1 or 2, so
     * these codes identify text rows.
     */
    override fun getContentType(): Int {
        return if (viewType == 21) 1 else 2
    }

    override fun getAltMsgType(): Int {
        return R.layout.itemview_chat_list_type_text_receive
    }

    override fun getDefaultMsgType(): Int {
        return R.layout.itemview_chat_list_type_text_send
    }

    override fun createHolder(activity: Activity, convertView: View, targetId: Long): TextMessageViewHolder {
        return TextMessageViewHolder(activity, convertView, targetId)
    }
}
