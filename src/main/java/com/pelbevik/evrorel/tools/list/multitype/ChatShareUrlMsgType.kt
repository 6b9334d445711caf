/*
 * Describes link-share chat messages for ChatMsgTypeBase: a content-type code, the share_url
 * layouts and a UrlShareItemView holder factory.
 */
package com.pelbevik.evrorel.tools.list.multitype

import android.app.Activity
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.list.itemview.UrlShareItemView
import com.pelbevik.evrorel.tools.ui.views.ChatMsgListView

/**
 * @description:链接分享
 */
class ChatShareUrlMsgType(activity: Activity, targetId: Long, @ChatMsgTypeBase.ViewType viewType: Int, listener: ChatMsgListView.ChatMsgLongClickListener? = null) : ChatMsgTypeBase<UrlShareItemView>(activity, targetId, viewType, listener) {
    /**
     * Same rule as the other chat types in expression form: viewType 21 yields 21 and any other
     * viewType yields 22, so here the returned code can equal the viewType value itself.
     */
    override fun getContentType() = if (viewType == 21) 21 else 22

    override fun createHolder(activity: Activity, convertView: View, targetId: Long): UrlShareItemView {
        return UrlShareItemView(activity, convertView, targetId)
    }

    override fun getAltMsgType(): Int {
        return R.layout.itemview_chat_list_type_share_url_receive
    }

    override fun getDefaultMsgType(): Int {
        return R.layout.itemview_chat_list_type_share_url_send
    }
}
