/*
 * Shows a chooser dialog with three rows: close, create an outing, and create a find-a-buddy post.
 * The buddy row runs launchCompanionFlow. That flow requires login, then queries real-name status
 * over HTTP, and then opens either the create screen or a certification prompt. The binding is
 * filled in onCreate before initViews attaches the listeners, so no view is touched before
 * inflation.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.content.Context
import android.os.Bundle
import com.pelbevik.android.entity.output.RealNameInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DialogCreateCompanionFilterBinding
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.leader.CertificationDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

class CreateCompanionFilterDialog(context: Context) : BaseDialog2(context) {
    private lateinit var binding: DialogCreateCompanionFilterBinding
    /**
     * findBuddy selects both the screen to open and the text of the certification prompt. The
     * buddy row relies on the default of true. If checkLogin returns false, nothing further
     * happens.
     */
    private fun launchCompanionFlow(findBuddy: Boolean = true) {
        if (AuthManager.getInstance().checkLogin(context)) {
            showLoading("")
            UserAPI.queryRealName(BaseActivity.fromContext(context), object : HttpCallback<RealNameInfo>() {
                override fun onAfterUIThread(t: RealNameInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    // The loading indicator is cleared on every response before branching, so a
                    // failed query does not leave it showing.
                    dismissLoading()
                    if (resultCode == 0) {
                        // Only status 1 counts as verified. A null result or any other status goes
                        // to CertificationDialog, which receives that status as it is, possibly
                        // null.
                        if (t?.identityAuthStatus == 1) {
                            if (findBuddy) {
                                CreateFindABuddyActivity.launch(context)
                            } else {
                                CreateOutingActivity.start(context)
                            }
                        } else {
                            CertificationDialog(context, 0, t?.identityAuthStatus,
                                    null, 0, ResourceUtil.getString(if (findBuddy) R.string.companion_outing_30 else R.string.companion_outing_65)).show()
                        }
                        // The chooser closes after either a launch or the prompt. After a failed
                        // query it stays open, so the user can tap again.
                        dismiss()
                    } else {
                        ToastUtil.showToastInfo("认证信息获取失败：$errorInfo", true)
                    }
                }
            })
        }
    }

    private fun initViews() {
        binding.rlButton.setOnClickListener { dismiss() }
        // Plain outing creation checks only login, with no real-name query.
        binding.rlCreateCompanion.setOnClickListener {
            if (AuthManager.getInstance().checkLogin(context)) {
                CreateOutingActivity.start(context)
            }
        }
        binding.rlCreateFindAPartner.setOnClickListener { launchCompanionFlow() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCreateCompanionFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }
}
