package com.pelbevik.android.inf.impl;

import com.pelbevik.android.R;
import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class UpdateTrackAlbumTask
  implements Runnable
{
  final Long albumId;
  final String name;
  final Long cover;
  final String desc;
  final boolean isPrivate;
  final OnTrackResultListener listener;
  final short sequence;

  UpdateTrackAlbumTask(HttpTrackImpl paramHttpTrackImpl, Long paramLong1, String paramString1, Long paramLong2, String paramString2, boolean paramBoolean, OnTrackResultListener paramOnTrackResultListener, short paramShort)
  {
    this.albumId = paramLong1;
    this.name = paramString1;
    this.cover = paramLong2;
    this.desc = paramString2;
    this.isPrivate = paramBoolean;
    this.listener = paramOnTrackResultListener;
    this.sequence = paramShort;
  }

  public void run()
  {
    String str = "http://" + CommConst.TOOL_SVR_ADDRESS + "/updateTrackAlbum";
    Map localMap = new HashMap();
    ParamsUtil.putPublicParams(localMap, true);
    if (this.albumId.longValue() > 0L)
      localMap.put("albumId", this.albumId + "");
    localMap.put("name", this.name != null ? this.name : "");
    if (this.cover.longValue() > 0L)
      localMap.put("cover", this.cover + "");
    localMap.put("desc", this.desc != null ? this.desc : "");
    localMap.put("privacy", this.isPrivate ? "0" : "1");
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
        long newAlbumId = Long.parseLong(String.valueOf(localJSONObject.opt("albumId")));
        this.listener.onResponse(this.sequence, i, str3, newAlbumId);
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
