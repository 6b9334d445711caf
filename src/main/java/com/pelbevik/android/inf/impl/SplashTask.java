package com.pelbevik.android.inf.impl;

import com.pelbevik.android.R;
import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class SplashTask
  implements Runnable
{
  final Byte osType;
  final Byte productType;
  final double latitude;
  final double longitude;
  final OnTrackResultListener listener;
  final short sequence;

  SplashTask(HttpTrackImpl paramHttpTrackImpl, Byte paramByte1, Byte paramByte2, double paramDouble1, double paramDouble2, OnTrackResultListener paramOnTrackResultListener, short paramShort)
  {
    this.osType = paramByte1;
    this.productType = paramByte2;
    this.latitude = paramDouble1;
    this.longitude = paramDouble2;
    this.listener = paramOnTrackResultListener;
    this.sequence = paramShort;
  }

  public void run()
  {
    String str = "http://" + CommConst.TOOL_SVR_ADDRESS + "/getSplash";
    Map localMap = new HashMap();
    ParamsUtil.putPublicParams(localMap, false);
    localMap.put("osType", String.valueOf(this.osType));
    localMap.put("productType", String.valueOf(this.productType));
    // coordinates are only sent when both are known
    if ((this.latitude != 0.0D) && (this.longitude != 0.0D))
    {
      localMap.put("latitude", String.valueOf(this.latitude));
      localMap.put("longitude", String.valueOf(this.longitude));
    }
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
        Long str4 = localJSONObject.opt("imgId") != null ? localJSONObject.opt("imgId") == null ? null : Long.valueOf(Long.parseLong(localJSONObject.opt("imgId").toString())) : null;
        String str5 = localJSONObject.opt("imgURL") != null ? (String)localJSONObject.opt("imgURL") : "";
        String str6 = localJSONObject.opt("extInfo") != null ? localJSONObject.opt("extInfo").toString() : "";
        this.listener.onResponse(this.sequence, i, str3, str4, str5, str6);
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
