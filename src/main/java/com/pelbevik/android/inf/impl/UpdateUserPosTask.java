/*
 * Sends a position fix to the tool server and returns the server's verdict to an
 * OnTrackResultListener under the caller's sequence. The form carries the public parameters, the
 * user id BusinessConst holds when the task runs, and a fixed posType 0 and gpsStatus 1. It also
 * carries latitude, longitude, altitude, speed, accuracy and time as strings. errCode 0 reports
 * the localized normal text, other codes report errMsg, a null body reports 1 with NullTips, and
 * any exception while reading the reply reports -3.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.R;
import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class UpdateUserPosTask
        implements Runnable
{
    final HttpTrackImpl trackImpl;
    final float lat;
    final float lon;
    final float altitude;
    final float speed;
    final float accuracy;
    final long time;
    final OnTrackResultListener listener;
    final short sequence;

    UpdateUserPosTask(HttpTrackImpl trackImpl, float lat, float lon, float altitude, float speed, float accuracy, long time, OnTrackResultListener listener, short sequence)
    {
        this.trackImpl = trackImpl;
        this.lat = lat;
        this.lon = lon;
        this.altitude = altitude;
        this.speed = speed;
        this.accuracy = accuracy;
        this.time = time;
        this.listener = listener;
        this.sequence = sequence;
    }

    @Override
    public void run()
    {
        String url = CommConst.TOOL_SVR_ADDRESS + "/updateUserPos";

        Map params = new HashMap();
        ParamsUtil.putPublicParams(params, true);
        params.put("userId", "" + BusinessConst.getUserId());
        params.put("posType", "0");
        params.put("gpsStatus", "1");
        // Float fields go out in Java's string form, so 31.2f becomes "31.2", while very small
        // values use exponent form, such as "1.0E-4".
        params.put("latitude", lat + "");
        params.put("longitude", lon + "");
        params.put("altitude", altitude + "");
        params.put("speed", speed + "");
        params.put("accuracy", accuracy + "");
        // time is sent as the raw long it was given; no unit conversion happens here.
        params.put("time", time + "");

        String json = new HttpTransportImpl().uploadRefReqForBase(params, url);

        if (json == null)
            listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
        else
            try {
                JSONObject obj;
                synchronized (HttpTrackImpl.obj) {
                    obj = new JSONObject(json);
                }
                // A missing errCode makes toString throw, and the catch reports that as -3.
                int errCode = Integer.parseInt(obj.opt("errCode").toString());
                String tipsStr = HttpContent.httpContext.getString(R.string.normal);
                if (errCode == 0) {
                    listener.onResponse(sequence, errCode, tipsStr);
                } else {
                    // optString returns an empty string when errMsg is absent, so a nonzero code
                    // can reach the caller with an empty message.
                    tipsStr = obj.optString("errMsg");
                    listener.onResponse(sequence, errCode, tipsStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listener.onResponse(sequence, -3, HttpContent.httpContext.getString(R.string.failed_parse_data));
            }
    }
}
