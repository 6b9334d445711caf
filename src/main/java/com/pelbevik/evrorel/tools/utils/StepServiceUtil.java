/*
 * Sends intents to the step counting service in this app's package to start it, stop it, or pass
 * it new body measurements or a develop-mode change. Three of the four methods read shared
 * multi-process preferences first and send nothing unless step recording is enabled or a record
 * type is stored.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Intent;

public class StepServiceUtil {

	public final static String Package = "com.pelbevik.evrorel.tools";

	public static void startSport(){
        boolean val = MultiProcessPreferenceUtil.getBoolean("KEY_SPORT_STEP_RECORD_ENABLE", false);
		// Recording counts as active if the flag is true or the stored type is zero or more; the
		// default of -1 means none.
		if (val || MultiProcessPreferenceUtil
                .getInt("KEY_SPROT_RECORD_TYPE", -1) >= 0) {
			Intent intent = new Intent("com.pelbevik.evrorel.tools.stepcounter.StepCountService");
			intent.putExtra("extra_reset_threshold", true);
			intent.setPackage(Package);
			ContextHolder.getContext().startService(intent);
		}
	}
	
	public static void stopSport(){
		Intent intent = new Intent("com.pelbevik.evrorel.tools.stepcounter.StepCountService");
		intent.putExtra("extra_reset_threshold", true);
		intent.setPackage(Package);
		// Matching a running service ignores extras, so only the action and package here matter.
		ContextHolder.getContext().stopService(intent);
	}
	
	public static void userBodynfoChanged(float height,float weight){
		boolean val = MultiProcessPreferenceUtil.getBoolean("KEY_SPORT_STEP_RECORD_ENABLE", false);
		if (val || MultiProcessPreferenceUtil
                .getInt("KEY_SPROT_RECORD_TYPE", -1) >= 0) {
			Intent intent = new Intent("com.pelbevik.evrorel.tools.stepcounter.StepCountService");
			intent.putExtra("EXTRA_HEIGHT_M", height);
			intent.putExtra("EXTRA_WEIGHT_KG", weight);
			intent.setPackage(Package);
			// If the service is already running, this delivers the new values to it rather than
			// starting a second one.
			ContextHolder.getContext().startService(intent);
		}
	}
	
	public static void developModeChanged(){
        boolean val = MultiProcessPreferenceUtil.getBoolean("KEY_SPORT_STEP_RECORD_ENABLE", false);
		if (val || MultiProcessPreferenceUtil
                .getInt("KEY_SPROT_RECORD_TYPE", -1) >= 0) {
			Intent intent = new Intent("com.pelbevik.evrorel.tools.stepcounter.StepCountService");
			intent.putExtra("EXTRA_DEVOLOPMODE_CHANGED", true);
			intent.setPackage(Package);
			ContextHolder.getContext().startService(intent);
		}
	}
}
