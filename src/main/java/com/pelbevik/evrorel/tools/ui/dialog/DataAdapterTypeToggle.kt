/*
 * Toggles one numbered code in the dialog's selection when a list item is clicked, then syncs that
 * item's selected look. Adapter type 2 edits the health-code set and any other type edits the
 * emergency-type set.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.view.View
import android.widget.TextView

internal class DataAdapterTypeToggle(
    private val position: Int,
    private val adapter: EmergencyRescueInfoDialog.DataAdapter,
    private val dialog: EmergencyRescueInfoDialog,
    private val textView: TextView
) : (View?) -> Unit {
    override fun invoke(it: View?) {
        // Codes are one-based, so position 0 maps to code 1.
        val code = position + 1
        if (adapter.type == 2) {
            if (dialog.selectedHealthCodes.contains(code)) {
                dialog.selectedHealthCodes.remove(code)
            } else {
                dialog.selectedHealthCodes.add(code)
            }
            // This only clears the title highlight; a set left empty by a removal keeps the title
            // as it was.
            if (dialog.selectedHealthCodes.size > 0) {
                dialog.highlightTitle(dialog.binding.tvPhysicalConditionTitle, false)
            }
        } else {
            if (dialog.selectedEmergencyTypes.contains(code)) {
                dialog.selectedEmergencyTypes.remove(code)
            } else {
                dialog.selectedEmergencyTypes.add(code)
            }
            if (dialog.selectedEmergencyTypes.size > 0) {
                dialog.highlightTitle(dialog.binding.tvEmergencyTitle, false)
            }
        }
        // Membership is read again after the toggle, so clicking position 2 twice adds code 3,
        // then removes it, and leaves the view unselected.
        textView.isSelected = if (adapter.type == 2) {
            dialog.selectedHealthCodes.contains(position + 1)
        } else {
            dialog.selectedEmergencyTypes.contains(position + 1)
        }
    }

}
