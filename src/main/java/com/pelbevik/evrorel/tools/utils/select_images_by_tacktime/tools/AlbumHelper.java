/*
 * Reads the MediaStore for images, videos and music and turns the rows into beans for a media
 * picker. getFolders calls loadImages and/or loadVideos. Their capacity methods walk the cursor
 * and group rows into lists keyed by parent folder name, optionally keeping only rows with a valid
 * coordinate. getFolders then merges these maps, adds a combined folder, sorts, and wraps each
 * non-empty list in an AlbumBean. queryImageLatlngs reuses capacityImage to collect the
 * coordinates of photos taken in a time range. All queries go through one ContentResolver, taken
 * when the singleton is built.
 */
package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.tools;

import app.util.AppContext;
import app.util.GeoUtils;
import app.util.TimeUtils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.model.MusicInfo;
import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.SystemUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.AlbumBean;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询本机图片帮助类
 */
public class AlbumHelper {

  /**
   * Taken from AppContext once in the constructor and shared by every query method.
   */
  ContentResolver contentResolver;
  private static AlbumHelper instance;

  public static AlbumHelper getInstance() {
    if (instance == null) {
      synchronized (AlbumHelper.class) {
        if (instance == null)
          instance = new AlbumHelper();
      }
    }
    return instance;
  }

  private AlbumHelper() {
    contentResolver = AppContext.getContext().getContentResolver();
  }

  /**
   * 获取手机中所有图片文件夹信息
   */
  public List<AlbumBean> getFolders(boolean onlyWithLocation, boolean listImage, boolean listVideo) {
    LinkedHashMap<String, List<ImageBean>> folderMap = new LinkedHashMap<>();
    // Three modes. In the combined image-and-video mode, the all-items folder is added whenever
    // anything was found, even a single folder. In the single-type modes, it is added only when
    // there is more than one folder.
    if (listImage && listVideo) {
      //加载图片
      HashMap<String, List<ImageBean>> imagesMap = loadImages(onlyWithLocation);
      //加载视频
      HashMap<String, List<ImageBean>> videosMap = loadVideos(onlyWithLocation);
      if (!imagesMap.isEmpty() || !videosMap.isEmpty()) {
        //全部图片视频
        List<ImageBean> allImageList = new ArrayList<>();
        // Inserted first so the combined folder comes before the per-folder entries in this
        // LinkedHashMap. The final order still depends on AlbumBean's ordering at the end.
        folderMap.put("所有图片视频", allImageList);
        for (Map.Entry<String, List<ImageBean>> entry : imagesMap.entrySet()) {
          // Lists are merged by folder name, so an image folder and a video folder with the same
          // name end up as one list holding both.
          List<ImageBean> imageList = folderMap.get(entry.getKey());
          //同一个文件夹的图片放在一起
          if (imageList == null) {
            imageList = new ArrayList<>();
            folderMap.put(entry.getKey(), imageList);
          }
          imageList.addAll(entry.getValue());
          allImageList.addAll(entry.getValue());
        }
        for (Map.Entry<String, List<ImageBean>> entry : videosMap.entrySet()) {
          List<ImageBean> imageList = folderMap.get(entry.getKey());
          //同一个文件夹的视频放在一起
          if (imageList == null) {
            imageList = new ArrayList<>();
            folderMap.put(entry.getKey(), imageList);
          }
          imageList.addAll(entry.getValue());
          allImageList.addAll(entry.getValue());
        }
        //对文件夹内容进行排序
        for (Map.Entry<String, List<ImageBean>> entry : folderMap.entrySet()) {
          // Every list is sorted here, including the combined one, because image and video rows
          // were appended one after the other rather than interleaved.
          Collections.sort(entry.getValue());
        }
      }
    } else if (listImage) {
      HashMap<String, List<ImageBean>> imagesMap = loadImages(onlyWithLocation);
      if (!imagesMap.isEmpty()) {
        //多于1个本地文件夹也添加一个“所有图片”文件夹
        if (imagesMap.size() > 1) {
          //全部图片
          List<ImageBean> allImageList = new ArrayList<>();
          // Example: images in two folders of 3 and 2 items give a combined list of 5, sorted,
          // plus the two folder lists. With only one folder, no combined list is made.
          for (Map.Entry<String, List<ImageBean>> entry : imagesMap.entrySet()) {
            allImageList.addAll(entry.getValue());
          }
          //对全部图片进行排序并放入文件夹集合中
          Collections.sort(allImageList);
          folderMap.put("所有图片", allImageList);
        }
        // These per-folder lists are not re-sorted. They keep the cursor's newest-modified-first
        // order.
        folderMap.putAll(imagesMap);
      }
    } else if (listVideo) {
      HashMap<String, List<ImageBean>> videosMap = loadVideos(onlyWithLocation);
      if (!videosMap.isEmpty()) {
        //多于1个本地文件夹也添加一个“所有视频”文件夹
        if (videosMap.size() > 1) {
          //全部视频
          List<ImageBean> allVideosList = new ArrayList<>();
          for (Map.Entry<String, List<ImageBean>> entry : videosMap.entrySet()) {
            allVideosList.addAll(entry.getValue());
          }
          //对全部视频进行排序并放入文件夹集合中
          Collections.sort(allVideosList);
          folderMap.put("所有视频", allVideosList);
        }
        folderMap.putAll(videosMap);
      }
    }
    List<AlbumBean> folders = new ArrayList<>();

    for (Map.Entry<String, List<ImageBean>> entry : folderMap.entrySet()) {
      if (entry.getValue().isEmpty()) {
        continue;
      }
      // The first item of each list serves as the cover path, which is why empty lists are skipped
      // above.
      AlbumBean folder = new AlbumBean(entry.getKey(), entry.getValue(), entry.getValue().get(0).path);
      folders.add(folder);
    }
    // Collections.sort is stable, so folders that compare equal keep the insertion order built
    // above.
    Collections.sort(folders);
    return folders;
  }

