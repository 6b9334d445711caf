/*
 * Handles logout results by printing the sequence, result code and message, separated by tabs, to
 * standard output.
 */
package com.pelbevik.android.listener.impl;

import com.pelbevik.android.listener.OnLoginOutListener;

public class OnLoginOutListenerImpl implements OnLoginOutListener {

	@Override
	public void onResponse(short serialNo, int resultCode, String resultMsg) {
		System.out.println(serialNo + "\t" + resultCode + "\t" + resultMsg);
	}

}
