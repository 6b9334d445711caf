/*
 * Fetches all tags for one track type from the /qalltags endpoint and returns them to an
 * OnTrackResultListenerForArr as a TrackTag array. Parsing takes two steps, each under the shared
 * HttpTrackImpl.obj lock. First an org.json object is built to read errCode, then fastjson turns
 * the TrackTag field into typed objects. Failures report either code 1 or the server's code with
 * its errMsg.
 */
package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.TrackTag;
import com.pelbevik.android.listener.OnTrackResultListenerForArr;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

class GetTrackTagsTask implements Runnable {
	
	HttpTrackImpl impl;
	long trackTypeId;
	OnTrackResultListenerForArr l;
	short sequence;
	
	public GetTrackTagsTask(HttpTrackImpl impl, long trackTypeId,
			OnTrackResultListenerForArr l, short sequence) {
		super();
		this.impl = impl;
		this.trackTypeId = trackTypeId;
		this.l = l;
		this.sequence = sequence;
	}

	@Override
	public void run() {
		String urlStr = CommConst.TOOL_SVR_ADDRESS + "/qalltags";
		
		HashMap<String, String> params = new HashMap<String, String>();
		ParamsUtil.putPublicParams(params, true);
		params.put("trackTypeId", String.valueOf(trackTypeId));
		
		HttpTransportImpl http = new HttpTransportImpl();
		String result = http.uploadRefReqForBase(params, urlStr);
		
		if (result == null) {
			l.onResponseForObjArr(sequence, 1, HttpTrackImpl.NullTips);
			return;
		}
		
		JSONObject json = null;
		try {
			//解析结果
			synchronized (HttpTrackImpl.obj) {
				json = new JSONObject(result);
			}
			int errCode = Integer.parseInt(json.opt("errCode").toString());
			if (errCode == 0) {
				//解析标签
				TrackTag[] tags = null;
				synchronized (HttpTrackImpl.obj) {
					// If the TrackTag field is absent, opt returns null and toString throws, which
					// the outer catch reports as a parse failure.
					List<TrackTag> list = JSON.parseArray(json.opt("TrackTag").toString(), TrackTag.class);
					// When parseArray returns null, tags stays null and is still delivered in the
					// success callback.
					if (list!=null) {
						tags = new TrackTag[list.size()];
						list.toArray(tags);
					}
				}
				// The tags array is wrapped as the single row of a two-dimensional array, so
				// callers read it at index 0; with three tags the argument is {{t0, t1, t2}}.
				l.onResponseForObjArr(sequence, errCode, "", new Object[][]{tags});
			} else {
				// Uses the server's errMsg when present, else an empty string.
				String errMsg = (json.opt("errMsg")!=null?json.opt("errMsg").toString():"");
				l.onResponseForObjArr(sequence, errCode, errMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			l.onResponseForObjArr(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
		}
	}

}
