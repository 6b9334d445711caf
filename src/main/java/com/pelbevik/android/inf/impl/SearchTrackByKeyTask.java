/*
 * Runs a track search by key on the tool server and returns the matching tracks as an array
 * through OnTrackResultListenerForArr. The caller supplies both parameter maps. They go to
 * uploadRefReqForMultiObject with the single PageInfo wrapped in a one-element list. On errCode 0
 * the parsed TrackSimpleInfo array is passed on, and other codes pass errMsg or an empty string. A
 * null body and any parse exception both report 1.
 */
package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnTrackResultListenerForArr;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class SearchTrackByKeyTask
        implements Runnable
{
    final HttpTrackImpl trackImpl;
    final PageInfo pageInfo;
    /**
     * params1 and params2 are sent as given; this task adds no public parameters of its own,
     * unlike the sibling tasks.
     */
    final Map params1;
    final Map params2;
    final OnTrackResultListenerForArr listener;
    final short sequence;

    SearchTrackByKeyTask(HttpTrackImpl trackImpl, PageInfo pageInfo, Map params1, Map params2, OnTrackResultListenerForArr listener, short sequence)
    {
        this.trackImpl = trackImpl;
        this.pageInfo = pageInfo;
        this.params1 = params1;
        this.params2 = params2;
        this.listener = listener;
        this.sequence = sequence;
    }

    @Override
    public void run()
    {
        String url = CommConst.TOOL_SVR_ADDRESS + "/searchTrackByKey";

        HttpTransportImpl httpImpl = new HttpTransportImpl();
        // The transport takes a list of objects, so the one page info is wrapped in a one-element
        // list.
        List pageInfos = new ArrayList();
        pageInfos.add(pageInfo);
        String json = httpImpl.uploadRefReqForMultiObject(params1, pageInfos, params2, url);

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
                int errCode = Integer.parseInt(obj.opt("errCode").toString());

                if (errCode == 0)
                {
                    TrackSimpleInfo[] trackSimpleInfos = null;
                    synchronized (HttpTrackImpl.obj)
                    {
                        // A missing tracks field becomes an empty string; whenever parseArray
                        // yields null, trackSimpleInfos stays null and the listener receives an
                        // outer array holding one null element.
                        String strValue = obj.optString("tracks", "");
                        List trackList = JSON.parseArray(strValue, TrackSimpleInfo.class);
                        if (trackList != null) {
                            trackSimpleInfos = new TrackSimpleInfo[trackList.size()];
                            trackList.toArray(trackSimpleInfos);
                        }
                    }
                    // The tracks travel as the single element of an array of arrays, so the
                    // listener finds them at index 0.
                    listener.onResponseForObjArr(sequence, errCode, "", new Object[][]{ trackSimpleInfos });
                }else{

                    String tips = obj.opt("errMsg") == null ? "" : obj.opt("errMsg").toString();
                    listener.onResponseForObjArr(sequence, errCode, tips);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                // Parse failures report 1 here, the same code as a missing reply, so callers
                // cannot tell the two apart by code.
                listener.onResponseForObjArr(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
            }
    }
}
