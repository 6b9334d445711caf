/*
 * Asks the tool server, through queryConfigfileLastVersion, about the latest config file for a
 * given type, sending the version the caller holds. On errCode 0 it reads the file id, name, type,
 * size and version from the reply and passes them with the code to the listener. On any other code
 * only the code and the server message go back. Unlike most tasks here, it calls
 * ParamsUtil.putPublicParams with false.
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

class ConfigFileVersionTask
  implements Runnable
{
  final Byte type;
  final Integer version;
  final OnTrackResultListener listener;
  final short sequence;

  ConfigFileVersionTask(HttpTrackImpl trackImpl, Byte type, Integer version, OnTrackResultListener listener, short sequence)
  {
    this.type = type;
    this.version = version;
    this.listener = listener;
    this.sequence = sequence;
  }

  public void run()
  {
    String url = CommConst.TOOL_SVR_ADDRESS + "/queryConfigfileLastVersion";
    Map params = new HashMap();
    ParamsUtil.putPublicParams(params, false);
    // String.valueOf on a null Byte or Integer sends the text "null" rather than failing.
    params.put("type", String.valueOf(this.type));
    params.put("version", String.valueOf(this.version));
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
        // All five fields must be present: a missing one makes opt return null and toString throw,
        // so the catch reports -3 instead of a partial result.
        long fileid = Long.parseLong(jsonObject.opt("fileid").toString());
        String fileName = jsonObject.opt("fileName").toString();
        // parseByte accepts only -128 to 127, so a reply with fileType "200" throws and ends in
        // -3.
        Byte fileType = Byte.parseByte(jsonObject.opt("fileType").toString());
        int fileSize = Integer.parseInt(jsonObject.opt("fileSize").toString());
        // This local shadows the field, so the callback gets the server's version, not the one
        // that was sent.
        Integer version = Integer.parseInt(jsonObject.opt("version").toString());
        this.listener.onResponse(this.sequence, errCode, msg, fileid, fileName, fileType, fileSize, version);
      } else {
        msg = jsonObject.optString("errMsg");
        this.listener.onResponse(this.sequence, errCode, msg);
      }
    } catch (Exception e) {
      e.printStackTrace();
      this.listener.onResponse(this.sequence, -3, HttpContent.httpContext.getString(R.string.data_anomalies));
    }
  }
}
