/*
 * Decodes images from files, Uris and resources within a pixel budget. Decoding takes two passes:
 * a bounds-only read gives the size, computeInitialSampleSize picks a power-of-two inSampleSize,
 * and the full decode applies it, plus EXIF orientation for Uris through the picture package's
 * class of the same name. compressToNearMaxPixels then redraws the result down to the budget if it
 * is still too large. Several methods only delegate to that picture-package class.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import androidx.annotation.Nullable;

import com.pelbevik.evrorel.tools.utils.picture.ExifUtils;

import java.io.File;
import java.io.InputStream;

public class BitmapDecodeUtil {

    /**
     * 根据图片宽高和最大像素数计算采样率
     */
    public static int computeInitialSampleSize(BitmapFactory.Options options, int maxPixels) {
        int w = options.outWidth;
        int h = options.outHeight;
        return computeInitialSampleSize(w, h, maxPixels);
    }

    public static int computeInitialSampleSize(int w, int h, int maxPixels) {
        // A budget below 1 turns sampling off.
        if (maxPixels < 1)
            return 1;
        // Halves both sides until the area fits, doubling the sample size each round; e.g.
        // 4000x3000 with budget 1,000,000 goes 12M, 3M, 750k, giving 4.
        int initialSize = 1;

        // 宽高每次减半，直到像素数不大于最大值
        while (w * h > maxPixels) {
            w >>= 1;// w右移一位，相当于除以2
            h >>= 1;
            initialSize <<= 1;// initialSize左移一位，相当于乘以2
        }

        // Under 25/36 of the budget (sides below 5/6 of fitting), one halving is undone and the
        // decoded image may exceed the budget, left for compressToNearMaxPixels; e.g. 3000x2000
        // with 1,000,000 ends at 750x500 = 375k, below 694,444, so 4 becomes 2. In the 4000x3000
        // case 750k stays above, so 4 is kept.
        if (w * h < maxPixels * 25 / 36 && initialSize > 1) {  // 像素小于最大值的25/36时，采样率减半
            initialSize >>= 1;
        }

        return initialSize;
    }

    /**
     * 从文件中读取位图
     * 
     * @param file
     *            文件
     * @param maxPixels
     *            最大像素数
     * @return bitmap
     */
    public static Bitmap decodeBitmapFromFile(Context mContext, File file, int maxPixels) {
        if (file == null)
            return null;
        Uri uri = Uri.fromFile(file);
        return decodeBitmapFromUri(mContext, uri, maxPixels);
    }

    /**
     * 通过从资源文件中读取位图
     * 
     * @param context
     *            上下文
     * @param resId
     *            the resource id of the res
     * @param maxPixels
     *            the max pixels of the picture
     */
    public static Bitmap decodeBitmapFromResource(Context context, int resId, int maxPixels) {
        BitmapFactory.Options mBitmapOptions;
        mBitmapOptions = new BitmapFactory.Options();
        // First pass reads only the dimensions; the second decodes with the sample size computed
        // from them.
        mBitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, mBitmapOptions);
        mBitmapOptions.inSampleSize = computeInitialSampleSize(mBitmapOptions, maxPixels);
        mBitmapOptions.inJustDecodeBounds = false;
        mBitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        mBitmapOptions.inPurgeable = true;
        mBitmapOptions.inInputShareable = true;
        Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), resId, mBitmapOptions);
        mBitmap = BitmapDecodeUtil.compressToNearMaxPixels(mBitmap, maxPixels);

        return mBitmap;
    }
    @Nullable
    public static Bitmap decodeBitmapFromUri(Context mContext, String uriPath, int maxPixels){
        // Returns null when UriUtil cannot parse the string.
        Uri uri = UriUtil.INSTANCE.parseDataUri(uriPath);
        return uri != null ? decodeBitmapFromUri(mContext, uri, maxPixels) : null;
    }
    /**
     * read bitmap from Uri.
     * 
     * @param uri
     *            path of bitmap
     * @param maxPixels
     *            the max pixels of the picture
     */
    public static Bitmap decodeBitmapFromUri(Context context, Uri uri, int maxPixels) {
        InputStream ipt = null;
        Bitmap bitmap = null;
        try {
            // This stream serves only the bounds pass and is closed in finally; the full decode is
            // handed the Uri, not this stream.
            ipt = UriUtil.INSTANCE.uriToInputStream(uri);
            if (ipt != null) {
                BitmapFactory.Options mBitmapOptions = decodeImageBounds(ipt, true);
                if (mBitmapOptions != null) {
                    BitmapFactory.Options defaultOptions = getDefaultOptions();
                    defaultOptions.inSampleSize = computeInitialSampleSize(mBitmapOptions, maxPixels);
                    // EXIF orientation is read from the Uri separately and passed to the decoder
                    // with the options.
                    int exifOrientation = ExifUtils.getExifOrientation(context, uri);
                    bitmap = decodeBitmapFromUri(context, uri, defaultOptions, exifOrientation);
                    bitmap = compressToNearMaxPixels(bitmap, maxPixels);
                    return bitmap;
                }
            }
        } catch (Exception e) {
            // Any exception ends in null, as do a null stream and a failed bounds read.
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(ipt);
        }
        return null;
    }

    public static Bitmap decodeBitmapFromUri(Context context, Uri uri, BitmapFactory.Options options, int exifOrientation) {
        return com.pelbevik.evrorel.tools.utils.picture.BitmapDecodeUtil.decodeBitmapFromUri(context, uri, options, exifOrientation);
    }

    /**
     * 获取默认参数，bitmap采用8888格式，关闭图片缩放，关闭抖动
     */
    public static BitmapFactory.Options getDefaultOptions() {
        BitmapFactory.Options mBitmapOptions = new BitmapFactory.Options();
        // inScaled false stops density scaling from changing the decoded size; the 16 KB array is
        // the decoder's scratch buffer.
        mBitmapOptions.inScaled = false;
        mBitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        mBitmapOptions.inDither = false;
        mBitmapOptions.inJustDecodeBounds = false;
        mBitmapOptions.inPurgeable = true;
        mBitmapOptions.inInputShareable = true;
        mBitmapOptions.inTempStorage = new byte[16 * 1024];
        return mBitmapOptions;
    }
    
    
    /**
     * 获取图片宽度和高度信息
     */
    public static BitmapFactory.Options decodeImageBounds(InputStream ipt, boolean reset) {
        return com.pelbevik.evrorel.tools.utils.picture.BitmapDecodeUtil.decodeImageBounds(ipt, reset);
    }

    /**
     * 压缩图片至不大于maxPixels像素（宽*高）
     * 
     * @param bitmap
     *            输入图片
     * @param maxPixels
     *            压缩至多大的像素
     * @return 缩放后的一张图片
     */
    public static Bitmap compressToNearMaxPixels(Bitmap bitmap, int maxPixels) {
        if (bitmap != null && maxPixels > 0) {
            if (bitmap.getWidth() * bitmap.getHeight() > maxPixels) {
                // Scale is the square root of budget over area, so both sides shrink equally and
                // truncation keeps the area at or under the budget; e.g. 2000x1500 with 750,000
                // gives √0.25 = 0.5, so 1000x750.
                float scale = (float) Math.sqrt((double) maxPixels / (double) bitmap.getWidth() / (double) bitmap.getHeight());
                int w = (int) (bitmap.getWidth() * scale);// 缩放后的宽高
                int h = (int) (bitmap.getHeight() * scale);
                // The copy uses ARGB_4444, half the bytes per pixel of ARGB_8888 at lower color
                // depth; the source bitmap is not recycled and stays with the caller.
                Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(newBitmap);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                Rect dst = new Rect(0, 0, w, h);
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), dst, paint);

                return newBitmap;
            } else
                return bitmap;
        } else
            return bitmap;
    }
}
