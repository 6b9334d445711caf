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

class AddTracksToAlbumTask
  implements Runnable
{
  final Long albumId;
  final List trackIds;
  final OnTrackResultListener listener;
  final short sequence;

  AddTracksToAlbumTask(HttpTrackImpl paramHttpTrackImpl, Long paramLong, List paramList, OnTrackResultListener paramOnTrackResultListener, short paramShort)
  {
    this.albumId = paramLong;
    this.trackIds = paramList;
    this.listener = paramOnTrackResultListener;
    this.sequence = paramShort;
  }

  public void run()
  {
    String str = "http://" + CommConst.TOOL_SVR_ADDRESS + "/addTrackToAlbum";
    Map localMap = new HashMap();
    ParamsUtil.putPublicParams(localMap, true);
    localMap.put("albumId", this.albumId + "");
    JSONArray localJSONArray = new JSONArray();
    Iterator localIterator = this.trackIds.iterator();
    while (localIterator.hasNext())
    {
      Long localLong = (Long)localIterator.next();
      localJSONArray.put(localLong);
    }
    localMap.put("trackIds", localJSONArray.toString());
    String str2 = new HttpTransportImpl().uploadRefReqForBase(localMap, str);
    if (str2 == null)
    {
      this.listener.onResponse(this.sequence, 1, HttpTrackImpl.NullTips);
      return;
    }
    try
    {
      JSONObject localJSONObject = null;
      synchronized (HttpTrackImpl.obj) 
      {
        localJSONObject = new JSONObject(str2);
      }
      int i = Integer.parseInt(localJSONObject.opt("errCode").toString());
      String str3 = HttpContent.httpContext.getString(R.string.normal);
      if (i == 0)
      {
        this.listener.onResponse(this.sequence, i, str3);
      } else {
        str3 = localJSONObject.optString("errMsg");
        this.listener.onResponse(this.sequence, i, str3);
      }
    } catch (Exception localException) {
      localException.printStackTrace();
      this.listener.onResponse(this.sequence, -3, HttpContent.httpContext.getString(R.string.failed_parse_data));
    }
  }
}
