/*
 * Adds attachments to an existing interest point on the tool server. run() builds the public
 * parameters, the point id and a fastjson array of attachment records, then posts them through
 * HttpTransportImpl. The outcome goes to the listener under the caller's sequence number. That
 * outcome is code 1 with HttpTrackImpl.NullTips when no response comes back, the server's errCode
 * and errMsg when one does, or code 1 with the parse-failure string when the reply can't be read.
 */
package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.InterestPointExt;
import com.pelbevik.android.entity.input.InterestPoint_attch;
import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AddInterestPointAttchRunnable implements Runnable{
	
	private final HttpTrackImpl outer;
	private final OnTrackResultListener listener;
	private final short sequence;
	private final InterestPointExt interestPointExt;

	AddInterestPointAttchRunnable(HttpTrackImpl outer,
			InterestPointExt interestPointExt, OnTrackResultListener listener,
			short sequence) {
		this.outer = outer;
		this.interestPointExt = interestPointExt;
		this.listener = listener;
		this.sequence = sequence;
	}

	@Override
	public void run() {
		String path = CommConst.TOOL_SVR_ADDRESS + "/addipointattch";
		Map<String,String> parameter = new HashMap<String, String>();
		ParamsUtil.putPublicParams(parameter,true);
		parameter.put("id", String.valueOf(interestPointExt.pointId));
		InterestPoint_attch[] interestPoint_attchs = interestPointExt.interestPoint_attchs;
		String json = "";
		// json keeps the initial empty literal when the array is null or serialization throws, so
		// the check below leaves the json parameter out and only id is sent.
		if(interestPoint_attchs!=null){
			try {
				json = JSON.toJSONString(interestPoint_attchs);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		if(json!=""){
			parameter.put("json", json);
		}
		String responseStr = new HttpTransportImpl().uploadRefReqForBase(parameter,path);
		if(responseStr==null){
			listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
		}else{
			JSONObject responseObj;
			try {
				synchronized (HttpTrackImpl.obj) {
					responseObj = new JSONObject(responseStr);
				}
				// A reply without errCode makes opt return null and toString throw, which lands in
				// the catch as code 1. For example, {"errCode":0,"errMsg":"ok"} yields
				// onResponse(sequence, 0, "ok").
				int errCode = Integer.parseInt(responseObj.opt("errCode").toString());
				String errMsg = "";
				if(responseObj.opt("errMsg")!=null)
					errMsg = responseObj.opt("errMsg").toString();
				if(errCode == 0){
					listener.onResponse(sequence, errCode, errMsg);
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
