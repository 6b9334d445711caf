/*
 * Deletes one attachment, named by fileId, from the interest point pointId on the tool server, and
 * reports the server's errCode and errMsg to the listener with the caller's sequence number. A
 * missing response gives code 1 with HttpTrackImpl.NullTips, and an unreadable reply gives code 1
 * with the parse-failure string.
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

class DeleteInterestPointAttchRunnable implements Runnable{
	
	private final HttpTrackImpl outer;
	private final OnTrackResultListener listener;
	private final short sequence;
	private final long pointId;
	private final long fileId;

	DeleteInterestPointAttchRunnable(HttpTrackImpl outer, long pointId,
			long fileId, OnTrackResultListener listener, short sequence) {
		this.outer = outer;
		this.pointId = pointId;
		this.fileId = fileId;
		this.listener = listener;
		this.sequence = sequence;
	}

	@Override
	public void run() {
		String path = CommConst.TOOL_SVR_ADDRESS + "/delipointattch";
		Map<String,String> parameter = new HashMap<String, String>();
		ParamsUtil.putPublicParams(parameter,true);
		// Both ids are sent as decimal strings, e.g. pointId 42 and fileId 7 send id=42 and
		// fileid=7.
		parameter.put("id", String.valueOf(pointId));
		parameter.put("fileid", String.valueOf(fileId));
		String responseStr = new HttpTransportImpl().uploadRefReqForBase(parameter,path);
		if(responseStr==null){
			listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
		}else{
			JSONObject responseObj;
			try {
				// The JSONObject is built while holding the lock object shared through
				// HttpTrackImpl, the same one each runnable here takes before parsing a reply.
				synchronized (HttpTrackImpl.obj) {
					responseObj = new JSONObject(responseStr);
				}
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
