/*
 * Caches, for each marker type 0 to 3 (other's photo, my photo, other's video, my video), the file
 * id last loaded and two bitmaps: a plain icon and a copy drawn twice with an offset. The getters
 * call initMarkers, which on first use fills all four types from ids stored in preferences and
 * falls back to bundled mipmap icons when no picture can be loaded. updateMarker stores a new id,
 * fetches the picture if it is not on disk, decodes and resizes it, swaps it into the maps and
 * posts EventPositionPictureMarkerChange. The three static maps are shared by both paths.
 */
package com.pelbevik.evrorel.map.util;

import app.util.AppContext;
import app.util.DensityUtils;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import app.config.AppConfig;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.events.EventPositionPictureMarkerChange;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.evrorel.map.path.BitmapLoader;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;

/**
* 照片、视频地图覆盖物图标缓存管理类
*/
public class PositionPictureMarkerCache {
    /**
     * Type to the file id whose bitmaps are cached. An empty map is the signal that initMarkers
     * has not filled the cache yet.
     */
    private static HashMap<Integer, Long> loadedIds = new HashMap<>();
    private static HashMap<Integer, Bitmap> markerIcons = new HashMap<>();
    private static HashMap<Integer, Bitmap> markerIconsWithShadow = new HashMap<>();

    public static final String PREF_NAME = "PositionPicture";
    public static final String KEY_OTHER_PIC_ID = "KeyServerMarkerOtherPicId";
    public static final String KEY_MY_PIC_ID = "KeyServerMarkerMyPicId";
    public static final String KEY_OTHER_VIDEO_ID = "KeyServerMarkerOtherVideoId";
    public static final String KEY_MY_VIDEO_ID = "KeyServerMarkerMyVideoId";

    /**
     * A type outside 0 to 3 has no entry, so null is returned.
     */
    public static Bitmap getMarkerIcon(int type){
        initMarkers();
        return markerIcons.get(type);
    }

    public static Bitmap getMarkerIconWithShadow(int type){
        initMarkers();
        return markerIconsWithShadow.get(type);
    }

    // type: 0 他人照片, 1 我的照片, 2 他人视频, 3 我的视频
    public synchronized static void updateMarker(long fileId, int type) {
        // 与上次要加载的文件Id一致时，直接忽略
        if (Long.valueOf(fileId).equals(loadedIds.get(type)) || fileId<=0) {
            // Reached when the id equals the one cached for this type or is not positive. A
            // repeated call with the same id saves nothing, loads nothing and posts no event.
            return;
        }
        // The id is saved before loading is tried, so a later initMarkers in a new process still
        // picks it up even if loading below fails.
        if (type == 0) {
            SpUtils.putLong(AppContext.getContext(), KEY_OTHER_PIC_ID, fileId, PREF_NAME);
        } else if (type == 1) {
            SpUtils.putLong(AppContext.getContext(), KEY_MY_PIC_ID, fileId, PREF_NAME);
        } else if (type == 2) {
            SpUtils.putLong(AppContext.getContext(), KEY_OTHER_VIDEO_ID, fileId, PREF_NAME);
        } else if (type == 3) {
            SpUtils.putLong(AppContext.getContext(), KEY_MY_VIDEO_ID, fileId, PREF_NAME);
        }
        // This may download the file while the class lock is held.
        Bitmap[] bitmaps = loadPictureBitmaps(fileId);
        // On failure loadedIds is not updated, so a later call with the same id tries again and
        // the old icon stays in use.
        if(bitmaps == null || bitmaps[0] == null || bitmaps[1] == null){
            return;
        }
        // The id is recorded only after both bitmaps exist.
        loadedIds.put(type, fileId);
        // Any type other than 1 to 3 falls to the else branch and is stored under key 0, although
        // loadedIds keeps the raw type.
        if (type == 1) {
            markerIcons.put(1, bitmaps[0]);
            markerIconsWithShadow.put(1, bitmaps[1]);
        } else if (type == 2) {
            markerIcons.put(2, bitmaps[0]);
            markerIconsWithShadow.put(2, bitmaps[1]);
        }else if (type == 3) {
            markerIcons.put(3, bitmaps[0]);
            markerIconsWithShadow.put(3, bitmaps[1]);
        } else {
            markerIcons.put(0, bitmaps[0]);
            markerIconsWithShadow.put(0, bitmaps[1]);
        }
        EventBus.getDefault().post(new EventPositionPictureMarkerChange());
    }

