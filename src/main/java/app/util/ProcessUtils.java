/*
 * Finds, checks and kills Android processes. The current process name comes from
 * /proc/<pid>/cmdline, and when that read fails or is empty the code scans ActivityManager's
 * running processes for its own pid; isMainProcess and isProcessNamed compare that name.
 * isProcessRunning, isPackageRunning and killProcessByName scan the same running-process list for
 * an exact name.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import androidx.annotation.NonNull;

import com.pelbevik.evrorel.tools.utils.IOUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

/**
 * 进程相关功能类
 */
public class ProcessUtils
{
    @NonNull
    public static String currentProcessName(@NonNull Context context)
    {
        // The cmdline file is tried first; the ActivityManager scan runs only when it gives null
        // or an empty name.
        String currentProcessName = readCmdlineName();
        if (currentProcessName == null || currentProcessName.isEmpty())
        {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context
                    .ACTIVITY_SERVICE);
            // The last entry with the own pid wins; no match leaves the value null or empty.
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses())
            {
                if (process.pid == android.os.Process.myPid())
                {
                    currentProcessName = process.processName;
                }
            }
        }
        // Guarantees a non-null result, so callers can call equalsIgnoreCase on it directly.
        if (currentProcessName == null)
            currentProcessName = "";
        return currentProcessName;
    }

    public static boolean isMainProcess(@NonNull Context context)
    {
        // The main process is named after the package, while processes declared with their own
        // process name carry a different name and compare unequal.
        return context.getPackageName().equalsIgnoreCase(currentProcessName(context));
    }

    public static void killProcessByName(Context context, String processName)
    {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = mActivityManager.getRunningAppProcesses();
        if (procList != null)
            for (ActivityManager.RunningAppProcessInfo appProcess : procList)
            {
                // Only the first process with that exact name is killed, then the method returns.
                if (processName.equals(appProcess.processName))
                {
                    android.os.Process.killProcess(appProcess.pid);
                    return;
                }
            }
    }

    /**
     * 是否当前进程是该进程名
     *
     * @return true: 当前进程名与processName相同（忽略大小写）
     */
    public static boolean isProcessNamed(@NonNull Context context, String processName)
    {
        return ProcessUtils.currentProcessName(context).equalsIgnoreCase(processName);
    }

    /**
     * 杀死自身
     */
    public static void killSelf()
    {
        // Sends the kill signal to the caller's own pid, ending this process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 检查当前App是否在运行
     *
     * @param context 上下文
     * @return true: 是在运行, false: 不在运行
     */
    public static boolean isPackageRunning(Context context)
    {
        return isProcessRunning(context, context.getPackageName());
    }

    /**
     * 从/proc/[pid]/cmdline读取当前进程名，读取失败返回null
     */
    private static String readCmdlineName()
    {
        BufferedReader cmdlineReader = null;
        try
        {
            // The path is built from the caller's own pid, so this reads only the current
            // process's command line.
            cmdlineReader = new BufferedReader(new FileReader(new File("/proc/" + android.os.Process.myPid() + "/cmdline")));
            String line = cmdlineReader.readLine();
            // trim also drops the NUL padding of cmdline, since String.trim strips every character
            // up to U+0020; an empty file gives "".
            return line == null ? "" : line.trim();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // The finally block runs on success and failure alike, so the reader is closed either
            // way.
            IOUtil.closeQuietly(cmdlineReader);
        }
        // null is returned only after an exception, while an empty file gives "";
        // currentProcessName treats both as unknown.
        return null;
    }


    /**
     * 检查指定名称的进程是否在运行
     *
     * @param context      上下文
     * @param processName  进程名称
     * @return true: 是在运行, false: 不在运行
     */
    public static boolean isProcessRunning(Context context, String processName)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        if (procInfos != null)
        {
            for (ActivityManager.RunningAppProcessInfo appProcess : procInfos)
            {
                // Exact, case-sensitive match, unlike isProcessNamed which ignores case.
                if (processName.equals(appProcess.processName))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
