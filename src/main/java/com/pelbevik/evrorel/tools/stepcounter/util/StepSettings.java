package com.pelbevik.evrorel.tools.stepcounter.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The body values the step counter turns steps into distance and calories with.
 */
public class StepSettings {
	private static final String PREFS = "step_settings";
	private static final String KEY_HEIGHT = "height_m";
	private static final String KEY_WEIGHT = "weight_kg";
	public static final float DEFAULT_HEIGHT_M = 1.70f;
	public static final float DEFAULT_WEIGHT_KG = 60f;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
	}

	public static void setHeight(Context context, float heightM) {
		prefs(context).edit().putFloat(KEY_HEIGHT, heightM).apply();
	}

	public static float getHeight(Context context) {
		return prefs(context).getFloat(KEY_HEIGHT, DEFAULT_HEIGHT_M);
	}

	public static void setWeight(Context context, float weightKg) {
		prefs(context).edit().putFloat(KEY_WEIGHT, weightKg).apply();
	}

	public static float getWeight(Context context) {
		return prefs(context).getFloat(KEY_WEIGHT, DEFAULT_WEIGHT_KG);
	}

	/** Metres walked: a stride is taken as 0.415 of the height. */
	public static double getDistance(Context context, float steps) {
		return steps * getHeight(context) * 0.415;
	}

	/** Kilocalories of walking the distance: weight (kg) x distance (km) x 1.036. */
	public static double getCalorie(Context context, double distanceM) {
		return getWeight(context) * distanceM / 1000.0 * 1.036;
	}
}
