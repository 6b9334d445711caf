/*
 * Loads local image files into Bitmaps and keeps them in a process-wide LRU memory cache keyed by
 * path and requested size. Callers register a path in the show list, then ask for it. A cache hit
 * is returned at once. A miss is decoded in a task given to BoltsUtil, stored in the cache and
 * delivered on the main thread through ILoadImageCallback. The task does nothing when the path has
 * left the show list by the time it runs. The cache limit can be cut to an eighth of the heap, or
 * to 1 KB after an out-of-memory error, and restored to a quarter.
 */
package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.collection.LruCache;
import android.view.WindowManager;

import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.util.ArrayList;

/**
 * Description :  执行读取图片，并缓存图片
 */
public class AlbumBitmapCacheHelper
{
  /**
   * Built lazily by double-checked locking. It is volatile so another thread never sees a
   * half-built helper. clearCache sets it back to null, so the next getInstance builds a fresh
   * helper with a new cache.
   */
  private volatile static AlbumBitmapCacheHelper instance;
  /**
   * The limit and every entry size are counted in kilobytes. clearCache sets this to null, and
   * background decodes check for that before they touch it.
   */
  private LruCache<String, Bitmap> cache;
  /**
   * Paths currently wanted on screen. Because this is a list, a path added twice stays listed
   * until it is removed twice. Every access synchronizes on the list itself, because decode tasks
   * read it off the caller's thread.
   */
  private ArrayList<String> currentShowString;

  public static AlbumBitmapCacheHelper getInstance()
  {
    if (instance == null) {
      synchronized (AlbumBitmapCacheHelper.class) {
        if (instance == null) {
          instance = new AlbumBitmapCacheHelper();
        }
      }
    }
    return instance;
  }

  /**
   * Sizing example: a heap limit of 256 MB gives maxMemory = 262144 KB, so the cache may hold up
   * to 65536 KB of bitmaps.
   */
  private AlbumBitmapCacheHelper() {
    //最大分配内存
    int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
    //取1/4做缓存
    int cacheSize = maxMemory / 4;

    cache = new LruCache<String, Bitmap>(cacheSize) {
      @Override
      protected int sizeOf(String key, Bitmap bitmap) {
        // Size in KB, so it matches the limit's unit. For example, a 1000x1000 ARGB_8888 bitmap
        // has 4000 row bytes, giving 4000 * 1000 / 1024 = 3906 KB. Bitmaps under 1 KB count as 0.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
      }
    };

    currentShowString = new ArrayList();
  }

  /**
   * ===============
   * 当读取图片后-接口
   * ================
   */
  public interface ILoadImageCallback {
    void onLoadImageCallBack(Bitmap mBitmap, String path, Object... objects);
  }

  /**
   * ==========================================
   * 获取图片-缓存中没有时异步读取磁盘并回调
   * =========================================
   */
  public Bitmap getBitmap(final String path, final int width, final int height, final AlbumBitmapCacheHelper.ILoadImageCallback callBack, final Object... objects) {
    // The cache key is path_width_height, for example "/sdcard/a.jpg_200_200", so the same file
    // asked for at two sizes gets two entries.
    Bitmap bitmap = getBitmapFromCache(path, width, height);
    if (bitmap != null) {
      LogUtil.e("get bitmap from cache");
    } else {
      // On a miss this returns null now and the callback fires later. It may receive null if
      // decoding ran out of memory. It never fires if the path is not in the show list, or if the
      // cache was cleared, when the task runs.
      decodeBitmapFromPath(path, width, height, callBack, objects);
    }
    return bitmap;
  }

