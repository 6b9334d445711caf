/*
 * Describes tip rows for ChatMsgTypeBase, bound through a FriendRequestMessageViewHolder.
 */
package com.pelbevik.evrorel.tools.list.multitype

import android.app.Activity
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.FriendRequestMessageViewHolder
import com.pelbevik.evrorel.tools.ui.views.ChatMsgListView

/**
 * @description:提示
 */
class ChatTipMsgType(activity: Activity, targetId: Long, @ChatMsgTypeBase.ViewType viewType: Int, listener: ChatMsgListView.ChatMsgLongClickListener? = null) : ChatMsgTypeBase<FriendRequestMessageViewHolder>(activity, targetId, viewType, listener) {
    override fun createHolder(activity: Activity, convertView: View, targetId: Long): FriendRequestMessageViewHolder {
        return FriendRequestMessageViewHolder(activity, convertView, targetId)
    }

    /**
     * Both layout getters return itemview_chat_list_type_tip, so a tip row looks the same
     * whichever layout the base class picks.
     */
    override fun getAltMsgType(): Int {
        return R.layout.itemview_chat_list_type_tip
    }

    /**
     * Always 0, ignoring viewType, unlike the other chat types whose code depends on whether
     * viewType is 21.
     */
    override fun getContentType(): Int {
        return 0
    }

    override fun getDefaultMsgType(): Int {
        return R.layout.itemview_chat_list_type_tip
    }
}
