/*
 * Fetches the details of one album by id from /trackAlbumDetail and delivers a single TrackAlbum
 * to the listener under the caller's sequence. Only the parse into a JSONObject holds the shared
 * HttpTrackImpl.obj lock. The album is read with fastjson from the whole reply body rather than
 * from a nested field. No reply maps to code 1, while a parse error or a null album maps to -3.
 */
package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class TrackAlbumDetailRunnable implements Runnable {
	final Long albumId;
	final short sequence;
	final OnTrackResultListener listener;
	final HttpTrackImpl httpTrackImpl;
	TrackAlbumDetailRunnable(HttpTrackImpl httpTrackImpl, Long _aid, OnTrackResultListener responseLis, short sequence2) {
		this.httpTrackImpl = httpTrackImpl;
		this.albumId = _aid;
		this.listener = responseLis;
		this.sequence = sequence2;
	}

	@Override
	public void run() {
		String url = CommConst.TOOL_SVR_ADDRESS + "/trackAlbumDetail";
		Map<String, String> map = new HashMap<String, String>();
    	ParamsUtil.putPublicParams(map, true);
		// A null albumId is sent as the text "null".
		map.put("albumId", "" + albumId);
		HttpTransportImpl quest = new HttpTransportImpl();
		String body = quest.uploadRefReqForBase(map, url);
		if (body == null) {
			listener.onResponse(sequence, 1,HttpTrackImpl.NullTips);
		} else {
			try {
				JSONObject jo = null;
				synchronized (HttpTrackImpl.obj) {
					jo = new JSONObject(body);
				}
				int errorCode = Integer.parseInt(jo.opt("errCode").toString());
				// On success the callback carries this localized normal string as its message.
				String tip = HttpContent.httpContext.getString(R.string.normal);
				if (errorCode == 0) {
					// Album fields are expected at the top level of the reply, beside errCode.
					TrackAlbum tad = JSON.parseObject(body, TrackAlbum.class);
					if (tad != null) {
						listener.onResponse(sequence, errorCode, tip, tad);
					} else {
						listener.onResponse(sequence, -3,
							HttpContent.httpContext.getString(R.string.failed_parse_data));
					}
				} else {
					String errMsg = jo.optString("errMsg");
					listener.onResponse(sequence, errorCode, errMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				listener.onResponse(sequence, -3,
					HttpContent.httpContext.getString(R.string.failed_parse_data));
			}
		}

	}

}