  /**
   * ==========================================
   * 获取图片-需提供callback-缓存命中时也会回调
   * =========================================
   */
  public Bitmap getBitmapWithCallback(String path, int width, int height, AlbumBitmapCacheHelper.ILoadImageCallback callback, Object... objects) {

    Bitmap bitmap = getBitmapFromCache(path, width, height);
    if (bitmap != null) {
      LogUtil.e("get bitmap from cache");
      // A hit is reported synchronously on the calling thread, before returning, so a caller can
      // handle hits and misses in the callback alone.
      callback.onLoadImageCallBack(bitmap, path, objects);
    } else {
      decodeBitmapFromPath(path, width, height, callback, objects);
    }

    return bitmap;
  }

  /**
   * ===========================================
   * 增加需要显示的url列表
   * =============================================
   */
  public void addPathToShowlist(String path) {
    synchronized (currentShowString) {
      currentShowString.add(path);
    }
  }

  /**
   *  减少需要显示的url列表
   */
  public void removePathFromShowlist(String path) {
    synchronized (currentShowString) {
      if (currentShowString.contains(path)) {
        currentShowString.remove(path);
      }
    }
  }

  private boolean isInShowlist(String path) {
    synchronized (currentShowString) {
      return currentShowString.contains(path);
    }
  }

  public void clearCache() {
    // After this, the old instance's cache is null. Decode tasks still pending for it return
    // without calling back, and getInstance builds a new helper.
    cache.evictAll();
    cache = null;
    instance = null;
  }

  /**
   * ===========================================
   * 恢复缓存的最大容量大小
   * =============================================
   */
  public void resizeCache() {
    int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
    // Raises the limit back to a quarter of the heap after releaseHalfSizeCache or
    // releaseAllSizeCache. Shrinking calls like the ones below evict least-recently-used entries
    // until the total fits.
    cache.resize(maxMemory / 4);
  }

  /**
   * ===========================================
   * 减少缓存的最大容量大小
   * =============================================
   */
  public void releaseHalfSizeCache() {
    int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
    cache.resize(maxMemory / 8);
  }

  /**
   * =========================================================================
   * 当图片加载OOM(OutOfMemoryError)-激进式的释放所有图片缓存,保留没分配内存的情况在缓存最后一个
   * ==========================================================================
   */
  public void releaseAllSizeCache() {
    cache.evictAll();
    // With a 1 KB limit, any bitmap whose computed size exceeds 1 is evicted right after it is
    // put, so almost nothing stays cached until the limit is raised again.
    cache.resize(1);
  }


  /**
   * ===========================================
   * 居中裁剪为正方形图片-不拉伸图片
   * =============================================
   */
  public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
    if (bitmap == null || edgeLength <= 0) {
      return null;
    }
    Bitmap result = bitmap;

    int widthOrg = bitmap.getWidth();
    int heightOrg = bitmap.getHeight();

    // This crops without scaling. For example, a 400x300 bitmap with edgeLength 300 gets offsets
    // (50, 0), and the middle 300x300 is kept.
    int longerEdge = edgeLength;
    int xTopLeft = (widthOrg - longerEdge) / 2;
    int yTopLeft = (heightOrg - longerEdge) / 2;
    if (widthOrg == longerEdge && heightOrg == longerEdge) {
      return bitmap;
    }

