// Stand-in for Bither's NativeUtil (net.bither.util), which compressed JPEGs with a native
// libjpeg; here the platform's JPEG encoder writes the file.
package net.bither.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class NativeUtil {
    /**
     * Writes [bitmap] as a JPEG of the given [quality] (0-100) to [fileName]. The last flag asked
     * the native encoder for optimised Huffman tables; the platform encoder has no such choice.
     */
    public static void compressBitmap(Bitmap bitmap, int quality, String fileName, boolean optimize) {
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
