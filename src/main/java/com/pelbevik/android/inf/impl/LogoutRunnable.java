/*
 * Sends a logout request with the shared public parameters plus fixed osType and productType
 * values of 0, then reports the server's errCode and errMsg to the listener under the caller's
 * sequence. A missing reply is reported as code 1 with HttpTrackImpl.NullTips, and any parse
 * failure as code 1 with the failed-parse string.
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

/**
 * 退出登录
 */
class LogoutRunnable implements Runnable {
	final OnResultListener listener;
	final short sequence;
	final HttpTrackImpl httpTrackImpl;

	LogoutRunnable(HttpTrackImpl httpTrackImpl,OnResultListener _listener, short sequence2) {
		listener = _listener;
		this.sequence = sequence2;
		this.httpTrackImpl = httpTrackImpl;
	}
	@Override
	public void run() {
		String url = CommConst.TOOL_SVR_ADDRESS + "/logout";
		Map<String, String> map = new HashMap<String, String>();
		map.put("osType", "0");
		map.put("productType", "0");
    	ParamsUtil.putPublicParams(map, true);
		HttpTransportImpl quest = new HttpTransportImpl();
		String body = quest.uploadRefReqForBase(map, url);
		if(body==null){
			listener.onResponse(sequence, 1,
					HttpTrackImpl.NullTips);
		}else{
			try {
					// Unlike the other runnables here, this parse does not take the
					// HttpTrackImpl.obj lock.
					JSONObject jo = new JSONObject(body);
					int errCode = Integer.parseInt(jo.opt("errCode").toString());
					String errMsg = "";
					if(jo.opt("errMsg") != null) {
						errMsg = jo.opt("errMsg").toString();
					}
					// The server's code is passed on as is, with no payload, whether or not it is
					// 0.
					listener.onResponse(sequence, errCode,errMsg);
			} catch (Exception e) {
				e.printStackTrace();
				listener.onResponse(sequence, 1,
						HttpContent.httpContext.getString(R.string.failed_parse_data));
			}
		}
	}

}
