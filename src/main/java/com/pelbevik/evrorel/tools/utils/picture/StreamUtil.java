/*
 * Converts between files, content URIs, strings and InputStreams. The three open methods log their
 * exception and return null instead of throwing, so callers must check for null.
 * inputStreamToString returns an empty string on a read error.
 */
package com.pelbevik.evrorel.tools.utils.picture;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {
    public static InputStream openFileInputStream(String path) {
        InputStream inStream = null;
        try {
            inStream = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return inStream;
    }

    /**
     * Returns null when the content resolver cannot open the URI.
     */
    static InputStream openContentInputStream(Context context, Uri uri) {
        InputStream inStream = null;
        try {
            inStream = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return inStream;
    }

    public static InputStream stringToInputStream(String string) {
        InputStream inputStream = null;
        try {
            // Encodes with UTF-8 explicitly, so the bytes do not depend on the platform default
            // charset.
            inputStream = new ByteArrayInputStream(string.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    public static String inputStreamToString(InputStream in) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int i = -1;
        try {
            // Reads one byte at a time until end of stream. The input stream is never closed here,
            // so the caller still owns it.
            while ((i = in.read()) != -1) {
                baos.write(i);
            }
            // Decodes the collected bytes with the platform default charset.
            return baos.toString();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                baos.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return "";
    }
}
