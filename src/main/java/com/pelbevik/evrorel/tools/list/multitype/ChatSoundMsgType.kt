/*
 * Gives ChatMsgTypeBase the pieces for voice messages: content-type codes, the sound receive and
 * send layouts, and a ChatSoundViewHolder created per inflated row with the activity and targetId
 * passed through unchanged.
 */
package com.pelbevik.evrorel.tools.list.multitype

import android.app.Activity
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.ChatSoundViewHolder
import com.pelbevik.evrorel.tools.ui.views.ChatMsgListView

/**
 * @description:语音
 */
class ChatSoundMsgType(activity: Activity, targetId: Long, @ChatMsgTypeBase.ViewType viewType: Int, listener: ChatMsgListView.ChatMsgLongClickListener? = null) : ChatMsgTypeBase<ChatSoundViewHolder>(activity, targetId, viewType, listener) {
    /**
     * Gives 3 when viewType is 21 and 4 for every other value.
     */
    override fun getContentType(): Int {
        return if (viewType == 21) 3 else 4
    }

    override fun createHolder(activity: Activity, convertView: View, targetId: Long): ChatSoundViewHolder {
        return ChatSoundViewHolder(activity, convertView, targetId)
    }

    override fun getAltMsgType(): Int {
        return R.layout.itemview_chat_list_type_sound_receive
    }

    override fun getDefaultMsgType(): Int {
        return R.layout.itemview_chat_list_type_sound_send
    }
}
