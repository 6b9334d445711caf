package app.util;

import android.content.Context;

public class DensityUtils {

    /**
     * dp转成px
     *
     * @param context 上下文
     * @param dpValue dp值
     * @return float 转化后的px值
     */
    public static float dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 so an int cast rounds to nearest. Example: density 2.75 and 10 dp gives 28.0,
        // so 28.
        return dpValue * scale + 0.5f;
    }

    /**
     * dp转成px
     *
     * @param context 上下文
     * @param dpValue dp值
     * @return int 转化后的px值
     */
    public static int dpToPxInt(Context context, float dpValue) {
        // Truncation after the 0.5 offset gives nearest-pixel rounding.
        return (int) dpToPx(context, dpValue);
    }

    /**
     * sp转成px
     *
     * @param context 上下文
     * @param spValue sp值
     * @return int 转化后的px值
     */
    public static int spToPx(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * px转成dp
     * @param context  上下文
     * @param pxValue  px值
     */
    public static float pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Carries the same 0.5 offset, so the float result is biased upward until it is cast.
        return pxValue / scale + 0.5f;
    }


    /**
     * dp转成px
     *
     * @param dpValue dp值
     * @return float 转化后的px值
     */
    public static float dpToPx(float dpValue) {
        // Uses the context from AppContextHolder, so metrics come from that context's resources.
        return dpToPx(AppContextHolder.getContext(), dpValue);
    }

    /**
     * dp转成px
     *
     * @param dpValue dp值
     * @return int 转化后的px值
     */
    public static int dpToPxInt(float dpValue) {
        return dpToPxInt(AppContextHolder.getContext(), dpValue);
    }


    /**
     * sp转成px
     *
     * @param spValue sp值
     * @return int 转化后的px值
     */
    public static int spToPx(float spValue) {
        return spToPx(AppContextHolder.getContext(), spValue);
    }

    /**
     * px转成dp
     */
    public static float pxToDp(float pxValue) {
        return pxToDp(AppContextHolder.getContext(), pxValue);
    }

    /**
     * 获取设备显示密度
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

}
