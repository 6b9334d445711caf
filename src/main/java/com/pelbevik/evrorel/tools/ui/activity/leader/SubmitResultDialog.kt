/*
 * Confirms that a guide certification submission was sent, with only the title depending on type.
 * Both buttons just close the dialog.
 */
package com.pelbevik.evrorel.tools.ui.activity.leader

import android.content.Context
import com.pelbevik.evrorel.tools.databinding.DialogLeaderCertificationBaseBinding
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog

/**
 * 领队认证提交结果：type 0 新的认证申请已提交，type 2 领队信息修改已提交；两者都等待审核。
 */
class SubmitResultDialog(context: Context, type: Int) : PositionedDialog(context) {
    init {
        val binding = DialogLeaderCertificationBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only type 2 gives the modification title; any other value, including 0, gives the
        // new-application title.
        binding.tvTitle.text = if (type == 2) "领队信息修改已提交" else "领队认证申请已提交"
        binding.tvDescribe.text = "您的领队认证资料正在审核中，请耐心等待"
        binding.sbConfirm.setOnClickListener { dismiss() }
        binding.tvGotIt.setOnClickListener { dismiss() }
    }
}
