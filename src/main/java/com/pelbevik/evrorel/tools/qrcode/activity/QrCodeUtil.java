/*
 * Decodes QR codes from image files and renders text as QR code bitmaps, optionally with a logo in
 * the middle. Decoding first loads the file downsampled, copies its pixels into a luminance
 * source, and then tries two binarizers in turn. The outcome is passed back only through a
 * DecodeCallback. Encoding runs down a chain of overloads that fill in defaults for the logo,
 * colour, logo fraction and encode hints. It then turns the module matrix into an ARGB bitmap and,
 * when a logo is given, draws the scaled logo over the centre.
 */
package com.pelbevik.evrorel.tools.qrcode.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理二维码的解码或者生成
 **/
public class QrCodeUtil {
    public static final String LAYOUT_ID = "layout_id";

    public interface DecodeCallback {
        /**
         * This class always passes a null bitmap here, with the decoded text as result.
         */
        void onDecodeSuccess(Bitmap bitmap, String result);

        void onDecodeFailed();
    }

    /**
     * Decodes the image at path, asking for UTF-8 text on the first attempt. The return value is
     * always null, and with a null callback the outcome is dropped.
     */
    static String decodeFile(String path, final DecodeCallback callback) {
        Map<DecodeHintType, Object> hints = new HashMap<>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        return decodeFile(path, hints, callback);
    }

