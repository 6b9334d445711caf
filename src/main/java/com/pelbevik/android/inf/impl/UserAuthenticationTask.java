/*
 * Authenticates a user by account type, username and password at the tool server's auth endpoint.
 * On errCode 0 it reads userId, authCode and a UserInfoHttp object, stores the id and code through
 * BusinessConst, then passes all three to the listener. It differs from the other tasks here in
 * three ways. putPublicParams gets false, and the top-level JSON parse runs outside the
 * HttpTrackImpl.obj lock, with only the fastjson mapping inside it. A parse failure is reported as
 * code 1 rather than -3.
 */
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

  UserAuthenticationTask(HttpTrackImpl trackImpl, AccountType accountType, String username, String password, OnTrackResultListener listener, short sequence)
  {
    this.accountType = accountType;
    this.username = username;
    this.password = password;
    this.listener = listener;
    this.sequence = sequence;
  }

  public void run()
  {
    String url = CommConst.TOOL_SVR_ADDRESS + "/auth";
    Map params = new HashMap();
    ParamsUtil.putPublicParams(params, false);
    // The account type is sent as its value cast to int, written as decimal text.
    params.put("accountType", "" + (int) this.accountType.getValue());
    params.put("username", this.username);
    params.put("password", this.password);
    String json = new HttpTransportImpl().uploadRefReqForBase(params, url);
    if (json == null)
    {
      this.listener.onResponse(this.sequence, 1, HttpTrackImpl.NullTips);
      return;
    }
    try
    {
      JSONObject jsonObject = new JSONObject(json);
      int errCode = Integer.parseInt(jsonObject.opt("errCode").toString());
      // The message stays empty unless errMsg is present; it is used on both success and failure,
      // with no localized normal text.
      String msg = "";
      if (jsonObject.opt("errMsg") != null)
        msg = jsonObject.opt("errMsg").toString();
      if (errCode == 0)
      {
        long userId = Long.parseLong(String.valueOf(jsonObject.opt("userId")));
        // A missing authCode or UserInfoHttp throws here, before BusinessConst is touched, so none
        // of the reply is stored.
        String authCode = jsonObject.opt("authCode").toString();
        UserInfo userInfo = null;
        synchronized (HttpTrackImpl.obj) 
        {
          userInfo = JSON.parseObject(jsonObject.opt("UserInfoHttp").toString(), UserInfo.class);
        }
        // These are stored before the callback, so the listener already sees the new id and code
        // in BusinessConst.
        BusinessConst.setUserId(userId);
        BusinessConst.setAuthCode(authCode);
        this.listener.onResponse(this.sequence, errCode, msg, userId, authCode, userInfo);
      } else {
        this.listener.onResponse(this.sequence, errCode, msg);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Code 1 here is the same code as the no-response case, so the listener can tell the two
      // apart only by the message.
      this.listener.onResponse(this.sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
    }
  }
}
