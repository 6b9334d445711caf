/*
 * Sends each log line passed to showLog straight to standard error.
 */
package com.pelbevik.android.listener.impl;

import com.pelbevik.android.inf.IShowLog;

public class ShowLogImpl implements IShowLog{

	@Override
	public void showLog(String str) {
		System.err.println(str);
	}
}
