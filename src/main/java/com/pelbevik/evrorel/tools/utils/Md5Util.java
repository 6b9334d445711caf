/*
 * Produces lowercase hexadecimal MD5 digests, either of an object's Java serialization bytes or of
 * a file's contents. Failures are printed and turned into "" instead of thrown. One exception is
 * md5(Serializable), which rethrows a missing MD5 algorithm as RuntimeException. The two overloads
 * use separate hex encoders that give the same 32-character format.
 */
package com.pelbevik.evrorel.tools.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(Serializable obj) {
        byte[] defaultBytes = null;
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            // If serialization fails, toByteArray returns null and digest throws; that is caught
            // below and the method returns "".
            defaultBytes = algorithm.digest(Md5Util.toByteArray(obj));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (Exception e2){
            e2.printStackTrace();
        }


        if ((defaultBytes != null) && (defaultBytes.length > 0)) {
            StringBuilder hexString = new StringBuilder(defaultBytes.length*2);
            for (byte b : defaultBytes) {
                // Masks the signed byte to 0–255; values below 16 get a leading zero so 0x0a
                // becomes "0a", keeping two characters per byte.
                int unsignedByte = b&0xff;
                if (unsignedByte<16)
                    hexString.append("0");
                hexString.append(Integer.toHexString(unsignedByte));
            }
            return hexString.toString();
        } else {
            return "";
        }
    }


    /**
     * Returns the bytes written by ObjectOutputStream, or null when writing throws an IOException,
     * such as for an object graph with a non-serializable member.
     */
    public static byte[] toByteArray(Serializable szObj)
    {
        byte[] bytObj = null;
        ByteArrayOutputStream bytOut = new ByteArrayOutputStream();
        ObjectOutputStream outs = null;
        try
        {
            outs = new ObjectOutputStream(bytOut);
            outs.writeObject(szObj);
            outs.flush();
            // Flushing before reading the buffer makes sure block-buffered data has reached
            // bytOut.
            bytObj = bytOut.toByteArray();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            IOUtil.closeQuietly(outs);
            IOUtil.closeQuietly(bytOut);
        }
        return bytObj;
    }



    private static final char[] hexChar = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};

    private static String toHexString(byte[] bytes){
        StringBuilder sb = new StringBuilder(bytes.length*2);
        int i;
        for(byte b:bytes){
            // High nibble first, then low: byte 0xA7 gives 'a' then '7'; masking before the
            // unsigned shift keeps negative bytes in 0–15.
            i = (b&0xf0)>>>4;
            sb.append(hexChar[i]);
            i = b&0xf;
            sb.append(hexChar[i]);
        }
        return sb.toString();
    }

    public static String md5(File f) {
        String md5Str = null;
        InputStream fis = null;
        try {
            fis = new FileInputStream(f);
            byte[] buffer = new byte[1024];

            int numRead ;
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            // read returns -1 at end of stream; an empty file skips the loop and yields the digest
            // of zero bytes.
            while((numRead=fis.read(buffer)) > 0) {
                algorithm.update(buffer, 0, numRead);
            }
            md5Str = toHexString(algorithm.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            IOUtil.closeQuietly(fis);
        }
        // md5Str stays null when opening or reading the file threw.
        return md5Str==null?"":md5Str;
    }
}
