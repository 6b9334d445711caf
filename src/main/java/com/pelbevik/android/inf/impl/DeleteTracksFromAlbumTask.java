/*
 * Removes a list of tracks from an album through the tool server's delTrackFromAlbum endpoint and
 * reports the result through an OnTrackResultListener. The request has the same shape as the
 * add-tracks task: the common parameters, albumId as text, and the track ids packed into one JSON
 * array string. The outcome comes back as a code and message. The code is 1 when no reply text
 * came back, the server's errCode when the reply parses, and -3 when it cannot be read.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.R;
import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class DeleteTracksFromAlbumTask
  implements Runnable
{
  final Long albumId;
  final List trackIds;
  final OnTrackResultListener listener;
  final short sequence;

  DeleteTracksFromAlbumTask(HttpTrackImpl trackImpl, Long albumId, List trackIds, OnTrackResultListener listener, short sequence)
  {
    this.albumId = albumId;
    this.trackIds = trackIds;
    this.listener = listener;
    this.sequence = sequence;
  }

  public void run()
  {
    String url = CommConst.TOOL_SVR_ADDRESS + "/delTrackFromAlbum";
    Map params = new HashMap();
    ParamsUtil.putPublicParams(params, true);
    params.put("albumId", this.albumId + "");
    JSONArray trackIdArray = new JSONArray();
    // Each element is cast to Long, and this loop runs before the try, so an element of another
    // type throws out of run with no callback.
    Iterator iterator = this.trackIds.iterator();
    while (iterator.hasNext())
    {
      Long trackId = (Long)iterator.next();
      trackIdArray.put(trackId);
    }
    // For ids 3, 8 and 8 the value is "[3,8,8]"; duplicates are kept and the order follows the
    // list.
    params.put("trackIds", trackIdArray.toString());
    String json = new HttpTransportImpl().uploadRefReqForBase(params, url);
    if (json == null)
    {
      this.listener.onResponse(this.sequence, 1, HttpTrackImpl.NullTips);
      return;
    }
    try
    {
      JSONObject jsonObject = null;
      synchronized (HttpTrackImpl.obj) 
      {
        jsonObject = new JSONObject(json);
      }
      int errCode = Integer.parseInt(jsonObject.opt("errCode").toString());
      String msg = HttpContent.httpContext.getString(R.string.normal);
      if (errCode == 0)
      {
        this.listener.onResponse(this.sequence, errCode, msg);
      } else {
        msg = jsonObject.optString("errMsg");
        this.listener.onResponse(this.sequence, errCode, msg);
      }
    } catch (Exception e) {
      e.printStackTrace();
      this.listener.onResponse(this.sequence, -3, HttpContent.httpContext.getString(R.string.failed_parse_data));
    }
  }
}
