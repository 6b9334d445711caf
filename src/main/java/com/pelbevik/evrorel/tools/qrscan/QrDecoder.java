/*
 * Reads a Bitmap's ARGB pixels into an int array and wraps them in a ZXing luminance source and
 * hybrid binarizer. A QRCodeReader then looks for a QR code, and only that format.
 */
package com.pelbevik.evrorel.tools.qrscan;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 识别图片中的二维码
 */
public final class QrDecoder {

    private QrDecoder() {
    }

    /**
     * 识别 bitmap 中的二维码，返回识别结果（toString 为文本）；没有图片或识别不出时返回 null
     */
    public static Result decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // A stride of width packs the rows end to end, which is the layout RGBLuminanceSource
        // expects for width and height.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new QRCodeReader().decode(binaryBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
