/*
 * Deletes several interest points in one request. The id list goes to the transport's long-array
 * upload under the key ids, along with the public parameters, and the server's errCode and errMsg
 * are passed to the listener with the caller's sequence number. Code 1 signals either no response
 * or a reply that could not be parsed; only the message tells the two apart.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.R;
import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class DeleteInterestPointRunnable implements Runnable{
	
	private final HttpTrackImpl outer;
	private final List pointIds;
	private final OnTrackResultListener listener;
	private final short sequence;

	DeleteInterestPointRunnable(HttpTrackImpl outer, List pointIds,
			OnTrackResultListener listener,
			short sequence) {
		this.outer = outer;
		this.pointIds = pointIds;
		this.listener = listener;
		this.sequence = sequence;
	}

	@Override
	public void run() {
		String path = CommConst.TOOL_SVR_ADDRESS + "/delipoint";
		Map<String,String> parameter = new HashMap<String, String>();
		ParamsUtil.putPublicParams(parameter,true);
		// pointIds is handed over unchanged, and this runnable puts no id entries into the map
		// itself.
		String responseStr = new HttpTransportImpl().uploadRefReqForLongArr(parameter,
				"ids",pointIds,path);
		if(responseStr==null){
			listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
		}else{
			JSONObject responseObj;
			try {
				synchronized (HttpTrackImpl.obj) {
					responseObj = new JSONObject(responseStr);
				}
				// A reply lacking errCode throws here and is reported through the catch as code 1.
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
