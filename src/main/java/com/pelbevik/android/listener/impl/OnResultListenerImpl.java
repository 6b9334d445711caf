/*
 * Reports a generic result by printing its sequence, code and message to standard error as one
 * labelled line.
 */
package com.pelbevik.android.listener.impl;

import com.pelbevik.android.listener.OnResultListener;

public class OnResultListenerImpl implements OnResultListener{

	@Override
	public void onResponse(short serialNo, int resultCode, String resultMsg) {
		System.err.println("serialNo->"+serialNo+",resultCode->"+resultCode+",resultMsg->"+resultMsg);
	}

}
