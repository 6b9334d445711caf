/*
 * Draws a string as a QR code bitmap. ZXing encodes the content, using UTF-8, into a size-by-size
 * BitMatrix. Each set module becomes an opaque black pixel, and unset pixels stay 0, which is
 * fully transparent.
 */
package com.pelbevik.evrorel.tools.qrcode.encode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public final class QrCodeEncoder
{
  /**
   * -16777216 is 0xFF000000, opaque black; it is the same value written literally in the loop.
   */
  private static final int BLACK = -16777216;
  
  public static Bitmap encode(String content, int size)
    throws WriterException
  {
    // The hints are built and passed to the writer
    Hashtable hints = new Hashtable();
    hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
    // A WriterException from the encoder is passed on to the caller, and no bitmap is built.
    BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
    int k = matrix.getWidth();
    int m = matrix.getHeight();
    int[] pixels = new int[k * m];
    int i = 0;
    while (i < m)
    {
      int j = 0;
      while (j < k)
      {
        // BitMatrix.get takes the column first and then the row, so j is x and i is y.
        if (matrix.get(j, i)) {
          pixels[(i * k + j)] = -16777216;
        }
        j += 1;
      }
      i += 1;
    }
    // ARGB_4444 keeps alpha, so unset modules stay transparent rather than white.
    Bitmap bitmap = Bitmap.createBitmap(k, m, Bitmap.Config.ARGB_4444);
    bitmap.setPixels(pixels, 0, k, 0, 0, k, m);
    return bitmap;
  }
}
