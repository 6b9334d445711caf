/*
 * Registers the captain command message with the chat list's multi-type setup by filling in the
 * ChatMsgTypeBase hooks: a content type code, a send layout, a receive layout, and a
 * TeamCommandItemView holder built on the inflated view.
 */
package com.pelbevik.evrorel.tools.list.multitype

import android.app.Activity
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.TeamCommandItemView
import com.pelbevik.evrorel.tools.ui.views.ChatMsgListView

class CaptainCommandMsgType (activity: Activity, targetId: Long, @ChatMsgTypeBase.ViewType viewType: Int, listener: ChatMsgListView.ChatMsgLongClickListener? = null) : ChatMsgTypeBase<TeamCommandItemView>(activity, targetId, viewType, listener) {

    /**
     * A viewType of 21 yields content type 15, and any other viewType yields 16.
     */
    override fun getContentType(): Int {
        return if (viewType == 21) 15 else 16
    }

    override fun getDefaultMsgType(): Int {
        return R.layout.itemview_chat_list_type_captain_command_send
    }

    override fun getAltMsgType(): Int {
        return R.layout.itemview_chat_list_type_captain_command_receive
    }

    override fun createHolder(activity: Activity, convertView: View, targetId: Long): TeamCommandItemView {
        return TeamCommandItemView(activity, convertView, targetId)
    }
}
