/*
 * Confirmation screen for an urgent help call: the type extra decides which of two checkboxes is
 * ticked, the emergency contact comes from the stored UserCallInfo, and tapping the call row dials
 * the number shown in the phone field.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.UserCallInfo
import com.pelbevik.evrorel.tools.databinding.ActivityConfirmUrgentHelpBinding
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil

/**
 * 确认紧急求助页面
 * @param type 2 救援队求助，1 紧急联系人
 * @param dataId 关联数据的唯一标识
 */
class ConfirmUrgentHelpActivity : TemplateActivity() {

    companion object {
        fun launch(context: Context, type: Int, dataId: Long) {
            val intent = Intent(context, ConfirmUrgentHelpActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("dataId", dataId)
            IntentUtil.startActivity(context, intent)
        }
    }

    private lateinit var binding: ActivityConfirmUrgentHelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfirmUrgentHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleBar.addBackButton(mActivity)
        titleBar.setTitle(getString(R.string.urgent_help))
        // A missing type defaults to 2, ticking the rescue-team box; any value other than 1 or 2
        // ticks neither.
        val type = intent.getIntExtra("type", 2)
        binding.cbRescueTeam.isChecked = type == 2
        binding.cbEmergencyContact.isChecked = type == 1
        val callInfo = UserCallInfo.get()
        // Without stored call info both fields are set to null.
        binding.celEmergencyContactName.content = callInfo?.linkman
        binding.celEmergencyContactPhone.content = callInfo?.phone
        binding.rlImmediatelyCall.setOnClickListener {
            // Dials whatever the phone field holds when tapped, not the value read at creation.
            IntentUtil.makePhoneCall(this, binding.celEmergencyContactPhone.content)
        }
    }
}
