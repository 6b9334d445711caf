/*
 * Packs dates and coordinates into BCD bytes, two decimal digits per byte, and unpacks them, with
 * small byte and bit helpers. Date text is parsed by parseDateTime, reformatted by dateToBytes as
 * fourteen compact digits, and packed by hexToBytes into seven bytes. Both date parsers return the
 * current time instead of failing. The two formatters are static, so every call in the class
 * shares the same instances.
 */
package com.pelbevik.evrorel.bluetooth.config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 二进制编码辅助类
 *
 */
public class BinaryCodec {

    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Each nibble is appended as its int value rather than a hex letter, so bytes 0x05 0x12 give
     * "0512". One leading '0' is then dropped, giving "512". An empty array has no first
     * character, so substring(0,1) throws.
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder ret = new StringBuilder(2 * bytes.length);

        for(int i = 0 ; i < bytes.length ; i++) {
            int b;

            b = 0x0f & (bytes[i] >> 4);

            ret.append((byte)b);

            b = 0x0f & bytes[i];
            ret.append((byte)b);
        }
        if (ret.toString().substring(0,1).equalsIgnoreCase("0")) {
            return ret.toString().substring(1);
        } else {
            return ret.toString();
        }
    }

    /**
     * Reads the fourteen-digit form; text that does not parse yields the current time, never null.
     */
    public static Date parseCompactDate(String data) {
        Date date = null;
        try {
            date = compactFormat.parse(data);
        } catch (ParseException e) {
            date = new Date();
        }
        return date;
    }

    /**
     * 获取日期的BCD码
     * @param date_string 时间字符串，格式为yyyy-MM-dd HH:mm:ss
     * @return 时间字符串的BCD码
     */
    public static byte[] encodeDateBcd(String date_string) {

        // Goes through a Date, so a string that fails to parse encodes the current time.
        return dateToBytes(parseDateTime(date_string));
    }

    /**
     * 十六进制字符串转字节数组
     *
     * @param in 需要转换的字符串
     * @return 转换后的字节数组
     */
    public static byte[] hexToBytes(String in) {
        // Odd lengths get a leading zero so digits pair from the right: "1a3" becomes "01a3" and
        // packs to 0x01 0x1A.
        if (in.length() % 2 != 0){
            in = "0" + in;
        }
        byte[] out = new byte[(in.length() < 2) ? in.length() : in.length() / 2];
        byte[] bytes = in.getBytes();
        for (int i = 0; i < in.length() / 2; i++) {
            int hi;
            int lo;
            // Digits and lowercase letters use their own offsets; any other character is treated
            // as an uppercase letter.
            if (bytes[i * 2] >= 0x30 && bytes[i * 2] <= 0x39) {
                hi = (bytes[i * 2] - 0x30);
            }
            else if (bytes[i * 2] >= 0x61 && bytes[i * 2] <= 0x7a) {
                hi = (bytes[i * 2] - 'a')+ 10;
            } else {
                hi = (bytes[i * 2] - 'A')+ 10;
            }

            if (bytes[i * 2 + 1] >= 0x30 && bytes[i * 2 + 1] <= 0x39) {
                lo = (bytes[i * 2 + 1] - 0x30);
            }
            else if (bytes[i * 2 + 1] >= 0x61 && bytes[i * 2 + 1] <= 0x7a) {
                lo = (bytes[i * 2 + 1] - 'a') + 10;
            } else {
                lo = (bytes[i * 2 + 1] - 'A') + 10;
            }
            out[i] = (byte) ((hi << 4) + lo);
        }
        return out;
    }

    /**
     * 补齐两位
     *
     * @param date_key - 需要判断的字符串
     * @return 处理之后的字符串
     */
    private static String normalizeBcdField(String date_key) {
       // An eight-character string keeps its last two characters ("12345678" becomes "78"), and a
       // single character gains a leading zero ("7" becomes "07").
       if (date_key.length() == 8) {
        	date_key = date_key.substring(6);
        } 

        if (date_key.length() == 1) {
            date_key = "0" + date_key;
        }

        return date_key;
    }


    /**
     * Adds 256 to negative values, so -1 becomes 255 and results fall in 0 to 255.
     */
    public static int unsignedByte(byte signed_value) {
        int unsignedValue = signed_value;
        if (unsignedValue < 0) {
            unsignedValue += 256;
        }
        return unsignedValue;
    }

    /**
     * 获取经纬度的编码
     * @param coordinate 经纬度
     * @return 编码结果
     */
    public static byte[] encodeCoordinate(double coordinate) {
        // Scales by 100000, truncates and drops the sign, then packs the decimal digits: 30.5 and
        // -30.5 both give 3050000, padded to "03050000", giving bytes 0x03 0x05 0x00 0x00.
        int unitCoordinate = Math.abs((int) (coordinate * 100000));

        return hexToBytes(String.valueOf(unitCoordinate));
    }

    /**
     * The first entry is the lowest bit: [1, 0, 1] gives 1 + 0 + 4 = 5.
     */
    public static int bitsToValue(List<Integer> bits) {
        int ret = 0;
        int k = 1;
        for (Integer bit: bits) {
            ret += bit * k;
            k = k * 2;
        }

        return ret;
    }

    public static Date parseDateTime(String date_string) {
        Date ret = null;
        try {
            ret = dateTimeFormat.parse(date_string);
        } catch (ParseException e) {
            e.printStackTrace();
            ret = new Date();
        }
        return ret;
    }

    /**
     * 将long型数值转化为bcd码
     * @param millis 要转换的long
     * @return 转换结果
     */
    public static byte[] millisToBytes(long millis) {
        // Gives the same seven-byte layout as encodeDateBcd, starting from epoch milliseconds.
        return dateToBytes(new Date(millis));
    }
    public static byte[] dateToBytes(Date millis) {
        return hexToBytes(compactFormat.format(millis));
    }

}
