/*
 * Requests one page of recommended tracks for a track type from the reqrecommendedtrack endpoint.
 * It sends the shared parameters, the PageInfo object and the trackTypeId through the multi-object
 * upload. On errCode 0 it parses two arrays from the reply, copies each track's type id from the
 * TrackTypeIds list onto the matching TrackSimpleInfo, and sends the track array to the listener.
 * Server errors pass through with errMsg. Null or unparseable replies are reported as code 1.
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

class RecommendedTrackInfoTask implements Runnable {
    final HttpTrackImpl trackImpl;
    final long trackTypeId;
    final PageInfo pageInfo;
    final OnTrackResultListenerForArr listener;
    final short sequence;
    
    RecommendedTrackInfoTask(HttpTrackImpl trackImpl, long trackTypeId, PageInfo pageInfo, OnTrackResultListenerForArr listener, short sequence) {
        this.trackImpl = trackImpl;
        this.trackTypeId = trackTypeId;
        this.pageInfo = pageInfo;
        this.listener = listener;
        this.sequence = sequence;
    }
    
    public void run() {
    	String urlPath = new StringBuilder(CommConst.TOOL_SVR_ADDRESS+"/reqrecommendedtrack").toString();
    	HashMap<String, String> refParas = new HashMap<String, String>();
    	ParamsUtil.putPublicParams(refParas, true);
    	// trackTypeId travels in its own map, kept apart from the shared parameters passed to
    	// uploadRefReqForMultiObject.
    	Map<String, String> extraParas = new HashMap<String, String>();
		extraParas.put("trackTypeId", String.valueOf(trackTypeId));
    	// The list holds the single PageInfo object the upload sends.
    	List<Object> arrCardInfo = new ArrayList<Object>();
    	arrCardInfo.add(pageInfo);
    	HttpTransportImpl httpTransportImpl = new HttpTransportImpl();
    	String json = httpTransportImpl.uploadRefReqForMultiObject(refParas,
    			arrCardInfo, extraParas, urlPath);

    	if (json == null)
    		listener.onResponseForObjArr(sequence, 1, HttpTrackImpl.NullTips);
    	else {
    		try {
    			int errcode;
    			JSONObject jsonobject = null;
    			synchronized (HttpTrackImpl.obj) {
    				jsonobject = new JSONObject(json);
    			}
    			errcode = Integer.parseInt(jsonobject.opt(
    					"errCode").toString());

    			if (errcode == 0) {
    				TrackSimpleInfo[] trackSimpleInfo = null;
    				TrackTypeIds[] trackTypeIds = null;
    				// Both arrays are converted under the shared lock. A missing TrackSimpleInfo
    				// or TrackTypeIds key makes opt return null and toString throw, which leads to
    				// the parse-failure callback. A null list from fastjson leaves its array null.
    				synchronized (HttpTrackImpl.obj) {
    					List<TrackSimpleInfo> listCardInfo = JSON.parseArray(
    							jsonobject.opt("TrackSimpleInfo").toString(),
    							TrackSimpleInfo.class);
    					if (listCardInfo != null) {
    						trackSimpleInfo = new TrackSimpleInfo[listCardInfo
    								.size()];
    						listCardInfo.toArray(trackSimpleInfo);
    					}
    					List<TrackTypeIds> listtracktypeid = JSON.parseArray(
    							jsonobject.opt("TrackTypeIds").toString(),
    							TrackTypeIds.class);
    					if (listtracktypeid != null) {
    						trackTypeIds = new TrackTypeIds[listtracktypeid
    								.size()];
    						listtracktypeid.toArray(trackTypeIds);
    					}
    				}
    				// The merge runs only when both arrays exist. For each type entry, it scans
    				// the tracks for the same id: with type ids [{trackId 7, trackTypeId 3}] and
    				// tracks with ids 5 and 7, only the second track gets trackTypeId 3.
    				for (int i = 0; trackTypeIds != null && trackSimpleInfo != null && i < trackTypeIds.length; i++) {
    					TrackTypeIds id = trackTypeIds[i];
    					for (int j = 0; j < trackSimpleInfo.length; j++) {
    						TrackSimpleInfo info = trackSimpleInfo[j];
    						if (info.trackid==id.trackId) {
    							info.trackTypeId=id.trackTypeId;
    							// The break means only the first track with a matching id is
    							// updated, and tracks with no entry keep their parsed trackTypeId.
    							break;
    						}
    					}
    				}
    				// The tracks go out as a one-row Object[][], and that row is null if the track
    				// list came back null.
    				listener.onResponseForObjArr(sequence, errcode,
    						"", new Object[][]{trackSimpleInfo});
    				return;
    			} else {
    				String errmsg = "";
    				if (jsonobject.opt("errMsg") != null)
    					errmsg = jsonobject.opt("errMsg").toString();
    				listener.onResponseForObjArr(sequence, errcode, errmsg);

    				return;
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		// Reached only when parsing or a listener call threw.
    		listener.onResponseForObjArr(sequence, 1,
    				HttpContent.httpContext.getString(R.string.failed_parse_data));
    	}
    }
}
