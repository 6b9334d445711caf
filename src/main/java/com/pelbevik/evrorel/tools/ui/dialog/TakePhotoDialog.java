/*
 * A prompt dialog that offers a photo of the current position. Only ok reaches the listener, and
 * cancel does nothing.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;

/**
 * 记录轨迹时为当前位置拍照（历史点照片）的提示；确定后由监听者去拍照
 */
public class TakePhotoDialog extends ConfirmDialog2 {

    /**
     * 确定拍照时回调
     */
    public interface OnTakePhotoListener {
        void onTakePhoto();
    }

    public TakePhotoDialog(BaseActivity activity, final OnTakePhotoListener listener) {
        super(activity, activity.getString(R.string.prompt), activity.getString(R.string.his_points_add_picture), new ConfirmListener() {
            @Override
            public void ok() {
                // With a null listener ok only closes the dialog.
                if (listener != null) {
                    listener.onTakePhoto();
                }
            }

            @Override
            public void cancel() {
            }
        });
    }
}
