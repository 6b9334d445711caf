package com.dradebex.hailiaosdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests for request signatures. */
public class MD5 {
    /** The MD5 of the string's UTF-8 bytes as 32 lower-case hex digits. */
    public static String parseStrToMd5L32(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
