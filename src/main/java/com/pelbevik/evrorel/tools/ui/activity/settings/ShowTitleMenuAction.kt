/*
 * Click action for a header button that shows the activity's option dialog centred and anchored to
 * that button; nothing happens while optionDialog is null.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings

import android.view.View
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton

internal class ShowTitleMenuAction(
        val activity: SpeedConversionActivity,
        val button: ShapeButton
) : (View?) -> Unit {
    override fun invoke(view: View?) {
        activity.optionDialog?.setCentered(true)
        activity.optionDialog?.show(button, true, true)
    }
}
