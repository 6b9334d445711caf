/*
 * Fetches full details for a list of interest point ids and hands them to an array listener. The
 * ids go out through uploadRefReqForLongArr under the key ids. On errCode 0, the reply's ipoints
 * array is parsed with fastjson into InterestPoint objects and delivered as the only row of an
 * Object[][]. Any other code is reported without data, and no response or an unparsable reply both
 * report code 1.
 */
package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.InterestPoint;
import com.pelbevik.android.listener.OnTrackResultListenerForArr;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class GetInterestPointDetailRunnable implements Runnable{
	
	private final HttpTrackImpl outer;
	private final OnTrackResultListenerForArr listener;
	private final short sequence;
	private final List pointIds;

	GetInterestPointDetailRunnable(HttpTrackImpl outer, List pointIds,
			OnTrackResultListenerForArr listener, short sequence) {
		this.outer = outer;
		this.pointIds = pointIds;
		this.listener = listener;
		this.sequence = sequence;
	}

	@Override
	public void run() {
		String path = CommConst.TOOL_SVR_ADDRESS + "/ipointdetail";
		Map<String,String> parameter = new HashMap<String, String>();
		ParamsUtil.putPublicParams(parameter,true);
		HttpTransportImpl httpTrans = new HttpTransportImpl();
		String responseStr = httpTrans.uploadRefReqForLongArr(parameter,
				"ids",pointIds,path);
		if(responseStr==null){
			listener.onResponseForObjArr(sequence, 1, HttpTrackImpl.NullTips);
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
					// points stays null if fastjson returns no list, and the listener then gets a
					// one-row array whose row is null.
					InterestPoint[] points = null;
					synchronized (HttpTrackImpl.obj) {
						// A reply without ipoints makes toString throw, which is reported through
						// the catch as code 1. Three entries in ipoints give a row of length 3.
						List list = JSON.parseArray(responseObj.opt("ipoints").toString(), InterestPoint.class);
						if(list!=null){
							points = new InterestPoint[list.size()];
							list.toArray(points);
						}
					}
					listener.onResponseForObjArr(sequence, errCode, errMsg, new Object[][]{points});
				}else{
					listener.onResponseForObjArr(sequence, errCode, errMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				listener.onResponseForObjArr(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
			}
		}
	}

}
