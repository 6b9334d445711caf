/*
 * Renders one sign-in record as a list row: the constructor inflates the row layout into this
 * RelativeLayout, and setDatas fills it. The name and serial fields fall back through userName,
 * userPhone, applyCode and userId. The status field gets a colour and a label chosen by
 * signStatus. A null record leaves the row showing whatever it held before.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.DateUtil
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.MatchSignInRecord

class MatchSignInRecordItemView : RelativeLayout {
    /**
     * Inflating with attachToRoot true adds the layout's children directly under this view.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.itemview_match_sign_in_record, this, true)
    }

    fun setDatas(signInRecord: MatchSignInRecord?) {
        if (signInRecord != null) {
            if (signInRecord.userName.isNullOrEmpty()){
                // Without a userName, the first non-empty value of phone, apply code or user id
                // becomes the name and the serial is cleared. For example, an empty phone with
                // applyCode "A12" shows "A12".
                findViewById<TextView>(R.id.tvName).text = if (!signInRecord.userPhone.isNullOrEmpty()) signInRecord.userPhone else (if (!signInRecord.applyCode.isNullOrEmpty()) signInRecord.applyCode else signInRecord.userId.toString())
                findViewById<TextView>(R.id.tvEntrySerialNum).text = ""
            }else{
                findViewById<TextView>(R.id.tvName).text =  signInRecord.userName
                findViewById<TextView>(R.id.tvEntrySerialNum).text = if (!signInRecord.applyCode.isNullOrEmpty()) signInRecord.applyCode else signInRecord.userId.toString()
            }

            findViewById<TextView>(R.id.tvGroupName).text = signInRecord.groupName
            findViewById<TextView>(R.id.tvSignName).text = signInRecord.signName
            // Each branch sets the colour as a side effect and returns the label. Status 1 and any
            // unknown value both show errMsg in grey.
            findViewById<TextView>(R.id.tvSignState).text = when (signInRecord.signStatus) {
                0 -> {
                    findViewById<TextView>(R.id.tvSignState).setTextColor(0xfffb6666.toInt())
                    "未上传"
                }
                1 -> {
                    findViewById<TextView>(R.id.tvSignState).setTextColor(0xffd1d1d1.toInt())
                    signInRecord.errMsg
                }
                2 -> {
                    findViewById<TextView>(R.id.tvSignState).setTextColor(0xff19ba1d.toInt())
                    "签到成功"
                }
                else -> {
                    findViewById<TextView>(R.id.tvSignState).setTextColor(0xffd1d1d1.toInt())
                    signInRecord.errMsg
                }
            }
            // A missing signTime becomes 0 through orZero before formatting.
            findViewById<TextView>(R.id.tvSignTime).text = DateUtil.formatDateTime(signInRecord.signTime.orZero())
        }
    }
}
