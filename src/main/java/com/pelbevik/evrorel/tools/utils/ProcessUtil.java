/*
 * Answers questions about app processes by name. The current process name is read first from
 * /proc/<pid>/cmdline and, if that read fails or is empty, taken from ActivityManager's
 * running-process list by matching the current pid. isMainProcess and isMainProcessRunning compare
 * against a fixed package-style name; the running check and the named kill scan ActivityManager's
 * list for an exact name match, and both kill methods end processes through
 * android.os.Process.killProcess.
 */
package com.pelbevik.evrorel.tools.utils;

import android.app.ActivityManager;
import android.content.Context;
import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

/**
 * 描述：进程相关操作的工具类
*
 */
public class ProcessUtil {
    /**
     * 当前进程是否是主进程
     *
     * @param context
     * @return <code>true</code>:当前进程是主进程 <br/>
     * <code>false</code>:当前进程不是主进程
     */
    public static boolean isMainProcess(@NonNull Context context) {
        String mainProcessName = "com.pelbevik.evrorel.tools";
        // getProcessName never returns null, so this comparison cannot throw; case is ignored
        // here.
        return mainProcessName.equalsIgnoreCase(getProcessName(context));
    }

    /**
     * 主进程是否是在运行状态
     *
     * @param context
     * @return <br/>
     * <code>true</code>:主进程在运行 <br/>
     * <code>false</code>:主进程不再运行
     */
    public static boolean isMainProcessRunning(Context context) {
        String mainProcessName = "com.pelbevik.evrorel.tools";
        // Unlike isMainProcess, this match is exact and case-sensitive.
        return isProcessRunning(context, mainProcessName);
    }

    /**
     * 根据进程名称，判断进程是否在运行
     *
     * @param context
     * @param processName ：要判断的进程名称，主进程名称是包名，子进程名称是（包名+“:”+自定义的进程名称）
     * @return
     */
    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // A null list is treated as no match, so the method returns false; processName must not be
        // null, or equals throws NullPointerException.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (processName.equals(appProcess.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断当前进程是否为相同的进程名称
     *
     * @param context
     * @param processName
     * @return
     */
    public static boolean isSameProcess(@NonNull Context context, String processName) {
        // A null processName compares false rather than throwing.
        return getProcessName(context).equalsIgnoreCase(processName);
    }

    /**
     * 直接杀死当前进程
     */
    public static void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 根据进程名称，杀死进程
     *
     * @param context
     * @param processName
     */
    public static void killProcess(Context context, String processName) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (processName.equals(appProcess.processName)) {
                    // Only the first process with a matching name is killed.
                    android.os.Process.killProcess(appProcess.pid);
                    break;
                }
            }
        }
    }
    /**
     * 获取当前进程名
     *
     * @return
     */
    @NonNull
    public static String getProcessName(@NonNull Context context) {
        String processName = getProcessName();
        // Null means the /proc read failed and empty means it found no name; both cases fall back
        // to the ActivityManager list.
        if (processName == null || processName.isEmpty()) {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am
                    .getRunningAppProcesses();
            if (appProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess.pid == android.os.Process.myPid()) {
                        processName = appProcess.processName;
                    }
                }
            }
        }
        // Turns a failed lookup into an empty string so callers can compare without a null check.
        return processName == null ? "" : processName;
    }

    /**
     * 从/proc/[pid]/cmdline读取当前进程名，读取失败时返回null
     *
     * @return
     */
    private static String getProcessName() {
        BufferedReader reader = null;
        try {
            File file = new File("/proc/" + android.os.Process.myPid()
                    + "/" + "cmdline");
            reader = new BufferedReader(new FileReader(file));
            String processName = reader.readLine();
            if (processName == null) {
                processName = "";
            } else {
                // trim also strips the trailing NUL characters that pad cmdline, since they are
                // below the space character.
                processName = processName.trim();
            }
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            // Null marks a failed read, which the public getProcessName treats the same as an
            // empty name.
            return null;
        } finally {
            // Runs on both the success and the failure return, so the file reader is closed either
            // way.
            IOUtil.closeQuietly(reader);
        }
    }
}
