/*
 * Connects the dialog to the control view: confirming the take-photo dialog calls the view's
 * takeHisPicture, and no other state is kept.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import com.pelbevik.evrorel.tools.ui.dialog.TakePhotoDialog;

/**
 * 拍照对话框确认后拍摄轨迹历史照片
 */
class TakePhotoDialogListener implements TakePhotoDialog.OnTakePhotoListener {
    private final TrackCtrlView ctrlView;

    TakePhotoDialogListener(TrackCtrlView ctrlView) {
        this.ctrlView = ctrlView;
    }

    @Override
    public void onTakePhoto() {
        ctrlView.takeHisPicture();
    }
}
