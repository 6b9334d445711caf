/*
 * Runs a paged track search against the tracksearch endpoint, using criteria and parameter maps
 * supplied by the caller. The two maps go to uploadRefReqForMultiObject unchanged, with pageInfo
 * and the search criteria as body objects. On errCode 0, track summaries and per-track type ids
 * are parsed from the reply under the shared HttpTrackImpl.obj lock. The type ids are then copied
 * onto the matching summaries, and the summaries go to the listener. Other codes deliver errMsg;
 * no reply or a parse failure delivers code 1.
 */
package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.input.TrackTypeIds;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.entity.output.TrackSearchInfoForHttp;
import com.pelbevik.android.listener.OnTrackResultListenerForArr;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class SearchTracksTask implements Runnable
{
	final PageInfo pageInfo;
	final TrackSearchInfoForHttp trackSearchInfoForHttp;
	final OnTrackResultListenerForArr listener;
	/**
	 * run adds nothing to either map, not even the common parameters that the other tasks add
	 * through ParamsUtil, so the maps are sent exactly as the caller built them.
	 */
	final Map params1;
	final Map params2;
	final short sequence;
	final HttpTrackImpl owner;

	SearchTracksTask(HttpTrackImpl owner, PageInfo pageInfo, TrackSearchInfoForHttp trackSearchInfoForHttp, Map params1,
			Map params2, OnTrackResultListenerForArr listener, short sequence)
	{
		this.owner = owner;
		this.pageInfo = pageInfo;
		this.trackSearchInfoForHttp = trackSearchInfoForHttp;
		this.params1 = params1;
		this.params2 = params2;
		this.listener = listener;
		this.sequence = sequence;
	}

	@Override
	public void run()
	{

		String reqUrl = CommConst.TOOL_SVR_ADDRESS + "/tracksearch";
		HttpTransportImpl transport = new HttpTransportImpl();
		JSONObject jObj;
		// The body list holds pageInfo first and the search criteria second.
		List<Object> objs = new ArrayList<Object>();
		objs.add(pageInfo);
		objs.add(trackSearchInfoForHttp);
		String rpd = transport.uploadRefReqForMultiObject(params1, objs, params2, reqUrl);
		if (rpd == null)
		{
			listener.onResponseForObjArr(sequence, 1, HttpTrackImpl.NullTips);
		}
		else
		{
			try
			{
				synchronized (HttpTrackImpl.obj)
				{
					jObj = new JSONObject(rpd);
				}
				int errCode = Integer.parseInt(jObj.opt("errCode").toString());
				if (errCode == 0)
				{
					// 下面是待解析的返回字体串，在取得后使用一个类似JSON解析器的工具类取得结果
					String strTracks = jObj.opt("TrackSimpleInfo").toString();
					// Both keys must exist in a success reply; if either is missing, toString
					// throws and the run reports a parse failure.
					String strTrackLabels = jObj.opt("TrackTypeIds").toString();
					TrackSimpleInfo[] trackSearchInfos = null;
					TrackTypeIds[] labels = null;
					synchronized (HttpTrackImpl.obj)
					{
						List<TrackSimpleInfo> lst = JSON.parseArray(strTracks, TrackSimpleInfo.class);
						if (lst != null)
						{
							trackSearchInfos = new TrackSimpleInfo[lst.size()];
							lst.toArray(trackSearchInfos);
						}

						List<TrackTypeIds> labelLst = JSON.parseArray(strTrackLabels, TrackTypeIds.class);
						if (labelLst != null)
						{
							labels = new TrackTypeIds[labelLst.size()];
							labelLst.toArray(labels);

						}
					}
					// copy each track's type id onto the matching track info
					for (int i = 0; labels != null && trackSearchInfos != null && i < labels.length; i++)
					{
						TrackTypeIds l = labels[i];
						// Each label updates at most the first track with an equal id. Example:
						// labels for tracks 2 and 9 against tracks 2, 4 and 9 set types on 2 and 9
						// and leave 4 as parsed.
						for (int j = 0; j < trackSearchInfos.length; j++)
						{
							TrackSimpleInfo tsi = trackSearchInfos[j];
							if (tsi.trackid == l.trackId)
							{
								tsi.trackTypeId = l.trackTypeId;
								break;
							}
						}
					}
					// The labels array itself is never delivered; it only fills in trackTypeId on
					// the summaries.
					listener.onResponseForObjArr(sequence, errCode, "", trackSearchInfos);
				}
				else
				{
					String errMsg = "";
					if ((jObj.opt("errMsg") != null))
						errMsg = jObj.opt("errMsg").toString();
					listener.onResponseForObjArr(sequence, errCode, errMsg);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Any exception in parsing or merging becomes code 1 with the parse-failure text.
				listener.onResponseForObjArr(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
			}
		}
	}
}
