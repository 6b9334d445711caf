/*
 * Runs the background half of a submit: it uploads the dialog's media, fills rescueDto from the
 * form fields, location and selections, then posts EmergencyRescueSubmitAction to the UI thread.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.domain.EmergencyRescueDto

import kotlinx.android.synthetic.main.common_edit_line.view.edtContent
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class EmergencyRescueSubmitTask(private val dialog: EmergencyRescueInfoDialog) : (AnkoAsyncContext<EmergencyRescueInfoDialog>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<EmergencyRescueInfoDialog>) {
        // The returned list is used as the file ids for the request.
        val list = dialog.uploadMediaFiles()

        // A toast shows when images exist but no ids came back, or when the first id is zero or
        // negative; the submit goes on in either case.
        if (list.isEmpty() && dialog.imageList.size > 0) {
            asyncContext.uiThread(NoMediaToast)
        } else if (!list.isEmpty() && list[0] <= 0) {
            asyncContext.uiThread(NoMediaToast)
        }
        // Creating the DTO here makes sure the apply block below always runs.
        if (dialog.rescueDto == null) {
            dialog.rescueDto = EmergencyRescueDto()
        }
        dialog.rescueDto?.apply {
            // Keeps the existing id, or 0 when it is null.
            this.id = dialog.rescueDto?.id.orZero()
            phone = dialog.binding.celMyPhone.edtContent.text.toString()
            emergencyContactName = dialog.binding.celEmergencyContact.edtContent.text.toString()
            emergencyContactPhone = dialog.binding.celEmergencyContactPhone.edtContent.text.toString()
            // With no location, latitude, longitude, elevation and accuracy all become 0.
            latitude = dialog.location?.latitude.orZero()
            longitude = dialog.location?.longitude.orZero()
            elevation = dialog.location?.altitude.orZero().toFloat()
            accuracy = dialog.location?.accuracy.orZero()
            // 先清空然后再设置
            fileIds?.clear()
            // When the upload list is empty, fileIds keeps the list that was just cleared, or
            // stays null.
            if (list.isNotEmpty()) {
                fileIds = list
            }
            typeCodes = dialog.selectedEmergencyTypes
            healthCodes = dialog.selectedHealthCodes
        }
        // This must come last so the request carries the filled DTO.
        asyncContext.uiThread(EmergencyRescueSubmitAction(dialog))
    }
}
