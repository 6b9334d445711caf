/*
 * Turns NMEA text lines into GGA, RMC or waypoint objects that can fill android Location objects,
 * and formats a Location back into a waypoint line. parseSentence matches the whole line against a
 * shared pattern, splits the matched text on commas and picks a sentence class from the first
 * field. Each constructor fills its fields through the shared static helpers, which turn NMEA
 * time, degree-minute coordinates and speed into epoch milliseconds, decimal degrees and m/s.
 * toLocation and copyTo then write those fields, plus extras, onto a Location. TIME_FORMAT is a
 * single static formatter that every time parse reconfigures and reuses.
 */
package com.pelbevik.evrorel.tools.mockgps;

import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.config.NmeaPatterns;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;

/**
 * nmea格式的GPS数据解析类。
 */
public class NmeaParser {
    private static final String TAG = "NmeaParser";


    /**
     * Extras key: GGA copyTo stores the parsed satellite count under it, and RMC copyTo stores a
     * fixed 4 only when it has to create the Bundle.
     */
    public static final String KEY_SATELLITES = "satellites";
    /**
     * Extras key under which WaypointSentence.copyTo stores userName.
     */
    public static final String KEY_ARPS_USER_NAME = "arpsUserName";

    //NMEA UTC 时间格式
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HHmmss.SSS");

    /**
     * Multiplies the GGA HDOP field to give Location accuracy in meters, e.g. HDOP 1.2 gives 12.0.
     */
    private static float ACCURACY_FACTOR = 10.0f;


    /**
     * 判断一个消息序列是否是一个路点消息序列。
     * @param sentence 需要判断其类型的消息序列串。
     */
    public static boolean isWaypointSentence(String sentence) {
       // Uses contains, not startsWith, so the "**$GPWPL," prefix written by toWaypointSentence
       // also matches.
       return sentence != null && sentence.contains("$GPWPL");
    }

    /**
     * 判断是否GPS消息序列(GGA或RMC)。
     * @param sentence 需要判断其类型的消息序列串。
     * @return ture或false。
     */
    public static boolean isGpsSentence(String sentence) {
        // A "$GN" line passes here, but parseSentence only builds objects when the type contains
        // GPGGA, GPRMC or GPWPL, so it returns null for such a line.
        return sentence != null && (sentence.contains("$GP") || sentence.contains("$GN"));
    }

    /**
     * 对未解析的nmea消息序列串进行解析。
     * @param sentence nmea格式未解析的消息串。
     */
    public static Object parseSentence(String sentence) {
        // t is used only to tie the two log lines of one call together.
        long t = System.currentTimeMillis();
        LogUtil.v("parse all data: " + t + " -- " + sentence);
        //实现按模式串对任意序列的匹配，
        Matcher matcher = NmeaPatterns.DOLLAR_ESCAPE_PATTERN.matcher(sentence);
        if (matcher.matches()) {
            String nmeaSentence = matcher.group(0);

            String cheksumStr = matcher.group(2);
            String partsStr = matcher.group(1);
            // The received checksum and the computed one are only logged; neither one affects
            // which object is returned.
            LogUtil.v("parse matches: " + t + " --  nmeaSentence:" + nmeaSentence + " cheksum:" + cheksumStr + " control: " + String.format("%X", computeChecksum(partsStr)));

            // String.split drops trailing empty strings, so a line ending in empty fields yields
            // fewer parts, and the length checks below reject it.
            String[] sentenceParts = nmeaSentence.split(",");
            String sentenceType = sentenceParts[0];
            if (sentenceType.contains("GPGGA")) {
                // The GGA constructor reads indices up to 9, and the RMC constructor reads up to
                // 11, so RMC needs exactly 12 parts.
                if (sentenceParts.length < 12) {
                    return null;
                }
                return new GgaSentence(partsStr, sentenceParts);
            } else if (sentenceType.contains("GPRMC")) {
                if (sentenceParts.length < 12) {
                    return null;
                }
                return new RmcSentence(partsStr, sentenceParts);
            } else if (sentenceType.contains("GPWPL")) {
                // The WaypointSentence constructor reads indices up to 5.
                if (sentenceParts.length < 6) {
                    return null;
                }
                return new WaypointSentence(partsStr, sentenceParts);
            }
        }
        // Null means there was no match, an unhandled type or too few fields, so callers must
        // check for null and then the runtime type.
        return null;
    }

