/*
 * Posts a mobile number and a validation code to the tool server's checkValidateCodeSimple
 * endpoint on whatever thread runs this task. It then reports exactly one result to the listener,
 * tagged with the caller's sequence. A null HTTP result gives code 1 with HttpTrackImpl.NullTips.
 * A parsed reply passes the server's errCode through with a tip text. Any failure while reading
 * the reply gives code 1 with the failed-parse string.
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

class CheckValidateCodeSimpleTask implements Runnable {

    final String mobileNumber;
    /**
     * Echoed back unchanged in the callback so the listener can match this reply to the request
     * that started it.
     */
    final short sequence;
    final String validateCode;

    CheckValidateCodeSimpleTask(String code, String number, OnTrackResultListener trackResultListener, short sq) {
        validateCode = code;
        mobileNumber = number;
        listener = trackResultListener;
        sequence = sq;
    }

    private final OnTrackResultListener listener;

    public void run() {
        String url = CommConst.TOOL_SVR_ADDRESS + "/checkValidateCodeSimple";
        Map<String, String> params = new HashMap<String, String>();
        // Common parameters go in first, and the code and number are added after them into the
        // same map.
        ParamsUtil.putPublicParams(params, false);
        params.put("validateCode", validateCode);
        params.put("mobileNumber", mobileNumber);

        HttpTransportImpl httpTransport = new HttpTransportImpl();
        String result = httpTransport.uploadRefReqForBase(params, url);
        if (result == null) {
            listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
            return;
        }
        try {
            JSONObject json = null;
            // Parsing holds the lock on HttpTrackImpl.obj, so it never overlaps with other code
            // that synchronizes on that object.
            synchronized (HttpTrackImpl.obj) {
                json = new JSONObject(result);
            }
            // A missing errCode makes opt return null and toString throw, and a non-numeric one
            // makes parseInt throw; both end in the catch below and report code 1.
            int errorCode = Integer.parseInt(json.opt("errCode").toString());
            String normalTips = HttpContent.httpContext.getString(R.string.normal);
            String tips;
            // On success the localized normal text is used even if errMsg is present; on failure
            // errMsg is preferred, so {"errCode":3} with no errMsg reports (sequence, 3, normal
            // text).
            if (errorCode == 0) {
                tips = normalTips;
            } else {
                if (json.opt("errMsg") != null) {
                    tips = json.opt("errMsg").toString();
                } else {
                    tips = normalTips;
                }
            }
            listener.onResponse(sequence, errorCode, tips);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
        }
    }
}
