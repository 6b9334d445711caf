/*
 * Warns the user when free space under the app's storage root runs low. getAppPathAvailableSize
 * multiplies the block size by the available blocks of the filesystem holding
 * FilePaths.EXTERNAL_STORAGE_ROOT. It returns 0 when that path does not exist. memoryLackTip
 * handles only type 1, showing a toast under 100 MB; other types show nothing.
 */
package com.pelbevik.evrorel.tools.utils;

import app.toast.ToastManager;

import android.os.StatFs;
import android.text.TextUtils;

import com.pelbevik.evrorel.tools.storage.FilePaths;

import java.io.File;

public class MemoryLackTipUitl {

    /**
     * 获得app路径可用内存
     */
    public static long getAppPathAvailableSize() {
        long availableSize = 0;
        File appPath = new File(FilePaths.EXTERNAL_STORAGE_ROOT);
        if (!appPath.exists())
            return availableSize;
        StatFs sf = new StatFs(appPath.getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getAvailableBlocks();
        // Both values are long, so the product does not overflow int: 4096 × 25,600 = 104,857,600
        // bytes, exactly 100 MB and thus not below the threshold.
        availableSize = blockSize * blockCount;
        return availableSize;
    }

    public static void memoryLackTip(int type) {
        String tip = "";
        switch (type) {
            case 1:
                long availableSize = getAppPathAvailableSize();
                // A missing storage root reports 0 bytes, so it also triggers the warning.
                if (availableSize < 100 * 1024 * 1024L) {
                    tip = "你的存储空间不足";
                }
                break;
        }
        if (!TextUtils.isEmpty(tip)) {
            ToastManager.showText(tip, true);
        }
    }
}
