/*
 * Receives the third-party binding query result with its account id, token and flags, and discards
 * all of them without acting.
 */
package com.pelbevik.android.listener.impl;

import com.pelbevik.android.listener.OnSearchThirdpartyAssociatedAccountListener;

public class OnSearchThirdpartyAssociatedAccountListenerImpl implements
		OnSearchThirdpartyAssociatedAccountListener {

	@Override
	public void onResponse(short serialNo, int resultCode, String resultMsg,
			Byte thirdparty, Long thirdPartyAccountId, String thirdPartyToken,
			Byte isBocging) {

	}
}
