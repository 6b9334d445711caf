package com.dradebex.hailiaosdk.util;

import java.nio.charset.Charset;
import java.util.Calendar;

/**
 * Conversions for Beidou frames. Hex strings are upper case, two digits a byte; text on the
 * link is GBK. A hex frame ends in a check byte, the XOR of every byte before it; a "$..."
 * text sentence ends in "*" and the XOR of the characters between "$" and "*".
 */
public class BdCommonMethod {
    private static final Charset GBK = Charset.forName("GBK");
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static Calendar StringToCalendar(String time) {
        return CommonMethod.StringToCalendar(time);
    }

    public static String castBytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    public static byte[] castHexStringToByte(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** The unsigned value of a hex string, in decimal. */
    public static String castHexStringToDcmString(String hex) {
        return String.valueOf(Long.parseLong(hex, 16));
    }

    /** A decimal number as hex, left-padded with zeros to the given number of bytes. */
    public static String castDcmStringToHexString(String dcm, int byteCount) {
        return padHex(Long.toHexString(Long.parseLong(dcm.trim())), byteCount * 2);
    }

    /** An int as hex of as many whole bytes as it needs. */
    public static String castDcmIntToHexString(int value) {
        String hex = Integer.toHexString(value);
        return padHex(hex, hex.length() + hex.length() % 2);
    }

    private static String padHex(String hex, int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = hex.length(); i < digits; i++) {
            sb.append('0');
        }
        return sb.append(hex.toUpperCase()).toString();
    }

    public static String castHanziStringToHexString(String text) {
        return castBytesToHexString(text.getBytes(GBK));
    }

    public static String castHexStringToHanziString(String hex) {
        return new String(castHexStringToByte(hex), GBK);
    }

    /** One byte of hex as eight binary digits, the highest bit first. */
    public static String castHexStringToBinary(String hex) {
        String bits = Integer.toBinaryString(Integer.parseInt(hex, 16));
        StringBuilder sb = new StringBuilder();
        for (int i = bits.length(); i < hex.length() * 4; i++) {
            sb.append('0');
        }
        return sb.append(bits).toString();
    }

    /** Four bytes of degrees, minutes, seconds and tenths of a second, as decimal degrees. */
    public static String castHexStringToDcmStringNormTude(String hex) {
        int degree = Integer.parseInt(hex.substring(0, 2), 16);
        int minute = Integer.parseInt(hex.substring(2, 4), 16);
        int second = Integer.parseInt(hex.substring(4, 6), 16);
        int tenth = Integer.parseInt(hex.substring(6, 8), 16);
        return String.valueOf(degree + minute / 60.0 + (second + tenth / 10.0) / 3600.0);
    }

    /** A signed four-byte value in units of 10^-scale degrees, as decimal degrees. */
    public static String castHexStringToDcmStringGalaxyTude(String hex, int scale) {
        return String.valueOf((int) Long.parseLong(hex, 16) / Math.pow(10, scale));
    }

    /** Bytes yy MM dd HH mm ss, each two decimal digits (as CalendarToString "yyMMddHHmmss" packs them). */
    public static String cast6ByteTimToTimeStr(byte[] bytes) {
        String t = castBytesToHexString(bytes);
        return "20" + t.substring(0, 2) + "-" + t.substring(2, 4) + "-" + t.substring(4, 6) + " "
                + t.substring(6, 8) + ":" + t.substring(8, 10) + ":" + t.substring(10, 12);
    }

    /** Time output of a 4.0 device: year (2 bytes), month, day, hour, minute, second. */
    public static String castHexTimeToTimeStr(String hex) {
        int[] v = new int[6];
        v[0] = Integer.parseInt(hex.substring(0, 4), 16);
        for (int i = 1; i < v.length && 4 + i * 2 <= hex.length(); i++) {
            v[i] = Integer.parseInt(hex.substring(2 + i * 2, 4 + i * 2), 16);
        }
        return String.format("%04d-%02d-%02d %02d:%02d:%02d", v[0], v[1], v[2], v[3], v[4], v[5]);
    }

    /**
     * A "$BDZDA" time sentence (as hex) read as "yyyy-MM-dd HH:mm:ss": the first field of six
     * digits is the time, the three after it the day, month and year.
     */
    public static String beidouTime(String hex) {
        String text = castHexStringToHanziString(hex.substring(hex.indexOf("2442445A4441")));
        if (text.contains("*")) {
            text = text.substring(0, text.indexOf("*"));
        }
        String[] fields = text.split(",");
        for (int i = 1; i + 3 < fields.length; i++) {
            if (fields[i].matches("\\d{6}(\\.\\d*)?")) {
                String t = fields[i];
                return String.format("%04d-%02d-%02d %s:%s:%s", Integer.parseInt(fields[i + 3].trim()),
                        Integer.parseInt(fields[i + 2].trim()), Integer.parseInt(fields[i + 1].trim()),
                        t.substring(0, 2), t.substring(2, 4), t.substring(4, 6));
            }
        }
        return text;
    }

    /** Index of the next byte "00" at or after from (byte aligned), or null if none. */
    public static Integer find00FromHexString(String hex, int from) {
        for (int i = from; i + 2 <= hex.length(); i += 2) {
            if (hex.startsWith("00", i)) {
                return i;
            }
        }
        return null;
    }

    /** The hex frame with its check byte (XOR of all its bytes) appended. */
    public static String getCheckCode(String hex) {
        int check = 0;
        for (byte b : castHexStringToByte(hex)) {
            check ^= b;
        }
        return hex + padHex(Integer.toHexString(check & 0xFF), 2);
    }

    /** XOR of the characters of a "$..." sentence after the "$", as two hex digits. */
    public static String getCheckSum(String sentence) {
        int check = 0;
        for (byte b : sentenceBytes(sentence)) {
            check ^= b;
        }
        return padHex(Integer.toHexString(check & 0xFF), 2);
    }

    /** CRC-8 (polynomial x^8+x^2+x+1, initial 0) over the same characters as getCheckSum. */
    public static String getCRC8Checksum(String sentence) {
        int crc = 0;
        for (byte b : sentenceBytes(sentence)) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return padHex(Integer.toHexString(crc), 2);
    }

    private static byte[] sentenceBytes(String sentence) {
        return (sentence.startsWith("$") ? sentence.substring(1) : sentence).getBytes(GBK);
    }

    /** Whether the hex holds a complete sentence, i.e. its "\r\n" ending. */
    public static boolean has0D0A(String hex) {
        return hex.contains("0D0A");
    }

    /** A Beidou card number: one to eight digits, not zero. */
    public static boolean isCardNumberOk(String cardNumber) {
        return cardNumber != null && cardNumber.matches("\\d{1,8}") && Long.parseLong(cardNumber) > 0;
    }
}
