package com.pelbevik.evrorel.tools.utils;

/**
 * The satellite system a satellite belongs to, from its PRN as NMEA and the legacy GPS status
 * number them: 1-32 GPS, 33-64 SBAS, 65-96 GLONASS, 193-200 QZSS, 201-235 BeiDou, 301-336 Galileo.
 */
public class GpsTestUtil {

    public static GnssType getGnssType(int prn) {
        if (prn >= 1 && prn <= 32) {
            return GnssType.NAVSTAR;
        } else if (prn >= 33 && prn <= 64) {
            return GnssType.SBS;
        } else if (prn >= 65 && prn <= 96) {
            return GnssType.GLONASS;
        } else if (prn >= 193 && prn <= 200) {
            return GnssType.QZSS;
        } else if (prn >= 201 && prn <= 235) {
            return GnssType.BEIDOU;
        } else if (prn >= 301 && prn <= 336) {
            return GnssType.GALILEO;
        }
        return GnssType.UNKNOWN;
    }
}
