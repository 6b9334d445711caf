/*
 * Answers the outing date-migration dialog: ok replies 1 and cancel replies 2 through
 * NoticeItem.replyMigration. Each reply is for the clicked item and carries the old start time and
 * member order id.
 */
package com.pelbevik.evrorel.tools.ui.activity.message

import android.view.View

import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog

class OutingMigrationConfirmListener(
        private val oldStartTime: Long,
        private val memberOrderId: Long,
        private val clickListener: NoticeClickListener,
        private val view: View
) : ButtonDialog.ButtonListener {
    override fun cancel() {
        MessageInfoActivity.NoticeItem.replyMigration(clickListener.item, oldStartTime, memberOrderId, 2)
    }

    override fun ok() {
        MessageInfoActivity.NoticeItem.replyMigration(clickListener.item, oldStartTime, memberOrderId, 1)
    }

}
