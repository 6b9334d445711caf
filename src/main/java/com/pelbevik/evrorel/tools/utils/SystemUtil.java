/*
 * Reports, after working it out once and caching it, whether the device runs API level 29 or
 * later.
 */
package com.pelbevik.evrorel.tools.utils;

import android.os.Build;
import androidx.core.os.BuildCompat;

public class SystemUtil {
    private static Boolean isAtLeastQ;
    public static boolean isAtLeastQ() {
        if (isAtLeastQ == null) {
            isAtLeastQ = BuildCompat.isAtLeastQ()||Build.VERSION.SDK_INT >= 29;
        }
        return isAtLeastQ.booleanValue();
    }
}
