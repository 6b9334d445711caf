/*
 * Asks the tool server for the draw web resource of a channel and hands the result to the listener
 * under the caller's sequence number. The request carries the public parameters, built with false
 * here, plus a fixed productType of "0". On errCode 0 the listener gets the wider callback with
 * raffle id, image id and url, each null when absent. Other codes get the plain callback with
 * errMsg, and any exception while reading the reply gives -3.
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

class QueryDrawWebResourceTask
        implements Runnable
{
    final HttpTrackImpl trackImpl;
    final String channel;
    final OnTrackResultListener listener;
    final short sequence;

    QueryDrawWebResourceTask(HttpTrackImpl trackImpl, String channel, OnTrackResultListener listener, short sequence)
    {
        this.trackImpl = trackImpl;
        this.channel = channel;
        this.listener = listener;
        this.sequence = sequence;
    }

    @Override
    public void run()
    {
        String urlPath = CommConst.TOOL_SVR_ADDRESS + "/queryDrawWebResource";

        Map params = new HashMap();
        ParamsUtil.putPublicParams(params, false);

        params.put("productType", "0");
        params.put("channel", channel);

        String json = new HttpTransportImpl().uploadRefReqForBase(params, urlPath);

        if (json == null)
        {
            listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
        }
        else
        {
            try
            {
                JSONObject obj;
                // Only building the JSONObject happens under the shared lock; the field reads and
                // callbacks run after it is released.
                synchronized (HttpTrackImpl.obj)
                {
                    obj = new JSONObject(json);
                }
                // opt returns null for a missing key, so toString then throws; that, like a
                // non-numeric value, is caught below and reported as -3.
                int errCode = Integer.parseInt(obj.opt("errCode").toString());
                String tipsStr = HttpContent.httpContext.getString(R.string.normal);

                String url = null;
                Long imageId = null;
                Long raffleId = null;

                if (errCode == 0)
                {
                    // Going through toString and parseLong accepts an id sent either as a JSON
                    // number or as a string, so both 42 and "42" become 42L.
                    imageId = obj.opt("imageId") == null ? null : Long.valueOf(Long.parseLong(obj.opt("imageId").toString()));
                    raffleId = obj.opt("raffleId") == null ? null : Long.valueOf(Long.parseLong(obj.opt("raffleId").toString()));

                    // The cast throws ClassCastException when url is not a string, and the catch
                    // reports that as -3.
                    url = obj.opt("url") == null ? null : (String)obj.opt("url");
                    listener.onResponse(sequence, errCode, tipsStr, raffleId, imageId, url);
                }else{
                    tipsStr = obj.optString("errMsg");
                    listener.onResponse(sequence, errCode, tipsStr);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                listener.onResponse(sequence, -3, HttpContent.httpContext.getString(R.string.data_anomalies));
            }
        }
    }
}
