/*
 * Gives ZXing a rectangular crop of a one-byte-per-pixel luminance buffer whose rows are dataWidth
 * bytes long, without copying it up front. The constructor checks that the crop fits. getRow and
 * getMatrix then copy bytes starting at offset top * dataWidth + left. renderCroppedBitmap turns
 * the same crop into a grey bitmap.
 */
package com.pelbevik.evrorel.tools.qrcode.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class CroppedYuvLuminanceSource
  extends LuminanceSource
{
  private final byte[] data;
  private final int dataHeight;
  private final int dataWidth;
  private final int left;
  private final int top;
  
  public CroppedYuvLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width, int height)
  {
    super(width, height);
    // The crop's right and bottom edges must not pass the data's edges; for example, left 100 and
    // width 500 pass against dataWidth 640 (600 ≤ 640), but width 560 fails (660 > 640).
    if ((width + left > dataWidth) || (height + top > dataHeight)) {
      throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
    }
    // The caller's array is kept as it is, so later changes to it show through in every read.
    this.data = yuvData;
    this.dataWidth = dataWidth;
    this.dataHeight = dataHeight;
    this.left = left;
    this.top = top;
  }
  
  @Override
  public byte[] getRow(int y, byte[] row)
  {
    if ((y < 0) || (y >= getHeight())) {
      throw new IllegalArgumentException("Requested row is outside the image: " + y);
    }
    int j = getWidth();
    byte[] result = row;
    // The caller's array is reused when it is long enough, and a new one is allocated when it is
    // null or too short.
    if ((row == null) || (row.length < j)) {
      result = new byte[j];
    }
    int i = this.top;
    int k = this.left;
    // For example, with top 10, left 20, dataWidth 640 and y 3, the copy starts at (10 + 3) * 640
    // + 20 = 8340 and takes width bytes.
    System.arraycopy(this.data, (i + y) * this.dataWidth + k, result, 0, j);
    return result;
  }
  
  @Override
  public byte[] getMatrix()
  {
    int j = getWidth();
    int k = getHeight();
    // When the crop covers the whole buffer, the backing array itself is returned, so a caller who
    // writes to it changes this source.
    if ((j == this.dataWidth) && (k == this.dataHeight)) {
      return this.data;
    }
    int area = j * k;
    byte[] matrix = new byte[area];
    int inputOffset = this.top * this.dataWidth + this.left;
    // Rows are contiguous when the crop spans the full data width
    if (j == this.dataWidth) {
      System.arraycopy(this.data, inputOffset, matrix, 0, area);
      return matrix;
    }
    byte[] yuv = this.data;
    for (int y = 0; y < k; y++)
    {
      // Each crop row is width bytes long, and the source offset moves down one full data row per
      // pass.
      System.arraycopy(yuv, inputOffset, matrix, y * j, j);
      inputOffset += this.dataWidth;
    }
    return matrix;
  }
  
  @Override
  public boolean isCropSupported()
  {
    return true;
  }
  
  public int getDataWidth()
  {
    return this.dataWidth;
  }
  
  public int getDataHeight()
  {
    return this.dataHeight;
  }
  
  public Bitmap renderCroppedBitmap()
  {
    int k = getWidth();
    int i = getHeight();
    int[] pixels = new int[k * i];
    byte[] yuv = this.data;
    int m = this.top;
    int j = this.left;
    j = m * this.dataWidth + j;
    m = 0;
    while (m < i)
    {
      int i1 = m * k;
      // Expand each luminance byte into an opaque grey pixel
      for (int n = 0; n < k; n++) {
        // Multiplying by 65793 (0x010101) copies the byte into red, green and blue; for example,
        // 0x80 becomes 0xFF808080. The mask makes alpha fully opaque.
        pixels[(i1 + n)] = ((yuv[(j + n)] & 0xFF) * 65793 | 0xFF000000);
      }
      j += this.dataWidth;
      m++;
    }
    // The bitmap uses ARGB_4444, so the 8-bit grey levels are stored at lower precision.
    Bitmap bitmap = Bitmap.createBitmap(k, i, Bitmap.Config.ARGB_4444);
    bitmap.setPixels(pixels, 0, k, 0, 0, k, i);
    return bitmap;
  }
}
