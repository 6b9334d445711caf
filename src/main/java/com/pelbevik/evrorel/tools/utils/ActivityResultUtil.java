package com.pelbevik.evrorel.tools.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.util.List;

/**
 * Reads the picture that the camera (168), the in-app gallery (169) or the crop screen (170)
 * returned, and hands it to the listener as a bitmap and its file path.
 */
public class ActivityResultUtil {
    public static final int REQUEST_TAKE_PHOTO = 168;
    public static final int REQUEST_PICK_PHOTO = 169;
    public static final int REQUEST_CROP_PHOTO = 170;

    public interface IActivityResultListener {
        void onResultBigBitmap(Bitmap data, String imgPath);
    }

    /**
     * Other request codes, a failed result or a missing picture reach the listener not at all.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, IActivityResultListener listener) {
        if (resultCode != Activity.RESULT_OK || listener == null) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_TAKE_PHOTO) {
            path = PhotoPickUtil.onTakePhotoFromCameraResult(resultCode, data);
        } else if (requestCode == REQUEST_PICK_PHOTO) {
            List<ImageBean> images = PhotoPickUtil.onPickPhotoOrVideoFromGalleryResult(data);
            if (!images.isEmpty()) {
                path = images.get(0).getLocalFilePath();
            }
        } else if (requestCode == REQUEST_CROP_PHOTO) {
            String[] paths = PhotoPickUtil.onCropPhotoResult(data);
            if (paths != null) {
                path = paths[1];
            }
        }
        if (!TextUtils.isEmpty(path)) {
            // A scaled copy is enough for the caller's preview; the file path is the picture itself.
            listener.onResultBigBitmap(ThumbnailUtil.getImageThumbnail(path, 720, 720), path);
        }
    }
}
