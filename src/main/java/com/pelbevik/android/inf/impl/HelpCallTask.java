/*
 * Sends a help call to the tool server on a worker thread and reports the outcome to an
 * OnTrackResultListener, tagged with the caller's sequence number. run builds a form from the
 * shared public parameters plus the user id, number and coordinates, and posts it through
 * HttpTransportImpl. It then maps the reply to one callback: 1 when no body came back, the
 * server's errCode with the localized normal text or its errMsg otherwise, and -3 when the JSON
 * cannot be read.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.R;
import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class HelpCallTask
        implements Runnable
{
    final HttpTrackImpl trackImpl;
    final long userId;
    final long callNumber;
    final float lat;
    final float lon;
    final OnTrackResultListener listener;
    final short sequence;

    HelpCallTask(HttpTrackImpl trackImpl, long userId, long callNumber, float lat, float lon, OnTrackResultListener listener, short sequence) {
        this.trackImpl = trackImpl;
        this.userId = userId;
        this.callNumber = callNumber;
        this.lat = lat;
        this.lon = lon;
        this.listener = listener;
        this.sequence = sequence;
    }

    @Override
    public void run()
    {
        String url = CommConst.TOOL_SVR_ADDRESS + "/newHelpCall";

        Map params = new HashMap();
        ParamsUtil.putPublicParams(params, true);
        params.put("userId", userId + "");
        params.put("number", callNumber + "");
        // Numbers go over in their Java string form, so a float latitude of 59.9f is sent as
        // "59.9".
        params.put("latitude", lat + "");
        params.put("longitude", lon + "");

        String json = new HttpTransportImpl().uploadRefReqForBase(params, url);

        if (json == null)
        {
            // A null body from the transport means there is no reply to read; status 1 is reused
            // for it, with the shared NullTips text.
            listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
        }
        else
        {
            try
            {
                // Parsing and both listener calls happen while holding the lock shared with the
                // sibling tasks, so in this task the callback itself runs under HttpTrackImpl.obj.
                synchronized (HttpTrackImpl.obj)
                {
                    JSONObject obj = new JSONObject(json);
                    // getInt throws JSONException when errCode is missing or not numeric, and the
                    // catch below turns that into -3.
                    int errCode = obj.getInt("errCode");
                    String tipsStr = HttpContent.httpContext.getString(R.string.normal);

                    if (errCode == 0) {
                        listener.onResponse(sequence, errCode, tipsStr);
                    }else{
                        tipsStr = obj.optString("errMsg");
                        listener.onResponse(sequence, errCode, tipsStr);
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
                listener.onResponse(sequence, -3, HttpContent.httpContext.getString(R.string.failed_parse_data));
            }
        }
    }
}
