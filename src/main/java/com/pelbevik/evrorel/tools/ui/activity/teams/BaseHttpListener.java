package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.os.Handler;
import android.os.Looper;

import com.pelbevik.android.listener.OnResultTListener;

/**
 * A ZTeamProxy result handed to the main thread: status 0 calls doAfterSuccess with the result,
 * any other status onFailure with the server's text; onFinish follows either way.
 */
abstract class BaseHttpListener implements OnResultTListener {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	@Override
	public void onResponse(short sequence, final int status, final String desc, final Object result) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				if (status == 0) {
					doAfterSuccess(result);
				} else {
					onFailure(desc);
				}
				onFinish();
			}
		});
	}

	public void doAfterSuccess(Object result) {
	}

	public void onFailure(String msgTip) {
	}

	public void onFinish() {
	}
}
