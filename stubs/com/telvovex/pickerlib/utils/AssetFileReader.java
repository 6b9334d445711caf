// Stand-in for pickerlib's AssetFileReader (com.telvovex.pickerlib.utils): reads a file of the app's assets as UTF-8 text.
package com.telvovex.pickerlib.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetFileReader {

    /** The whole asset as text, or null when it cannot be read. */
    public static String read(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
