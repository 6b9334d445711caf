/*
 * Fetches one page of comments for a track from the gettrackcommentlist endpoint. It sends the
 * shared parameters, the PageInfo object and the trackId through the multi-object upload, then
 * converts the reply's TrackComment array with fastjson. On errCode 0 the listener receives the
 * comments as a one-row Object[][]. On other codes it receives errCode and errMsg. Null replies
 * and exceptions are reported as code 1.
 */
package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.TrackComment;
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

class TrackCommentListTask implements Runnable {
    final HttpTrackImpl trackImpl;
    final long trackId;
    final PageInfo pageInfo;
    final OnTrackResultListenerForArr listener;
    final short sequence;
    
    TrackCommentListTask(HttpTrackImpl trackImpl, long trackId, PageInfo pageInfo, OnTrackResultListenerForArr listener, short sequence) {
        this.trackImpl = trackImpl;
        this.trackId = trackId;
        this.pageInfo = pageInfo;
        this.listener = listener;
        this.sequence = sequence;
    }
    
    public void run() {
    	String urlPath = new StringBuilder(CommConst.TOOL_SVR_ADDRESS+"/gettrackcommentlist").toString();
    	HashMap<String, String> refParas = new HashMap<String, String>();
    	ParamsUtil.putPublicParams(refParas, true);
    	// trackId is sent in the separate extra-parameter map, not mixed into the shared
    	// parameters.
    	Map<String, String> extraParas = new HashMap<String, String>();
		extraParas.put("trackId", String.valueOf(trackId));
    	// PageInfo is the only object in the upload list.
    	List<Object> arrCardInfo = new ArrayList<Object>();
    	arrCardInfo.add(pageInfo);
    	HttpTransportImpl httpTransportImpl = new HttpTransportImpl();
    	String json = httpTransportImpl.uploadRefReqForMultiObject(refParas,
    			arrCardInfo, extraParas, urlPath);

    	// A null reply is reported with NullTips and no data.
    	if (json == null)
    		listener.onResponseForObjArr(sequence, 1, HttpTrackImpl.NullTips);
    	else {
    		try {
    			int errcode;
    			JSONObject jsonobject = null;
    			// The raw reply is parsed under the HttpTrackImpl.obj lock shared with the sibling
    			// tasks.
    			synchronized (HttpTrackImpl.obj) {
    				jsonobject = new JSONObject(json);
    			}
    			// A missing or non-integer errCode throws into the catch.
    			errcode = Integer.parseInt(jsonobject.opt(
    					"errCode").toString());

    			if (errcode == 0) {
    				TrackComment[] trackComment = null;
    				// The fastjson conversion also runs under the shared lock. A missing
    				// TrackComment key makes toString throw, while a null list leaves the array
    				// null.
    				synchronized (HttpTrackImpl.obj) {
    					List<TrackComment> listCardInfo = JSON.parseArray(
    							jsonobject.opt("TrackComment").toString(),
    							TrackComment.class);
    					if (listCardInfo != null) {
    						trackComment = new TrackComment[listCardInfo
    								.size()];
    						listCardInfo.toArray(trackComment);
    					}
    				}
    				// The callback receives an array whose single row is the comments. That row is
    				// null when the parser gave a null list, and an empty array when the list was
    				// empty.
    				listener.onResponseForObjArr(sequence, errcode,
    						"", new Object[][]{trackComment});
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
    		// Unlike the sibling tasks, the fallback message here comes from the string resource
    		// named insights.
    		listener.onResponseForObjArr(sequence, 1,
    				HttpContent.httpContext.getString(R.string.insights));
    	}
    	
    }
}
