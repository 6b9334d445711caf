/*
 * Unbinds an account, identified by a type byte and an account string, through the tool server's
 * unbindAccount endpoint and reports back through an OnResultListener. The reply goes through the
 * usual path. Null text gives code 1 with NullTips, and a parsed errCode of 0 gives the localized
 * normal message. Any other code gives the server's errMsg, and an unreadable reply gives -3.
 */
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

  UnbindAccountTask(HttpTrackImpl trackImpl, Byte accountType, String account, OnResultListener listener, short sequence)
  {
    this.accountType = accountType;
    this.account = account;
    this.listener = listener;
    this.sequence = sequence;
  }

  public void run()
  {
    String url = CommConst.TOOL_SVR_ADDRESS + "/unbindAccount";
    Map params = new HashMap();
    ParamsUtil.putPublicParams(params, true);
    // Unlike the bind task, the type arrives as a raw Byte rather than an enum, and a null one is
    // sent as "null".
    params.put("accountType", String.valueOf(this.accountType));
    params.put("account", this.account);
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
        // Parsing holds the HttpTrackImpl.obj lock that the other tasks in this package also use.
        jsonObject = new JSONObject(json);
      }
      int errCode = Integer.parseInt(jsonObject.opt("errCode").toString());
      String msg = HttpContent.httpContext.getString(R.string.normal);
      if (errCode == 0)
      {
        this.listener.onResponse(this.sequence, errCode, msg);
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
