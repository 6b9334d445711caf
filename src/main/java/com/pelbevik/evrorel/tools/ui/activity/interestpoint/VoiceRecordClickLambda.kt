/*
 * Click callback that opens the voice recording popup and then dismisses the bottom sheet at once.
 * When a recording is later sent, its file path is added to the host as a SOUND attachment.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint

import com.google.android.material.bottomsheet.BottomSheetDialog
import android.view.View
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.utils.sound.VoicePopDialog

internal class VoiceRecordClickLambda(private val dialog: BottomSheetDialog, private val host: EditInterestPointActivity) : (View?) -> Unit {
    override fun invoke(p1: View?) {
        VoicePopDialog.startRecord(host.mActivity, object : VoicePopDialog.OnSendListener {
            override fun onSendVoice(pathSound: String) {
                // Runs only when the popup sends a recording, after the bottom sheet has already
                // been dismissed.
                host.addPointAttach(PointAttachType.SOUND, pathSound)
            }
        })
        dialog.dismiss()
    }
}
