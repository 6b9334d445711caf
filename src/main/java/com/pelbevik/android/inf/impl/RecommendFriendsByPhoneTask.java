package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class RecommendFriendsByPhoneTask
  implements Runnable
{
  final String phoneNumbers;
  final Byte type;
  final OnTrackResultListener listener;
  final short sequence;

  RecommendFriendsByPhoneTask(HttpTrackImpl paramHttpTrackImpl, String paramString, Byte paramByte, OnTrackResultListener paramOnTrackResultListener, short paramShort)
  {
    this.phoneNumbers = paramString;
    this.type = paramByte;
    this.listener = paramOnTrackResultListener;
    this.sequence = paramShort;
  }

  public void run()
  {
    String str = "http://" + CommConst.TOOL_SVR_ADDRESS + "/recommendFriendsByPhone";
    Map localMap = new HashMap();
    ParamsUtil.putPublicParams(localMap, true);
    localMap.put("authType", String.valueOf(1));
    localMap.put("phoneNumbers", this.phoneNumbers);
    localMap.put("type", String.valueOf(this.type));
    String str2 = new HttpTransportImpl().uploadRefReqForBase(localMap, str);
    if (str2 == null)
      this.listener.onResponse(this.sequence, 1, HttpTrackImpl.NullTips);
    else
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
              List localObject2 = null;
              synchronized (HttpTrackImpl.obj)
              {
                  localObject2 = JSON.parseArray(localJSONObject.opt("userInfos").toString(), UserInfo.class);
              }
              this.listener.onResponse(this.sequence, i, str3, localObject2);
          }
          else
          {
              String str4 = localJSONObject.optString("errMsg");
              this.listener.onResponse(this.sequence, i, str4);
          }
      } catch (Exception localException)
      {
          localException.printStackTrace();
          this.listener.onResponse(this.sequence, -3, HttpContent.httpContext.getString(R.string.data_anomalies));
      }
  }
}
