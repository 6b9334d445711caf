/*
 * Holds process-wide settings, a limit defaulting to 1000 and a save path defaulting to "/temp",
 * in static fields that every caller shares.
 */
package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.tools;

/**
 * 配置文件
 */
public class Config {

    /**
     * Public, so code can assign it directly as well as through setLimit.
     */
    public static int limit = 1000;
    static String savePathString = "/temp";

    public static int getLimit() {
        return limit;
    }

    public static String getSavePath() {
        return savePathString;
    }

    public static void setLimit(int limit) {
        Config.limit = limit;
    }

    public static void setSavePath(String pathString) {
        Config.savePathString = pathString;
    }

}
