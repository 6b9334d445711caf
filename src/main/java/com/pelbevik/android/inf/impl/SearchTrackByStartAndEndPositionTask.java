/*
 * Searches tracks on the tool server by an optional start point, an optional end point and an
 * optional track type, and returns the matches as a TrackSimpleInfo array through
 * OnTrackResultListenerForArr. run adds a point only when both of its coordinates differ from the
 * 999 marker, and the type only when it is positive. It always sets cmdVer to 1 and sends the form
 * plus a one-element PageInfo list through uploadRefReqForObjectArr. Reply handling follows the
 * key search: errCode 0 delivers the parsed tracks, other codes deliver errMsg, and a null body or
 * any exception yields 1.
 */
package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnTrackResultListenerForArr;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class SearchTrackByStartAndEndPositionTask
        implements Runnable
{
    final HttpTrackImpl trackImpl;
    final double startlat;
    final double startlng;
    final double endlat;
    final double endlng;
    final int trackType;
    final PageInfo pageInfo;
    final OnTrackResultListenerForArr listener;
    final short sequence;

    SearchTrackByStartAndEndPositionTask(HttpTrackImpl trackImpl, double startlat, double startlng, double endlat, double endlng, int trackType, PageInfo pageInfo, OnTrackResultListenerForArr listener, short sequence)
    {
        this.trackImpl = trackImpl;
        this.startlat = startlat;
        this.startlng = startlng;
        this.endlat = endlat;
        this.endlng = endlng;
        this.trackType = trackType;
        this.pageInfo = pageInfo;
        this.listener = listener;
        this.sequence = sequence;
    }

    @Override
    public void run()
    {
        String url = CommConst.TOOL_SVR_ADDRESS + "/searchTrackByStartAndEndPosition";

        Map params = new HashMap();
        ParamsUtil.putPublicParams(params, true);
        // 999 marks a coordinate that was not given
        if ((startlat != 999.0D) && (startlng != 999.0D))
        {
            // The keys use Lon and Lat where the fields say lng and lat; doubles go in their Java
            // string form, so 120.15 becomes "120.15".
            params.put("startLon", "" + startlng);
            params.put("startLat", "" + startlat);
        }

        if ((endlat != 999.0D) && (endlng != 999.0D))
        {
            params.put("endLon", "" + endlng);
            params.put("endLat", "" + endlat);
        }

        // A zero or negative type leaves the trackType key out of the request.
        if (trackType > 0) {
            params.put("trackType", "" + trackType);
        }

        params.put("cmdVer", "1");

        HttpTransportImpl httpImpl = new HttpTransportImpl();
        List pageInfos = new ArrayList();
        pageInfos.add(pageInfo);
        // Unlike the key search, this sends a single parameter map through
        // uploadRefReqForObjectArr.
        String json = httpImpl.uploadRefReqForObjectArr(params, pageInfos, url);

        if (json == null)
        {
            listener.onResponseForObjArr(sequence, 1, HttpTrackImpl.NullTips);
        }
        else
            try
            {
                JSONObject obj;
                synchronized (HttpTrackImpl.obj)
                {
                    obj = new JSONObject(json);
                }
                // A missing errCode makes toString throw, and the catch below reports that as 1.
                int errCode = Integer.parseInt(obj.opt("errCode").toString());

                if (errCode == 0)
                {
                    TrackSimpleInfo[] trackSimpleInfos = null;
                    synchronized (HttpTrackImpl.obj)
                    {
                        // Whenever parseArray yields null, trackSimpleInfos stays null and the
                        // listener gets an outer array holding one null element.
                        String strValue = obj.optString("tracks", "");
                        List trackList = JSON.parseArray(strValue, TrackSimpleInfo.class);
                        if (trackList != null) {
                            trackSimpleInfos = new TrackSimpleInfo[trackList.size()];
                            trackList.toArray(trackSimpleInfos);
                        }
                    }
                    // The tracks are the single element of the outer array, at index 0.
                    listener.onResponseForObjArr(sequence, errCode, "", new Object[][]{ trackSimpleInfos });
                }else{
                    String tips = obj.opt("errMsg") == null ? "" : obj.opt("errMsg").toString();
                    listener.onResponseForObjArr(sequence, errCode, tips);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                listener.onResponseForObjArr(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
            }
    }
}
