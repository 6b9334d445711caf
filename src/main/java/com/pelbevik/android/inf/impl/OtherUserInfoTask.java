/*
 * Looks up another user's profile by userId at the queryUserInfo endpoint. It sends the parsed
 * OtherUserInfo to the listener when errCode is 0, and otherwise sends the server's errCode and
 * errMsg. A null transport result or an unreadable reply is reported as code 1. The raw JSON parse
 * and the fastjson conversion both run under the shared HttpTrackImpl.obj lock.
 */
package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.output.OtherUserInfo;
import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class OtherUserInfoTask  implements Runnable {
    final HttpTrackImpl trackImpl;
    final long userId;
    final OnTrackResultListener listener;
    final short sequence;
    
    OtherUserInfoTask(HttpTrackImpl trackImpl, long userId, OnTrackResultListener listener, short sequence) {
        this.trackImpl = trackImpl;
        this.userId = userId;
        this.listener = listener;
        this.sequence = sequence;
    }
    
    public void run() {
    	String urlPath = new StringBuilder(CommConst.TOOL_SVR_ADDRESS+"/queryUserInfo").toString();
    	Map<String, String> refParas = new HashMap<String, String>();
    	ParamsUtil.putPublicParams(refParas, true);
		refParas.put("userId", String.valueOf(userId));
		HttpTransportImpl httpTransportImpl = new HttpTransportImpl();
    	String json = httpTransportImpl.uploadRefReqForBase(refParas,
    			urlPath);

    	if (json == null)
    		listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
    	else {
    		try {
    			int errcode;
    			JSONObject jsonobject = null;
    			synchronized (HttpTrackImpl.obj) {
    				jsonobject = new JSONObject(json);
    			}
    			errcode = Integer.parseInt(jsonobject.opt("errCode").toString());

    			// Only a zero errCode has its userInfo field read. Any other code skips straight
    			// to the message path.
    			if (errcode == 0) {
    				OtherUserInfo user=null;
    				// If userInfo is missing, opt returns null and toString throws, so the caller
    				// gets the parse-failure message rather than a null user.
    				synchronized (HttpTrackImpl.obj) {
    					user = JSON.parseObject(
    							jsonobject.opt("userInfo").toString(),
    							OtherUserInfo.class);
    				}
    				// The success callback always carries an empty message.
    				listener.onResponse(sequence, errcode,
    						"", user);
    				return;
    			} else {
    				// errMsg is optional and defaults to an empty string.
    				String errmsg = "";
    				if (jsonobject.opt("errMsg") != null)
    					errmsg = jsonobject.opt("errMsg").toString();
    				listener.onResponse(sequence, errcode, errmsg);

    				return;
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		// Reached only when something in the try threw, including a throw from the listener
    		// after a callback was already made.
    		listener.onResponse(sequence, 1, HttpContent.httpContext
    				.getString(R.string.failed_parse_data));
    	}
    	
    }
}
