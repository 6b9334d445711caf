// Stand-in for net.bither's native JPEG helper (net.bither.util.NativeUtil): writes a bitmap as a JPEG file
// with Android's own encoder (the native libjpeg encoder is not here; "optimize" has no effect).
package net.bither.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public final class NativeUtil {
    private NativeUtil() {
    }

    public static void compressBitmap(Bitmap bitmap, int quality, String fileName, boolean optimize) {
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
