/*
 * Reports a fixed signal of 0 and readiness false on every call.
 */
package com.pelbevik.android.listener.impl;

import com.pelbevik.android.inf.ISingal;

public class SingalImpl implements ISingal{

	@Override
	public int getCurSingal() {
		return 0;
	}

	@Override
	public boolean isReadiness() {
		return false;
	}

}
