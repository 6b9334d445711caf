/*
 * Observes content changes and, on each one, reads the newest unread SMS from one fixed sender in
 * the inbox. It then copies the first six-digit run from its body into the verify code editor.
 */
package com.pelbevik.evrorel.tools.login.activity

import android.app.Activity
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import com.pelbevik.evrorel.tools.ui.widget.VerifyCodeEditor
import java.util.regex.Pattern

/**
 * 内容变化时从短信收件箱里面读取验证码
 */
class SmsCodeObserver(val activity: Activity, handler: Handler, private val verifyEditor: VerifyCodeEditor) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        // Filters to unread rows from SENDER_NUMBER sorted by date descending, so the first row is
        // the latest message.
        val cursor = activity.getContentResolver().query(Uri.parse(INBOX_URI), arrayOf("_id", "address", "body", "read"), "address=?" + " and read=?", arrayOf(SENDER_NUMBER, "0"), "date desc")

        if (null == cursor) {
            return
        }
        cursor.moveToFirst()
        if (!cursor.moveToFirst()) {
            cursor.close()
            return
        }
        val esmsContent = cursor.getString(cursor.getColumnIndex("body"))
        cursor.close()
        //从短信内容中取6位数字验证码
        val patternCoder = Pattern.compile("[0-9]{6}")
        val matcherCoder = patternCoder.matcher(esmsContent)
        // A body with no six-digit run leaves the editor unchanged. A longer run such as "1234567"
        // yields "123456".
        if (matcherCoder.find()) {
            verifyEditor.setContent(matcherCoder.group())
            // currentPosition is set to the code length, which is 6 for any match.
            verifyEditor.currentPosition = matcherCoder.group().length
        }
    }

    companion object {
        const val SENDER_NUMBER = "10690000000000000001"
        const val INBOX_URI = "content://sms/inbox"
    }


}
