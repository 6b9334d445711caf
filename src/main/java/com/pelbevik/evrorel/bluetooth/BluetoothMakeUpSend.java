/*
 * Lets the user pick how far back to resend data and returns that choice to the caller as an
 * absolute timestamp. Each of the four rows maps to a multiple of appenMin, which is subtracted
 * from the current time. The result goes back under BluetoothConstants.EXTRA_MAKE_UP_TIME with
 * RESULT_OK, and the screen then closes.
 */
package com.pelbevik.evrorel.bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;

public class BluetoothMakeUpSend extends TemplateActivity implements View.OnClickListener{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bluetooth_make_up_send);
		titleBar.setTitle(getString(R.string.make_up_send_data));
		titleBar.addBackButton((Activity) this);
		
		findViewById(R.id.ly1).setOnClickListener(this);
		findViewById(R.id.ly2).setOnClickListener(this);	
		findViewById(R.id.ly3).setOnClickListener(this);	
		findViewById(R.id.ly4).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Stays 0 if the clicked view is none of the four rows, and that 0 is still returned with
		// RESULT_OK.
		long timeMs = 0;
		switch (v.getId()) {
		case R.id.ly1:
			// Example: appenMin*5 = 900,000 ms, so ly1 yields a time 15 minutes before now; ly2,
			// ly3 and ly4 give 30, 45 and 60 minutes.
			timeMs = System.currentTimeMillis()-appenMin*5;
			break;
		case R.id.ly2:
			timeMs = System.currentTimeMillis()-appenMin*10;
			break;
		case R.id.ly3:
			timeMs = System.currentTimeMillis()-appenMin*15;
			break;
		case R.id.ly4:
			timeMs = System.currentTimeMillis()-appenMin*20;
			break;
		default:
			break;
		}
		Intent intent = new Intent();
		intent.putExtra(BluetoothConstants.EXTRA_MAKE_UP_TIME, timeMs);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * 3 × 60 × 1000 = 180,000 ms, one three-minute step.
	 */
	private static final long appenMin = 3*60*1000;
}
