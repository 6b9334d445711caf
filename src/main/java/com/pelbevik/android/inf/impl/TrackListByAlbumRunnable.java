/*
 * Lists the tracks of one album through /trackList with type 1 and the album id. Before passing
 * the tracks to the listener under the caller's sequence, it fills in each track's trackTypeId
 * from a separate TrackTypeIds list in the same reply. Both lists are parsed under the shared
 * HttpTrackImpl.obj lock, and the merge runs after the lock is released. No reply gives code 1, a
 * parse error gives -3, and a nonzero errCode is passed through with errMsg.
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

class TrackListByAlbumRunnable implements Runnable {
	final Long albumId;
	final PageInfo pageInfo;
	final short sequence;
	final OnTrackResultListenerForArr listener;
	final HttpTrackImpl httpTrackImpl;
    TrackListByAlbumRunnable(HttpTrackImpl httpTrackImpl,Long albumId, PageInfo page,OnTrackResultListenerForArr responseLis, short sequence2) {
    	this.httpTrackImpl = httpTrackImpl;
    	this.albumId = albumId;
		this.pageInfo = page;
		this.listener = responseLis;
		this.sequence = sequence2;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		String url = CommConst.TOOL_SVR_ADDRESS + "/trackList";
		Map<String, String> map = new HashMap<String, String>();
    	ParamsUtil.putPublicParams(map, true);
		map.put("type", "1"); // 1表示专辑下的轨迹列表
		map.put("id", "" + albumId);
		List<Object> objsList = new ArrayList<Object>();
		// Page info is optional here; when it is null the object list is sent empty, unlike the
		// other list runnables.
		if(pageInfo != null) {
			objsList.add(pageInfo);
		}
		HttpTransportImpl quest = new HttpTransportImpl();
		String body = quest.uploadRefReqForObjectArr(map, objsList, url);
		// Starts empty so the merge and the callback see an empty array, not null, when the track
		// list parses to null.
		TrackSimpleInfo[] array = new TrackSimpleInfo[0];
		if (body == null) {
			listener.onResponseForObjArr(sequence, 1,HttpTrackImpl.NullTips);
		} else {
			try {
				JSONObject jo = null;
				synchronized (HttpTrackImpl.obj) {
					jo = new JSONObject(body);
				}
				int errorCode = Integer.parseInt(jo.opt("errCode").toString());
				HttpContent.httpContext.getString(R.string.normal);
				if (errorCode == 0) {
					// Also starts empty, so the merge loop needs no null check.
					TrackTypeIds[] trackTypeIdsArr = new TrackTypeIds[0];
					synchronized (HttpTrackImpl.obj) {
						@SuppressWarnings("rawtypes")
						List trackList = JSON.parseArray(jo.opt("TrackSimpleInfo").toString(), TrackSimpleInfo.class);
						if (trackList != null) {
							array = new TrackSimpleInfo[trackList.size()];
							trackList.toArray(array);
						}
						@SuppressWarnings("rawtypes")
						List trackTypeIdsList = JSON.parseArray(jo.opt("TrackTypeIds").toString(), TrackTypeIds.class);
						if (trackTypeIdsList != null) {
							trackTypeIdsArr = new TrackTypeIds[trackTypeIdsList.size()];
							trackTypeIdsList.toArray(trackTypeIdsArr);
						}
					}
					// For each type entry, scans the tracks for the first equal trackid and copies
					// its trackTypeId; the break limits each entry to one track, so among tracks
					// sharing a trackid only the first is set. Cost is tracks times entries.
					// Example: tracks 5, 7, 9 with one entry {trackId 9, trackTypeId 2} give track
					// 9 type 2 and leave the others untouched.
					for(int i = 0; i < trackTypeIdsArr.length; ++i) {
						TrackTypeIds trackTypeIds = trackTypeIdsArr[i];
						for(int j = 0; j < array.length; ++j) {
							TrackSimpleInfo trackSimpleInfo = array[j];
							if(trackSimpleInfo.trackid == trackTypeIds.trackId) {
								trackSimpleInfo.trackTypeId = trackTypeIds.trackTypeId;
								break;
							}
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
