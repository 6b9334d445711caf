/*
 * Decodes images from files, resources or Uris into Bitmaps whose pixel count stays under a limit.
 * Each decode first reads only the image bounds, then picks a power-of-two inSampleSize from them,
 * then decodes with that size. For Uris, one stream from UriUtil is read for bounds, rewound
 * through mark/reset, decoded, and rotated when the EXIF orientation is positive.
 */
package com.pelbevik.evrorel.tools.utils.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.pelbevik.evrorel.tools.utils.UriUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class BitmapDecodeUtil {

    /**
     * The file becomes a file Uri so it takes the Uri path with default options. The -1 asks for
     * the orientation to be read from EXIF.
     */
    public static Bitmap decodeBitmapFromFile(Context context, String filePath, int maxPixels) {
        Uri uri = Uri.fromFile(new File(filePath));
        BitmapFactory.Options options = getDefaultOptions();
        return decodeBitmapFromUri(context, uri, maxPixels, options, -1);
    }

    /**
     * One Options object serves both passes. The first pass only fills outWidth and outHeight, and
     * the second decodes with the computed sample size.
     */
    public static Bitmap decodeBitmapFromResource(Context context, int resId, int maxPixels) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, bounds);
        bounds.inSampleSize = computeInitialSampleSize(bounds, maxPixels);
        bounds.inJustDecodeBounds = false;
        bounds.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bounds.inPurgeable = true;
        bounds.inInputShareable = true;
        return BitmapFactory.decodeResource(context.getResources(), resId, bounds);
    }

    /**
     * 根据Uri解码Bitmap
     * @param context
     * @param uri
     * @param options
     * @param exifOrientation
     * @return
     */
    public static Bitmap decodeBitmapFromUri(Context context, Uri uri, BitmapFactory.Options options, int exifOrientation) {
        // A maxPixels of 0 makes the sample size 1, so the image decodes at full size.
        return decodeBitmapFromUri(context, uri, 0, options, exifOrientation);
    }

    /**
     * 计算inSampleSize，用于压缩，节约内存
     * @param options
     * @param maxPixels
     * @return
     */
    public static int computeInitialSampleSize(BitmapFactory.Options options, int maxPixels) {
        return computeInitialSampleSize(options.outWidth, options.outHeight, maxPixels);
    }

    public static int computeInitialSampleSize(int p_width, int p_height, int p_maxPixels) {
        // A limit below 1 means no limit.
        if (p_maxPixels < 1) {
            return 1;
        }
        int _sampleSize = 1;
        // Width and height are halved together and the sample size doubles until the area fits.
        // For example, 4000x3000 with a 3,000,000 limit halves once to 2000x1500 = 3,000,000,
        // which is not above the limit, so the result is 2.
        while (p_width * p_height > p_maxPixels) {
            p_width = p_width >> 1;
            p_height = p_height >> 1;
            _sampleSize <<= 1;
        }
        return _sampleSize;
    }

    public static BitmapFactory.Options decodeImageBounds(InputStream inputStream) {
        return decodeImageBounds(inputStream, false);
    }

    /**
     * When the stream supports mark, it is marked for up to 50 MiB so it can be rewound for a
     * later full decode. It is closed instead when the caller asks for that.
     */
    public static BitmapFactory.Options decodeImageBounds(InputStream inputStream, boolean shouldCloseInputStreamAfterDecodeImage) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try {
            try {
                if (inputStream != null && inputStream.markSupported()) {
                    inputStream.mark(50 * 1024 * 1024);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            BitmapFactory.decodeStream(inputStream, null, bounds);
        }catch (Throwable throwable) {
            if(!shouldCloseInputStreamAfterDecodeImage) {
                if (inputStream != null && inputStream.markSupported()) {
                    try {
                        inputStream.reset();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }else {
                try{
                    inputStream.close();
                }catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // On failure the stream is still rewound or closed as requested before the original
            // throwable propagates.
            throw throwable;
        }
        if(shouldCloseInputStreamAfterDecodeImage) {
            try{
                inputStream.close();
            }catch (IOException ex){
                ex.printStackTrace();
            }
        }else {
            if (inputStream != null && inputStream.markSupported()) {
                try {
                    inputStream.reset();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Dimensions that are not positive mean the data could not be read as an image, so null is
        // returned.
        if(bounds.outHeight> 0 && bounds.outWidth > 0){
            return  bounds;
        }
        return  null;
    }

    /**
     * 根据Uri解码Bitmap
     * @param context
     * @param uri
     * @param maxPixels
     * @param options
     * @param exifOrientation
     * @return
     */
    public static Bitmap decodeBitmapFromUri(Context context, Uri uri, int maxPixels, BitmapFactory.Options options, int exifOrientation) {
         InputStream is = null;
         try {
             is = UriUtil.INSTANCE.uriToInputStream(uri);
             if(is == null){
                 return  null;
             }
             // bounds are read first; the stream is reset afterwards when it supports mark/reset
             BitmapFactory.Options bounds = decodeImageBounds(is, false);
             if(bounds== null)
                 return  null;
             // inSampleSize is written into the caller's options object.
             options.inSampleSize = computeInitialSampleSize(bounds,maxPixels);
             if(exifOrientation == -1){
                 exifOrientation = ExifUtils.getExifOrientation(context, uri);
             }
             Bitmap bitmap = BitmapFactory.decodeStream(is,null,options);
             // rotateBitmap may return the same instance. The source is recycled only when a new
             // bitmap was made, so the returned one stays usable.
             if(bitmap!= null && exifOrientation > 0){
                 Bitmap realBitmap = BitmapUtils.rotateBitmap(bitmap,exifOrientation);
                 if(bitmap!= realBitmap)
                     bitmap.recycle();
                 return  realBitmap;
             }
             return  bitmap;
         }catch (Exception ex){
             ex.printStackTrace();
         }finally {
             // The stream is closed on every exit, including the early null returns.
             IOUtil.closeQuietly(is);
         }
         return  null;
    }

    /**
     * 默认的Bitmap解码参数
     * @return
     */
    public static BitmapFactory.Options getDefaultOptions(){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled false there is no density scaling, so inSampleSize is the only
        // downscaling. inTempStorage gives the decoder a 16 KiB scratch buffer.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];
        return  options;
    }
}
