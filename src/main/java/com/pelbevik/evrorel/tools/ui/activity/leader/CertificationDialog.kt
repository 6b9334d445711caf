/*
 * Shows one of two certification notices in a shared layout, filling in a default title and text
 * for the type unless the caller gives its own.
 */
package com.pelbevik.evrorel.tools.ui.activity.leader

import android.content.Context
import android.view.View
import app.util.AppContext
import com.pelbevik.evrorel.tools.databinding.DialogLeaderCertificationBaseBinding
import com.pelbevik.evrorel.tools.ui.activity.money.IdentityAuthenticationActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog

/**
 * 认证提示弹窗：type 0 尚未实名认证（“去认证”打开实名认证页），type 2 领队认证审核中（只有“知道了”）。
 * desc replaces the default description and backgroundRes, when not 0, the picture.
 */
class CertificationDialog(context: Context, type: Int, identityAuthStatus: Int? = null, title: String? = null,
                          backgroundRes: Int = 0, desc: String? = null) : PositionedDialog(context) {
    init {
        val binding = DialogLeaderCertificationBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only 2 gives the review notice; every other type, not just 0, takes the real-name branch
        // with its confirm button.
        if (type == 2) {
            binding.tvTitle.text = title ?: "领队认证审核中"
            binding.tvDescribe.text = desc ?: "您的领队认证资料正在审核中，请耐心等待"
            // Hiding the confirm button leaves tvGotIt as the dialog's only button.
            binding.sbConfirm.visibility = View.GONE
        } else {
            binding.tvTitle.text = title ?: "实名认证"
            binding.tvDescribe.text = desc ?: "您还未通过实名认证，请先完成实名认证"
            binding.sbConfirm.setOnClickListener {
                // identityAuthStatus == 1 is false for null or any other value. If no Activity is
                // found from the context, nothing opens, but the dialog still closes.
                AppContext.getActivity(context)?.let { IdentityAuthenticationActivity.start(it, identityAuthStatus == 1) }
                dismiss()
            }
        }
        if (backgroundRes != 0) {
            binding.ivBackground.setImageResource(backgroundRes)
        }
        binding.tvGotIt.setOnClickListener { dismiss() }
    }
}
