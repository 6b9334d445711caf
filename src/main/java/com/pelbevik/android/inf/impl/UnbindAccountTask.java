package com.pelbevik.android.inf.impl;

import com.pelbevik.android.R;
import com.pelbevik.android.listener.OnResultListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class UnbindAccountTask
  implements Runnable
{
  final Byte accountType;
  final String account;
  final OnResultListener listener;
  final short sequence;

  UnbindAccountTask(HttpTrackImpl paramHttpTrackImpl, Byte paramByte, String paramString, OnResultListener paramOnResultListener, short paramShort)
  {
    this.accountType = paramByte;
    this.account = paramString;
    this.listener = paramOnResultListener;
    this.sequence = paramShort;
  }

  public void run()
  {
    String str = "http://" + CommConst.TOOL_SVR_ADDRESS + "/unbindAccount";
    Map localMap = new HashMap();
    ParamsUtil.putPublicParams(localMap, true);
    localMap.put("accountType", String.valueOf(this.accountType));
    localMap.put("account", this.account);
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
      this.listener.onResponse(this.sequence, -3, HttpContent.httpContext.getString(R.string.data_anomalies));
    }
  }
}
