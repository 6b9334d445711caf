/*
 * Creates an interest point on the tool server. The whole InterestPoint is serialized with
 * fastjson into the json parameter and posted with the public parameters. On errCode 0, the id the
 * server assigned is read from the reply and passed to the listener as an extra argument. Other
 * codes are reported without an id, and no response or an unreadable reply gives code 1.
 */
package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class UploadInterestPointRunnable implements Runnable{
	
	private final HttpTrackImpl outer;
	private final OnTrackResultListener listener;
	private final short sequence;
	private final InterestPoint interestPoint;

	UploadInterestPointRunnable(HttpTrackImpl outer, InterestPoint interestPoint,
			OnTrackResultListener listener, short sequence) {
		this.outer = outer;
		this.interestPoint = interestPoint;
		this.listener = listener;
		this.sequence = sequence;
	}

	@Override
	public void run() {
		String path = CommConst.TOOL_SVR_ADDRESS + "/upipoint";
		Map<String,String> parameter = new HashMap<String, String>();
		ParamsUtil.putPublicParams(parameter,true);
		// If serialization throws, json keeps its empty initial value and is still sent under the
		// json key.
		String json = "";
		try {
			json = JSON.toJSONString(interestPoint);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		parameter.put("json", json);
		String responseStr = new HttpTransportImpl().uploadRefReqForBase(parameter,path);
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
				if(errCode == 0){
					// get throws when id is absent, which is reported as code 1 through the catch.
					// For example, {"errCode":0,"id":1234} gives onResponse(sequence, 0, "",
					// 1234L), since errMsg defaults to empty.
					long id = Long.parseLong(String.valueOf(responseObj.get("id")));
					listener.onResponse(sequence, errCode, errMsg,id);
				}else{
					listener.onResponse(sequence, errCode, errMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
			}
		}
	}

}
