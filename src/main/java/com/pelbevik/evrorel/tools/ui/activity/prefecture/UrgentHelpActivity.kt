/*
 * Emergency help screen: launch() stores a dataId extra that the lazy dataId reads back (0 if
 * absent), and each tapped option either opens the confirmation screen with a mode and that id,
 * sends the user to set up call info, or dials a fixed number. The title bar's right icon and the
 * emergency-contact option both pass an AuthManager login check before doing anything.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.UserCallInfo
import com.pelbevik.evrorel.tools.databinding.ActivityUrgentHelpBinding
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.activity.call.SetCallInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.utils.IntentUtil

/**
 * 紧急求助页面
 * @param dataId 关联数据的唯一标识
 */
class UrgentHelpActivity : TemplateActivity(), View.OnClickListener {

    companion object {
        fun launch(context: Context, dataId: Long) {
            val intent = Intent(context, UrgentHelpActivity::class.java)
            // The key must match the "dataId" read by the lazy property below, or the screen would
            // silently get 0.
            intent.putExtra("dataId", dataId)
            IntentUtil.startActivity(context, intent)
        }
    }

    private lateinit var binding: ActivityUrgentHelpBinding

    private val dataId by lazy { getIntentLong("dataId", 0L) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUrgentHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleBar.addBackButton(mActivity)
        titleBar.setTitle(getString(R.string.urgent_help))
        titleBar.addRightIcon(R.mipmap.ic_add_emergency_contact) {
            if (AuthManager.getInstance().checkLogin(this)) {
                BaseActivity.launchActivity(mActivity, SetCallInfoActivity::class.java)
            }
        }
    }

    /**
     * Only these four ids react, and any other view id does nothing; of them, only the
     * emergency-contact branch needs login.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvRescueTeam -> { //救援队求助
                // Passes 2 as the mode, where the contact branch passes 1, together with dataId.
                ConfirmUrgentHelpActivity.launch(this, 2, dataId)
            }
            R.id.tvEmergencyContact -> { //联系预先设置的紧急联系人
                if (AuthManager.getInstance().checkLogin(this)) {
                    // Stored call info picks the route: present leads to the mode-1 confirmation,
                    // null sends the user to SetCallInfoActivity to fill it in first.
                    val callInfo = UserCallInfo.get()
                    if (callInfo != null) {
                        ConfirmUrgentHelpActivity.launch(this, 1, dataId)
                    } else {
                        BaseActivity.launchActivity(mActivity, SetCallInfoActivity::class.java)
                    }
                }
            }
            R.id.tvFirstAid120 -> { //联系医疗急救
                IntentUtil.makePhoneCall(this, "120")
            }
            R.id.tvPolice -> { //联系警察求助
                IntentUtil.makePhoneCall(this, "110")
            }
        }
    }
}
