/*
 * Location callback contract: a fixed GPS failure message and code, plus result and failure
 * listener interfaces.
 */
package com.pelbevik.evrorel.tools.storage;

/**
 * Description: 定位回调
 */


public interface LocationCallback {
    String GPS_FAILED_MESSAGE = "Gps定位失败";
    int GPS_FAILED_CODE = 11;
	interface ResultCallback<T> {
		void onResult(int status, String msg, T data);
	}
	
	interface FailureCallback {
		void onFailure(int errorNo, String strMsg);
	}
}
