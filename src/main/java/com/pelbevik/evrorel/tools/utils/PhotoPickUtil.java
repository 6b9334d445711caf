/*
 * Wraps the app's ways of getting a picture: the in-app camera screen, the system gallery, the
 * in-app gallery, a dialog choosing between camera and gallery, and cropping with
 * ClipImageActivity. Each launcher starts an activity for result with a caller-chosen requestCode.
 * The host activity later passes the matching onActivityResult data to the paired on...Result
 * parser. The quick-photo path has its own request code, and onPhotoPickActivityResult filters on
 * it before parsing. isStorageOk gates camera use on the write-storage permission and mounted
 * external storage.
 */
package com.pelbevik.evrorel.tools.utils;

import app.toast.ToastManager;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.githang.clipimage.ClipImageActivity;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.ui.activity.RecordMediaInfo;
import com.pelbevik.evrorel.tools.ui.activity.RecordPictureOrVideoActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.ListSelectDialog;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 拍照、选择图片工具方法封装
 */

public class PhotoPickUtil {
    /**
     * requestCode of the quick photo taken while recording (history-point photo); the host hands
     * its results to onPhotoPickActivityResult.
     */
    private static final int REQUEST_CODE_FAST_TAKE_PHOTO = RequestCodeGenerator.generate();

    /**
     * Receives the image path from onPhotoPickActivityResult, which always passes exactly one
     * path.
     */
    public interface ResultCallback {
        void onResult(String... imagePath);
    }

    /**
     * 快速拍照（记录中的标注点照片），结果交给 onPhotoPickActivityResult
     */
    public static void fastTakePhotoFromCamera(Activity activity) {
        doTakePhotoFromCamera(activity, REQUEST_CODE_FAST_TAKE_PHOTO);
    }

    /**
     * 检查存储权限与内存卡后快速拍照
     */
    public static void checkStorageAndTakePic(Activity activity) {
        // If the permission check fails or storage is not mounted, no camera screen is launched
        // here.
        if (isStorageOk(activity)) {
            fastTakePhotoFromCamera(activity);
        }
    }

