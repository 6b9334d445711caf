/*
 * Starts the step-count service for any broadcast this receiver gets, after logging the action.
 */
package com.pelbevik.evrorel.tools.stepcounter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 接收系统广播，开始计步
 */
public class StepReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("step", "StepReceiver  "+intent.getAction());
		
		Intent startintent = new Intent("com.pelbevik.evrorel.tools.stepcounter.StepCountService");
		// Setting the package makes the intent explicit, which newer Android versions require for
		// startService.
		startintent.setPackage("com.pelbevik.evrorel.tools");
		context.startService(startintent);
	}
}
