/*
 * Reports the device identified by imei to the /dayActiveUser endpoint and hands the server's
 * errCode back to the OnResultListener. A null response and a parse failure both yield code 1,
 * with NullTips or the parse-failure string respectively.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.R;
import com.pelbevik.android.listener.OnResultListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;

import org.json.JSONObject;

class DayActiveUserTask implements Runnable {

	HttpTrackImpl impl;
	String imei;
	OnResultListener l;
	short sequence;

	public DayActiveUserTask(HttpTrackImpl impl, String imei,
			OnResultListener l, short sequence) {
		super();
		this.impl = impl;
		this.imei = imei;
		this.l = l;
		this.sequence = sequence;
	}

	@Override
	public void run() {
		String urlStr = CommConst.TOOL_SVR_ADDRESS + "/dayActiveUser";

		// 多媒体参数
		HashMap<String, String> params = new HashMap<String, String>();
		ParamsUtil.putPublicParams(params, false);
		params.put("imei", imei);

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
				// Parsed under HttpTrackImpl.obj, the same lock every task here takes around JSON
				// parsing.
				json = new JSONObject(result);
			}
			int errCode = Integer.parseInt(json.opt("errCode").toString());
			// Both branches pass an empty message, so callers tell outcomes apart only by errCode,
			// where 0 means success.
			if (errCode == 0) {
				l.onResponse(sequence, errCode, "");
			} else {
				l.onResponse(sequence, errCode, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			l.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
		}
	}

}
