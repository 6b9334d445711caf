/*
 * In debug mode, reports memory use every five seconds through a floating log. startDebug launches
 * one FlagLoopThread that logs Java and native heap use and shows a toast when Java use jumps. It
 * calls System.gc every sixth pass. stopDebug stops and clears the thread, and the loop calls it
 * itself once debugFlag turns off. Both methods synchronize on the class, so a second thread is
 * never started while one is held.
 */
package com.pelbevik.evrorel.tools.utils;

import app.config.AppConfig;
import app.util.AppContext;
import app.toast.ToastManager;

import android.os.Debug;

import com.pelbevik.android.util.FlagLoopThread;

public class MemoryDebug {

    private static FlagLoopThread debugThread;

    private static long lastUsedMemory;

    public static synchronized void startDebug() {
        if (!AppConfig.debugFlag) {
            return;
        }
        if (debugThread != null) return;

        // Reset so the first sample only sets a baseline and cannot raise a toast.
        lastUsedMemory = 0;
        debugThread = new FlagLoopThread() {

            int count = 0;

            @Override
            public void loop() {
                if (!AppConfig.debugFlag) {
                    MemoryDebug.stopDebug();
                    return;
                }
                long usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
                long nativeUsedMemory = Debug.getNativeHeapAllocatedSize() - Debug.getNativeHeapFreeSize();
                FloatLogUtil.d(AppContext.getContext(), "[使用内存]  java = " + FileUtil.getSizeStr(usedMemory) + ",    native = " + FileUtil.getSizeStr(nativeUsedMemory));
                // Only growth counts: going from 30 MB to 55 MB, a 25 MB rise, shows a toast,
                // while any drop never does.
                if(lastUsedMemory > 0 && usedMemory - lastUsedMemory > 20 * 1024 * 1024){
                    ToastManager.showText("内存异常，突然增长" + FileUtil.getSizeStr((usedMemory - lastUsedMemory)), true);
                }
                lastUsedMemory = usedMemory;
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Passes are about 5 s apart, so the gc every sixth pass runs roughly every 30 s.
                count++;
                if (count % 6 == 0) {
                    System.gc();
                }
            }
        };
        debugThread.start();
    }

    public static synchronized void stopDebug() {
        if (debugThread != null) {
            debugThread.stop();
            debugThread = null;
        }
    }

}
