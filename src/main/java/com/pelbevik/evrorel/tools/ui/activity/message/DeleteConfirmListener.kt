/*
 * Handles the choice made in the long-press delete dialog. Index 0 deletes the message by the
 * view's id in NoticeMessageDB and removes the entry at the listener's position from the
 * activity's messages. It then shows a toast, posts EventMessageUpdate, and either refreshes the
 * adapter or finishes the activity once the list is empty.
 */
package com.pelbevik.evrorel.tools.ui.activity.message

import android.view.View
import com.pelbevik.evrorel.domain.events.EventMessageUpdate
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB
import com.pelbevik.evrorel.tools.ui.dialog.base.ListSelectDialog
import com.pelbevik.evrorel.tools.utils.EventUtil

/**
 * 删除消息确认
 */
class DeleteConfirmListener(private val view:View,private val listener:LongClickDeleteListener):ListSelectDialog.ItemSelectListener{
    override fun itemSelected(index: Int) {
        when (index) {
            0 -> {
                // The delete counts as done only when deleteMessage returns a positive count;
                // otherwise only the failure toast shows.
                if (NoticeMessageDB.getInstace().deleteMessage(view.id) > 0) {
                    val pos = listener.position
                    // The bounds check skips removal for an out-of-range position, such as
                    // position 3 with two messages; a null list counts as size 0.
                    if (pos < listener.orderItemView.activity.messages?.size ?: 0) {
                        listener.orderItemView.activity.messages?.removeAt(pos)
                    }
                    listener.orderItemView.activity.showToastInfo(R.string.delete_succeed, false)
                    EventUtil.post(EventMessageUpdate())
                    if (listener.orderItemView.activity.messages?.isNotEmpty() == true) {
                        listener.orderItemView.activity.adapter.updateItems(listener.orderItemView.activity.messages)
                    } else { //删除后已无消息，直接结束本页面
                        listener.orderItemView.activity.finish()
                    }
                } else {
                    listener.orderItemView.activity.showToastInfo(R.string.delete_failure, true)
                }
            }
            else -> { //do nothing

            }
        }
    }
}
