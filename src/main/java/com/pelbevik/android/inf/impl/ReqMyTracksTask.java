/*
 * Fetches one page of tracks for a track type from /reqmytracks and returns them as
 * TrackSimpleInfo objects through an OnTrackResultListenerForArr. The request hands
 * uploadRefReqForMultiObject the common parameters, a separate map holding trackTypeId, and the
 * PageInfo object. The response carries two lists, TrackSimpleInfo and TrackTypeIds. Both are
 * parsed under the shared HttpTrackImpl.obj lock and then joined by track id, so each returned
 * track can carry its type id.
 */
package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.input.TrackTypeIds;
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

class ReqMyTracksTask implements Runnable {
	
	HttpTrackImpl impl;
	long trackTypeId;
	PageInfo pageInfo;
	OnTrackResultListenerForArr l;
	short sequence;
	
	public ReqMyTracksTask(HttpTrackImpl impl, long trackTypeId,
			PageInfo pageInfo, OnTrackResultListenerForArr l, short sequence) {
		super();
		this.impl = impl;
		this.trackTypeId = trackTypeId;
		this.pageInfo = pageInfo;
		this.l = l;
		this.sequence = sequence;
	}

	@Override
	public void run() {
		String urlStr = CommConst.TOOL_SVR_ADDRESS + "/reqmytracks";

		// 多媒体参数
		HashMap<String, String> params = new HashMap<String, String>();
		ParamsUtil.putPublicParams(params, true);
		
		// trackTypeId travels in its own map, separate from params, as the third argument of
		// uploadRefReqForMultiObject.
		Map<String, String> fileParams = new HashMap<String, String>();
		fileParams.put("trackTypeId", String.valueOf(trackTypeId));
		
		List<Object> oList = new ArrayList<Object>();
		oList.add(pageInfo);

		HttpTransportImpl http = new HttpTransportImpl();
		String result = http.uploadRefReqForMultiObject(params, oList, fileParams, urlStr);

		if (result == null) {
			l.onResponseForObjArr(sequence, 1, HttpTrackImpl.NullTips);
			return;
		}

		JSONObject json = null;
		try {
			// 解析结果
			synchronized (HttpTrackImpl.obj) {
				json = new JSONObject(result);
			}
			int errCode = Integer.parseInt(json.opt("errCode").toString());
			if (errCode == 0) {
				//解析轨迹列表
				TrackSimpleInfo[] pis = null;
				TrackTypeIds[] trackTypeIdArrs = null;
				synchronized (HttpTrackImpl.obj) {
					// Both fields must be present: a missing one makes toString throw on null, and
					// the whole response is then reported as a parse failure.
					List<TrackSimpleInfo> list = JSON.parseArray(json.opt("TrackSimpleInfo").toString(), TrackSimpleInfo.class);
					if (list!=null) {
						pis = new TrackSimpleInfo[list.size()];
						list.toArray(pis);
					}
					List<TrackTypeIds> list2 = JSON.parseArray(json.opt("TrackTypeIds").toString(), TrackTypeIds.class);
					if (list2!=null) {
						trackTypeIdArrs = new TrackTypeIds[list2.size()];
						list2.toArray(trackTypeIdArrs);
					}
				}
				
				//将trackTypeId赋值到TrackSimpleInfo中，此处效率很低
				for (int i = 0; trackTypeIdArrs != null && pis != null && i < trackTypeIdArrs.length; i++) {
					// For each TrackTypeIds entry, the first track with a matching trackid takes
					// its trackTypeId and the inner scan stops. Tracks with no entry keep whatever
					// trackTypeId parsing gave them. For example, tracks with ids 5 and 7 and one
					// entry {trackId 7, trackTypeId 3} set only the second track's trackTypeId, to
					// 3. If either list parsed to null, the loop guard skips the join entirely.
					TrackTypeIds tti = trackTypeIdArrs[i];
					for (int j = 0; j < pis.length; j++) {
						TrackSimpleInfo tsi = pis[j];
						if (tsi.trackid==tti.trackId) {
							tsi.trackTypeId = tti.trackTypeId;
							break;
						}
					}
				}
				
				// Only the track array is returned, wrapped as row 0 of a two-dimensional array;
				// the TrackTypeIds list serves only the join above.
				l.onResponseForObjArr(sequence, errCode, "", new Object[][]{pis});
			} else {
				// Passes the server's errMsg when present, else an empty string, together with the
				// server's code.
				String errMsg = (json.opt("errMsg")!=null?json.opt("errMsg").toString():"");
				l.onResponseForObjArr(sequence, errCode, errMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			l.onResponseForObjArr(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
		}
	}


}
