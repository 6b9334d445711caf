/*
 * Closes any number of resources in order, skipping nulls and swallowing each close failure so one
 * bad resource does not stop the rest from closing.
 */
package com.pelbevik.evrorel.tools.utils;

/**
 * Description: IO 工具类
 */
public class IOUtil {

    /**
     * 依次关闭，忽略null和关闭时的异常
     */
    public static void closeQuietly(AutoCloseable... closeables) {
        if (closeables == null) {
            return;
        }
        for (AutoCloseable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (Exception e) {
                // 忽略
            }
        }
    }
}
