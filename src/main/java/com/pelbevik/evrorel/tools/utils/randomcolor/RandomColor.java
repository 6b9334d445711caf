/*
 * Builds a colour at the given hue with saturation and brightness each drawn uniformly from 0 to
 * 100.
 */
package com.pelbevik.evrorel.tools.utils.randomcolor;

import android.graphics.Color;

import java.util.Random;

/**
 * 随机颜色：给定色相，按饱和度、亮度类型随机取饱和度和亮度（0~100），转为颜色值
 */
public class RandomColor {

    /** 饱和度取值方式 */
    public enum SaturationType {
        /** 0~100内随机 */
        RANDOM
    }

    /** 亮度取值方式 */
    public enum Luminosity {
        /** 0~100内随机 */
        RANDOM
    }

    private final Random random = new Random();

    /**
     * @param hue 色相 0~360
     */
    public int randomColor(int hue, SaturationType saturationType, Luminosity luminosity) {
        int saturation = random.nextInt(101);
        int brightness = random.nextInt(101);
        // nextInt(101) yields 0..100 inclusive, so dividing by 100 spans 0..1. hue % 360 maps 360
        // to 0 and 400 to 40.
        return Color.HSVToColor(new float[]{hue % 360, saturation / 100f, brightness / 100f});
    }
}