  /**
   * 获取手机中所有图片文件
   */
  @NonNull
  private HashMap<String, List<ImageBean>> loadImages(boolean onlyWithLocation) {
    HashMap<String, List<ImageBean>> folderMap = null;
    //扫描图片
    Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    Cursor mCursor = null;
    try {
      mCursor = contentResolver.query(mImageUri, null,
              null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
      // If the query returns null, moveToNext throws inside capacityImage, and the catch below
      // turns that into an empty map. This is how the method keeps its NonNull promise.
      folderMap = capacityImage(mCursor, onlyWithLocation);
    } catch (Exception e) {
      LogUtil.e(AlbumHelper.class, e.toString());

      folderMap = new HashMap<>();
    } finally {
      IOUtil.closeQuietly(mCursor);
    }
    return folderMap;
  }

  /**
   * 将图片按文件夹类别分类
   */
  @NonNull
  private HashMap<String, List<ImageBean>> capacityImage(Cursor mCursor, boolean onlyWithLocation) {
    // A LinkedHashMap keeps folders in the order their first row appears, which is newest-modified
    // first given the query's sort.
    HashMap<String, List<ImageBean>> folderMap = new LinkedHashMap<>();
    while (mCursor.moveToNext()) {
      //获取图片的路径
      String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATA));

      //文件已经被删除,无法显示
      if (!SystemUtil.isAtLeastQ()) {
        // Before Android Q, rows whose file no longer exists on disk are dropped.
        if (path != null && !new File(path).exists()) {
          continue;
        }
      }

      long id = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media._ID));
      if (SystemUtil.isAtLeastQ() && TextUtils.isEmpty(path)) {
        // From Q on, a row with no file path gets its content URI instead, ending in
        // "/images/media/<id>". That URI also selects the generic folder name below.
        path = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/" + id;
      }

      /**照片的经纬度*/
      double longitude = mCursor.getDouble(mCursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE));
      double latitude = mCursor.getDouble(mCursor.getColumnIndex(MediaStore.Images.Media.LATITUDE));
      LogUtil.e("path:" + path + ",latitude" + latitude + ",longitude" + longitude);
      //过滤非全球地理坐标点
      if (onlyWithLocation && !GeoUtils.isValidCoordinate(latitude, longitude)) {
        // When only located items are wanted, rows whose latitude and longitude fail
        // GeoUtils.isValidCoordinate are dropped.
        continue;
      }
      long size = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media.SIZE));
      String displayName = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
      long dateTaken = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
      int width = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
      int height = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
      String name;
      // && binds tighter than ||. The generic name is chosen when running on Q or later with a
      // media-store URI, or whenever no file exists at the path. Otherwise the parent directory's
      // name is the folder key.
      if (SystemUtil.isAtLeastQ() && path.contains("/images/media") || !new File(path).exists()) {
        name = "照片";
      } else {
        name = new File(path).getParentFile().getName();
      }
      // Images are stored with type 0, an empty duration string and an empty video URI.
      // capacityVideo fills these in for videos.
      ImageBean imageItem = new ImageBean(id, name, size, displayName, path, dateTaken, width, height, "", 0, "", false, longitude, latitude);
      //根据父路径名将图片放入到folderMap中
      List<ImageBean> temp = folderMap.get(name);
      if (temp == null) {
        temp = new ArrayList<>();
        folderMap.put(name, temp);
      }
      temp.add(imageItem);
    }

    return folderMap;
  }

  /**
   * 获取手机中所有视频的信息
   */
  @NonNull
  private HashMap<String, List<ImageBean>> loadVideos(boolean onlyWithLocation) {
    HashMap<String, List<ImageBean>> videosMap;
    //扫描视频
    Uri mVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    // A fixed projection limits the columns capacityVideo reads, including latitude and longitude.
    String[] filesProjection = {MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DURATION,
            MediaStore.Images.Media.LATITUDE, MediaStore.Images.Media.LONGITUDE, MediaStore.Video.Media._ID};
    Cursor mCursor = null;
    try {
      mCursor = contentResolver.query(mVideoUri, filesProjection,
              null, null, MediaStore.Video.Media.DATE_MODIFIED + " desc");

      videosMap = capacityVideo(mCursor, onlyWithLocation);
    } catch (Exception e) {
      LogUtil.e(AlbumHelper.class, e.toString());

      videosMap = new HashMap<>();
    } finally {
      IOUtil.closeQuietly(mCursor);
    }
    return videosMap;
  }

  /**
   * 将视频按文件夹类别分类
   */
  @NonNull
  private HashMap<String, List<ImageBean>> capacityVideo(Cursor mCursor, boolean onlyWithLocation) {
    HashMap<String, List<ImageBean>> folderMap = new LinkedHashMap<>();
    while (mCursor.moveToNext()) {
      //获取视频的路径
      String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATA));

      //文件已经被删除,无法显示
      if (!SystemUtil.isAtLeastQ()) {
        if (path != null && !new File(path).exists()) {
          continue;
        }
      }

      long id = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Video.Media._ID));
      // Always a content URI built from the row id, kept separately from path, which may be a file
      // path.
      String videoPath = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString() + "/" + id;
      if (SystemUtil.isAtLeastQ() && TextUtils.isEmpty(path)) {
        path = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString() + "/" + id;
      }

      /**视频的经纬度*/
      double latitude = mCursor.getDouble(mCursor.getColumnIndex(MediaStore.Video.Media.LATITUDE));
      double longitude = mCursor.getDouble(mCursor.getColumnIndex(MediaStore.Video.Media.LONGITUDE));
      LogUtil.e("path:" + path + ",latitude" + latitude + ",longitude" + longitude);
      //过滤非全球地理坐标点
      if (onlyWithLocation && !GeoUtils.isValidCoordinate(latitude, longitude)) {
        continue;
      }

      long videoTime = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
      //过滤时长超过15分钟的视频
      if (videoTime > 15 * 60 * 1000) {
        // The limit is 15 * 60 * 1000 = 900000 ms. A video of exactly 15 minutes is kept, and one
        // of 900001 ms is skipped.
        continue;
      }
      String time = TimeUtils.getFormatedTimeMS(videoTime);
      long size = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Video.Media.SIZE));
      String displayName = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
      long dateTaken = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
      int width = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
      int height = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
      String name;
      // Same rule as for images: the generic video name applies on Q or later with a media-store
      // URI, or whenever the path is not an existing file.
      if (SystemUtil.isAtLeastQ() && path.contains("/video/media") || !new File(path).exists()) {
        name = "视频";
      } else {
        name = new File(path).getParentFile().getName();
      }
      // Type 2 marks a video. It carries the formatted duration and the content URI.
      ImageBean imageItem = new ImageBean(id, name, size, displayName, path, dateTaken, width, height, time, 2, videoPath, false, longitude, latitude);
      //根据父路径名将视频放入到folderMap中
      List<ImageBean> temp = folderMap.get(name);
      if (temp == null) {
        temp = new ArrayList<>();
        folderMap.put(name, temp);
      }
      temp.add(imageItem);
    }

    return folderMap;
  }


  /**
   * 加载本地音乐
   */
  public List<MusicInfo> getMusicFromLocal() {
    List<MusicInfo> lisFile = new ArrayList<>();
    Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    // The list is filled in place, so music read before an error is still returned.
    getMusic(contentUri, lisFile);
    return lisFile;
  }

  private void getMusic(Uri contentUri, List<MusicInfo> lisFile) {
    // Only rows flagged as music and longer than 10000 ms (10 seconds) are returned, newest
    // modified first.
    Cursor cursor = contentResolver.query(
            contentUri,
            null,
            MediaStore.Audio.Media.IS_MUSIC + " != 0 and " + MediaStore.Audio.Media.DURATION + " > 10000",
            null,
            MediaStore.Audio.Media.DATE_MODIFIED + " desc"
    );
    try {
      while (cursor.moveToNext()) {
        //标题
        String title = cursor.getString(cursor.getColumnIndex((MediaStore.Audio.Media.TITLE)));
        //地址
        String url = cursor.getString(cursor.getColumnIndex((MediaStore.Audio.Media.DATA)));
        if (SystemUtil.isAtLeastQ() && TextUtils.isEmpty(url)) {
          long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
          // From Q on, a row with no file path is given its audio content URI built from the row
          // id.
          url = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString() + "/" + id;
        }
        //歌曲持续时间
        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
        MusicInfo floder = new MusicInfo(title, 0, url, duration);
        lisFile.add(floder);
      }
    } catch (Exception e) {
      LogUtil.e(getClass(), e.toString());
    } finally {
      IOUtil.closeQuietly(cursor);
    }
  }

  /**
   * 加载最新的图片
   */
  @Nullable
  public Bitmap loadLatistImageThumb() {
    Cursor mCursor = null;
    Bitmap bitmap = null;
    //扫描图片
    Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    try {
      // Only the id is projected, and sorting by newest modified first makes the first row the
      // latest image.
      mCursor = contentResolver.query(mImageUri, new String[]{MediaStore.Images.Media._ID},
              null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
      if (mCursor.getCount() > 0 && mCursor.moveToNext()) {
        long id = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media._ID));
        // A micro-size thumbnail is asked of the MediaStore by id. The method returns null when
        // there are no images or any step throws.
        bitmap = MediaStore.Images.Thumbnails.getThumbnail(AppContext.getContext().getContentResolver(), id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
      }
    } catch (Exception e) {
      LogUtil.e(AlbumHelper.class, e.toString());
    } finally {
      IOUtil.closeQuietly(mCursor);

    }
    return bitmap;
  }

  /**
   * 加载图片中所有经纬度
   */
  public ArrayList<LatLng> queryImageLatlngs(long dateMillSecondSart, long dateMillSecondEnd) {
    ArrayList<LatLng> pointList = new ArrayList<>();
    Cursor mCursor = null;
    Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    try {
      // Both bounds are inclusive and compared against DATE_TAKEN in milliseconds.
      mCursor = contentResolver.query(mImageUri, null,
              MediaStore.Images.Media.DATE_TAKEN + " >= ?" + " and " + MediaStore.Images.Media.DATE_TAKEN + " <= ?",
              new String[]{dateMillSecondSart + "", dateMillSecondEnd + ""},
              MediaStore.Images.Media.DATE_MODIFIED + " desc");//倒序排版
      // Passing true keeps only photos with a valid coordinate. Points come out folder by folder,
      // in the order each folder was first seen.
      HashMap<String, List<ImageBean>> map = capacityImage(mCursor, true);
      for (Map.Entry<String, List<ImageBean>> entry : map.entrySet()) {
        if (entry.getValue() == null) {
          continue;
        }
        for (ImageBean imageBean : entry.getValue()) {
          pointList.add(new LatLng(imageBean.latitude, imageBean.longitude, false));
        }
      }
    } catch (Exception e) {
      LogUtil.e(AlbumHelper.class, e.toString());
    } finally {
      IOUtil.closeQuietly(mCursor);
    }
    // An empty list is returned when nothing matches or the query throws.
    return pointList;
  }

}