    /**
     * 解析成float，失败时返回0。
     */
    private static float parseFloatOrZero(String s) {
        // Null, empty or unparsable text gives 0 rather than an exception.
        float f = 0.0f;
        if (!TextUtils.isEmpty(s)) {
            try {
                f = Float.parseFloat(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return f;
    }

    /**
     * 解析当前的时间格式。
     */
    private static long parseUtcTime(String t)  {
        // With GMT set, the parsed time of day comes out as milliseconds after the epoch's UTC
        // midnight, so it can be added to dayStart directly.
        TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
        long retval = 0;
        try {
            if (!TextUtils.isEmpty(t)) {
                //获取当前时间，以毫秒计
                long refTime = System.currentTimeMillis();
                //获取当天的时间戳，以毫秒计
                long dayStart = refTime - (refTime % 86400000);
                double d = 0;
                try {
                    // Non-numeric text leaves d at 0, which is read as midnight.
                    d = Double.parseDouble(t);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                //解析后的格式与当天时间组合
                retval = dayStart + TIME_FORMAT.parse(String.format((Locale) null, "%010.3f", d)).getTime();
                // The result is kept within 12 hours of now. If now is 00:10 UTC and the line says
                // 23:59:00, the result is about 23h49m ahead, so one day is subtracted.
                if (retval - refTime > 43200000) {
                    retval -= 86400000;
                } else if (refTime - retval > 43200000) {
                    retval += 86400000;
                }
            }
        } catch (ParseException e) {
            LogUtil.e("Error while parsing NMEA time", e);
        }
        // Stays 0 when t is empty or the formatter throws.
        return retval;
    }

    /**
     * 解析当前的纬度定位。
     * @param lat 纬度。
     * @param orient 南北方向，“N”（北）或"S"（南）。
     */
    private static double parseLatitude(String lat, String orient) {
        double retval = 0;
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(orient)) {
            double d = 0;
            try {
                d = Double.parseDouble(lat);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // NMEA gives ddmm.mmmm. Dividing by 100 puts the degrees before the point, and the
            // fraction, which is minutes/100, divided by 0.6 becomes a fraction of a degree. For
            // example, "4807.038" gives 48.07038, then 48 + 0.07038/0.6 = 48.1173.
            d = d / 100.0;
            double number = Math.floor(d);
            number += (d - number) / 0.6;
            // Any direction other than "S" or "N" gives 0, even if the number parsed.
            if (orient.equals("S")) {
                retval = -number;
            } else if (orient.equals("N")) {
                retval = number;
            }
        }
        return retval;
    }

    /**
     * XORs the low byte of every char, e.g. "AB" gives 0x41 ^ 0x42 = 0x03.
     */
    private static byte computeChecksum(String sentence) {
        byte r = 0;
        for (char c : sentence.toCharArray()) {
            r ^= (byte) c;
        }
        return r;
    }

    /**
     * 解析当前的经度定位。
     * @param lon 经度。
     * @param orient 东西方向，“E”（东）或"W"（西）。
     */
    private static double parseLongitude(String lon, String orient) {
        double retval = 0;
        if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(orient)) {
            double d = 0;
            try {
                d = Double.parseDouble(lon);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Same degree-minute conversion as parseLatitude, e.g. "01131.000" with "E" gives 11 +
            // 0.31/0.6 = 11.5167. Directions other than "W" or "E" give 0.
            d = d / 100.0;
            double number = Math.floor(d);
            number += (d - number) / 0.6;
            if (orient.equals("W")) {
                retval = -number;
            } else if (orient.equals("E")) {
                retval = number;
            }
        }
        return retval;
    }

    /**
     * Inverse of parseLongitude. It writes unpadded whole degrees, two-digit minutes and two
     * truncated decimals of minutes. For example, -11.5167 gives 11, then 0.5167 × 60 = 31.002, so
     * the result is "1131.00,W".
     */
    private static String formatLongitude(double lon) {
        String ret;
        String orient;
        if (lon >= 0) {
            orient = "E";
        } else {
            orient = "W";
        }
        //方向已由 orient 表示，数值取绝对值
        lon = Math.abs(lon);
        //Math.floor 向下取整
        double n = Math.floor(lon);
        // The degrees are written without zero padding.
        ret = String.valueOf((int)n);
        lon = (lon - n) * 60;
        n = Math.floor(lon);
        //分钟固定为两位
        ret += String.format(Locale.US, "%02d", (int)n);
        // BigDecimal.toPlainString avoids exponent notation for tiny fractions, e.g. 1e-10 prints
        // as "0.00000000010", not "1.0E-10".
        String tmp = BigDecimal.valueOf(lon - n).toPlainString();
        // Skips the leading "0" and keeps "." plus up to two digits, truncating rather than
        // rounding. A zero fraction prints "0.0", which becomes ".0".
        ret += tmp.substring(1, tmp.length() < 4 ? tmp.length() : 4);
        ret += ("," + orient);
        return ret;
    }

    /**
     * 根据位置生成路点消息序列串。
     */
    public static String toWaypointSentence(Location location) {
        // Writes latitude, N/S, longitude, E/W and a trailing comma, with no name field or
        // checksum. For example, 48.1173, 11.5167 gives "**$GPWPL,4807.03,N,1131.00,E,".
        String sentenceStr = "**$GPWPL,";
        sentenceStr += formatLatitude(location.getLatitude());
        sentenceStr += ",";
        sentenceStr += formatLongitude(location.getLongitude());
        sentenceStr += ",";
        return sentenceStr;
    }

    private static String formatLatitude(double lat) {
        String ret;
        String orient;
        if (lat >= 0) {
            orient = "N";
        } else {
            orient = "S";
        }
        //方向已由 orient 表示，数值取绝对值
        lat = Math.abs(lat);
        double n = Math.floor(lat);
        ret = String.valueOf((int)n);
        lat = (lat - n) * 60;
        n = Math.floor(lat);
        //分钟固定为两位
        ret += String.format(Locale.US, "%02d", (int)n);
        String tmp = BigDecimal.valueOf(lat - n).toPlainString();
        ret = ret + tmp.substring(1, tmp.length() < 4 ? tmp.length() : 4);
        ret += ("," + orient);
        return ret;
    }

    /**
     * 解析当前的速率。
     * @param speed 速率。
     * @param unit 单位。
     * @return 速率。
     */
    private static float parseSpeed(String speed, String unit) {
        float ret = 0f;
        if (!TextUtils.isEmpty(speed) && !TextUtils.isEmpty(unit)) {
            float v = 0;
            try {
                // Dividing by 3.6 turns km/h into m/s. Knots are first scaled by 1.852 to km/h, so
                // 10 knots gives 10 / 3.6 × 1.852 ≈ 5.14 m/s. Any other unit gives 0.
                v = Float.parseFloat(speed) / 3.6f;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (unit.equals("K")) {
                // km/h
                ret = v;
            } else if (unit.equals("N")) {
                // knots
                ret = v * 1.852f;
            }
        }
        return ret;
    }

    /**
     * GGA fields are: 1 time, 2–3 latitude, 4–5 longitude, 6 fix quality, 7 satellite count, 8
     * HDOP and 9 altitude.
     */
    public static class GgaSentence {
        String rawSentence;
        public String sentenceType;
        public long time;
        public double latitude;
        public double longitude;
        public String fixQuality;
        public int satellites;
        public float accuracy;
        public double altitude;

        public GgaSentence(String rawSentence, String[] sentenceFields) {
            this.rawSentence = rawSentence;

            sentenceType = sentenceFields[0];

            // 国际标准时间(UTC)
            if (!TextUtils.isEmpty(sentenceFields[1])) {
                time = parseUtcTime(sentenceFields[1]);
            }
            //定位点的纬度
            if (!TextUtils.isEmpty(sentenceFields[2]) && !TextUtils.isEmpty(sentenceFields[3])) {
                latitude = parseLatitude(sentenceFields[2], sentenceFields[3]);
            }
            //定位点的经度
            if (!TextUtils.isEmpty(sentenceFields[4]) && !TextUtils.isEmpty(sentenceFields[5])) {
                longitude = parseLongitude(sentenceFields[4], sentenceFields[5]);
            }
            // fix
            fixQuality = sentenceFields[6];
            //用于定位解算的卫星资源数
            if (!TextUtils.isEmpty(sentenceFields[7])) {
                // Unlike the helper parsers, Integer.parseInt, Float.parseFloat and
                // Double.parseDouble here are not caught, so a non-numeric field throws out of
                // parseSentence.
                satellites = Integer.parseInt(sentenceFields[7]);
            }
            //水平精度因子
            if (!TextUtils.isEmpty(sentenceFields[8])) {
                accuracy = Float.parseFloat(sentenceFields[8]) * ACCURACY_FACTOR;
            }
            //天线海拔高度
            if (!TextUtils.isEmpty(sentenceFields[9])) {
                altitude = Double.parseDouble(sentenceFields[9]);
            }
        }

        public Location toLocation() {
            // Only the exact text "0" yields null. An empty fix field still produces a Location.
            if (fixQuality.equals("0")) {
                return null;
            }
            Location retval = new Location("pelbevik_mock_gps");
            copyTo(retval);
            return retval;
        }

        public void copyTo(Location location) {
            location.setTime(time);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setAccuracy(accuracy);
            location.setAltitude(altitude);
            // An existing extras Bundle is reused, so its other keys survive and only the
            // satellite count is overwritten.
            Bundle extras = location.getExtras();
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putInt(KEY_SATELLITES, satellites);
            location.setExtras(extras);
        }
    }

    /**
     * RMC fields are: 1 time, 2 status, 3–4 latitude, 5–6 longitude, 7 speed, 8 course and 10–11
     * magnetic variation. Field 9, the date, is not read, so the day comes from parseUtcTime's
     * nearest-day rule.
     */
    public static class RmcSentence {
        public String rawSentence;
        public String sentenceType;
        // UTC
        public long time;
        public String status;
        public double latitude;
        public double longitude;
        public float speed;
        public float bearing;//方位角
        public float magneticVariation;

        public RmcSentence(String rawSentence, String[] sentenceFields) {
            this.rawSentence = rawSentence;

            sentenceType = sentenceFields[0];
            if (!TextUtils.isEmpty(sentenceFields[1])) {
                time = parseUtcTime(sentenceFields[1]);
            }
            status = sentenceFields[2];
            if (!TextUtils.isEmpty(sentenceFields[3]) && !TextUtils.isEmpty(sentenceFields[4])) {
                latitude = parseLatitude(sentenceFields[3], sentenceFields[4]);
            }
            if (!TextUtils.isEmpty(sentenceFields[5]) && !TextUtils.isEmpty(sentenceFields[6])) {
                longitude = parseLongitude(sentenceFields[5], sentenceFields[6]);
            }
            // The speed field is always read as knots.
            speed = parseSpeed(sentenceFields[7], "N");
            bearing = parseFloatOrZero(sentenceFields[8]);
            // Field 10 is read as plain degrees and field 11 gives the sign, so a direction other
            // than "E" or "W" gives 0.
            magneticVariation = parseFloatOrZero(sentenceFields[10]);
            if (sentenceFields[11].startsWith("W")) {
                magneticVariation = -magneticVariation;
            } else if (!sentenceFields[11].startsWith("E")) {
                magneticVariation = 0;
            }
        }

        public Location toLocation() {
            // Only "V" is rejected, so any other status, including an empty one, produces a
            // Location.
            if (status.equals("V")) {
                return null;
            }
            Location retval = new Location("pelbevik_mock_gps");
            copyTo(retval);
            return retval;
        }

        public void copyTo(Location location) {
            location.setTime(time);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setSpeed(speed);
            location.setBearing(bearing);
            // Accuracy, altitude and magnetic variation are not copied. The placeholder satellite
            // count is set only when the Location had no extras.
            Bundle extras = location.getExtras();
            if (extras == null) {
                extras = new Bundle();
                // provide dummy satellite count
                extras.putInt(KEY_SATELLITES, 4);
            }
            location.setExtras(extras);
        }
    }

    public static class WaypointSentence {
        /**
         * Set at construction time and ignored by equals and hashCode.
         */
        public long createdAt = System.currentTimeMillis();
        public String rawSentence;
        public String sentenceType;//语句格式
        public double latitude;//路点纬度(°)
        public double longitude;//路点经度（°）
        public String userName;//登录用户账号

        public WaypointSentence(String rawSentence, String[] sentenceFields) {
            this.rawSentence = rawSentence;

            sentenceType = sentenceFields[0];
            if (!TextUtils.isEmpty(sentenceFields[1]) && !TextUtils.isEmpty(sentenceFields[2])) {
                latitude = parseLatitude(sentenceFields[1], sentenceFields[2]);
            }
            if (!TextUtils.isEmpty(sentenceFields[3]) && !TextUtils.isEmpty(sentenceFields[4])) {
                longitude = parseLongitude(sentenceFields[3], sentenceFields[4]);
            }
            if (!TextUtils.isEmpty(sentenceFields[5])) {
                // With a "*", everything before the last "*" is kept at any length. Without one,
                // names over 10 characters keep 10 characters plus the original length, e.g.
                // "abcdefghijkl" (12 characters) becomes "abcdefghij12".
                int n = sentenceFields[5].lastIndexOf("*");
                if (n == -1) {
                    userName = sentenceFields[5];
                    int len = userName.length();
                    if (len > 10) {
                        userName = userName.substring(0, 10) + len;
                    }
                } else {
                    userName = sentenceFields[5].substring(0, n);
                }
            }
        }

        /**
         * Has no status check and sets no time, so a Location is produced on every call.
         */
        public Location toLocation() {
            Location retval = new Location("pelbevik_mock_gps");
            copyTo(retval);
            return retval;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }

            if (object == null || WaypointSentence.class != object.getClass()) {
                return false;
            }

            WaypointSentence w = (WaypointSentence) object;

            // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0,
            // matching the doubleToLongBits values used in hashCode.
            if (Double.compare(w.latitude, latitude) != 0) {
                return false;
            }
            if (Double.compare(w.longitude, longitude) != 0) {
                return false;
            }
            if (!sentenceType.equals(w.sentenceType)) {
                return false;
            }
            if (!userName.equals(w.userName)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the same four fields that equals compares. Each double's 64 bits are folded
            // by XORing their halves, then mixed with the multiplier 31.
            int result = sentenceType.hashCode();
            long temp;
            temp = Double.doubleToLongBits(latitude);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(longitude);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            result = 31 * result + userName.hashCode();
            return result;
        }

        public void copyTo(Location location) {
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            Bundle extras = location.getExtras();
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putString(KEY_ARPS_USER_NAME, userName);
            location.setExtras(extras);
        }
    }

    /**
     * The private constructor blocks instances, so the class is used only through its static
     * members and nested classes.
     */
    private NmeaParser() {
    }
}
