/*
 * Searches interest points on the tool server and returns one page of SimpleInterestPoint
 * summaries. The search type and key go as plain parameters, and the PageInfo travels as the lone
 * object handed to uploadRefReqForObjectArr. On errCode 0, the ipoints array in the reply is
 * parsed with fastjson and passed as the single row of an Object[][]. A non-zero code is forwarded
 * without data, and a missing or unparsable reply gives code 1.
 */
package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.SimpleInterestPoint;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnTrackResultListenerForArr;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class SearchInterestPointRunnable implements Runnable{
	
	private final HttpTrackImpl outer;
	private final byte type;
	private final String key;
	private final PageInfo pageInfo;
	private final OnTrackResultListenerForArr listener;
	private final short sequence;

	SearchInterestPointRunnable(HttpTrackImpl outer, byte type, String key,
			PageInfo pageInfo, OnTrackResultListenerForArr listener,
			short sequence) {
		this.outer = outer;
		this.type = type;
		this.key = key;
		this.pageInfo = pageInfo;
		this.listener = listener;
		this.sequence = sequence;
	}

	@Override
	public void run() {
		String path = CommConst.TOOL_SVR_ADDRESS + "/searchipoint";
		Map<String,String> parameter = new HashMap<String, String>();
		ParamsUtil.putPublicParams(parameter,true);
		// type is a byte, so it is sent as its signed decimal text, e.g. 3 becomes "3".
		parameter.put("type", String.valueOf(type));
		parameter.put("key", key);
		// The list carries only the paging object; type and key are not part of it.
		List objs = new ArrayList();
		objs.add(pageInfo);
		String responseStr = new HttpTransportImpl().uploadRefReqForObjectArr(parameter, objs, path);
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
					SimpleInterestPoint[] ipoints = null;
					synchronized (HttpTrackImpl.obj) {
						// A reply without ipoints makes toString throw, reaching the catch with
						// code 1. A null list from fastjson leaves ipoints null, and the listener
						// gets a single null row.
						List list = JSON.parseArray(responseObj.opt("ipoints").toString(), SimpleInterestPoint.class);
						if(list!=null){
							ipoints = new SimpleInterestPoint[list.size()];
							list.toArray(ipoints);
						}
					}
					listener.onResponseForObjArr(sequence, errCode, errMsg, new Object[][]{ipoints});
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
