/*
 * Collects shared location constants: per-provider timeouts, provider name strings, a search URL
 * prefix, small int flags, and regexes for NMEA sentences and brace-delimited text. The patterns
 * are compiled once when the interface initializes and, being immutable, can be shared across
 * threads.
 */
package com.pelbevik.evrorel.tools.config;

import java.util.regex.Pattern;

/**
 * 定位相关常量
 */
public interface NmeaPatterns {
    /**
     * Values are in milliseconds: 35000 is 35 s for GPS, 20000 is 20 s for network and 15000 is 15
     * s otherwise.
     */
    int GPS_TIMEOUT_MS = 35000;
    int NETWORK_TIMEOUT_MS = 20000;
    int DEFAULT_TIMEOUT_MS = 15000;

    /**
     * 模拟的GPS Provider
     */
    String MOCK_GPS_PROVIDER = "pelbevik_mock_gps";
    /**
     * 测试用模拟GPS Provider
     */
    String TEST_MOCK_GPS_PROVIDER = "test_mock_gps";
    /**
     * 系统GPS Provider
     */
    String GPS_PROVIDER = "gps";
    String LOCATION_PROVIDER = "loc";
    /**
     * 网络定位 Provider
     */
    String NETWORK_PROVIDER = "network";

    String INTEREST_POINT_TYPE = "interest_point";

    String SHOP_SEARCH_URL = "https://shop.example/wscshop/showcase/feature/search?kdt_id=00000000&q=";


    int FLAG_ONE = 1;

    int FLAG_ZERO = 0;

    int FLAG_TWO = 2;

    int FLAG_256 = 256;


    /**
     * NMEA 语句格式：$内容*校验和\r\n
     */
    Pattern DOLLAR_ESCAPE_PATTERN = Pattern.compile("\\$([^*$]*)\\*([0-9A-F][0-9A-F])?\r\n");
    /**
     * 一条完整的 NMEA 语句：$内容*校验和，行尾的回车换行可有可无
     */
    Pattern SENTENCE = Pattern.compile("\\$([^*$]*)\\*([0-9A-Fa-f]{2})\\s*");
    /**
     * {}大括号包围的内容
     */
    Pattern BRACE_PATTERN = Pattern.compile("\\{[^}]*\\}");
}
