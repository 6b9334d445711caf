/*
 * Extracts a representative frame from a video, caches it as a JPEG under a path built from the
 * cache directory and the video's file name, and returns it with the duration. A cached file is
 * reused without extracting frames again. Extraction probes a few early times, stops at the first
 * frame BitmapUtils does not call a simple color, and caps the long side at 800 pixels. Other
 * helpers read duration or width, height, rotation and duration through their own
 * MediaMetadataRetriever, and every retriever is released in a finally block.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;

import java.io.File;

/**
 * 获取视频帧截图（缩略图）及视频信息的工具类
 */
public class VideoThumbnailUtil {

    static public VideoThumbnail getVideoThumbnail(String videoDataUri) {
        return getVideoThumbnail(videoDataUri, FilePaths.getThumbnailDir());
    }

    static public VideoThumbnail getVideoThumbnail(String videoDataUri, String cacheFileDir) {
        // Empty input or a URI that UriUtil cannot parse gives null before any file or retriever
        // work.
        if (TextUtils.isEmpty(videoDataUri)) return null;

        Uri videoUri = UriUtil.INSTANCE.parseDataUri(videoDataUri);
        if (videoUri == null) return null;
        String thumbnailPath = getVideoThumbelCachePath(videoUri, cacheFileDir);
        File thumbnailFile = new File(thumbnailPath);
        if (thumbnailFile.exists()) {
            // Cache hit: the file is decoded directly, and the duration comes from a separate
            // retriever opened by getVideoDuration.
            return new VideoThumbnail(BitmapFactory.decodeFile(thumbnailPath), getVideoDuration(videoUri), videoDataUri,
                    thumbnailPath);
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(AppContext.getContext(), videoUri);
            // Duration is in milliseconds; missing metadata makes Long.valueOf throw, and the
            // catch below returns null.
            long duration = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            Bitmap bitmap = null;
            int originW = 0, originH = 0;
            float scaleFactor = 1;
            for (int i = 0, len = 4; i < len; i++) {
                // The value is compared with the millisecond duration and multiplied by 1000
                // before it is passed as microseconds, so the probes sit at 10, 2010, 4010 and
                // 6010 ms.
                long timeUs = (10 + i * 2000);//设置一个时间位置，URL 或本地视频都可以获取到对应的 bitmap
                // A 3000 ms video is probed only at 10 and 2010 ms.
                if (timeUs > duration) break; //如果时间位置超过视频的播放长度，就不获取了，循环结束
                // A scaled frame is requested only once an earlier full frame has supplied the
                // original size, and only on API levels that offer getScaledFrameAtTime.
                if (originW > 0 && originH > 0) {
                    bitmap = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        //在指定时间位的帧截图，OPTION_CLOSEST_SYNC：最接近的关键帧，width/height 表示指定输出的截图大小。
                        bitmap = retriever.getScaledFrameAtTime(1000 * timeUs,
                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                                (int) (originW * scaleFactor),
                                (int) (originH * scaleFactor));
                    }
                }

                if (bitmap == null) {
                    //在指定时间的帧截图
                    bitmap = retriever.getFrameAtTime(1000 * timeUs);
                    if (bitmap == null) continue;
                    // The first decoded frame fixes the scale: 1920x1080 gives max 1920 and
                    // scaleFactor 800/1920 ≈ 0.4167, i.e. about 800x450; frames with a side of 800
                    // or less keep factor 1.
                    if(originW<1){
                        originW = bitmap.getWidth();
                        originH = bitmap.getHeight();
                        int max = Math.max(originW, originH);
                        scaleFactor = max>800?800f/max:1f;
                    }
                    if (scaleFactor < 1.f){
                        bitmap = BitmapUtils.resize(bitmap, 800);
                    }
                }
                if (bitmap == null) continue;
                // If every probe is a simple color, the bitmap left by the last probe is used.
                if (!BitmapUtils.isSimpleColor(bitmap)) break;
            }
            if (bitmap != null) {
                // Writing to a ".cache" file and renaming it only after a successful save keeps a
                // partly written JPEG from appearing at the path that the exists() check above
                // reuses.
                String tempPath = thumbnailPath + ".cache";
                if (BitmapUtils.saveJpgBitmap(bitmap, tempPath, 80)) {
                    new File(tempPath).renameTo(thumbnailFile);
                }
            }

            if (bitmap == null) return null;
            return new VideoThumbnail(bitmap, duration, videoDataUri, thumbnailPath);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try { retriever.release(); } catch (java.io.IOException ignored) { } // throws IOException under API 29+
        }
    }

    /**
     * 获取视频缩略图路径，缩略图不存在时返回null
     */
    static public String getVideoThumbnailPath(String videoDataUri, String cacheFileDir) {
        // Runs the full extraction and caching if needed, and returns the path only when a bitmap
        // came back and the file exists afterwards.
        VideoThumbnail vt = VideoThumbnailUtil.getVideoThumbnail(videoDataUri, cacheFileDir);
        if (vt == null || vt.thumbnail == null || !new File(vt.thumbnailPath).exists()) return null;
        return vt.thumbnailPath;
    }

    /**
     * 视频截帧缩略图：按 kind（MediaStore.Images.Thumbnails.MINI_KIND / MICRO_KIND）取系统截帧，再缩放裁剪为
     * width x height；取不到时返回 null
     */
    @Nullable
    public static Bitmap createThumbnail(String path, int width, int height, int kind) {
        Bitmap frame = android.media.ThumbnailUtils.createVideoThumbnail(path, kind);
        // OPTIONS_RECYCLE_INPUT recycles the full-size frame after cropping, so only the returned
        // bitmap stays usable.
        return frame == null ? null : android.media.ThumbnailUtils.extractThumbnail(frame, width, height, android.media.ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    public static String getVideoThumbelCachePath(Uri videoUri, String cacheFileDir) {
        // The name comes from the URI's file name with an empty default extension.
        return FilePaths.getPictureBuluPath(cacheFileDir, UriUtil.INSTANCE.getFileNameFromUri(videoUri, ""));
    }

    public static class VideoThumbnail {
        public Bitmap thumbnail;
        public long duration;
        public String videoUri;
        public String thumbnailPath;
        public VideoThumbnail(Bitmap thumbnail, long duration, String videoUri, String thumbnailPath) {
            this.thumbnail = thumbnail;
            this.duration = duration;
            this.videoUri = videoUri;
            this.thumbnailPath = thumbnailPath;
        }

        @Override
        public String toString() {
            return "VideoThumbnail{" +
                    "thumbnail=" + thumbnail +
                    ", duration=" + duration +
                    ", videoUri='" + videoUri + '\'' +
                    ", thumbnailPath='" + thumbnailPath + '\'' +
                    '}';
        }
    }

    @Nullable
    public static int getVideoDuration(Uri videoUri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(AppContext.getContext(), videoUri);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Milliseconds; 0 on any failure, including missing or non-numeric metadata.
            return Integer.valueOf(durationStr);
        } catch (Exception e) {
            LogUtil.e("getVideoWidthAndHeight", e.toString());
        } finally {
            try { retriever.release(); } catch (java.io.IOException ignored) { } // throws IOException under API 29+
        }
        return 0;
    }

    @Nullable
    public static int[] getVideoInfo(Uri videoUri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String widthStr, heightStr, rotationStr, durationStr;
            retriever.setDataSource(AppContext.getContext(), videoUri);
            widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Order is width, height, rotation, duration; any missing field makes Integer.valueOf
            // throw, so null is returned rather than a partial array.
            return new int[]{Integer.valueOf(widthStr), Integer.valueOf(heightStr), Integer.valueOf(rotationStr), Integer.valueOf(durationStr)};
        } catch (Exception e) {
            LogUtil.e("getVideoWidthAndHeight", e.toString());
        } finally {
            try { retriever.release(); } catch (java.io.IOException ignored) { } // throws IOException under API 29+
        }
        return null;
    }
}
