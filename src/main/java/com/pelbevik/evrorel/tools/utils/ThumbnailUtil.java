/*
 * Produces bitmaps for images and videos: a sampled and center-cropped image thumbnail, a video
 * cover or frame read by reflection, and a system video thumbnail that falls back to that frame.
 * It also keeps a cached frame for a remote video looked up by file id, and fills an ImageView
 * asynchronously through ImageLoadUtil and a Picasso Target. Cropping uses
 * ThumbnailUtils.extractThumbnail with OPTIONS_RECYCLE_INPUT, so the intermediate bitmap is
 * recycled once the crop exists. getVideoFirstFrame and getVideoThumbnailByFileId catch their
 * exceptions and return null on failure.
 */
package com.pelbevik.evrorel.tools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.widget.ImageView;

import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.evrorel.model.ResultCallback;

import java.io.File;
import java.util.HashMap;

public class ThumbnailUtil {
    /**
     * 获取一个适合屏幕宽度大小的图片
     *
     * @param imagePath
     * @param width 图片期望宽度
     * @param height 图片期望高度
     * @return
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image's size into options; no pixels are decoded.
        options.inJustDecodeBounds = true;
        // 获取这个图片的宽和高，注意此处的bitmap为null
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false; // 设为 false
        // 计算缩放比
        int width1 = options.outWidth;
        int height1 = options.outHeight;

        // These are the integer ratios of source to target on each axis. Taking the smaller one
        // keeps the sampled image at least as large as the target on both axes, so the crop can
        // fill it. For example, 4000x3000 to 1000x1000 gives 4 and 3, so the scale is 3.
        int scaleWidth = width1 / width;
        int scaleHeight = height1 / height;
        int scale = (scaleWidth < scaleHeight) ? scaleWidth : scaleHeight;
        // A source smaller than the target, or one whose size could not be read, gives a ratio of
        // 0 or less, so no subsampling is applied.
        if (scale <= 0) {
            scale = 1;
        }
        // BitmapFactory may round the sample size down to a power of two, which only makes the
        // decoded image larger.
        options.inSampleSize = scale;
        // RGB_565 uses half the memory per pixel of ARGB_8888 and drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;

        // 重新读入图片,注意已经重新生成了bitmap
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        // Scales and center-crops to exactly width x height, recycling the sampled bitmap.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * 获取视频的第一帧
     * <p>
     * 此方法通过反射调用的
     *
     * @param path
     * @return
     */
    public static Bitmap getVideoFirstFrame(String path) {
        Class<?> retriverClass = null;
        Object retriver = null;
        Bitmap result = null;
        try {
            // MediaMetadataRetriever is reached through reflection, so each of its methods is
            // looked up by name at run time.
            retriverClass = Class.forName("android.media.MediaMetadataRetriever");
            retriver = retriverClass.newInstance();
            retriverClass.getMethod("setDataSource", String.class).invoke(retriver, path);
            // On SDK 9 and below, captureFrame is used. Newer levels try the embedded picture
            // first and fall back to getFrameAtTime for a frame of the video.
            if (Build.VERSION.SDK_INT <= 9) {
                result = (Bitmap) retriverClass.getMethod("captureFrame").invoke(retriver);
            } else {
                byte[] picture = (byte[]) retriverClass.getMethod("getEmbeddedPicture").invoke(retriver);
                if (picture != null) {
                    result = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                }
                if (result == null) {
                    result = (Bitmap) retriverClass.getMethod("getFrameAtTime").invoke(retriver);
                }
            }
        } catch (Exception e) {
            // Any failure leaves result as null.
            e.printStackTrace();
        } finally {
            // release is attempted whenever an instance was created. Its own errors are swallowed
            // so they cannot replace the result.
            try {
                if (retriver != null)
                    retriverClass.getMethod("release").invoke(retriver);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 获取视频缩略图
     *
     * @param path
     * @param width
     * @param height
     * @param kind   MICRO_KIND  /MINI_KIND  /FULL_SCREEN_KIND
     * @return
     */
    public static Bitmap getVideoThumbnail(String path, int width, int height, int kind) {
        // kind selects the system thumbnail size. If the system returns none, the retriever-based
        // frame is tried, and a null from both is returned as is.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
        if (bitmap == null) {
            bitmap = getVideoFirstFrame(path);
        }
        if (bitmap != null) {
            // Crops to width x height and recycles the uncropped bitmap.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * 通过视频文件id获取视频缩略图，优先读取本地缓存
     *
     * @param fileId
     * @return
     */
    public static Bitmap getVideoThumbnailByFileId(long fileId) {
        // The cache file name is built from fileId inside the thumbnail directory. A cached file
        // that exists but fails to decode is regenerated.
        String path = FilePaths.getThumbnailDir() + "/VideoThumbnail" + fileId + ".jpg.2bulu";
        File file = new File(path);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                return bitmap;
            }
        }

        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The frame is read from the file's download URL with an empty header map, so this
            // call reads over the network and blocks until the frame is retrieved.
            retriever.setDataSource(HttpUrlUtil.getDownloadFileUrl(fileId, (byte) 0), new HashMap<>());
            bitmap = retriever.getFrameAtTime();
            if (bitmap != null) {
                // Saves the frame as a quality-100 JPEG at the cache path, so the next call for
                // the same id reads it locally.
                BitmapUtils.saveJpgBitmap(bitmap, path, 100);
            }
        } catch (Exception ignored) {
        } finally {
            // Retrieval errors are ignored and give null; release runs in every case.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return bitmap;
    }

    public static void setVideoThumbnail(ImageView imageView, int defaultImage, int errorImage, String videoLocalPath, ResultCallback<Bitmap> listener) {
        // Loads the local video path scaled to 500x500 through ImageLoadUtil into an anonymous
        // Picasso Target.
        ImageLoadUtil.loadBitmapScale(imageView.getContext(), videoLocalPath, 500, 500, new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The listener receives the bitmap before the view is updated; a null bitmap shows
                // errorImage.
                if (listener != null)
                    listener.onResult(bitmap);
                if (bitmap != null)
                    imageView.setImageBitmap(bitmap);
                else
                    imageView.setImageResource(errorImage);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                // On failure the listener gets null and the view shows errorImage.
                if (listener != null)
                    listener.onResult(null);
                imageView.setImageResource(errorImage);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        }, true);
    }
}