    /**
     * 处理快速拍照的返回：拍到照片时把路径交给 callback；其它 requestCode 不处理
     */
    public static void onPhotoPickActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data, ResultCallback callback) {
        // Results for other request codes are ignored, so the host can forward every
        // onActivityResult here without checking first.
        if (requestCode != REQUEST_CODE_FAST_TAKE_PHOTO) {
            return;
        }
        // When the parser finds no photo, path is null and the callback is skipped; a null
        // callback is also allowed.
        String path = onTakePhotoFromCameraResult(resultCode, data);
        if (path != null && callback != null) {
            callback.onResult(path);
        }
    }

    /***
     * 拍照
     *
     * @param requestCode 拍摄的图片在回调函数中的requestCode
     */
    public static void doTakePhotoFromCamera(Activity activity, int requestCode) {
        RecordPictureOrVideoActivity.launchTackPhoto(activity, false, 1, requestCode);
    }


    /**
     * 选择图片--系统图库
     */
    public static void doPickPhotoFromSystemGallery(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastManager.showText(App.app.getString(R.string.no_photo_app), false);
        }
    }

    /***
     * 选择图片--应用内图库
     *
     * @param requestCode 选择的图片在回调函数中的requestCode
     */
    public static void doPickPhotoFromGallery(Activity activity, int requestCode, int maxPictureAmount, boolean originalChoice) {
        // Starts the in-app picker allowing up to maxPictureAmount images; results are read back
        // with onPickPhotoOrVideoFromGalleryResult.
        SelectImagesByAllTimeActivity.launchForResult(activity, requestCode, maxPictureAmount, false, null, "", originalChoice);
    }

    /***
     * 选择图片--：选择拍照/从图库选择图片检测
     *
     * @param requstCodeTackPicture 拍摄的图片在回调函数中的requestCode
     */
    public static void doPickPhoto(final Activity activity, final int requstCodeTackPicture, final int requstCodeGallery, final int maxPictureAmount) {
        List<String> methods = new ArrayList<>();
        methods.add(activity.getResources().getString(R.string.photograph));
        methods.add(activity.getResources().getString(R.string.zxinglib_photo));
        ListSelectDialog dialog = new ListSelectDialog(activity, methods, new ListSelectDialog.ItemSelectListener() {
            @Override
            public void itemSelected(int position) {
                // Positions follow the order of methods above: 0 is the camera and 1 the in-app
                // gallery with originalChoice off. Any other position does nothing.
                switch (position) {
                    case 0:
                        doTakePhotoFromCamera(activity, requstCodeTackPicture);
                        break;
                    case 1:
                        doPickPhotoFromGallery(activity, requstCodeGallery, maxPictureAmount, false);
                        break;
                }
            }
        });

        dialog.show();
    }

    /**
     * 裁剪图片--裁剪界面作为返回数据
     *
     * @param srcPath     原始图片路径
     * @param destPath    生成的目标图片路径
     * @param width       截图的宽
     * @param height      截图的高
     * @param requestCode 裁剪结果在回调函数中的requestCode
     */
    public static void doCropPhotoReturnData(Activity activity, String srcPath, String destPath, int width, int height, int requestCode) {
        // width and height only set the crop's aspect ratio, so 4 and 3 give the same frame shape
        // as 400 and 300. Results come back through onCropPhotoResult.
        ClipImageActivity.prepare()
                .aspectX(width).aspectY(height)
                .inputPath(srcPath)
                .outputPath(destPath)
                .startForResult(activity, requestCode);
    }


    /**
     * 选择图片后的处理
     *
     * @param data onActivityResult中的返回数据
     * @return -返回List<ImageBean>
     */
    @NonNull
    public static List<ImageBean> onPickPhotoOrVideoFromGalleryResult(@Nullable Intent data) {
        return SelectImagesByAllTimeActivity.getReturnImages(data);
    }

    /**
     * 裁剪图片后的处理
     *
     * @param data onActivityResult中的返回数据
     * @return - 数组第一个为源图片路径，第二个为裁剪后的结果图片路径
     */
    @Nullable
    public static String[] onCropPhotoResult(@Nullable Intent data) {
        if (data != null) {
            // The input and output paths are both read back from the result intent's bundle rather
            // than from any field of this class.
            String source = ClipImageActivity.ClipOptions.createFromBundle(data).getInputPath();
            String result = ClipImageActivity.ClipOptions.createFromBundle(data).getOutputPath();
            // A result counts only if the output path is non-empty and that file exists.
            // Otherwise, as with null data, null is returned.
            if (!TextUtils.isEmpty(result) && new File(result).exists()) {
                return new String[]{source, result};
            }
        }
        return null;
    }

    /**
     * 拍照后的处理
     *
     * @param data onActivityResult中的返回数据
     * @return -返回拍摄的照片路径filePath
     */
    @Nullable
    public static String onTakePhotoFromCameraResult(int requestCode, @Nullable Intent data) {
        ArrayList<RecordMediaInfo> mediaInfoList = RecordPictureOrVideoActivity.parseResult(requestCode, data);
        // Only the first entry is examined, and only a file type of 0 yields a path; any other
        // type or a null entry gives null.
        if (!mediaInfoList.isEmpty()) {
            RecordMediaInfo mediaInfo = mediaInfoList.get(0);
            if (mediaInfo != null && mediaInfo.getFileType() == 0) {
                return mediaInfo.getFilePath();
            }
        }

        return null;
    }

    /**
     * 判断是否有存储权限及内存卡是否可用
     */
    public static boolean isStorageOk(Activity activity) {
        // When requestPermissionThen returns false, no toast is shown here and false is returned.
        // Storage is checked only after the permission check passes.
        if (BeansExtensionsKt.requestPermissionThen(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储")) {
            // The state must be exactly MEDIA_MOUNTED; any other state, such as read-only or
            // removed, shows the sdcard_text_8 message and returns false.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return true;
            } else {
                ToastManager.showResource(R.string.sdcard_text_8, false);
                return false;
            }
        }
        return false;
    }

    /**
     * 判断是否有存储权限及内存卡是否可用
     *
     * @param function 回调
     */
    public static boolean isStorageOk(View view, Function1<Boolean, Unit> function) {
        // Same checks as the Activity overload, but the permission request is made from a View and
        // function is handed to requestPermissionThenView.
        if (BeansExtensionsKt.requestPermissionThenView(view, Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储", false, function)) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return true;
            } else {
                ToastManager.showResource(R.string.sdcard_text_8, false);
                return false;
            }
        }
        return false;
    }
}
