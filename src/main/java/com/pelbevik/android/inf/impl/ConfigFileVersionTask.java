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

  ConfigFileVersionTask(HttpTrackImpl paramHttpTrackImpl, Byte paramByte, Integer paramInteger, OnTrackResultListener paramOnTrackResultListener, short paramShort)
  {
    this.type = paramByte;
    this.version = paramInteger;
    this.listener = paramOnTrackResultListener;
    this.sequence = paramShort;
  }

  public void run()
  {
    String str = "http://" + CommConst.TOOL_SVR_ADDRESS + "/queryConfigfileLastVersion";
    Map localMap = new HashMap();
    ParamsUtil.putPublicParams(localMap, false);
    localMap.put("type", String.valueOf(this.type));
    localMap.put("version", String.valueOf(this.version));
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
        long fileid = Long.parseLong(localJSONObject.opt("fileid").toString());
        String fileName = localJSONObject.opt("fileName").toString();
        Byte fileType = Byte.parseByte(localJSONObject.opt("fileType").toString());
        int fileSize = Integer.parseInt(localJSONObject.opt("fileSize").toString());
        Integer version = Integer.parseInt(localJSONObject.opt("version").toString());
        this.listener.onResponse(this.sequence, i, str3, fileid, fileName, fileType, fileSize, version);
      } else {
        str3 = localJSONObject.optString("errMsg");
        this.listener.onResponse(this.sequence, i, str3);
      }
    } catch (Exception localException) {
      localException.printStackTrace();
      this.listener.onResponse(this.sequence, -3, HttpContent.httpContext.getString(R.string.data_anomalies));
    }
  }
}
