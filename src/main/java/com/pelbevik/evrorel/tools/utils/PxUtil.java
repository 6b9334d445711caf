package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Description: dp 与 px 换算
 */
public class PxUtil {

    /**
     * dp 转 px（按系统屏幕密度）
     */
    public static float dip2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * dp 转 px，四舍五入取整
     */
    public static int dip2pxInt(float dp) {
        return Math.round(dip2px(dp));
    }
}
