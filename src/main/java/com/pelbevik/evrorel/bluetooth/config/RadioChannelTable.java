/*
 * Supplies lookup tables for channel settings: a fixed list of sixteen frequencies and three
 * string lists. Each getter builds its array on the first call and returns that same array
 * afterwards.
 */
package com.pelbevik.evrorel.bluetooth.config;

import android.content.Context;

import com.loloage.evrorel.btlib.R;

public class RadioChannelTable {
    public final static double[] channelFrequencies = new double[]{462.5625d, 462.5875d, 462.6125d,
            462.6375d, 462.6625d, 462.6875d, 462.7125d, 467.5625d, 467.5875d, 467.6125d, 467.6375d,
            467.6625d, 467.6875d, 467.7125d, 462.55d, 462.575d};

	private static String[] toneNameCache;
    /**
     * Only the first call's context is used; later calls return the cached resource array whatever
     * context is passed.
     */
    public final static String[] getToneNames(Context context) {
        if (toneNameCache == null) {
            toneNameCache = context.getResources().getStringArray(
                    R.array.Tone);
        }
        return toneNameCache;
    }

    private static String[] subToneCache;

    public final static String[] getCtcssTones() {
        if (subToneCache == null) {
            subToneCache = new String[16];
            for (int i = 0; i < subToneCache.length; i++) {
                // Entries run from "30" at index 0 to "180" at index 15, in steps of ten.
                subToneCache[i] = (i * 10 + 30) + "";
            }
        }
        return subToneCache;
    }

    private static String[] digitalCodeCache;

	public final static String[] getDcsCodes() {
        if (digitalCodeCache == null) {
            digitalCodeCache = new String[16];
            for (int i = 0; i < digitalCodeCache.length; i++) {
                // Holds "0" to "15".
                digitalCodeCache[i] = i + "";
            }
        }
        return digitalCodeCache;
	}
}
