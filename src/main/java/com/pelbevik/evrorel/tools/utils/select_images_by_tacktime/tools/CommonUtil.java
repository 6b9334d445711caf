/*
 * Holds a dp-to-pixel converter and an object hash. md5 serializes the object with toByteArray
 * through Java serialization, digests those bytes with MD5 and renders the digest as lowercase
 * hex. The object and everything it references must therefore be serializable, and the hash
 * reflects the serialized form.
 */
package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.tools;

import android.content.Context;

import com.pelbevik.evrorel.tools.utils.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonUtil {
    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, density 2.75 and
        // 10 dp give 27.5 + 0.5 = 28 px instead of 27.
        return (int) (context.getResources().getDisplayMetrics().density * dipValue + 0.5F);
    }

    public static String md5(Object obj) {
        byte[] bytes = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // If serialization fails, toByteArray returns null and digest fails on it; that
            // failure is rethrown below as a RuntimeException.
            bytes = digest.digest(toByteArray(obj));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (Exception e) {
            throw new RuntimeException("Unable to compute MD5 of object", e);
        }

        if (bytes != null && bytes.length > 0) {
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            byte[] data = bytes;
            int length = bytes.length;

            for (int index = 0; index < length; ++index) {
                byte b = data[index];
                // Bytes below 16 get a leading zero, so every byte takes exactly two hex digits:
                // 0x0a becomes "0a", not "a".
                if ((b & 255) < 16) {
                    hex.append("0");
                }

                // Masking with 255 turns a negative byte such as -1 into 255, which prints as
                // "ff".
                hex.append(Integer.toHexString(b & 255));
            }

            return hex.toString();
        } else {
            return "";
        }
    }

    public static byte[] toByteArray(Object obj) {
        byte[] bytes = null;
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        ObjectOutputStream objectStream = null;
        try {
            objectStream = new ObjectOutputStream(byteStream);
            objectStream.writeObject(obj);
            objectStream.flush();
            bytes = byteStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed quietly even after a failure; the bytes were already copied
            // out of the stream.
            IOUtil.closeQuietly(objectStream);
            IOUtil.closeQuietly(byteStream);
        }

        return bytes;
    }

}
