/*
 * Prints network status changes to standard error and, for each command code, a notice line to
 * standard output.
 */
package com.pelbevik.android.listener.impl;

import com.pelbevik.android.listener.ISystemListener;

public class SystemListenerImpl implements ISystemListener{

	@Override
	public void reposeNetworkStatus(int status, String desc) {
		System.err.println(status+"   "+desc);
	}

	@Override
	public void onNotOnlineRequest(byte cmdCode) {
		System.out.println("收到L5Command. type-->"+cmdCode);
	}
  
}
