/*
 * Rounding, truncation and parsing helpers for double and float. Most rounding goes through a
 * BigDecimal built from the number's decimal string form, so 2.675 is rounded as written rather
 * than as its binary expansion. parseDoubleOrDefault and parseFloatOrDefault hand-parse plain
 * signed decimals digit by digit via digitValue, hand any string containing an exponent to the
 * JDK, and return the caller's default for anything else.
 */
package app.util;

import java.math.BigDecimal;

/**
 * 数字相关的处理类
 */
public class NumberUtils
{
    /**
     * 默认的double
     */
    public static final double DEFAULT_DOUBLE = BigDecimal.valueOf(0.111111111111111).doubleValue();
    /**
     * 默认的float
     */
    public static final float DEFAULT_FLOAT = BigDecimal.valueOf(0.1111111).floatValue();

    /**
     * ROUND_DOWN truncates toward zero: 2.789 at scale 2 → 2.78, and −2.789 → −2.78.
     */
    public static double roundDouble(double value, int newScale)
    {
        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(newScale, BigDecimal.ROUND_DOWN);
        return bd.doubleValue();
    }

    /**
     * HALF_UP rounds a trailing 5 away from zero: 2.345 → 2.35, −2.345 → −2.35.
     */
    public static double roundHalfUpDouble(double value, int newScale)
    {
        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(newScale, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    public static float toFloat(double value)
    {
        return (float) value;
    }

    public static double floatToDouble(float value)
    {
        // Going through the string keeps the float's short decimal form: 0.1f becomes 0.1 rather
        // than 0.10000000149011612.
        return Double.parseDouble(String.valueOf(value));
    }

    public static float truncateFloat(float value, int digit)
    {
        // Built from the float's decimal text, so truncation acts on the digits the float prints
        // as.
        BigDecimal bd = new BigDecimal(String.valueOf(value));
        bd = bd.setScale(digit, BigDecimal.ROUND_DOWN);
        return bd.floatValue();
    }

    public static float roundHalfUpFloat(float value, int newScale)
    {
        BigDecimal bd = new BigDecimal(value + "");
        bd = bd.setScale(newScale, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    public static double hypot(double x, double y)
    {
        // Square root of the sum of squares, e.g. (3, 4) → 5.
        return Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    public static int roundToInt(double value)
    {
        BigDecimal bd = BigDecimal.valueOf(value);
        // Half-up at scale 0: 2.5 → 3 and −2.5 → −3.
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        return bd.intValue();
    }

    public static int roundToInt(float value)
    {
        BigDecimal bd = new BigDecimal(value + "");
        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        return bd.intValue();
    }

    /**
     * '0' reaches the final else and returns 0; any non-digit character throws
     * NumberFormatException.
     */
    public static int digitValue(char chr) throws NumberFormatException
    {
        if (chr >= '0' && chr <= '9')
        {
            if (chr == '1') return 1;
            else if (chr == '2') return 2;
            else if (chr == '3') return 3;
            else if (chr == '4') return 4;
            else if (chr == '5') return 5;
            else if (chr == '6') return 6;
            else if (chr == '7') return 7;
            else if (chr == '8') return 8;
            else if (chr == '9') return 9;
            else return 0;
        }
        throw new NumberFormatException("Invalid char : " + chr);
    }

    public static int toInt(double value)
    {
        // Java's cast truncates toward zero, maps NaN to 0 and clamps out-of-range values to the
        // int limits.
        return (int) value;
    }

    public static int toInt(float value)
    {
        return (int) value;
    }

    /**
     * @param strValue
     * @return The parsed double, or zero if the string could not be parsed.
     */
    public static double parseDouble(String strValue)
    {
        return parseDoubleOrDefault(strValue, 0);
    }

    /**
     * @param strValue
     * @param defVal   The default value of data return when an error occurs
     * @return The parsed double, or defVal if the string could not be parsed.
     */
    public static double parseDoubleOrDefault(String strValue, double defVal)
    {
        try
        {
            if (strValue == null || strValue.length() <= 0)
                return defVal;
            // Only a leading '-' counts as a sign; a leading '+' fails the digit check below and
            // yields defVal.
            int sign = strValue.charAt(0) == '-' ? 1 : 0;
            if (sign == 1 && strValue.length() <= 1)
                return defVal;
            // Any 'e' or 'E' hands the whole string to Double.valueOf; malformed input there
            // throws and is caught below.
            if (strValue.toLowerCase().lastIndexOf("e") >= 0) // 科学计数法的字符串
                return Double.valueOf(strValue);
            strValue = strValue.substring(sign);
            // A second '.' fails the digit check in the loop and returns defVal.
            int pointPos = strValue.indexOf(".");
            int groups = 0;
            if (pointPos >= 0)
                groups = strValue.length() - pointPos - 1;
            int strLen = strValue.length();
            long val = 0;
            // Each digit is weighted by its power of ten, with digits before the point one place
            // lower because the '.' occupies a slot; "12.5" (strLen 4, pointPos 2) gives 1·10² +
            // 2·10¹ + 5·10⁰ = 125, then groups 1 divides by 10 → 12.5. Without a point pointPos is
            // −1, so every digit uses strLen − i − 1.
            for (int i = 0; i < strLen; i++)
            {
                char chr = strValue.charAt(i);
                if (i != pointPos)
                {
                    if (chr >= '0' && chr <= '9')
                        val += (double) digitValue(chr) * Math.pow(10, i < pointPos ? (strLen - i - 1 + (pointPos >= 0 ? -1 : 0)) : (strLen - i - 1));
                    else
                        return defVal;
                }
            }
            // groups counts the digits after the point, so "5." has groups 0 and returns 5.
            if (groups <= 0)
                return (val) * (sign == 1 ? -1 : 1);
            else
                return ((double) val / Math.pow(10, groups)) * (sign == 1 ? -1 : 1);
        } catch (Exception e)
        {
            // Any exception is logged and turned into defVal rather than propagated.
            e.printStackTrace();
            return defVal;
        }
    }

    /**
     * @param strValue
     * @return The parsed float number, or zero if the string could not be parsed.
     */
    public static float parseFloat(String strValue)
    {
        return parseFloatOrDefault(strValue, 0f);
    }

    /**
     * @param strValue
     * @param defVal   The default value of data return when an error occurs
     * @return The parsed float number, or defVal if the string could not be parsed.
     */
    public static float parseFloatOrDefault(String strValue, float defVal)
    {
        try
        {
            if (strValue == null || strValue.length() <= 0)
                return defVal;
            int sign = strValue.charAt(0) == '-' ? 1 : 0;
            // Same algorithm as parseDoubleOrDefault, with the final value narrowed to float.
            if (sign == 1 && strValue.length() <= 1)
                return defVal;
            if (strValue.toLowerCase().lastIndexOf("e") >= 0) // 科学计数法的字符串
                return Float.valueOf(strValue);
            strValue = strValue.substring(sign);
            int pointPos = strValue.indexOf(".");
            int groups = 0;
            if (pointPos >= 0)
                groups = strValue.length() - pointPos - 1;
            int strLen = strValue.length();
            long val = 0;
            for (int i = 0; i < strLen; i++)
            {
                char chr = strValue.charAt(i);
                if (i != pointPos)
                {
                    // val is a long, so the += narrows each sum back to long.
                    if (chr >= '0' && chr <= '9')
                        val += (int) digitValue(chr) * Math.pow(10, i < pointPos ? (strLen - i - 1 + (pointPos >= 0 ? -1 : 0)) : (strLen - i - 1));
                    else
                        return defVal;
                }
            }
            if (groups <= 0)
                return (val) * (sign == 1 ? -1 : 1);
            else
                return (float) (((double) val / Math.pow(10, groups)) * (sign == 1 ? -1 : 1));
        } catch (Exception e)
        {
            e.printStackTrace();
            return defVal;
        }
    }
}
