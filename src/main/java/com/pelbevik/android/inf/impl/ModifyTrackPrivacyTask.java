/*
 * Sends a track id and a privacy flag to the modifytrackprivacy endpoint and reports the server's
 * errCode and errMsg to the listener under the caller's sequence number. A null transport result
 * and an unparseable reply both become code 1 with a local message.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.R;
import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ModifyTrackPrivacyTask implements Runnable {
    final HttpTrackImpl trackImpl;
    final long trackId;
    final boolean isPrivate;
    final OnTrackResultListener listener;
    final short sequence;
    
    ModifyTrackPrivacyTask(HttpTrackImpl trackImpl, long trackId, boolean isPrivate, OnTrackResultListener listener, short sequence) {
        this.trackImpl = trackImpl;
        this.trackId = trackId;
        this.isPrivate = isPrivate;
        this.listener = listener;
        this.sequence = sequence;
    }
    
    public void run() {

		String urlPath = new StringBuilder(CommConst.TOOL_SVR_ADDRESS+"/modifytrackprivacy").toString();
		Map<String, String> refParas = new HashMap<String, String>();
		ParamsUtil.putPublicParams(refParas, true);
		refParas.put("trackId", String.valueOf(trackId));
		// String.valueOf turns the flag into the literal text true or false.
		refParas.put("isPrivate", String.valueOf(isPrivate));
		HttpTransportImpl httpTransportImpl = new HttpTransportImpl();
		String json = httpTransportImpl.uploadRefReqForBase(refParas,
				urlPath);

		// No parsing is tried on a null reply; NullTips is sent with code 1.
		if (json == null)
			listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
		else {
			try {
				JSONObject jsonobject = null;
				// The JSON is parsed under the lock on HttpTrackImpl.obj, which the sibling tasks
				// also hold while parsing.
				synchronized (HttpTrackImpl.obj) {
					jsonobject = new JSONObject(json);
				}
				// If errCode is absent, opt returns null and toString throws. If it is not an
				// integer, parseInt throws. Either case reaches the catch.
				int errcode = Integer.parseInt(jsonobject.opt("errCode").toString());
				String errmsg = "";
				if (jsonobject.opt("errMsg") != null)
					errmsg = jsonobject.opt("errMsg").toString();
				listener.onResponse(sequence, errcode, errmsg);
				// The return keeps the fallback callback for exceptions only, including one thrown
				// by onResponse itself.
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
			listener.onResponse(sequence, 1, HttpContent.httpContext
					.getString(R.string.failed_parse_data));
		}
	
    }
}
