/*
 * Posts oldPwd and newPwd to the editpasswd endpoint and reports the server's errCode, errMsg and
 * returned authCode to the listener under the caller's sequence number. A null transport result or
 * an unreadable reply is reported as code 1 through the three-argument callback instead.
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

class ModifyPasswordTask implements Runnable {
    final HttpTrackImpl trackImpl;
    final Long userId;
    final String authCode;
    final Byte authType;
    final String oldPwd;
    final String newPwd;
    final OnTrackResultListener listener;
    final short sequence;
    
    ModifyPasswordTask(HttpTrackImpl trackImpl, Long userId, String authCode, Byte authType, String oldPwd, String newPwd, OnTrackResultListener listener, short sequence) {
        this.trackImpl = trackImpl;
        this.userId = userId;
        this.authCode = authCode;
        this.authType = authType;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
        this.listener = listener;
        this.sequence = sequence;
    }
    
    public void run() {
    	String urlPath = new StringBuilder(CommConst.TOOL_SVR_ADDRESS+"/editpasswd").toString();
    	Map<String, String> refParas = new HashMap<String, String>();
    	// This overload receives the caller's userId, authCode and authType, where the other tasks
    	// pass only the flag.
    	ParamsUtil.putPublicParams(refParas, true, userId, authCode, authType);
		refParas.put("oldPwd", oldPwd);
		refParas.put("newPwd", newPwd);
    	HttpTransportImpl httpTransportImpl = new HttpTransportImpl();
    	String json = httpTransportImpl.uploadRefReqForBase(refParas,
    			urlPath);

    	// A null reply is reported as code 1 with NullTips, and no auth code is sent.
    	if (json == null)
    		listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
    	else {
    		try {
    			int errcode;
    			JSONObject jsonobject = null;
    			synchronized (HttpTrackImpl.obj) {
    				jsonobject = new JSONObject(json);
    			}
    			// A missing or non-numeric errCode throws here and falls through to the
    			// parse-failure callback.
    			errcode = Integer.parseInt(jsonobject.opt("errCode").toString());
    			String errmsg = "";
    			if (jsonobject.opt("errMsg") != null)
    				errmsg = jsonobject.opt("errMsg").toString();
    			
    			// authCode is read whatever errCode is, so the listener receives it on server
    			// errors too. It is an empty string when the reply lacks it.
    			String mAuthCode = "";
    			if (jsonobject.opt("authCode") != null)
    				mAuthCode = jsonobject.opt("authCode").toString();
    			
    			// This is the only path that uses the four-argument callback. An exception thrown
    			// from it is caught and followed by the failure callback below.
    			listener.onResponse(sequence, errcode, errmsg, mAuthCode);
    			return;
    		}catch (Exception e) {
    			e.printStackTrace();
    		}
    		// Reached only after an exception. The three-argument form is used, so no auth code is
    		// delivered.
    		listener.onResponse(sequence, 1, HttpContent.httpContext
    				.getString(R.string.failed_parse_data));
    	}

    }
}
