/*
 * Static helpers that make new Android bitmaps by drawing onto fresh canvases: grayscale,
 * stretched scaling, rounded or circular masks with an optional border overlay, and two-bitmap
 * overlays. Other helpers compute BitmapFactory sample sizes from decoded bounds and write bitmaps
 * to files. The masking methods first draw an opaque rounded rectangle on a transparent canvas,
 * then draw the source with SRC_IN, so only pixels inside the shape survive. cacheVideoThumbnail
 * and compressFileToJpeg pass their decoded bitmap to saveBitmap with recycling on. No method
 * keeps state between calls.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.pelbevik.evrorel.tools.utils.StreamUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;

public class BitmapHelper {
	/**
	 * Draws the original through a zero-saturation color matrix onto a same-size ARGB_8888 bitmap,
	 * so each pixel becomes gray and keeps its alpha; the original is neither changed nor
	 * recycled.
	 */
	public static Bitmap toGrayscale(Bitmap bmpOriginal) { 
		int width, height;  
		height = bmpOriginal.getHeight();  
		width = bmpOriginal.getWidth();     
		Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  
		Canvas c = new Canvas(bmpGrayscale);  
		Paint paint = new Paint();  
		paint.setAntiAlias(true);
		ColorMatrix cm = new ColorMatrix();  
		cm.setSaturation(0);  
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);  
		paint.setColorFilter(f);  
		c.drawBitmap(bmpOriginal, 0, 0, paint);  
		return bmpGrayscale;  
	}  

    /**
     * 获取图片大小
     *
     * @param path
     * @return
     */
    public static BitmapFactory.Options getImageBounds(String path) {
        InputStream inputStream = StreamUtil.openFileInputStream(path);
        return BitmapDecodeUtil.decodeImageBounds(inputStream, true);

    }

    /**
     * Passes width as minSideLength and height as maxNumOfPixels. A result up to 8 is rounded up
     * to a power of two (3 gives 4); a larger one is rounded up to a multiple of 8 (9 gives 16). A
     * result of 0 or less gives 1. Example: 4000x3000 bounds with width 500 and height 1000000
     * give 6 from computeFitSampleSize, so this returns 8.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int width, int height) {
        int sample = computeFitSampleSize(options, width, height);
        int sampleSize = 0;
        if (sample <= 8) {
            sampleSize = 1;
            while (sampleSize < sample) {
                sampleSize <<= 1;
            }
        } else {
            sampleSize = (sample + 7) / 8 * 8;
        }
        return sampleSize;
    }

    /**
     * 缩放并圆角化图片
     *
     * @param w
     * @param h
     * @return
     */
    public static Bitmap scaleAndRound(int w, int h, Bitmap bitmap, float d) {
        return roundCorners(scaleBitmap(bitmap, w, h), d);
    }

    /**
     * The cache file is the video path plus ".jpg", so /a/v.mp4 maps to /a/v.mp4.jpg. An existing
     * file is returned as is, whatever width and height are asked for. Returns null when no
     * thumbnail can be made or saving fails; the thumbnail bitmap is recycled by saveBitmap.
     */
    public static String cacheVideoThumbnail(String videoPath, int width, int height) {
        String thumbPath = videoPath + ".jpg";
        File thumbFile = new File(thumbPath);
        if (!thumbFile.exists()) {
            Bitmap bitmap = getVideoThumbnail(videoPath, width, height);
            if (bitmap != null) {
                if (BitmapHelper.saveBitmap(thumbPath, bitmap, true, Bitmap.CompressFormat.JPEG)) {
                    return thumbPath;
                }
            }
        } else {
            return thumbPath;
        }
        return null;
    }

    /**
     * Unlike getImageBounds, this opens the path with FileInputStream and returns null when the
     * file cannot be opened.
     */
    public static BitmapFactory.Options getImageBoundsFromFile(String path) {
        InputStream inputStream;
        try {
            inputStream = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return BitmapDecodeUtil.decodeImageBounds(inputStream, true);
    }

    /**
     * Each round halves width and then height, and stops as soon as either falls below the limit;
     * only a full round doubles the size. Example: 4000x3000 with limit 1000 gives w=2000 and
     * h=1500, so size 2; then w=1000 passes and h=750 stops the loop, returning 2.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int maxnumOfPixels) {
        int initialSize = 1;
        int width = options.outWidth;
        int height = options.outHeight;
        while (true) {
            width /= 2;
            if (width < maxnumOfPixels) {
                break;
            }
            height /= 2;
            if (height < maxnumOfPixels) {
                break;
            }
            initialSize *= 2;
        }
        return initialSize;
    }

    /**
     * 根据压缩后的大小计算sampleSize
     *
     * @param options
     * @param minSideLength
     * @param maxNumOfPixels
     * @return
     */
    private static int computeFitSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // sampleSize is the factor that brings w*h under the pixel limit, ceil(sqrt(w*h/max));
        // lowerBound is the largest factor that keeps both sides at or above minSideLength. A
        // value of -1 disables either limit (1 and 128). Example: 4000x3000, min side 500, max
        // 1000000 gives sampleSize ceil(3.46)=4 and lowerBound min(8,6)=6, so 6 is returned.
        int w = options.outWidth;
        int h = options.outHeight;
        double dW = w;
        double dH = h;
        int sampleSize =
                (maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(dW * dH / maxNumOfPixels)));
        int lowerBound = (minSideLength == -1 ? 128 :
                (int) Math.min(Math.floor(dW / minSideLength),
                        Math.floor(dH / minSideLength)));

        // When the pixel limit needs a coarser sample than the side bound allows, the pixel limit
        // wins.
        if (lowerBound < sampleSize) {
            return sampleSize;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else if (minSideLength == -1) {
            return sampleSize;
        } else {
            return lowerBound;
        }
    }

    /**
     * Saves at quality 100.
     */
    public static boolean saveBitmap(String path, Bitmap bmp, boolean recycleWhenComplete, Bitmap.CompressFormat format) {
        return saveBitmap(path, bmp, recycleWhenComplete, format, 100);
    }

    /**
     * 保存图片到文件
     *
     * @param path                  文件路径
     * @param bmp                   图片
     * @param recycleWhenComplete   完成后是否回收
     * @param format                图片格式
     * @return
     */
    public static boolean saveBitmap(String path, Bitmap bmp, boolean recycleWhenComplete, Bitmap.CompressFormat format, int quality) {
        // Null arguments return false before anything is written, and the bitmap is not recycled.
        if (path == null || bmp == null || format == null) {
            return false;
        }

        File picFile = new File(path);
        BufferedOutputStream bos = null;
        try {
            FileUtil.createNewFile(picFile);
            bos = new BufferedOutputStream(new FileOutputStream(picFile));
            // The compress result is returned, but the finally block still closes the stream and
            // may recycle before the caller sees it.
            return bmp.compress(format, quality, bos);
        } catch (Exception e) {
            e.printStackTrace();
            System.runFinalization();
            // On an exception the partly written file is deleted, so no truncated image is left at
            // the path.
            FileUtil.deleteFile(picFile);
        } finally {
            IOUtil.closeQuietly(bos);
            // Recycling happens on both success and failure, so a caller passing true must not use
            // bmp afterwards.
            if (recycleWhenComplete) {
                bmp.recycle();
            }
        }
        return false;
    }

    /**
     * Output has the input's size; pixels is used as both the x and y corner radius.
     */
    public static Bitmap roundCorners(Bitmap bitmap, float pixels) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clearing to fully transparent makes everything outside the rounded rectangle stay at
        // alpha 0.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        // SRC_IN keeps the source's pixels only where the mask drawn before is opaque, so the gray
        // color never shows in the result.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return result;
    }

    /**
     * 缩放图片到指定大小
     *
     * @param bitmap
     * @param width
     * @param height
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Width and height are scaled by separate factors, so the aspect ratio is not kept:
        // 200x100 to 50x50 scales by 0.25 and 0.5.
        int sourceWidth = bitmap.getWidth();
        int sourceHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(width * 1.0f / sourceWidth, height * 1.0f / sourceHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, sourceWidth, sourceHeight, matrix, true);
    }

    /**
     * 绘制带边框的圆形头像，头像居中裁成正方形后画在边框图片的内圈，再叠加边框图片
     *
     * @param avatar        头像
     * @param border        边框图片，决定输出图片的大小
     * @param borderWidth   左右边框宽度（缩放前）
     * @param topOffset     头像到顶部的距离（缩放前）
     * @param scale         缩放比例
     * @return 头像或边框为null时返回null
     */
    public static Bitmap makeBorderedAvatar(Bitmap avatar, Bitmap border, int borderWidth, int topOffset, float scale) {
        if (avatar == null || border == null) return null;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: borderWidth
        // 5 at scale 1.5 gives 8.
        int smallCircleWidth = (int) (borderWidth * scale + 0.5f);
        int smallCircleHeight = (int) (topOffset * scale + 0.5f);
        int bigWidth = border.getWidth();
        int bigHeight = border.getHeight();
        // The inner circle's diameter is the border width minus both side insets: 100 - 2*8 = 84.
        int smallWidth = bigWidth - 2 * smallCircleWidth;
        // Integer division happens before the float conversion, so an odd width loses half a pixel
        // of radius.
        float radias = smallWidth / 2;
        Bitmap output = Bitmap.createBitmap(bigWidth, bigHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        int color = 0xff424242;
        final Paint paint = new Paint();
        // The target square starts at the scaled side inset and top offset and is smallWidth on
        // each side, so a radius of half its side draws a circle.
        final Rect rect = new Rect(smallCircleWidth, smallCircleHeight, bigWidth - smallCircleWidth, smallWidth + smallCircleHeight);
        final RectF rectF = new RectF(rect);
        // Half of the shorter side, used to cut a centered square from the avatar: 300x200 gives
        // half 100 and center (150,100), so the source is (50,0,250,200).
        final int smallSuareWidthtHeight = Math.min(avatar.getWidth(), avatar.getHeight()) / 2;
        final int avatarXCentral = avatar.getWidth() / 2;
        final int avatarYCentral = avatar.getHeight() / 2;
        final int avatarXStart = Math.max(avatarXCentral - smallSuareWidthtHeight, 0);
        final int avatarYStart = Math.max(avatarYCentral - smallSuareWidthtHeight, 0);
        final int avatarXEnd = Math.min(avatarXCentral + smallSuareWidthtHeight, avatar.getWidth());
        final int avatarYEnd = Math.min(avatarYCentral + smallSuareWidthtHeight, avatar.getHeight());
        final Rect srcRect = new Rect(avatarXStart, avatarYStart, avatarXEnd, avatarYEnd);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, radias, radias, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The centered square crop is scaled into the inner square and clipped to the circle by
        // SRC_IN.
        canvas.drawBitmap(avatar, srcRect, rect, paint);

        final Rect dstRect = new Rect(0, 0, bigWidth, bigHeight);
        final Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        // The border is drawn last with SRC_OVER at full size, so the avatar shows only through
        // the border's transparent parts; the output always has the border's size.
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(border, dstRect, dstRect, paint2);

        return output;
    }

    /**
     * 绘制带边框的圆形头像，头像到顶部的距离为3（缩放前）
     *
     * @param avatar        头像
     * @param border        边框图片
     * @param borderWidth   左右边框宽度（缩放前）
     * @param scale         缩放比例
     * @return
     */
    public static Bitmap makeBorderedAvatarSimple(Bitmap avatar, Bitmap border, int borderWidth, float scale) {
        // Uses a fixed top offset of 3 before scaling.
        return makeBorderedAvatar(avatar, border, borderWidth, 3, scale);
    }

    /**
     * 压缩文件成JPEG图片，带异常捕获
     *
     * @param srcPath   源图片路径
     * @param destPath  目标图片路径
     * @param maxW      目标图片的最大宽度
     * @param maxH      目标图片的最大高度
     * @return
     */
    public static boolean compressFileToJpeg(String srcPath, String destPath, int maxW, int maxH) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(destPath) || maxW <= 0 || maxH <= 0) {
            return false;
        }
        try {
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled in; no pixels
            // are decoded.
            BitmapFactory.decodeFile(srcPath, opts);
            final int h = opts.outHeight;
            final int w = opts.outWidth;
            int sampleSize = 1;
            if (h > maxH || w > maxW) {
                // Each ratio is rounded and the smaller one is used, so the tighter dimension is
                // not reduced too far: 4000x3000 with a 1000x1000 limit gives ratios 4 and 3, and
                // 3 is used.
                final int heightRatio = Math.round((float) h / (float) maxH);
                final int widthRatio = Math.round((float) w / (float) maxW);
                sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            }
            // When no downsampling results, including ratios that round to 1 such as 1400 against
            // 1000, nothing is written and false is returned.
            if (sampleSize == 1) return false;
            opts.inSampleSize = sampleSize;
            opts.inJustDecodeBounds = false;
            // Writes JPEG at quality 80, and saveBitmap recycles the decoded bitmap; a null decode
            // makes saveBitmap return false.
            return BitmapHelper.saveBitmap(destPath, BitmapFactory.decodeFile(srcPath, opts), true, Bitmap.CompressFormat.JPEG, 80);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 切除正方形的图片，并且切成圆角，使得切割的区域居中，比如原始是矩形，则取长的纵轴区间
     *
     * @param diameter  输出图片的边长
     * @param height    绘制区域的高度
     * @param bitmap    原图，可以不是正方形，程序会切割成正方形
     * @param radius    圆角半径，如果没有就是0
     * @return
     */
    public static Bitmap cropRounded(int diameter, int height, Bitmap bitmap, float radius) {
        // Invalid input returns the same bitmap object, not a cropped copy.
        if (diameter <= 0 || diameter <= 0 || bitmap == null) {
            return bitmap;
        }


        // Cuts the same centered square as makeBorderedAvatar does, half the shorter side on each
        // side of the center.
        final int smallSuareHeightWidth = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2;
        final int avatarXCentral = bitmap.getWidth() / 2;
        final int avatarYCentral = bitmap.getHeight() / 2;
        final int avatarXStart = Math.max(avatarXCentral - smallSuareHeightWidth, 0);
        final int avatarYStart = Math.max(avatarYCentral - smallSuareHeightWidth, 0);
        final int avatarXEnd = Math.min(avatarXCentral + smallSuareHeightWidth, bitmap.getWidth());
        final int avatarYEnd = Math.min(avatarYCentral + smallSuareHeightWidth, bitmap.getHeight());
        final Rect srcRect = new Rect(avatarXStart, avatarYStart, avatarXEnd, avatarYEnd);

        // The drawing area is diameter wide and height tall while the output is diameter square,
        // so a smaller height leaves the bottom transparent and a larger one is clipped.
        final Rect rect = new Rect(0, 0, diameter, height);
        final RectF rectF = new RectF(rect);
        final Paint paint = new Paint();
        Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        paint.setAntiAlias(true);
        int color = 0xff424242;
        paint.setColor(color);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, srcRect, rect, paint);

        return output;
    }

    /**
     * 创建视频的缩略图
     */
    public static Bitmap getVideoThumbnail(String srcvideoPath, int width, int height) {
        // Returns null when the platform cannot make a thumbnail for the path; the null then goes
        // straight to the return.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(srcvideoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap != null) {
            // 缩放到指定大小并回收原图
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * The square side is the larger of the two widths, and heights are ignored; both bitmaps are
     * stretched to fill the whole square, the second drawn over the first, into an ARGB_4444
     * bitmap.
     */
    private static Bitmap overlayBitmaps(Bitmap srcBitmap1, Bitmap srcBitmap2) {
        if (srcBitmap1 == null || srcBitmap2 == null) return null;
        final int destBitmapWidthHeight = Math.max(srcBitmap1.getWidth(), srcBitmap2.getWidth());
        Bitmap bitmap = Bitmap.createBitmap(destBitmapWidthHeight, destBitmapWidthHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(srcBitmap1, new Rect(0, 0, srcBitmap1.getWidth(), srcBitmap1.getHeight()), new Rect(0, 0, destBitmapWidthHeight, destBitmapWidthHeight), paint);
        canvas.drawBitmap(srcBitmap2, new Rect(0, 0, srcBitmap2.getWidth(), srcBitmap2.getHeight()), new Rect(0, 0, destBitmapWidthHeight, destBitmapWidthHeight), paint);
        return bitmap;
    }

    /**
     * 相除，结果保留两位小数
     *
     * @param n1
     * @param n
     * @return
     */
    public static float divideToFloat(int n1, int n) {
        // Divides with scale 2 and half-up rounding: 2/3 gives 0.67 and 1/8 gives 0.13. A zero
        // divisor throws ArithmeticException.
        return new BigDecimal(n1).divide(new BigDecimal(n), 2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

}
