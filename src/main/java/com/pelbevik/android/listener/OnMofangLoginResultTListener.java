/*
 * String HTTP callback whose subclasses also receive a login code, login type, token and mobile
 * number.
 */
package com.pelbevik.android.listener;

import com.pelbevik.android.model.HttpCallback;

public abstract class OnMofangLoginResultTListener extends HttpCallback<String> {
	
	public abstract void onGetMofangToken(short code, int loginType, String token, String mobileNum);
}
