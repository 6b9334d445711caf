/*
 * Reports whether external storage is mounted for reading and writing; a read-only mount does not
 * count.
 */
package com.pelbevik.evrorel.tools.utils;

import android.os.Environment;

/**
 * Description: 外部存储（SD卡）工具
 */
public class SdcardUtils {

    /**
     * 外部存储是否已挂载可读写
     */
    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
