/*
 * Asks the tool server to rename the current user to newUserName and passes back only the server's
 * errCode and errMsg with the caller's sequence number. Unlike the interest point runnables, it
 * does not branch after parsing: success and failure go through the same listener call, and no
 * user data is read from the reply.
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

class ModifyUsernameRunnable implements Runnable{
	
	private final HttpTrackImpl outer;
	private final OnTrackResultListener listener;
	private final short sequence;
	private final String newUserName;

	ModifyUsernameRunnable(HttpTrackImpl outer, String newUserName,
			OnTrackResultListener listener, short sequence) {
		this.outer = outer;
		this.newUserName = newUserName;
		this.listener = listener;
		this.sequence = sequence;
	}

	@Override
	public void run() {
		String path = CommConst.TOOL_SVR_ADDRESS + "/modifyUsername";
		Map<String, String> parameter = new HashMap<String, String>();
		ParamsUtil.putPublicParams(parameter,true);
		// newUserName is sent as given under the key username, with no local checks before the
		// request.
		parameter.put("username", newUserName);
		String responseStr = new HttpTransportImpl().uploadRefReqForBase(parameter, path);
		if(responseStr==null){
			listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
		}else{
			JSONObject responseObj;
			try {
				synchronized (HttpTrackImpl.obj) {
					responseObj = new JSONObject(responseStr);
				}
				int errCode = Integer.parseInt(responseObj.opt("errCode").toString());
				String errMsg = "";
				if(responseObj.opt("errMsg")!=null)
					errMsg = responseObj.opt("errMsg").toString();
				// 修改用户名仅仅发一个请求  不用从服务端返回用户信息
				listener.onResponse(sequence, errCode, errMsg);
			} catch (Exception e) {
				// Code 1 with the parse-failure string covers both malformed JSON and a reply
				// without errCode.
				e.printStackTrace();
				listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
			}
		}
	}

}
