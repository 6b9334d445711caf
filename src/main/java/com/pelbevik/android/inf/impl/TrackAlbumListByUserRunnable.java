/*
 * Lists track albums of a given type for a user id chosen by the caller, posting uid, type and the
 * page info to /trackAlbumList. The reply's albums array is parsed under the shared
 * HttpTrackImpl.obj lock and handed to the listener as a one-row outer array, tagged with the
 * caller's sequence. No reply gives code 1, a parse error gives -3, and a nonzero errCode is
 * passed through with its errMsg.
 */
package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.TrackAlbum;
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

class TrackAlbumListByUserRunnable implements Runnable {
	/**
	 * A primitive long, so uid is always a number, while a null type is sent as the text "null".
	 */
	final long userId;
	final Integer type;
	final PageInfo pageInfo;
	final short sequence;
	final OnTrackResultListenerForArr listener;
	final HttpTrackImpl httpTrackImpl;
    TrackAlbumListByUserRunnable(HttpTrackImpl httpTrackImpl,long uid,Integer _type, PageInfo page,OnTrackResultListenerForArr responseLis, short sequence2) {
    	this.httpTrackImpl = httpTrackImpl;
    	this.userId = uid;
		this.type = _type;
		this.pageInfo = page;
		this.listener = responseLis;
		this.sequence = sequence2;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		String url = CommConst.TOOL_SVR_ADDRESS + "/trackAlbumList";
		Map<String, String> map = new HashMap<String, String>();
    	ParamsUtil.putPublicParams(map, true);
		map.put("uid", "" + userId);
		map.put("type", "" + type);
		List<Object> objsList = new ArrayList<Object>();
		objsList.add(pageInfo);
		HttpTransportImpl quest = new HttpTransportImpl();
		String body = quest.uploadRefReqForObjectArr(map, objsList, url);
		// Stays null if parseArray returns null, so the listener then receives an outer array
		// whose one row is null.
		TrackAlbum[] array = null;
		if (body == null) {
			listener.onResponseForObjArr(sequence, 1,HttpTrackImpl.NullTips);
		} else {
			try {
				JSONObject jo = null;
				synchronized (HttpTrackImpl.obj) {
					jo = new JSONObject(body);
				}
				int errorCode = Integer.parseInt(jo.opt("errCode").toString());
				if (errorCode == 0) {
					synchronized (HttpTrackImpl.obj) {
						@SuppressWarnings("rawtypes")
						List trackList = JSON.parseArray(jo.opt("albums").toString(), TrackAlbum.class);
						if (trackList != null) {
							array = new TrackAlbum[trackList.size()];
							trackList.toArray(array);
						}
					}
					listener.onResponseForObjArr(sequence, errorCode, "", new Object[][]{array});
				} else {
					// optString yields an empty string when errMsg is absent.
					String errMsg = jo.optString("errMsg");
					listener.onResponseForObjArr(sequence, errorCode, errMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				listener.onResponseForObjArr(sequence, -3,
					HttpContent.httpContext.getString(R.string.failed_parse_data));
			}
		}
	}

}
