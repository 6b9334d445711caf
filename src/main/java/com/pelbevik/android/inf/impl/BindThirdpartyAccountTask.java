/*
 * Links a third-party account to a username and password pair through the tool server's
 * bindThirdpartyAccount endpoint. run posts the public parameters plus username, password,
 * accountType and thirdpartyAccount, parses the reply under HttpTrackImpl.obj, and reports to the
 * listener with the caller's sequence. Unlike the neighbouring tasks, it ignores any errMsg in the
 * reply. Instead it substitutes the local request_success or request_failed string, chosen by
 * errCode.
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

class BindThirdpartyAccountTask implements Runnable {
    final HttpTrackImpl httpTrackImpl;
    final String username;
    final String password;
    final Byte accountType;
    final String thirdpartyAccount;
    final OnResultListener listener;
    final short sequence;

    BindThirdpartyAccountTask(HttpTrackImpl httpTrackImpl, String username, String password, Byte accountType, String thirdpartyAccount, OnResultListener listener, short sequence) {
        this.httpTrackImpl = httpTrackImpl;
        this.username = username;
        this.password = password;
        this.accountType = accountType;
        this.thirdpartyAccount = thirdpartyAccount;
        this.listener = listener;
        this.sequence = sequence;
    }
    @Override
    public void run(){
        String url = CommConst.TOOL_SVR_ADDRESS + "/bindThirdpartyAccount";
        JSONObject bizResult = null;
        String respStr = null;
        Map<String, String> paramsMap = new HashMap<String, String>();
        ParamsUtil.putPublicParams(paramsMap, false);
        paramsMap.put("username", username);
        paramsMap.put("password", password);
        // A Byte is sent as its decimal text, so accountType 2 becomes "2" and a null one becomes
        // "null".
        paramsMap.put("accountType", accountType + "");
        paramsMap.put("thirdpartyAccount", thirdpartyAccount);
        respStr = new HttpTransportImpl().uploadRefReqForBase(paramsMap, url);
        if (respStr != null) {
            try {
                synchronized (HttpTrackImpl.obj) {
                    bizResult = new JSONObject(respStr);
                }
                int errCode = Integer.parseInt(bizResult.opt("errCode").toString());
                // Only errCode 0 counts as success. Any other value, for example 5, keeps that
                // code but pairs it with request_failed.
                if (errCode == 0) {
                    listener.onResponse(sequence, errCode, HttpContent.httpContext.getString(R.string.request_success));
                } else {
                    listener.onResponse(sequence, errCode, HttpContent.httpContext.getString(R.string.request_failed));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Parse failures, including a missing errCode, collapse to code 1, which by code
                // alone the listener cannot tell apart from a server errCode of 1.
                listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
            }
        } else {
            listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
        }
    }
}
