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
    final HttpTrackImpl this$0;
    final long val$trackId;
    final boolean val$isPrivate;
    final OnTrackResultListener val$listener;
    final short val$sequence;
    
    ModifyTrackPrivacyTask(HttpTrackImpl this$0, long val$trackId, boolean val$isPrivate, OnTrackResultListener val$listener, short val$sequence) {
        this.this$0 = this$0;
        this.val$trackId = val$trackId;
        this.val$isPrivate = val$isPrivate;
        this.val$listener = val$listener;
        this.val$sequence = val$sequence;
    }
    
    public void run() {

		String urlPath = new StringBuilder("http://"+CommConst.TOOL_SVR_ADDRESS+"/modifytrackprivacy").toString();
		Map<String, String> refParas = new HashMap<String, String>();
		ParamsUtil.putPublicParams(refParas, true);
		refParas.put("trackId", String.valueOf(val$trackId));
		refParas.put("isPrivate", String.valueOf(val$isPrivate));
		HttpTransportImpl httpTransportImpl = new HttpTransportImpl();
		String json = httpTransportImpl.uploadRefReqForBase(refParas,
				urlPath);

		if (json == null)
			val$listener.onResponse(val$sequence, 1, HttpTrackImpl.NullTips);
		else {
			try {
				JSONObject jsonobject = null;
				synchronized (HttpTrackImpl.obj) {
					jsonobject = new JSONObject(json);
				}
				int errcode = Integer.parseInt(jsonobject.opt("errCode").toString());
				String errmsg = "";
				if (jsonobject.opt("errMsg") != null)
					errmsg = jsonobject.opt("errMsg").toString();
				val$listener.onResponse(val$sequence, errcode, errmsg);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
			val$listener.onResponse(val$sequence, 1, HttpContent.httpContext
					.getString(R.string.failed_parse_data));
		}
	
    }
}
