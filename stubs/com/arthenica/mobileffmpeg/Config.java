// Stand-in for mobile-ffmpeg's Config (com.arthenica.mobileffmpeg): return codes and the
// statistics callback.
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static volatile StatisticsCallback statisticsCallback;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    static StatisticsCallback getStatisticsCallback() {
        return statisticsCallback;
    }
}
