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
    final HttpTrackImpl this$0;
    final Long val$userId;
    final String val$authCode;
    final Byte val$authType;
    final String val$oldPwd;
    final String val$newPwd;
    final OnTrackResultListener val$listener;
    final short val$sequence;
    
    ModifyPasswordTask(HttpTrackImpl this$0, Long val$userId, String val$authCode, Byte val$authType, String val$oldPwd, String val$newPwd, OnTrackResultListener val$listener, short val$sequence) {
        this.this$0 = this$0;
        this.val$userId = val$userId;
        this.val$authCode = val$authCode;
        this.val$authType = val$authType;
        this.val$oldPwd = val$oldPwd;
        this.val$newPwd = val$newPwd;
        this.val$listener = val$listener;
        this.val$sequence = val$sequence;
    }
    
    public void run() {
    	String urlPath = new StringBuilder("http://"+CommConst.TOOL_SVR_ADDRESS+"/editpasswd").toString();
    	Map<String, String> refParas = new HashMap<String, String>();
    	ParamsUtil.putPublicParams(refParas, true, val$userId, val$authCode, val$authType);
		refParas.put("oldPwd", val$oldPwd);
		refParas.put("newPwd", val$newPwd);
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
    			String errmsg = "";
    			if (jsonobject.opt("errMsg") != null)
    				errmsg = jsonobject.opt("errMsg").toString();
    			
    			String mAuthCode = "";
    			if (jsonobject.opt("authCode") != null)
    				mAuthCode = jsonobject.opt("authCode").toString();
    			
    			val$listener.onResponse(val$sequence, errcode, errmsg, mAuthCode);
    			return;
    		}catch (Exception e) {
    			e.printStackTrace();
    		}
    		val$listener.onResponse(val$sequence, 1, HttpContent.httpContext
    				.getString(R.string.failed_parse_data));
    	}

    }
}
