/*
 * Static, stateless helpers that decode, scale, rotate, mask, combine, blur and save Bitmaps. File
 * decoding goes through decodeFile, which first decodes only the bounds to pick a power-of-two
 * sample size, then fully decodes and trims the result with resize. compressPictureToNewFile adds
 * EXIF rotation and saveJpgBitmap on top of that, and compressBitmapToNewFile aims it at the cache
 * directory. Resource decoding chooses its sample size through computeSampleSize. The blur works
 * on a raw ARGB int array through boxBlur and index.
 */
package com.pelbevik.evrorel.tools.utils.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.view.View;
import android.view.ViewGroup;

import com.pelbevik.evrorel.tools.utils.ContextHolder;
import com.pelbevik.evrorel.tools.utils.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 位图工具：解码、缩放、旋转、圆角、拼接、模糊、保存
 */
public class BitmapUtils {

    /**
     * 保存为JPG，成功返回true
     */
    public static boolean saveJpgBitmap(Bitmap bitmap, String path, int quality) {
        return saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG, quality);
    }

    /**
     * 保存为PNG，成功返回true
     */
    public static boolean savePngBitmap(Bitmap bitmap, String path, int quality) {
        // PNG is lossless, so quality has no effect on the written PNG.
        return saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG, quality);
    }

    private static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        // Null or recycled bitmaps and a null path return false before the filesystem is touched.
        if (bitmap == null || bitmap.isRecycled() || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // The mkdirs result is not checked. If the directories cannot be created, opening the
        // stream throws below and the method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // ok is compress's own result. An exception from opening or writing is printed and
            // becomes false, and the stream is closed in finally either way.
            boolean ok = bitmap.compress(format, quality, out);
            out.flush();
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtil.closeQuietly(out);
        }
    }

    /**
     * PNG编码后的字节
     */
    public static byte[] toBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static Drawable toDrawable(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * 把Drawable按其固有大小画成位图（无固有大小时取其bounds，至少1像素）
     */
    public static Bitmap getFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned directly rather than drawn into a new one.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Intrinsic size wins. Drawables without one (reported as -1) fall back to their bounds,
        // and a size that is still zero is lifted to 1 so createBitmap gets a positive size.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : drawable.getBounds().width();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : drawable.getBounds().height();
        width = Math.max(width, 1);
        height = Math.max(height, 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are saved and restored, so drawing at the origin at the new size leaves the
        // drawable's placement unchanged for its other users.
        Rect old = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(old);
        return bitmap;
    }

    /**
     * 把整个ViewGroup画成位图
     */
    public static Bitmap getViewGroupBitmap(ViewGroup viewGroup) {
        int width = viewGroup.getWidth();
        int height = viewGroup.getHeight();
        // A view that has not been laid out yet is measured with UNSPECIFIED specs, which gives
        // its wanted size. It is then laid out at the origin so draw has a size to render into.
        if (width <= 0 || height <= 0) {
            viewGroup.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = viewGroup.getMeasuredWidth();
            height = viewGroup.getMeasuredHeight();
            viewGroup.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        viewGroup.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 解码资源图片
     */
    public static Bitmap decodeResource(int resId) {
        return BitmapFactory.decodeResource(ContextHolder.getContext().getResources(), resId);
    }

    /**
     * 按最短边和最大像素数取采样率后解码资源图片
     */
    public static Bitmap decodeResource(Context context, int resId, int minSideLength, int maxNumOfPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        // The first pass only fills outWidth and outHeight. The sample size is chosen from them,
        // and the second pass decodes the pixels.
        options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight, minSideLength, maxNumOfPixels);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    public static Bitmap loadResourceBitmap(Context context, int resId, int minSideLength, int maxNumOfPixels) {
        return decodeResource(context, resId, minSideLength, maxNumOfPixels);
    }

    public static Bitmap getBitmap(Context context, int resId, int maxNumOfPixels) {
        // -1 turns off the short-side rule, so only the pixel cap applies.
        return decodeResource(context, resId, -1, maxNumOfPixels);
    }

    /**
     * 采样率：像素数不超过maxNumOfPixels、最短边不小于minSideLength（-1表示不限）
     */
    public static int computeSampleSize(int width, int height, int minSideLength, int maxNumOfPixels) {
        // An unknown size, such as a failed bounds decode, means no subsampling.
        if (width <= 0 || height <= 0) {
            return 1;
        }
        int sample = 1;
        if (maxNumOfPixels > 0) {
            // This picks the sample that brings the pixel count down to the cap. For 4000x3000
            // with a cap of 1,000,000: sqrt(12) is about 3.46, which rounds up to 4.
            sample = (int) Math.ceil(Math.sqrt((double) width * height / maxNumOfPixels));
        }
        if (minSideLength > 0) {
            // The short-side rule can only lower the sample. With the same image and minSideLength
            // 1000, bySide is 3, so the sample becomes min(4, 3) = 3.
            int bySide = Math.min(width, height) / minSideLength;
            sample = Math.min(sample, Math.max(bySide, 1));
        }
        return Math.max(sample, 1);
    }

    /**
     * 较长边大于maxSize时等比缩小到maxSize
     */
    public static Bitmap resize(Bitmap bitmap, int maxSize) {
        if (bitmap == null || maxSize <= 0) {
            return bitmap;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= maxSize) {
            return bitmap;
        }
        // For example, 3000x2000 with maxSize 1000 gives a scale of 1/3 and an output of 1000x667.
        // Each side stays at least 1.
        float scale = maxSize / (float) longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        // The bitmap is stretched to exactly width x height with no aspect ratio kept, and each
        // size is lifted to at least 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(width, 1), Math.max(height, 1), true);
    }

    /**
     * 顺时针旋转degrees度
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Multiples of 360, including 0 and -360, return the same bitmap instead of a new one.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The output takes the rotated bounding box, so 90 and 270 swap width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 资源图片裁成圆形（取中间的正方形）
     */
    public static Bitmap getOvalBitmap(int resId) {
        Bitmap src = decodeResource(resId);
        if (src == null) {
            return null;
        }
        // The circle's diameter is the shorter side. Drawing src centred with negative offsets
        // trims the longer side equally at both ends.
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        canvas.drawOval(new RectF(0, 0, size, size), paint);
        // SRC_IN keeps the image's pixels only where the black oval was drawn, so the corners stay
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, (size - src.getWidth()) / 2f, (size - src.getHeight()) / 2f, paint);
        return out;
    }

    /**
     * 圆角位图，大小与原图相同
     */
    public static Bitmap createRoundedCornerBitmap(Bitmap bitmap, int radius) {
        // bitmap must not be null here, because its size is read before any check.
        return roundedCorner(bitmap, bitmap.getWidth(), bitmap.getHeight(), radius);
    }

    /**
     * 把src缩放到frame的大小并加圆角
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap src, Bitmap frame, int radius) {
        if (src == null) {
            return null;
        }
        // Only frame's size is used, never its pixels. A null frame keeps src's own size.
        int width = frame != null ? frame.getWidth() : src.getWidth();
        int height = frame != null ? frame.getHeight() : src.getHeight();
        return roundedCorner(src, width, height, radius);
    }

    private static Bitmap roundedCorner(Bitmap src, int width, int height, int radius) {
        Bitmap out = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // The shader matrix stretches src over width x height. A 200x100 src drawn into a 400x400
        // frame scales x by 2 and y by 4.
        matrix.setScale(width / (float) src.getWidth(), height / (float) src.getHeight());
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Everything outside the rounded rectangle stays transparent.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return out;
    }

    /**
     * 在背景图中央画上前景图，返回新位图
     */
    public static Bitmap spliceBitmapCenter(Bitmap background, Bitmap foreground) {
        if (background == null) {
            return null;
        }
        // The drawing goes onto a mutable ARGB_8888 copy, because Canvas needs a mutable bitmap
        // and the background itself must stay unchanged.
        Bitmap out = background.copy(Bitmap.Config.ARGB_8888, true);
        if (foreground != null) {
            Canvas canvas = new Canvas(out);
            // When the foreground is larger than the background, the offsets go negative and it is
            // clipped evenly on each side.
            canvas.drawBitmap(foreground, (out.getWidth() - foreground.getWidth()) / 2f,
                    (out.getHeight() - foreground.getHeight()) / 2f, null);
        }
        return out;
    }

    /**
     * 在原图右上角画上logo，返回新位图
     */
    public static Bitmap spliceBitmapUpperRight(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        if (logo != null) {
            // The logo's right edge is aligned with src's right edge at y 0.
            new Canvas(out).drawBitmap(logo, out.getWidth() - logo.getWidth(), 0, null);
        }
        return out;
    }

    /**
     * 从上到下拼接，宽取最宽者，空白处填背景色
     */
    public static Bitmap spliceBitmapVertical(List<Bitmap> bitmaps, int backgroundColor) {
        int width = 0;
        int height = 0;
        // Null entries are skipped in both sizing and drawing, so they leave no gap. Narrower
        // bitmaps are drawn at x 0, leaving background colour to their right.
        for (Bitmap b : bitmaps) {
            if (b != null) {
                width = Math.max(width, b.getWidth());
                height += b.getHeight();
            }
        }
        // An empty or all-null list yields a 1x1 bitmap filled with backgroundColor.
        Bitmap out = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(backgroundColor);
        int top = 0;
        for (Bitmap b : bitmaps) {
            if (b != null) {
                canvas.drawBitmap(b, 0, top, null);
                top += b.getHeight();
            }
        }
        return out;
    }

    /**
     * 是否为纯色图（如黑屏帧）：抽样的像素与左上角像素各通道相差都不超过16
     */
    public static boolean isSimpleColor(Bitmap bitmap) {
        if (bitmap == null) {
            return true;
        }
        int first = bitmap.getPixel(0, 0);
        // Samples roughly a 10x10 grid, so a 1080x1920 frame is stepped every 108 by 192 pixels.
        // Alpha is not compared, only red, green and blue.
        int stepX = Math.max(bitmap.getWidth() / 10, 1);
        int stepY = Math.max(bitmap.getHeight() / 10, 1);
        for (int x = 0; x < bitmap.getWidth(); x += stepX) {
            for (int y = 0; y < bitmap.getHeight(); y += stepY) {
                int c = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(c) - Color.red(first)) > 16
                        || Math.abs(Color.green(c) - Color.green(first)) > 16
                        || Math.abs(Color.blue(c) - Color.blue(first)) > 16) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 高斯模糊（三次盒式模糊近似），radius为模糊半径（像素，最大25）
     */
    public static Bitmap dealGaussianBlur(Context context, Bitmap source, float radius) {
        if (source == null) {
            return null;
        }
        // The radius is rounded and clamped to 1..25, and the box radius is r/3+1. So r = 25 gives
        // box 9 (a 19-pixel window), r = 3 gives box 2, and r = 1 or 2 gives box 1.
        int r = Math.max(1, Math.min(25, Math.round(radius)));
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        int box = Math.max(1, r / 3 + 1);
        for (int pass = 0; pass < 3; pass++) {
            // Each pass blurs rows from pixels into tmp, then columns from tmp back into pixels.
            // After the three passes the result is back in pixels, ready for setPixels.
            boxBlur(pixels, tmp, w, h, box, true);
            boxBlur(tmp, pixels, w, h, box, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * A sliding-window mean along each row or column. The first window is built with edge
     * clamping, then each step adds one pixel and drops one, so the cost per pixel does not depend
     * on r.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            for (int i = -r; i <= r; i++) {
                // Positions below 0 clamp to the first pixel, so at the start of a line the window
                // repeats the edge pixel r times.
                int idx = index(line, Math.min(Math.max(i, 0), len - 1), w, horizontal);
                int c = in[idx];
                // The unsigned shift keeps alpha from going negative. The channel sums are kept as
                // longs.
                a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                count++;
            }
            for (int i = 0; i < len; i++) {
                // count stays fixed at 2r+1 for the whole line, so every average divides by the
                // full window even where edge pixels repeat.
                out[index(line, i, w, horizontal)] = (int) (a / count) << 24 | (int) (red / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
                // Dropping position i-r and adding i+r+1 moves the window from [i-r, i+r] to
                // [i-r+1, i+r+1]. At the end of the line, additions clamp to the last pixel.
                int removed = in[index(line, Math.min(Math.max(i - r, 0), len - 1), w, horizontal)];
                int added = in[index(line, Math.min(i + r + 1, len - 1), w, horizontal)];
                a += (added >>> 24) - (removed >>> 24);
                red += ((added >> 16) & 0xff) - ((removed >> 16) & 0xff);
                g += ((added >> 8) & 0xff) - ((removed >> 8) & 0xff);
                b += (added & 0xff) - (removed & 0xff);
            }
        }
    }

    private static int index(int line, int pos, int w, boolean horizontal) {
        // In horizontal mode, line is the row and pos is the column. Otherwise they swap, so the
        // same loop walks columns.
        return horizontal ? line * w + pos : pos * w + line;
    }

    /**
     * 解码图片文件，较长边不超过1280
     */
    public static Bitmap compressImageFromFile(String path) {
        // Caps the longer side at 1280 through decodeFile, which returns null for a null or
        // undecodable path.
        return decodeFile(path, 1280);
    }

    /**
     * 压缩图片（较长边不超过maxSide，按EXIF方向转正）另存为JPG，成功返回true
     */
    public static boolean compressPictureToNewFile(String srcPath, String dstPath, int maxSide) {
        Bitmap bitmap = decodeFile(srcPath, maxSide);
        if (bitmap == null) {
            return false;
        }
        // EXIF rotations of 90, 180 and 270 are applied clockwise. Any other tag value yields 0
        // and leaves the bitmap as decoded.
        int orientation = readExifDegrees(srcPath);
        if (orientation > 0) {
            bitmap = rotateBitmap(bitmap, orientation);
        }
        return saveJpgBitmap(bitmap, dstPath, 85);
    }

    /**
     * 上传前压缩图片到缓存目录，返回新文件路径；压缩失败时返回原路径
     */
    public static String compressBitmapToNewFile(String path) {
        File dir = ContextHolder.getContext().getCacheDir();
        String newPath = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        // If decoding or saving fails, the original path is returned, so the caller gets a path
        // either way.
        return compressPictureToNewFile(path, newPath, 1920) ? newPath : path;
    }

    private static int readExifDegrees(String path) {
        try {
            // A missing tag defaults to NORMAL, which becomes 0. An exception while reading also
            // becomes 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private static Bitmap decodeFile(String path, int maxSide) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // An unreadable or non-image file leaves the bounds non-positive, so the method returns
        // null before any pixel decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while the halved longer side still reaches maxSide. For a 4000-pixel
        // side and maxSide 1280: 2000 is at least 1280, so the sample becomes 2; 1000 is not, so
        // it stops. The result decodes at 2000, and resize trims it to 1280.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        // resize passes a null decode result straight through.
        return resize(BitmapFactory.decodeFile(path, options), maxSide);
    }
}
