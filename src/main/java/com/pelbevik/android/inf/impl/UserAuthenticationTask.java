package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.android.entity.po.AccountType;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class UserAuthenticationTask
  implements Runnable
{
  final AccountType accountType;
  final String username;
  final String password;
  final OnTrackResultListener listener;
  final short sequence;

  UserAuthenticationTask(HttpTrackImpl paramHttpTrackImpl, AccountType paramAccountType, String paramString1, String paramString2, OnTrackResultListener paramOnTrackResultListener, short paramShort)
  {
    this.accountType = paramAccountType;
    this.username = paramString1;
    this.password = paramString2;
    this.listener = paramOnTrackResultListener;
    this.sequence = paramShort;
  }

  public void run()
  {
    String str1 = "http://" + CommConst.TOOL_SVR_ADDRESS + "/auth";
    Map localObject1 = new HashMap();
    ParamsUtil.putPublicParams(localObject1, false);
    ((Map)localObject1).put("accountType", "" + (int) this.accountType.getValue());
    ((Map)localObject1).put("username", this.username);
    ((Map)localObject1).put("password", this.password);
    String str2 = new HttpTransportImpl().uploadRefReqForBase((Map)localObject1, str1);
    if (str2 == null)
    {
      this.listener.onResponse(this.sequence, 1, HttpTrackImpl.NullTips);
      return;
    }
    try
    {
      JSONObject localJSONObject = new JSONObject(str2);
      int i = Integer.parseInt(localJSONObject.opt("errCode").toString());
      String str3 = "";
      if (localJSONObject.opt("errMsg") != null)
        str3 = localJSONObject.opt("errMsg").toString();
      if (i == 0)
      {
        long userId = Long.parseLong(String.valueOf(localJSONObject.opt("userId")));
        String authCode = localJSONObject.opt("authCode").toString();
        Object localObject2 = null;
        synchronized (HttpTrackImpl.obj) 
        {
          localObject2 = JSON.parseObject(localJSONObject.opt("UserInfoHttp").toString(), UserInfo.class);
        }
        BusinessConst.setUserId(userId);
        BusinessConst.setAuthCode(authCode);
        this.listener.onResponse(this.sequence, i, str3, userId, authCode, (UserInfo)localObject2);
      } else {
        this.listener.onResponse(this.sequence, i, str3);
      }
    } catch (Exception localException) {
      localException.printStackTrace();
      this.listener.onResponse(this.sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
    }
  }
}
