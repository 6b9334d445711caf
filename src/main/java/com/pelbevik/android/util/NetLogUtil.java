/*
 * Appends network log entries to a per-day text file under the app directory's log/net folder, and
 * only while the log-to-file setting from SpCommUtil is on. Writes run as a background task
 * through BoltsUtil. Each entry is prefixed with the time and followed by a blank line.
 */
package com.pelbevik.android.util;

import android.text.TextUtils;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NetLogUtil {
    private static final SimpleDateFormat formaterDay = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat formaterHMS = new SimpleDateFormat("HH:mm:ss");

    /**
     * Builds the file name from the current day and creates the folder first if needed.
     */
    private static String getLogPath(){
        String dir = FilePaths.getAppDir()+ "/log/net";
        String path = dir + "/" + formaterDay.format(new Date(System.currentTimeMillis())) + ".txt";
        FileUtil.ensureFolderExist(dir);
        return path;
    }

    public static void log(String api, HttpResult result){
        if (!SpCommUtil.isLogToFile() || result == null) {
            return;
        }
        // A failed result gets a marker before the result text.
        log(api + "   结果：" + (result.isSuccess() ? "" : "*********** 请求失败 *********** ") + result.toString());
    }

    public static void log(final String msg){
        if (!SpCommUtil.isLogToFile() || TextUtils.isEmpty(msg)) {
            return;
        }
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                String filePath = getLogPath();
                FileUtil.appendToFile(filePath, formaterHMS.format(new Date(System.currentTimeMillis())) + " ： " + msg + "\n\n");
            }
        });
    }
}
