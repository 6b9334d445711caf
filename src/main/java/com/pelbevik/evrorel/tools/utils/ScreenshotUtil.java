/*
 * Turns views and whole activity windows into Bitmaps and can save bitmaps to files. Some methods
 * read the view's drawing cache, and others draw the view onto a new Canvas. Most of them report
 * failure by returning null or an empty path.
 */
package com.pelbevik.evrorel.tools.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.Display;
import android.view.View;

import com.pelbevik.evrorel.tools.storage.FilePaths;

import java.io.FileOutputStream;

public class ScreenshotUtil {

    public static Bitmap convertViewToBitmap(View view)
    {
        // 判断控件的大小是否设置了
        if (view.getMeasuredWidth() < 1 || view.getMeasuredHeight() < 1)
        {
            // UNSPECIFIED with size 0 lets the view take whatever size it wants, which is how a
            // view that was never laid out gets a size.
            int width = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            view.measure(width, height);
        }

        // 大小设置完了之后，调用layout函数，确定视图上下左右的坐标
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);// 开启cache，才能调用getDrawingCache方法，否则返回null
        view.buildDrawingCache();
        // Returns the view's own cache bitmap, and caching stays enabled after the call.
        return view.getDrawingCache();
    }

    /**
     * 获得指定视图的Bitmap图片
     */
    public static Bitmap loadBitmapFromView(View v) {
        if (v == null) {
            return null;
        }
        Bitmap screenshot;
        try {
            // A view of zero width or height makes createBitmap throw. The catch below handles
            // that and the method returns null.
            screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas c = new Canvas(screenshot);
            // Moves the canvas by minus the scroll offset so the content the view currently shows
            // lands at the bitmap's origin.
            c.translate(-v.getScrollX(), -v.getScrollY());
            v.draw(c);
            return screenshot;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存为本地文件
     */
    public static void saveFile(Bitmap bmp, String filename) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filename);
            // PNG is lossless, so the quality value of 60 has no effect. Failures are only
            // printed, so the caller cannot tell whether the file was written.
            bmp.compress(Bitmap.CompressFormat.PNG, 60, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(out);
        }
    }

    /**
     * activity全屏截图，默认文件名
     * @return 保存文件路径，如果截图失败，返回""
     */
    public static String shot(Activity a) {
        View view = a.getWindow().getDecorView();
        Display d = a.getWindowManager().getDefaultDisplay();
        // Lays the decor view out to the full display size before building the cache, so the
        // capture covers the whole screen.
        view.layout(0,0,d.getWidth(),d.getHeight());
        boolean isDrawingCacheEnabled = view.isDrawingCacheEnabled();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cache = view.getDrawingCache();
        // Copies the cache before caching is switched back off, so the copy outlives the view's
        // own cache bitmap.
        Bitmap map = cache != null ? Bitmap.createBitmap(cache) : null;
        // Puts the caching flag back to what it was before the call.
        view.setDrawingCacheEnabled(isDrawingCacheEnabled);
        if (map != null) {
            String fileName = FilePaths.getNewPicturePath(FilePaths.getScreenShotDir());
            if (com.pelbevik.evrorel.tools.utils.picture.BitmapUtils.saveJpgBitmap(map, fileName, 80)) {
                // The copy is recycled only after a successful save. If the save fails, the method
                // returns "" and does not recycle it.
                map.recycle();
                return fileName;
            }
        }
        return "";
    }

    /**
     * activity全屏截图，返回bitmap
     * @return 截图，如果截图失败，返回null
     */
    public static Bitmap shotBitmap(Activity a) {

        return loadBitmapFromView(a.getWindow().getDecorView());
    }

    public static Bitmap shotView(View view) {
        Bitmap bmp = null;
        try {
            boolean flag = view.isDrawingCacheEnabled();
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = view.getDrawingCache();
            Matrix matrix = new Matrix();
            // A scale of 1.0 on both axes gives a copy the same size as the cache.
            matrix.postScale(1.0F, 1.0F);
            bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            view.setDrawingCacheEnabled(flag);
            // Recycling the cache is safe here because bmp is a separate copy. This happens only
            // when caching was off before the call.
            if (!flag) {
                bitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
            LogUtil.e(ScreenshotUtil.class, e.toString());
            bmp = null;
        } catch (Exception e) {
            // A null cache makes bitmap.getWidth throw. The error is logged and the method returns
            // null.
            LogUtil.e(ScreenshotUtil.class, e.toString());
            bmp = null;
        }
        return bmp;
    }

    public static Bitmap shotView1(View view) {
        Bitmap bmp = null;
        try {
            boolean flag = view.isDrawingCacheEnabled();
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = view.getDrawingCache();
            Matrix matrix = new Matrix();
            // Halves only the width, so a 200×100 cache becomes a 100×100 bitmap. The true
            // argument turns on filtering for the smoother scale.
            matrix.postScale(0.5F, 1.0F);
            bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            view.setDrawingCacheEnabled(flag);
            if (!flag) {
                bitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
            LogUtil.e(ScreenshotUtil.class, e.toString());
            bmp = null;
        } catch (Exception e) {
            LogUtil.e(ScreenshotUtil.class, e.toString());
            bmp = null;
        }
        return bmp;
    }
}
