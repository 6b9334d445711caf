/*
 * Requests password recovery by phone, sending a username and the mobile number to the tool
 * server's requestPasswordByPhone endpoint. run layers both values on the public parameters, posts
 * them through HttpTransportImpl, and parses the reply under HttpTrackImpl.obj. It then passes
 * errCode and errMsg with the caller's sequence to the listener.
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

class RequestPasswordByPhoneTask implements Runnable {
    final HttpTrackImpl httpTrackImpl;
    final String username;
    final String mobileNumber;
    final OnResultListener listener;
    final short sequence;

    RequestPasswordByPhoneTask(HttpTrackImpl httpTrackImpl, String username, String mobileNumber, OnResultListener listener, short sequence) {
        this.httpTrackImpl = httpTrackImpl;
        this.username = username;
        this.mobileNumber = mobileNumber;
        this.listener = listener;
        this.sequence = sequence;
    }

    @Override
    public void run() {
        String url = CommConst.TOOL_SVR_ADDRESS + "/requestPasswordByPhone";
        JSONObject bizResult = null;
        String respStr = null;
        Map<String, String> paramsMap = new HashMap<String, String>();
        ParamsUtil.putPublicParams(paramsMap, false);
        // Either value may be null, since HashMap accepts null values; how they are encoded is up
        // to HttpTransportImpl.
        paramsMap.put("username", username);
        paramsMap.put("mobileNumber", mobileNumber);
        respStr = new HttpTransportImpl().uploadRefReqForBase(paramsMap, url);
        if (respStr != null) {
            try {
                synchronized (HttpTrackImpl.obj) {
                    bizResult = new JSONObject(respStr);
                }
                // The listener learns the outcome only from errCode, so a server code of 1 and a
                // local failure look the same apart from the message.
                int errCode = Integer.parseInt(bizResult.opt("errCode").toString());
                String errMsg = "";
                if (bizResult.opt("errMsg") != null) {
                    errMsg = bizResult.opt("errMsg").toString();
                }
                // errMsg defaults to an empty string here, not the normal resource used by the
                // email variant.
                listener.onResponse(sequence, errCode, errMsg);
            } catch (Exception e) {
                e.printStackTrace();
                listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
            }
        } else {
            listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
        }
    }
}
