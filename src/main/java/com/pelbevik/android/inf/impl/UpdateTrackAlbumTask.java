/*
 * Sends album details to the tool server's updateTrackAlbum endpoint and returns the album id
 * found in the reply. The details are name, description and privacy, plus an album id and cover id
 * when these are positive. On errCode 0 the reply's albumId is passed to the listener. Other codes
 * pass the server's errMsg, and an unreadable reply gives -3.
 */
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

  UpdateTrackAlbumTask(HttpTrackImpl trackImpl, Long albumId, String name, Long cover, String desc, boolean isPrivate, OnTrackResultListener listener, short sequence)
  {
    this.albumId = albumId;
    this.name = name;
    this.cover = cover;
    this.desc = desc;
    this.isPrivate = isPrivate;
    this.listener = listener;
    this.sequence = sequence;
  }

  public void run()
  {
    String url = CommConst.TOOL_SVR_ADDRESS + "/updateTrackAlbum";
    Map params = new HashMap();
    ParamsUtil.putPublicParams(params, true);
    // albumId and cover are unboxed here, so both must be non-null; a value of 0 or below leaves
    // its key out, so albumId 0 sends no albumId at all.
    if (this.albumId.longValue() > 0L)
      params.put("albumId", this.albumId + "");
    // A null name or desc is sent as an empty string, so both keys are always present.
    params.put("name", this.name != null ? this.name : "");
    if (this.cover.longValue() > 0L)
      params.put("cover", this.cover + "");
    params.put("desc", this.desc != null ? this.desc : "");
    // isPrivate true sends privacy "0", and false sends "1".
    params.put("privacy", this.isPrivate ? "0" : "1");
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
        // String.valueOf turns a missing albumId into "null", which parseLong rejects, so the
        // callback becomes -3.
        long newAlbumId = Long.parseLong(String.valueOf(jsonObject.opt("albumId")));
        this.listener.onResponse(this.sequence, errCode, msg, newAlbumId);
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
