/*
 * Fills one supplies-release row with a person's name, entry code, group, issue state and issue
 * time. bindRelease copies fields from a MatchSuppliesRelease and sets a click handler that opens
 * MatchReleaseSuppliesActivity for that record with the match details, so the row's context must
 * be an Activity.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.util.DateUtil
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.MatchSuppliesRelease
import com.pelbevik.evrorel.tools.competition.ui.MatchMaterialDistributionFragment
import com.pelbevik.evrorel.tools.competition.ui.MatchReleaseSuppliesActivity
import kotlinx.android.synthetic.main.view_supplies_record.view.*

class SuppliesRecordItemView(context: Context, attributeSet: AttributeSet? = null) : RelativeLayout(context, attributeSet) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_supplies_record, this, true)
    }

     fun bindRelease(matchId:Long,eventId: String,matchTitle:String?,matchAddress:String?,release: MatchSuppliesRelease?) {
        // With a null release the views keep their previous text and click handler.
        if (release != null) {
            tvName.text = release.userName
            // The phone is used only when applyCode is null; an empty code is still shown.
            tvEntrySerialNum.text = release.applyCode ?: release.userPhone
            tvGroupName.text = release.groupName
            tvIssueState.text = run {
                // The colour is set as a side effect before the label is returned. Status 1 is
                // green success; any other value, null included, is red recovered.
                when (release.status) {
                    1 -> {
                        tvIssueState.setTextColor(ContextCompat.getColor(context, R.color.green_19ba1d))
                        "发放成功"
                    }
                    else -> {
                        tvIssueState.setTextColor(ContextCompat.getColor(context, R.color.red_fb6666))
                        "物资收回"
                    }
                }
            }
            // A null sendTime is passed to the formatter as 0.
            tvIssueTime.text = DateUtil.formatDate(release.sendTime.orZero())
            rlSuppliesRecord.setOnClickListener {
                // The cast throws if the row was inflated with a non-Activity context. A null
                // title or address is sent as an empty string and a null userId as 0, with the
                // fragment's request code.
                val activity = rlSuppliesRecord.context as Activity
                MatchReleaseSuppliesActivity.start(activity, eventId, matchId, release.applyCode, matchTitle
                        ?: "", matchAddress
                        ?: "", release.userId.orZero(), MatchMaterialDistributionFragment.supplyRequestCode)
            }
        }
    }
}
