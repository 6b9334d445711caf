/*
 * Handles the server's answer to a migration reply. On success it shows the result text, records
 * the reply on the message and saves the notice to the local database. On failure it shows
 * errorMsg or a default retry text.
 */
package com.pelbevik.evrorel.tools.ui.activity.message

import com.livinglifetechway.k4kotlin.shortToast
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.business.models.NoticeMessage
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB
import com.pelbevik.evrorel.tools.utils.shortToast as shortToastText

import java.sql.SQLException

class ReadStatusCallback(private val message: NoticeMessage, private val item: MessageInfoActivity.NoticeItem, private val startTime: Long, private val reply: Byte, private val memberOrderId: Long) : HttpCallback<String>() {
    override fun onAfterUIThread(result: String?, state: Int, errorMsg: String?, e: Exception?) {
        // state 0 is the only success case.
        if (state == 0) {
            result.shortToastText()
            //变更未读状态，修改数据库中内容
            message.isRead = if (reply == 1.toByte()) 2 else 3 //状态变更
            try {
                NoticeMessageDB.getInstace().createOrUpdateMessageWithoutPost(MessageInfoActivity.NoticeItem.getNotice(item), false)//状态变更
            } catch (e: SQLException) {
                // A database error is only printed; the changed isRead stays in memory.
                e.printStackTrace()
            }
        } else {
            item.host.shortToast(errorMsg.orDefault("操作失败，请重试！"))
        }
    }
}
