/*
 * Supplies ChatMsgTypeBase with what picture messages need: a content-type code, the pic receive
 * and send layouts, and a factory that wraps an inflated row in a ChatPictureItemView.
 */
package com.pelbevik.evrorel.tools.list.multitype

import android.app.Activity
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.ChatPictureItemView
import com.pelbevik.evrorel.tools.ui.views.ChatMsgListView

/**
 * @description:图片
 */
class ChatPicMsgType(activity: Activity, targetId: Long, @ChatMsgTypeBase.ViewType viewType: Int, listener: ChatMsgListView.ChatMsgLongClickListener? = null) : ChatMsgTypeBase<ChatPictureItemView>(activity, targetId, viewType, listener) {
    /**
     * viewType 21 maps to 5; every other viewType, including any unexpected value, maps to 6.
     */
    override fun getContentType(): Int {
        return if (viewType == 21) 5 else 6
    }

    override fun createHolder(activity: Activity, convertView: View, targetId: Long): ChatPictureItemView {
        return ChatPictureItemView(activity, convertView, targetId)
    }

    override fun getAltMsgType(): Int {
        return R.layout.itemview_chat_list_type_pic_receive
    }

    override fun getDefaultMsgType(): Int {
        return R.layout.itemview_chat_list_type_pic_send
    }
}
