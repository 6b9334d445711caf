/*
 * Posts a track id to the praisetrack endpoint. When errCode is 0, it passes the reply's praises
 * count to the listener, and otherwise it passes errCode and errMsg. Every callback carries the
 * caller's sequence number. A null transport result or a reply that cannot be parsed becomes code
 * 1 with a local message.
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

class PraiseTrackTask implements Runnable {
    final HttpTrackImpl trackImpl;
    final long trackId;
    final OnTrackResultListener listener;
    final short sequence;
    
    PraiseTrackTask(HttpTrackImpl trackImpl, long trackId, OnTrackResultListener listener, short sequence) {
        this.trackImpl = trackImpl;
        this.trackId = trackId;
        this.listener = listener;
        this.sequence = sequence;
    }
    
    public void run() {
    	String urlPath = new StringBuilder(CommConst.TOOL_SVR_ADDRESS+"/praisetrack").toString();
    	Map<String, String> refParas = new HashMap<String, String>();
    	ParamsUtil.putPublicParams(refParas, true);
		refParas.put("trackId", String.valueOf(trackId));
		HttpTransportImpl httpTransportImpl = new HttpTransportImpl();
    	String json = httpTransportImpl.uploadRefReqForBase(refParas,
    			urlPath);

    	// A null reply skips parsing and is reported with NullTips.
    	if (json == null)
    		listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
    	else {
    		try {
    			int errcode;
    			JSONObject jsonobject = null;
    			// Parsing takes the HttpTrackImpl.obj lock shared with the other task classes in
    			// this package.
    			synchronized (HttpTrackImpl.obj) {
    				jsonobject = new JSONObject(json);
    			}
    			errcode = Integer.parseInt(jsonobject.opt("errCode").toString());

    			// Only a zero errCode leads to reading the count.
    			if (errcode == 0) {
    				int praises;
    				// praises must be integer text: a reply of {"errCode":0,"praises":12} yields
    				// 12, while a missing or non-numeric value throws into the catch.
    				praises = Integer.parseInt(jsonobject.opt(
    						"praises").toString());
    				listener.onResponse(sequence, errcode,
    						"", praises);
    				return;
    			} else {
    				// errMsg defaults to an empty string when absent.
    				String errmsg = "";
    				if (jsonobject.opt("errMsg") != null)
    					errmsg = jsonobject.opt("errMsg").toString();
    				listener.onResponse(sequence, errcode, errmsg);

    				return;
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		// Only exceptions reach this point, including one thrown by the listener after an
    		// earlier callback.
    		listener.onResponse(sequence, 1, HttpContent.httpContext
    				.getString(R.string.failed_parse_data));
    	}
    	
    }
}
