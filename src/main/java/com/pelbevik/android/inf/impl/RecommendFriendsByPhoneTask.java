/*
 * Sends a string of phone numbers and a type byte to the tool server's recommendFriendsByPhone
 * endpoint and returns the users it recommends. On errCode 0, fastjson maps the reply's userInfos
 * array into UserInfo objects, which go to the listener with the code and the normal message. Any
 * other code returns the server's errMsg. Both the org.json parse and the fastjson mapping run
 * inside the shared HttpTrackImpl.obj lock, which is taken separately for each step.
 */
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

  RecommendFriendsByPhoneTask(HttpTrackImpl trackImpl, String phoneNumbers, Byte type, OnTrackResultListener listener, short sequence)
  {
    this.phoneNumbers = phoneNumbers;
    this.type = type;
    this.listener = listener;
    this.sequence = sequence;
  }

  public void run()
  {
    String url = CommConst.TOOL_SVR_ADDRESS + "/recommendFriendsByPhone";
    Map params = new HashMap();
    ParamsUtil.putPublicParams(params, true);
    // authType is always sent as the text "1"; no caller input changes it.
    params.put("authType", String.valueOf(1));
    // The numbers are sent exactly as given; this task neither splits nor checks them.
    params.put("phoneNumbers", this.phoneNumbers);
    params.put("type", String.valueOf(this.type));
    String json = new HttpTransportImpl().uploadRefReqForBase(params, url);
    if (json == null)
      this.listener.onResponse(this.sequence, 1, HttpTrackImpl.NullTips);
    else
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
              List userInfos = null;
              synchronized (HttpTrackImpl.obj)
              {
                  // If userInfos is missing, opt returns null and toString throws, so the callback
                  // is -3 rather than an empty list.
                  userInfos = JSON.parseArray(jsonObject.opt("userInfos").toString(), UserInfo.class);
              }
              this.listener.onResponse(this.sequence, errCode, msg, userInfos);
          }
          else
          {
              String errMsg = jsonObject.optString("errMsg");
              this.listener.onResponse(this.sequence, errCode, errMsg);
          }
      } catch (Exception e)
      {
          e.printStackTrace();
          // Any parse failure, including a malformed userInfos array, maps to -3 with the
          // data_anomalies text.
          this.listener.onResponse(this.sequence, -3, HttpContent.httpContext.getString(R.string.data_anomalies));
      }
  }
}
