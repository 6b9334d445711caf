/*
 * Submits an email verification code for a user to the tool server, and reports the server's
 * errCode and errMsg to an OnResultListener under the caller's sequence number. Like the password
 * request, it calls putPublicParams with false. The user is identified by the userId parameter,
 * sent together with the code and the address.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.R;
import com.pelbevik.android.listener.OnResultListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ValidateEmailRunnable implements Runnable{
	
	private final HttpTrackImpl outer;
	private final long userId;
	private final String emailCode;
	private final String email;
	private final OnResultListener listener;
	private final short sequence;

	ValidateEmailRunnable(HttpTrackImpl outer, long userId, String emailCode,
			String email, OnResultListener listener, short sequence) {
		this.outer = outer;
		this.userId = userId;
		this.emailCode = emailCode;
		this.email = email;
		this.listener = listener;
		this.sequence = sequence;
	}

	@Override
	public void run() {
		String path = CommConst.TOOL_SVR_ADDRESS + "/validateEmail";
		Map<String, String> parameter = new HashMap<String, String>();
		ParamsUtil.putPublicParams(parameter,false);
		// userId is sent as decimal text, e.g. 1001 becomes "1001"; emailCode and email are sent
		// as given.
		parameter.put("userId", String.valueOf(userId));
		parameter.put("emailCode", emailCode);
		parameter.put("email", email);
		String responseStr = new HttpTransportImpl().uploadRefReqForBase(parameter, path);
		if(responseStr==null){
			listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
		}else{
			JSONObject responseObj;
			try {
				synchronized (HttpTrackImpl.obj) {
					responseObj = new JSONObject(responseStr);
				}
				int errCode = Integer.parseInt(responseObj.opt("errCode").toString());
				String errMsg = "";
				if(responseObj.opt("errMsg")!=null)
					errMsg = responseObj.opt("errMsg").toString();
				// Any errCode, zero or not, reaches the listener through this one call.
				listener.onResponse(sequence, errCode, errMsg);
			} catch (Exception e) {
				e.printStackTrace();
				listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
			}
		}
	}

}
