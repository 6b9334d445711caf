/*
 * Registration callback that takes no action, leaving the result code, message and returned
 * UserInfo unused.
 */
package com.pelbevik.android.listener.impl;

import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.listener.OnRegisterListener;

public class OnRegisterListenerImpl implements OnRegisterListener {

	@Override
	public void onResponse(short sequence, int resultCode, String resultMsg,
			UserInfo userInfo) {
		
	}
}