    try {
      result = Bitmap.createBitmap(bitmap, xTopLeft, yTopLeft, longerEdge, longerEdge);
    } catch (OutOfMemoryError e) {
      // When there is not enough memory for the copy, the uncropped input is returned instead of
      // null.
      return bitmap;
    }
    return result;
  }

  //===============================================
  //        私有函数:异步从磁盘读取图片
  //===============================================
  private void decodeBitmapFromPath(final String path, final int width, final int height, final AlbumBitmapCacheHelper.ILoadImageCallback callBack, final Object... objects) throws OutOfMemoryError {

    //回调-在主线程
    final Handler handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        // Runs on the main thread because the handler is bound to the main looper, whichever
        // thread called decodeBitmapFromPath. msg.obj may be null.
        callBack.onLoadImageCallBack((Bitmap) msg.obj, path, objects);
      }
    };
    BoltsUtil.excuteInBackground(new Runnable() {
      @Override
      public void run() {
        // Checked when the task runs, not when it is queued. This lets a view that scrolled away
        // cancel the work by removing its path first.
        if (isInShowlist(path)) {
          if (cache == null) {
            return;
          }
          Bitmap bitmap = null;
          if (width != 0 && height != 0) {
            //当采样大小非空时，按目标宽高缩放加载后居中裁剪成正方形
            BitmapFactory.Options opt1 = new BitmapFactory.Options();
            opt1.inJustDecodeBounds = true;
            // This bounds-only pass fills outWidth and outHeight without allocating pixels, so
            // computeScale can pick the sample size before the real decode.
            BitmapFactory.decodeFile(path, opt1);

            opt1.inSampleSize = computeScale(opt1, width, height);
            opt1.inJustDecodeBounds = false;
            opt1.inDither = false;
            opt1.inPreferredConfig = null;
            opt1.inPurgeable = true;
            opt1.inInputShareable = true;
            //如果出现OOM(OutOfMemoryError),不返回图片
            try {
              // An out-of-memory error here is swallowed. The bitmap stays null, nothing is
              // cached, and null is still sent to the callback.
              bitmap = BitmapFactory.decodeFile(path, opt1);
            } catch (OutOfMemoryError error) {
            }

            if (bitmap != null) {
              if (cache != null) {
                // Crops to the shorter side, giving a square thumbnail for grid cells.
                bitmap = centerSquareScaleBitmap(bitmap, bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth());
              }
            }
          } else {
            //当采样大小为空时，按屏幕宽度缩放加载
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opt);
            // The screen width is passed as both target width and target height, so the sample
            // size is set by whichever image side is larger relative to the screen.
            opt.inSampleSize = computeScale(opt, ((WindowManager) EvrorelApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth(), ((WindowManager) EvrorelApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth());

            opt.inJustDecodeBounds = false;
            try {
              bitmap = BitmapFactory.decodeFile(path, opt);
            } catch (OutOfMemoryError error) {
              //OOM了,先清除缓存，再decode
              releaseAllSizeCache();
              // Reached after the first decode ran out of memory. The cache has just been emptied
              // and limited to 1 KB, and the same options are tried once more. A second failure
              // leaves bitmap null.
              try {
                bitmap = BitmapFactory.decodeFile(path, opt);
              } catch (OutOfMemoryError retryError) {
                bitmap = null;
              }
            }
          }
          if (bitmap != null) {
            //最后将图片缓存起来
            LruCache<String, Bitmap> currentCache = cache;
            // The field is read once into a local, so clearCache running on another thread between
            // the check and the put cannot make the put act on null.
            if (currentCache != null) {
              currentCache.put(path + "_" + width + "_" + height, bitmap);
            }
          }

          // Sent even when the bitmap is null, so a caller that got null from getBitmap still
          // hears back once decoding has been tried.
          Message message = Message.obtain();
          message.obj = bitmap;
          handler.sendMessage(message);
        }
      }
    });
  }

  //===============================================
  //          从缓存读取图片
  //===============================================
  public Bitmap getBitmapFromCache(String path, int width, int height) {
    return cache.get(path + "_" + width + "_" + height);
  }

  //======================================================
  //             私有函数:获取图片的缩放比例
  //======================================================
  private int computeScale(BitmapFactory.Options options, int expectedWidth, int expectedHeight) {
    int scale = 1;
    if (options == null) {
      return scale;
    }
    // Truncating division. For example, a 4000x3000 image and a 200x200 target give widthScale 20
    // and heightScale 15. The larger value, 20, is chosen, so the decoded image is no bigger than
    // the target on either side. Results below 1 become 1.
    int widthScale = (int) ((float) options.outWidth / expectedWidth);
    int heightScale = (int) ((float) options.outHeight / expectedHeight);
    scale = widthScale > heightScale ? widthScale : heightScale;
    return scale < 1 ? 1 : scale;
  }
}
