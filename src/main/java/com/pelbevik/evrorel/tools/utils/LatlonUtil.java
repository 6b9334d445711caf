/*
 * Formats coordinates as text: plain longitude, latitude and altitude strings, and degree forms
 * whose style (decimal degrees, degrees with minutes, or degrees-minutes-seconds) comes from the
 * LatLonFormat stored in SpUtils. Hemisphere letters come from the sign, and the degree text
 * always comes from the absolute value.
 */
package com.pelbevik.evrorel.tools.utils;

import android.text.SpannableString;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.business.models.LatLonFormat;
import com.pelbevik.evrorel.tools.io.file.SpUtils;

public class LatlonUtil {

    /**
     * Longitude comes before latitude despite the parameter order; altitude is narrowed to float
     * and a trailing space is appended.
     */
    public static String getCoordinatesString(double latitude, double longitude, double altitude, String symbol) {
        return longitude + symbol + latitude + symbol + (float) altitude + " ";
    }

    /**
     * Example: lat -12.5, lng 45, showNESW true and symbol ", " give "E " plus the text for 45,
     * then ", S " plus the text for 12.5; with showNESW false the letter follows the number
     * instead.
     */
    public static String transToEWNS(double lat, double lng, boolean showNESW, String symbol) {
        String latStr;
        String lngStr;
        if (showNESW) {
            lngStr = (lng >= 0 ? "E " : "W ") + transToMSAbs(lng);
            latStr = (lat >= 0 ? "N " : "S ") + transToMSAbs(lat);
            return lngStr + symbol + latStr;
        } else {
            lngStr = transToMSAbs(lng) + (lng >= 0 ? "E" : "W");
            latStr = transToMSAbs(lat) + (lat >= 0 ? "N" : "S");
            return lngStr + symbol + latStr;
        }
    }

    public static String transToMS(double latLng) {
        return (latLng < 0 ? "-" : "") + transToMSAbs(latLng);
    }

    public static String transToMSAbs(double latLng) {
        // Exactly zero gives this fixed text whatever format is stored.
        if (latLng == 0) {
            return "00°00'00''";
        }
        LatLonFormat latLonFormat = SpUtils.getLatLonFormat();
        double absLatlon = Math.abs(latLng);
        // Example: 30.5125 gives degree 30, minuteValue 30.75, minute 30 and second 45.
        int degree = (int) absLatlon;
        float minuteValue = (float) ((absLatlon - degree) * 60);
        int minute = (int) minuteValue;
        float second = (float) ((minuteValue - minute) * 60);

        String result = null;
        if (latLonFormat == LatLonFormat.DEGREE) {//度
            result = StringUtils.getFormatDecimal(absLatlon, 8) + "°";
        } else if (latLonFormat == LatLonFormat.BRANCH) {//分
            result = degree + "°" + StringUtils.getFormatDecimal(minuteValue, 4) + "'";
        } else if (latLonFormat == LatLonFormat.SECONDS) {//秒
            String secondText = StringUtils.getFormatDecimal(second, 2);
            if (secondText.equals("60")) {// seconds that round to 60 carry into the minute
                secondText = "0";
                minute++;
            }
            if (minute == 60) {// and 60 minutes into the degree
                minute = 0;
                degree++;
            }
            // Any format other than the three handled leaves result null.
            result = degree + "°" + minute + "'" + secondText + "''";
        }
        return result;
    }

    public static String getCoordinatesString(double latitude, double longitude, double altitude) {
        return getCoordinatesString(latitude, longitude, altitude, ",");
    }

    /**
     * The letter carries a trailing space so it can sit before a number; zero counts as north.
     */
    public static String getLatChar(double lat) {
        return lat >= 0 ? "N " : "S ";
    }

    public static String getLonChar(double lng) {
        return lng >= 0 ? "E " : "W ";
    }

    /**
     * The coordinates in the stored format (longitude first), two spaces, then the given suffix.
     */
    public static SpannableString getLatLngSpannableString(LatLng latLng, String suffix, boolean showNESW) {
        return new SpannableString(transToEWNS(latLng.latitude, latLng.longitude, showNESW, ", ") + "  " + suffix);
    }

}
