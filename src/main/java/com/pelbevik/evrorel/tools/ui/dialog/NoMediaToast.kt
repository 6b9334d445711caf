/*
 * Stateless UI-thread callback that shows one fixed string-resource toast;
 * EmergencyRescueSubmitTask posts it when the upload gives no usable file id.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import com.pelbevik.evrorel.tools.R
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil

internal object NoMediaToast : (EmergencyRescueInfoDialog) -> Unit {
    override fun invoke(it: EmergencyRescueInfoDialog) {
        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.safety_guardian_74), true)
    }
}
