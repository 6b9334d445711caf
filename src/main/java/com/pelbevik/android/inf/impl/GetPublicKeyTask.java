/*
 * Requests a public key from the /getPublicKey endpoint, optionally filtered by type, and delivers
 * it through an OnTrackResultListener. On errCode 0 the four-argument callback receives the server
 * message and the key. Otherwise the three-argument callback receives only the code and message.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.R;
import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;

import org.json.JSONObject;

class GetPublicKeyTask implements Runnable {

	HttpTrackImpl impl;
	/**
	 * Boxed so it can be null; a null type leaves the parameter out of the request.
	 */
	Byte type;
	OnTrackResultListener l;
	short sequence;

	public GetPublicKeyTask(HttpTrackImpl impl, Byte type,
			OnTrackResultListener l, short sequence) {
		super();
		this.impl = impl;
		this.type = type;
		this.l = l;
		this.sequence = sequence;
	}

	@Override
	public void run() {
		String urlStr = CommConst.TOOL_SVR_ADDRESS + "/getPublicKey";

		// 多媒体参数
		HashMap<String, String> params = new HashMap<String, String>();
		ParamsUtil.putPublicParams(params, false);
		if (type != null) {
			params.put("type", String.valueOf(type));
		}

		HttpTransportImpl http = new HttpTransportImpl();
		String result = http.uploadRefReqForBase(params, urlStr);

		if (result == null) {
			l.onResponse(sequence, 1, HttpTrackImpl.NullTips);
			return;
		}

		JSONObject json = null;
		try {
			// 解析结果
			synchronized (HttpTrackImpl.obj) {
				json = new JSONObject(result);
			}
			int errCode = Integer.parseInt(json.opt("errCode").toString());
			// Defaults to empty when the response has no errMsg field.
			String errMsg = "";
			if (json.opt("errMsg") != null) {
				errMsg = (json.opt("errMsg").toString());
			}
			if (errCode == 0) {
				// String.valueOf on the Object returned by opt turns a missing publicKey into the
				// four-character text "null", so the callback receives "null" rather than a Java
				// null.
				String publicKey = String.valueOf(json.opt("publicKey"));
				l.onResponse(sequence, errCode, errMsg, publicKey);
			} else {
				l.onResponse(sequence, errCode, errMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			l.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
		}
	}

}
