/*
 * Opens a bottom sheet of attachment sources (photo, gallery, video, audio, cancel) for the
 * interest point editor. Each row gets a click handler that receives the sheet and the activity.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.PointAttachType

/**
 * 底部弹出附件选择：拍照、相册、录像、录音
 */
fun EditInterestPointActivity.RequestCodes.showAttachSelector(activity: EditInterestPointActivity) {
    val dialog = BottomSheetDialog(activity.mActivity)
    val view = View.inflate(activity.mActivity, R.layout.dialog_edit_attach_view, null)
    // Counted once when the sheet opens. The photo and gallery handlers get the picture total at
    // that moment, for example 2 when two pictures and one video are attached.
    val count = activity.attachFiles.count { it.attachType == PointAttachType.PICTURE }
    view.findViewById<View>(R.id.lyTackPicture).setOnClickListener(TakePhotoClickLambda(dialog, count, activity))
    view.findViewById<View>(R.id.lyGallery).setOnClickListener(SelectImagesClickLambda(dialog, count, activity))
    view.findViewById<View>(R.id.lyVideo).setOnClickListener(RecordVideoClickLambda(dialog, activity))
    view.findViewById<View>(R.id.lyAudio).setOnClickListener(VoiceRecordClickLambda(dialog, activity))
    view.findViewById<View>(R.id.lyCancel).setOnClickListener(CancelClickLambda(dialog, activity))
    dialog.setContentView(view)
    dialog.show()
}
