/*
 * Ignores every upload progress report; the qualified name selects the listener-package interface
 * over the same-named one in this package.
 */
package com.pelbevik.android.listener.impl;

public class OnFileProgressListenerImpl implements
		com.pelbevik.android.listener.OnFileProgressListener {

	@Override
	public void onProgressChanged(short sequence, int resultCode,
			String resultMsg, long fileId, int progress, long totalSize) {
	}

}
