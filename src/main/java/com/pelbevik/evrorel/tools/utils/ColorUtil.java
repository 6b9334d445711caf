/*
 * Supplies track colours and a percent-to-colour ramp. getPresetTrackColor returns a colour from
 * TrackColors by index, and past the end of the array it returns a random colour. Random hues come
 * from stepping the shared goldenValue by the golden-ratio conjugate, which spreads successive
 * hues around the circle. The static initializer advances goldenValue a random number of steps, so
 * each process starts at a different hue. getColorRenderColor maps a 0–1 fraction to green, then
 * green-to-yellow, then yellow-to-red, and caches each result by whole percent.
 */
package com.pelbevik.evrorel.tools.utils;

import app.bitmap.PublishHelper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import androidx.annotation.ColorRes;
import android.util.SparseIntArray;

import com.pelbevik.evrorel.tools.utils.randomcolor.RandomColor;

import java.util.Random;

public class ColorUtil {
    /**
     * 预设轨迹颜色
     */
    public static int[] TrackColors = {
            0xFF600A85,//紫色
            0xFF00FF00,// 绿色
            0xFF480000,//深红色
            0xFFFF6464,//浅红色
            0xFF000032,//深蓝色
            0xFF3232FF,//蓝色
            0xFFFF0032,//红色
            0xFF963264,//紫红色
            0xFF00C8C8,//青色
            0xFFFF0096,//粉红色
            0xFF55BA5C//绿色
    };
    public static int randomColor() {
        // Keeps goldenValue in (0, 1]. For example, 0.5 + 0.618034 = 1.118034, which wraps to
        // 0.118034 and gives hue 42.
        goldenValue += GoldenRatioConjugate;
        while (goldenValue > 1.0f)
            goldenValue--;

        int hue = (int) (goldenValue * 360);
        return randomColor.randomColor(hue, RandomColor.SaturationType.RANDOM, RandomColor.Luminosity.RANDOM);
    }

    // 随机轨迹颜色，接近白色时最多重新取3次
    public static int randomColorTrack() {
        int track = randomColor();
        // The loop stops as soon as any channel is 220 or below. After three redraws, the last
        // colour is returned even if it is near white.
        for (int i = 0; i < 3 && Color.red(track) > 220 && Color.green(track) > 220 && Color.blue(track) > 220; i++) {
            track = randomColor();
        }
        return track;
    }

    public static int getColorRenderColor(float percent) {
        int defaultColor = Color.GREEN;//初始为绿色，0-10%为绿色，10%-50为黄色，50以上为红色
        if (percent > 1 || percent < 0) {
            return defaultColor;//百分比不在0-1之间，防越界处理
        }
        int blendColor = 0x00000000;//百分比映射为rgb的值
        // The cache key is the fraction times 100, cut to an int. For example, 0.257 gives 25, so
        // all fractions in the same whole percent share the colour computed first.
        int hashpercent = (int) (percent * 100);
        blendColor = percentColors.get(hashpercent, 0xff000000);
        // Opaque black is the default for a missing key, so a colour equal to it is treated as not
        // cached and is computed again.
        if (blendColor != 0xff000000) {
            return blendColor;
        }
        if (percent >= 0f && percent <= 0.1f) {//0-10%为绿色
            blendColor = defaultColor;
        } else if (percent > 0.1f && percent <= 0.5f) {//10-50%为绿色渐变到黄色
            // For example, 0.3 gives (0.3 − 0.1)/0.4 = 0.5, halfway from green to yellow.
            float redpercentage = (percent - 0.1f) / 0.4f;
            if (redpercentage < 1.0f)
                blendColor = PublishHelper.blendColor(Color.GREEN, Color.YELLOW, redpercentage);
            else blendColor = Color.YELLOW;
        } else if (percent > 0.5f) {//50%以上为黄色渐变到红色
            // For example, 1.0 gives a ratio of 1.0, which takes the plain RED branch.
            float redpercentage = (percent - 0.5f) / 0.5f;
            if (redpercentage < 1.0f)
                blendColor = PublishHelper.blendColor(Color.YELLOW, Color.RED, redpercentage);
            else blendColor = Color.RED;
        }
        percentColors.put(hashpercent, blendColor);
        return blendColor;
    }

    public static ColorStateList getColorStateList(Context context, @ColorRes int id) {
        // From API 23 on, the theme-aware overload is used, so themed colour attributes resolve
        // against the context's theme.
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getResources().getColorStateList(id, context.getTheme());
        } else {
            return context.getResources().getColorStateList(id);
        }
    }

    /**
     * 获取预设轨迹颜色
     *
     * @param index 轨迹索引，主要用来获取轨迹颜色
     * @return 返回预设颜色
     */
    public static int getPresetTrackColor(int index) {
        // With the 11 entries set at startup, index 11 or above gets a fresh random track colour
        // on each call, not a stable one.
        if (index < TrackColors.length) {
            return TrackColors[index];
        } else {
            return ColorUtil.randomColorTrack();
        }
    }

    private static float goldenValue = 0;
    private static final float GoldenRatioConjugate = 0.618034f;
    private static final RandomColor randomColor = new RandomColor();

    private static SparseIntArray percentColors = new SparseIntArray();

    //设置轨迹颜色为随机值的起点
    static {
        Random rd = new Random();
        // Between 0 and 299 golden-ratio steps, giving a random starting hue.
        int randomStep = rd.nextInt(300);
        for (int i = 0; i < randomStep; i++) {
            goldenValue += GoldenRatioConjugate;
            while (goldenValue > 1.0f)
                goldenValue--;
        }
    }
}
