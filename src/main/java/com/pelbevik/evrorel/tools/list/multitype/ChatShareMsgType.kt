/*
 * Describes share messages for ChatMsgTypeBase, binding each inflated row through a
 * TrackFileMessageViewHolder.
 */
package com.pelbevik.evrorel.tools.list.multitype

import android.app.Activity
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.TrackFileMessageViewHolder
import com.pelbevik.evrorel.tools.ui.views.ChatMsgListView

/**
 * @description:分享
 */
class ChatShareMsgType(activity: Activity, targetId: Long, @ChatMsgTypeBase.ViewType viewType: Int, listener: ChatMsgListView.ChatMsgLongClickListener? = null) : ChatMsgTypeBase<TrackFileMessageViewHolder>(activity, targetId, viewType, listener) {

    /**
     * viewType 21 gives 7, anything else gives 8.
     */
    override fun getContentType(): Int {
        return if (viewType == 21) 7 else 8
    }

    override fun createHolder(activity: Activity, convertView: View, targetId: Long): TrackFileMessageViewHolder {
        return TrackFileMessageViewHolder(activity, convertView, targetId)
    }

    /**
     * Uses the same receive and send layouts as ChatShareItemMsgType, so only the content-type
     * code and holder class tell the two types apart; a change to these layouts affects both.
     */
    override fun getAltMsgType(): Int {
        return R.layout.itemview_chat_list_type_share_receive
    }

    override fun getDefaultMsgType(): Int {
        return R.layout.itemview_chat_list_type_share_send
    }
}