    private synchronized static void initMarkers() {
        // The first put below makes the size non-zero, so this block runs at most once per
        // process. A stored id of 0 (the default) makes loadPictureBitmaps return null, so the
        // bundled icon is used.
        if(loadedIds.size() == 0) {
            long otherPicFileId = SpUtils.getLong(AppContext.getContext(), KEY_OTHER_PIC_ID, 0L, PREF_NAME);
            Bitmap[] loadedBitmaps = loadMarkerBitmaps(0, otherPicFileId);
            loadedIds.put(0, otherPicFileId);
            markerIcons.put(0, loadedBitmaps[0]);
            markerIconsWithShadow.put(0, loadedBitmaps[1]);

            long myPicFileId = SpUtils.getLong(AppContext.getContext(), KEY_MY_PIC_ID, 0L, PREF_NAME);
            loadedBitmaps = loadMarkerBitmaps(1, myPicFileId);
            loadedIds.put(1, myPicFileId);
            markerIcons.put(1, loadedBitmaps[0]);
            markerIconsWithShadow.put(1, loadedBitmaps[1]);

            long otherVideoFileId = SpUtils.getLong(AppContext.getContext(), KEY_OTHER_VIDEO_ID, 0L, PREF_NAME);
            loadedBitmaps = loadMarkerBitmaps(2, otherVideoFileId);
            loadedIds.put(2, otherVideoFileId);
            markerIcons.put(2, loadedBitmaps[0]);
            markerIconsWithShadow.put(2, loadedBitmaps[1]);

            long myVideoFileId = SpUtils.getLong(AppContext.getContext(), KEY_MY_VIDEO_ID, 0L, PREF_NAME);
            loadedBitmaps = loadMarkerBitmaps(3, myVideoFileId);
            loadedIds.put(3, myVideoFileId);
            markerIcons.put(3, loadedBitmaps[0]);
            markerIconsWithShadow.put(3, loadedBitmaps[1]);
        }
    }

    /**
     * The downloaded picture is tried first and the mipmap for the type second. For a type outside
     * 0 to 3 both slots come back null, because addShadow(null) returns null.
     */
    private static Bitmap[] loadMarkerBitmaps(int type, long fileId) {
        Bitmap[] bitmaps = loadPictureBitmaps(fileId);
        if(bitmaps != null && bitmaps[0] != null && bitmaps[1] != null) {
            return bitmaps;
        }
        Bitmap loadedBitmap = null;
        if (type == 0) {
            loadedBitmap = BitmapLoader.loadBitmap(R.mipmap.marker_position, AppConfig.ICON_SIZE);
        } else if (type == 1) {
            loadedBitmap = BitmapLoader.loadBitmap(R.mipmap.icon_marker_position_my_pic, AppConfig.ICON_SIZE);
        } else if (type == 2) {
            loadedBitmap = BitmapLoader.loadBitmap(R.mipmap.icon_marker_position_other_video, AppConfig.ICON_SIZE);
        } else if (type == 3) {
            loadedBitmap = BitmapLoader.loadBitmap(R.mipmap.icon_marker_position_my_video, AppConfig.ICON_SIZE);
        }
        return new Bitmap[]{loadedBitmap, addShadow(loadedBitmap)};
    }

    private static Bitmap[] loadPictureBitmaps(long fileId) {
        // Ids below 1 never reach disk or network.
        if (fileId < 1)
            return null;
        // Files are kept on disk under their id, so an id is fetched only while no file exists for
        // it.
        String iconFileName = FilePaths.getMarkerIconDir() + "/" + fileId + ".png.2bulu";
        if (!new File(iconFileName).exists()) {
            OkHttpUtil.downloadFileByIdSync(null, fileId, (byte) 32, new File(iconFileName), null);
        }
        Bitmap bitmap = null;
        // The file is checked again because the download may have left no file.
        if (new File(iconFileName).exists()) {
            Bitmap tempBmp = BitmapFactory.decodeFile(iconFileName);
            if (tempBmp != null) {
                bitmap = BitmapUtils.resize(tempBmp, AppConfig.ICON_SIZE);
            }
        }
        // Null covers both a missing file and a file that BitmapFactory could not decode.
        if (bitmap == null)
            return null;
        else
            return new Bitmap[]{bitmap, addShadow(bitmap)};
    }

    /**
     * 为照片、视频覆盖物增加阴影
     */
    private static Bitmap addShadow(Bitmap bitmap) {
        // The result is 2E wider and E taller than the source. The source is drawn at (2E, 0) and
        // then at (E, E) on top. For a 40x40 icon with E = 4 px, the result is 48x44, with copies
        // at x 8–48, y 0–40 and x 4–44, y 4–44. ARGB_4444 uses half the memory of ARGB_8888 at
        // lower colour depth.
        if (bitmap != null) {
            int E = DensityUtils.dpToPxInt(2);
            Bitmap shadow = Bitmap.createBitmap(bitmap.getWidth() + E * 2, bitmap.getHeight() + E, Bitmap.Config.ARGB_4444);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Canvas canvas = new Canvas(shadow);
            canvas.drawBitmap(bitmap, E * 2, 0, paint);
            canvas.drawBitmap(bitmap, E, E, paint);
            return shadow;
        }
        return null;
    }
}
