/*
 * Reads big-endian ints and shorts out of bytes and writes bytes as strings of bits.
 */
package com.pelbevik.evrorel.tools.utils;

/**
 * 字节数组与数值的转换（高位在前）
 */
public class ByteUtil {

    /** 4 个字节转 int，高位在前 */
    public static int toInt(byte[] b) {
        // The 0xff masks stop sign extension, since 0x80 alone would become -128. The bytes {0, 0,
        // 1, 2} give 258. Arrays shorter than 4 throw, and extra bytes are ignored.
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }

    /** 2 个字节转 short，高位在前 */
    public static short toShort(byte[] b) {
        return toShort(b[0], b[1]);
    }

    public static short toShort(byte high, byte low) {
        // The bytes 0x01 and 0x02 give 258.
        return (short) (((high & 0xff) << 8) | (low & 0xff));
    }

    /** 每个字节 8 位的 0/1 串，第一个字节在前 */
    public static String toBinary(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 8);
        for (byte value : b) {
            for (int i = 7; i >= 0; i--) {
                // The shift and mask pick one bit, highest first, so 5 becomes "00000101".
                sb.append((value >> i) & 1);
            }
        }
        return sb.toString();
    }
}
