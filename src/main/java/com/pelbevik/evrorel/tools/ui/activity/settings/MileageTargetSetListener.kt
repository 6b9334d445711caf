/*
 * Copies the value picked in the setting dialog into the mileage field, and clears the field when
 * the target is zero or negative.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings

class MileageTargetSetListener(val activity: SpeedConversionActivity) : SpeedConversionSettingDialog.OnTargetSetListener {
    override fun finishSetTarget(targetType: Int, target: Float, targetValue: String?) {
        activity.binding.etSportMileage.setText(if (target > 0) targetValue else "")
    }
}
