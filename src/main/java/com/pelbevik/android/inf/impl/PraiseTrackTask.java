package com.pelbevik.android.inf.impl;

import com.pelbevik.android.R;
import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PraiseTrackTask implements Runnable {
    final HttpTrackImpl this$0;
    final long val$trackId;
    final OnTrackResultListener val$listener;
    final short val$sequence;
    
    PraiseTrackTask(HttpTrackImpl this$0, long val$trackId, OnTrackResultListener val$listener, short val$sequence) {
        this.this$0 = this$0;
        this.val$trackId = val$trackId;
        this.val$listener = val$listener;
        this.val$sequence = val$sequence;
    }
    
    public void run() {
    	String urlPath = new StringBuilder("http://"+CommConst.TOOL_SVR_ADDRESS+"/praisetrack").toString();
    	Map<String, String> refParas = new HashMap<String, String>();
    	ParamsUtil.putPublicParams(refParas, true);
		refParas.put("trackId", String.valueOf(val$trackId));
		HttpTransportImpl httpTransportImpl = new HttpTransportImpl();
    	String json = httpTransportImpl.uploadRefReqForBase(refParas,
    			urlPath);

    	if (json == null)
    		val$listener.onResponse(val$sequence, 1, HttpTrackImpl.NullTips);
    	else {
    		try {
    			int errcode;
    			JSONObject jsonobject = null;
    			synchronized (HttpTrackImpl.obj) {
    				jsonobject = new JSONObject(json);
    			}
    			errcode = Integer.parseInt(jsonobject.opt("errCode").toString());

    			if (errcode == 0) {
    				int praises;
    				praises = Integer.parseInt(jsonobject.opt(
    						"praises").toString());
    				val$listener.onResponse(val$sequence, errcode,
    						"", praises);
    				return;
    			} else {
    				String errmsg = "";
    				if (jsonobject.opt("errMsg") != null)
    					errmsg = jsonobject.opt("errMsg").toString();
    				val$listener.onResponse(val$sequence, errcode, errmsg);

    				return;
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		val$listener.onResponse(val$sequence, 1, HttpContent.httpContext
    				.getString(R.string.failed_parse_data));
    	}
    	
    }
}
