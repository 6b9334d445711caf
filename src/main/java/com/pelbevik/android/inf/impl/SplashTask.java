/*
 * Fetches the splash screen from the tool server and reports it through the listener, tagged with
 * the caller's sequence number. run posts the public parameters plus OS type, product type and,
 * when set, the coordinates, then parses the JSON reply. Error code 0 yields the image id, image
 * URL and extra info, and any other code yields the server's message. A missing reply or any parse
 * failure yields a fixed error.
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

class SplashTask
  implements Runnable
{
  final Byte osType;
  final Byte productType;
  final double latitude;
  final double longitude;
  final OnTrackResultListener listener;
  final short sequence;

  SplashTask(HttpTrackImpl trackImpl, Byte osType, Byte productType, double latitude, double longitude, OnTrackResultListener listener, short sequence)
  {
    this.osType = osType;
    this.productType = productType;
    this.latitude = latitude;
    this.longitude = longitude;
    this.listener = listener;
    this.sequence = sequence;
  }

  public void run()
  {
    String url = CommConst.TOOL_SVR_ADDRESS + "/getSplash";
    Map params = new HashMap();
    ParamsUtil.putPublicParams(params, false);
    params.put("osType", String.valueOf(this.osType));
    params.put("productType", String.valueOf(this.productType));
    // coordinates are only sent when both are known
    if ((this.latitude != 0.0D) && (this.longitude != 0.0D))
    {
      params.put("latitude", String.valueOf(this.latitude));
      params.put("longitude", String.valueOf(this.longitude));
    }
    String json = new HttpTransportImpl().uploadRefReqForBase(params, url);
    if (json == null)
    {
      // A null reply means the request produced nothing; it is reported as code 1 with the
      // null-reply tip from HttpTrackImpl.
      this.listener.onResponse(this.sequence, 1, HttpTrackImpl.NullTips);
      return;
    }
    try
    {
      JSONObject jsonObject = null;
      // The JSON is parsed while holding the lock object from HttpTrackImpl.
      synchronized (HttpTrackImpl.obj) 
      {
        jsonObject = new JSONObject(json);
      }
      // A reply without errCode throws here and ends in the catch, reported as -3.
      int errCode = Integer.parseInt(jsonObject.opt("errCode").toString());
      String msg = HttpContent.httpContext.getString(R.string.normal);
      if (errCode == 0)
      {
        // imgId is null when the key is absent, otherwise its text parsed as a long; text that
        // does not parse also falls to the catch.
        Long imgId = jsonObject.opt("imgId") != null ? jsonObject.opt("imgId") == null ? null : Long.valueOf(Long.parseLong(jsonObject.opt("imgId").toString())) : null;
        String imgUrl = jsonObject.opt("imgURL") != null ? (String)jsonObject.opt("imgURL") : "";
        String extInfo = jsonObject.opt("extInfo") != null ? jsonObject.opt("extInfo").toString() : "";
        this.listener.onResponse(this.sequence, errCode, msg, imgId, imgUrl, extInfo);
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
