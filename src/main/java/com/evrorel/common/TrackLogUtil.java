/*
 * Routes debug, error and warn messages to one static ILog implementation; with none set, or with
 * a null or empty message, calls do nothing.
 */
package com.evrorel.common;

public class TrackLogUtil {
    /**
     * Shared by all callers; a null value disables logging, which is what isDebugEnable reports.
     */
    private static ILog logImpl;
    public static boolean isDebugEnable(){
        return logImpl!=null;
    }

    public static void setLogImpl(ILog logImpl) {
        TrackLogUtil.logImpl = logImpl;
    }

    public static void debug(String message) {
        if (isDebugEnable() && message!=null&&!message.isEmpty()) {
            logImpl.debug(message);
        }
    }

    public static void error(String message) {
        if (isDebugEnable() && message!=null&&!message.isEmpty()) {
            logImpl.error(message);
        }
    }

    public static void warn(String message) {
        if (isDebugEnable() && message!=null&&!message.isEmpty()) {
            logImpl.warn(message);
        }
    }

    public interface ILog {
        void debug(String message);

        void error(String message);

        void warn(String message);
    }
}
