/*
 * Searches users by a key and returns them as a TrackUserInfo array through
 * OnTrackResultListenerForArr. The form carries the public parameters, the user id held by
 * BusinessConst and the key. It is posted with a one-element PageInfo list through
 * uploadRefReqForObjectArr. errCode 0 delivers the parsed users, other codes deliver errMsg, a
 * null body gives 1, and any exception while reading the reply gives -3.
 */
package com.pelbevik.android.inf.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.TrackUserInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnTrackResultListenerForArr;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class SearchUserTask
        implements Runnable
{
    final HttpTrackImpl trackImpl;
    final String key;
    final PageInfo pageInfo;
    final OnTrackResultListenerForArr listener;
    final short sequence;

    SearchUserTask(HttpTrackImpl trackImpl, String key, PageInfo pageInfo, OnTrackResultListenerForArr listener, short sequence)
    {
        this.trackImpl = trackImpl;
        this.key = key;
        this.pageInfo = pageInfo;
        this.listener = listener;
        this.sequence = sequence;
    }

    @Override
    public void run()
    {
        String url = CommConst.TOOL_SVR_ADDRESS + "/searchUser";

        Map params = new HashMap();
        ParamsUtil.putPublicParams(params, true);
        // The id is read from BusinessConst when the task runs, not when it is built, so it is the
        // value held at execution time.
        params.put("userId", "" + BusinessConst.getUserId());
        params.put("key", key);

        List objs = new ArrayList();
        objs.add(pageInfo);

        HttpTransportImpl transport = new HttpTransportImpl();
        String json = transport.uploadRefReqForObjectArr(params, objs, url);
        if (json == null) {
            listener.onResponseForObjArr(sequence, 1, HttpTrackImpl.NullTips);
        } else
            try {
                JSONObject obj;
                synchronized (HttpTrackImpl.obj) {
                    obj = new JSONObject(json);
                }
                int errCode = Integer.parseInt(obj.opt("errCode").toString());
                String tips = HttpContent.httpContext.getString(R.string.normal);
                if (errCode == 0) {
                    TrackUserInfo[] userInfos = null;
                    String strValue;
                    synchronized (HttpTrackImpl.obj) {
                        strValue = obj.optString("users", "");
                        // An empty or missing users field skips parsing, so userInfos stays null
                        // and the listener gets an outer array holding one null element.
                        if (!TextUtils.isEmpty(strValue)) {
                            List usersList = JSON.parseArray(strValue, TrackUserInfo.class);
                            if (usersList != null) {
                                userInfos = new TrackUserInfo[usersList.size()];
                                usersList.toArray(userInfos);
                            }
                        }
                    }
                    // Success passes an empty message, not the localized normal text set above.
                    listener.onResponseForObjArr(sequence, errCode, "", new Object[][]{userInfos});
                } else {
                    // optString gives an empty string when errMsg is absent, so a nonzero code can
                    // arrive with an empty message.
                    tips = obj.optString("errMsg");
                    listener.onResponseForObjArr(sequence, errCode, tips);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listener.onResponseForObjArr(sequence, -3, HttpContent.httpContext.getString(R.string.failed_parse_data));
            }
    }
}
