/*
 * Appends timestamped, type-tagged lines to a per-day text file in the log cache folder and echoes
 * each one to logcat. saveLogAsync queues every write on one single-thread executor, so entries
 * are written one at a time in the order they were queued. Each queued write checks the persisted
 * on/off switch (default on) only when it runs, unless the caller asks to ignore it. saveException
 * writes straight away on the caller's thread instead. clearOldLogAsync deletes files in the same
 * folder that are older than 30 days, using a BoltsUtil background task rather than the write
 * executor.
 */
package com.pelbevik.evrorel.tools.utils;

import android.util.Log;

import androidx.annotation.StringDef;

import com.pelbevik.evrorel.tools.common.AppPaths;
import app.util.AppContextHolder;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.evrorel.utils.MmkvUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 运行日志记录
 */
public class LogRecorder {

    /**
     * One worker thread shared by all callers, so appended lines from different threads never
     * interleave inside the file.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Each constant is written verbatim as the tag of a line; the LogType annotation below limits
     * callers to these values.
     */
    public static final String LogTypeTrack = "Track";
    public static final String LogTypeNetworkRequest = "NetworkRequest";
    public static final String LogTypeRepeatMessage = "RepeatMessage";
    public static final String LogTypeLocationInfo = "LocationInfo";
    public static final String LogTypeThirdCompany = "ThirdCompany";
    public static final String LogTypeHttp = "Http";
    public static final String LogTypeException = "Exception";
    public static final String LogTypeSportCheat = "SportCheat";
    public static final String LogTypeCommon = "Common";
    public static final String LogTypeLogout = "Logout";
    public static final String LogTypeTeamPosition = "TeamPosition";
    public static final String LogTypeMatch = "match-";
    public static final String LogTypeOuting = "outing-";
    public static final String LogTypeProvince = "province";
    public static final String LogTypeVInfo = "vInfo";
    public static final String LogTypeSportRecord = "sportRecord";

    /**
     * Reads true when nothing has been saved yet; the key and store name must match saveRecordOn.
     */
    public static boolean isRecordOn() {
        return MmkvUtils.getBoolean(AppContextHolder.getContext(), "isLogRecordOn", true, "com.pelbevik.evrorel.tools.prefs");
    }

    public static boolean saveRecordOn(boolean isOn) {
        return MmkvUtils.saveBoolean(AppContextHolder.getContext(), "isLogRecordOn", isOn, "com.pelbevik.evrorel.tools.prefs");
    }

    /**
     * The file name comes from the day of the given time, so all entries written on one day share
     * one .txt file.
     */
    public static String getLogFilePath(long time) {
        return getLogFolder() + File.separator + DateUtils.getFormatedDateYMD(time) + ".txt";
    }

    public static String getLogFolder() {
        return AppPaths.getLogCachePath();
    }

    public static String getLogFilePath() {
        return getLogFilePath(System.currentTimeMillis());
    }

    public static void clearOldLogAsync() {
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                File logFolder = new File(getLogFolder());
                File[] files = logFolder.listFiles();
                // 30 days × 86,400,000 ms per day = 2,592,000,000 ms.
                long oldTime = System.currentTimeMillis() - 2592000000L;//30天前的文件就删除掉
                // listFiles gives null when the folder does not exist or is not a directory, and
                // then nothing is deleted.
                if (files != null) {
                    for (File file : files) {
                        // Age is judged by last modification, so a day's file that is still being
                        // appended survives; every file in the folder is checked, not only .txt
                        // ones.
                        if (file.lastModified() < oldTime) {
                            file.delete();
                        }
                    }
                }
            }
        });
    }

    /**
     * 异步输出日志到日志文件中，为避免同时写文件造成问题，利用线程池进行处理
     *
     * @param logType：日志类型
     * @param content：内容
     */
    public static void saveLogAsync(@LogType String logType, String content) {
        // Passes false, so the on/off switch applies.
        saveLogAsync(logType, content, false);
    }

    /**
     * 异步输出日志到日志文件中，为避免同时写文件造成问题，利用线程池进行处理
     *
     * @param logType：日志类型
     * @param content：内容
     */
    public static void saveLogAsync(@LogType String logType, String content, boolean ignoreRecordOn) {
        executor.execute(()-> {
            // The switch is read when the task runs, so turning it off also drops entries that
            // were queued earlier but have not been written yet.
            if (ignoreRecordOn || isRecordOn()) {
                saveLog(logType, content);
            }
        });
    }

    private static void saveLog(@LogType String logType, String content) {
        // The date is taken at write time, so an entry queued just before midnight but run after
        // it lands in the next day's file.
        String logFilePath = getLogFilePath();
        saveLog(logFilePath, logType, content);
    }

    private static void saveLog(String logFilePath, @LogType String logType, String content) {
        StringBuilder sb = new StringBuilder();
        // A line looks like "09:05:07  ---  Track : content"; it holds no date because the file
        // name carries the day.
        sb.append(DateUtils.getFormatedDate(System.currentTimeMillis(), "HH:mm:ss", "") + "  ---  " + logType + " : ");
        sb.append(content);
        sb.append("\n");
        FileUtil.appendToFile(logFilePath, sb.toString());
        Log.d("LogUtil", "LogRecorder"+"(" + logType +"):" + sb.toString());
    }

    @StringDef(value = {
            LogTypeTrack,
            LogTypeOuting,
            LogTypeCommon,
            LogTypeMatch,
            LogTypeException,
            LogTypeLocationInfo,
            LogTypeRepeatMessage,
            LogTypeNetworkRequest,
            LogTypeHttp,
            LogTypeVInfo,
            LogTypeSportCheat,
            LogTypeThirdCompany,
            LogTypeTeamPosition,
            LogTypeLogout,
            LogTypeProvince,
            LogTypeSportRecord
    })
    public @interface LogType {//日志类型

    }

    /**
     * Runs synchronously on the caller's thread, not through the executor, and has no flag to
     * bypass the switch.
     */
    public static void saveException(Throwable ex) {
        if (isRecordOn()) {
            StringBuilder sb = new StringBuilder();
            // The first line records the app version as name-code.
            sb.append(AppUtil.getVerName() + "-" + AppUtil.getVerCode() + "\n");
            final ByteArrayOutputStream os = new ByteArrayOutputStream();
            try {
                ex.printStackTrace(new PrintStream(os));
            } finally {
                // Closing a ByteArrayOutputStream has no effect, so the buffer can still be read
                // on the next lines.
                IOUtil.closeQuietly(os);
            }
            // Appends the buffer's text decoded with the platform default charset.
            sb.append(os);
            saveLog(LogRecorder.LogTypeException, sb.toString());
        }
    }
}
