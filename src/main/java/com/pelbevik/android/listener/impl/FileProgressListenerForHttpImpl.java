/*
 * Gives an OnFileProgressListenerForHttp whose callback ignores every upload progress report, so
 * callers can pass one without handling progress.
 */
package com.pelbevik.android.listener.impl;

import com.pelbevik.android.listener.OnFileProgressListenerForHttp;

public class FileProgressListenerForHttpImpl implements
		OnFileProgressListenerForHttp {

	@Override
	public void onProgressChanged(short sequence, int resultCode,
			String resultMsg, long fileId, long totalSize, int progress, long timeoutPeriod) {
	}

}