    private static String decodeFile(String path, Map<DecodeHintType, ?> hints, DecodeCallback callback) {
        try {
            QRCodeReader reader = new QRCodeReader();
            // If the file cannot be decoded, BitmapFactory gives null, bitmapToSource throws on
            // it, and the outer catch reports it through onDecodeFailed.
            RGBLuminanceSource source = bitmapToSource(loadSampledBitmap(path));
            // HybridBinarizer uses local thresholds; if it finds nothing, the catch below retries
            // the same luminance source with one global histogram threshold.
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

            Result result;
            try {
                // ZXing signals "no code found" and checksum or format problems by throwing, so
                // every failure of the first attempt lands in the catch.
                result = reader.decode(bitmap, hints);
            } catch (Exception e) {
                // 换一种二值化方式再试一次
                bitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
                // The retry passes no hints, so the UTF-8 character set applies only to the first
                // attempt. Only NotFoundException is handled here; any other exception reaches the
                // outer catch, which reports onDecodeFailed.
                try {
                    result = reader.decode(bitmap);
                } catch (NotFoundException e1) {
                    e1.printStackTrace();
                    result = null;
                }
            } finally {
                // Runs after whichever attempt finished, so the reader's state is cleared before
                // the result is reported.
                reader.reset();
            }

            // Result is null only when the fallback attempt threw NotFoundException.
            if (result != null) {
                if (callback != null) {
                    callback.onDecodeSuccess(null, result.getText());
                }
            } else {
                if (callback != null) {
                    callback.onDecodeFailed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onDecodeFailed();
            }
        }
        return null;
    }

    /**
     * Copies every ARGB pixel row by row, with the stride equal to the width, into an array of
     * width*height ints. For example, an 800x480 image gives 384000 entries. RGBLuminanceSource
     * then derives grey values from them.
     */
    private static RGBLuminanceSource bitmapToSource(@NonNull Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int size = width * height;
        int[] pixels = new int[size];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        return source;
    }

    /**
     * Two-pass decode: the first pass reads only the dimensions and picks a sample size, and the
     * second decodes the pixels at that size; it returns null if the file cannot be decoded.
     */
    private static Bitmap loadSampledBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        final int maxWidth = 800;
        final int maxHigh = 480;
        final int width = options.outWidth;
        final int height = options.outHeight;

        float be = 1;
        // Landscape 2000x1000: 2000/800 = 2.5, truncated to 2. Portrait 1000x2000: 2000/480 is
        // about 4.17, giving 4. Square images match neither branch and keep 1, as do files whose
        // bounds could not be read.
        if (width > height && width > maxWidth) {
            be = width / (float) maxWidth;
        } else if (width < height && height > maxHigh) {
            be = options.outHeight / (float) maxHigh;
        }
        be = (int) be;
        if (be <= 0) {
            be = 1;
        }

        //重新读取图片，注意这次要把options.inJustDecodeBounds 设为 false;
        options.inSampleSize = (int) be;
        // Must be reset, or the second decodeFile would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 生成二维码
     */
    public static Bitmap createQrCode(String content, int bitmapSize) {
        // With no logo, the chain picks error correction level L and black modules.
        return createQrCode(content, bitmapSize, null);
    }

    /**
     * 生成二维码
     */
    public static Bitmap createQrCode(String content, int bitmapSize, Bitmap logo) {
        return createQrCode(content, bitmapSize, logo, Color.BLACK);
    }

    /**
     * 生成二维码
     *
     * @param content    要处理的文本
     * @param bitmapSize 生成二维码的大小
     * @param logo       二维码中间的logo
     * @param color      二维码的颜色
     * @return 二维码的图片
     */
    private static Bitmap createQrCode(String content, int bitmapSize, Bitmap logo, int color) {
        // By default the logo spans 20% of the code's width.
        return createQrCode(content, bitmapSize, logo, 0.2f, color);
    }

    /**
     * 生成二维码
     *
     * @param content        要处理的文本
     * @param bitmapSize     生成二维码的大小
     * @param logo           二维码中间的logo
     * @param percentOfLogo  logo 占二维码长宽的百分比
     * @param color          二维码的颜色
     * @return 二维码的图片
     */
    private static Bitmap createQrCode(String content, int bitmapSize, Bitmap logo,
                                       @FloatRange(from = 0, to = 1) float percentOfLogo, int color) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.L :
                ErrorCorrectionLevel.H); // 如果二维码含有logo需要提高二维码的容错率
        // A quiet zone of 1 module instead of ZXing's default of 4 leaves more of bitmapSize for
        // the modules.
        hints.put(EncodeHintType.MARGIN, 1);
        return createQrCode(content, bitmapSize, logo, percentOfLogo, hints, color);
    }

    /**
     * 生成二维码
     *
     * @param content        要处理的文本
     * @param bitmapSize     生成二维码的大小
     * @param logo           二维码中间的logo
     * @param percentOfLogo  logo 占二维码长宽的百分比
     * @param hints          生成以二维码的设置
     * @param color          二维码的颜色
     * @return 二维码的图片
     */
    private static Bitmap createQrCode(String content, int bitmapSize, Bitmap logo,
                                       @FloatRange(from = 0, to = 1) float percentOfLogo,
                                       Map<EncodeHintType, ?> hints, int color) {
        // QRCodeWriter scales the modules to fill the requested size and centres them, so the
        // matrix can be read over the full bitmapSize square.
        try {
            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    bitmapSize, bitmapSize, hints);

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[bitmapSize * bitmapSize];
            for (int y = 0; y < bitmapSize; y++) {
                for (int x = 0; x < bitmapSize; x++) {
                    if (matrix.get(x, y)) {
                        // Row-major index: with bitmapSize 300, pixel (x=5, y=2) is 2*300+5 = 605.
                        // Set modules take color; all other pixels are opaque white.
                        pixels[y * bitmapSize + x] = color;
                    } else {
                        pixels[y * bitmapSize + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, bitmapSize, 0, 0, bitmapSize, bitmapSize);
            return (logo != null) ? overlayLogo(bitmap, logo, percentOfLogo) : bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached when encoding throws WriterException, for example when the content does not fit
        // at the chosen error correction level.
        return null;
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap overlayLogo(Bitmap bitmap, Bitmap logo, @FloatRange(from = 0, to = 1) float percentOfLogo) {
        if (bitmap == null) return null;
        if (logo == null) return bitmap;

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // Guards against an empty code bitmap, and in the next check against an empty logo, before
        // either width is used as a divisor or a size.
        if (bitmapWidth == 0 || bitmapHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return bitmap;
        }

        // Makes the drawn logo width percentOfLogo of the code width: 0.2*400/100 = 0.8, so a
        // 100px logo ends up 80px on a 400px code. Height uses the same factor, so the logo keeps
        // its aspect ratio.
        float scaleFactor = percentOfLogo * bitmapWidth / logoWidth;
        Bitmap newQRCodeBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newQRCodeBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // The scale is applied about the canvas centre, and the logo is drawn centred in
            // unscaled coordinates, so after scaling it stays centred.
            canvas.scale(scaleFactor, scaleFactor, bitmapWidth / 2, bitmapHeight / 2);
            canvas.drawBitmap(logo, (bitmapWidth - logoWidth) / 2, (bitmapHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
            // Any drawing failure returns null instead of the plain code bitmap.
            newQRCodeBitmap = null;
        }

        return newQRCodeBitmap;
    }

    /**
     * 重新扫描时的回调
     */
    public interface OnReScanListener {
        /**
         * The result screen calls this when the user picks its rescan menu item.
         */
        void onReScan();
    }

}
