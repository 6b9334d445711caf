/*
 * Verifies a mobile number's validation code with the tool server and can return the matching
 * user's profile. run sends validateCode, mobileNumber and the requestUserInfo flag with the
 * public parameters, and parses the reply under HttpTrackImpl.obj. On errCode 0 it converts the
 * nested UserInfoHttp object into a UserInfo with fastjson. The listener receives the
 * four-argument onResponse when a profile is present and the three-argument form otherwise.
 */
package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class CheckValidateCodeTask implements Runnable {
    final HttpTrackImpl httpTrackImpl;
    final String validateCode;
    final String mobileNumber;
    final Byte requestUserInfo;
    final OnTrackResultListener listener;
    final short sequence;

    CheckValidateCodeTask(HttpTrackImpl httpTrackImpl, String validateCode, String mobileNumber, Byte requestUserInfo, OnTrackResultListener listener, short sequence) {
        this.httpTrackImpl = httpTrackImpl;
        this.validateCode = validateCode;
        this.mobileNumber = mobileNumber;
        this.requestUserInfo = requestUserInfo;
        this.listener = listener;
        this.sequence = sequence;
    }

    @Override
    public void run() {
        String url = CommConst.TOOL_SVR_ADDRESS + "/checkValidateCode";
        JSONObject bizResult = null;
        String respStr = null;
        Map<String, String> paramsMap = new HashMap<String, String>();
        ParamsUtil.putPublicParams(paramsMap, false);
        paramsMap.put("validateCode", validateCode);
        paramsMap.put("mobileNumber", mobileNumber);
        paramsMap.put("requestUserInfo", requestUserInfo + "");
        respStr = new HttpTransportImpl().uploadRefReqForBase(paramsMap, url);
        if (respStr != null) {
            try {
                synchronized (HttpTrackImpl.obj) {
                    bizResult = new JSONObject(respStr);
                }
                int errCode = Integer.parseInt(bizResult.opt("errCode").toString());
                // Defaults to the localized normal string, so a success reply without errMsg still
                // carries a readable message. Only the error branch overwrites it.
                String errMsg = HttpContent.httpContext.getString(R.string.normal);
                if (errCode == 0) {
                    if (bizResult.opt("UserInfoHttp") != null) {
                        // opt yields an org.json object here, and its toString gives the JSON text
                        // that fastjson then maps onto UserInfo fields. A mapping failure is
                        // caught below as a parse error.
                        UserInfo userInfo = JSON.parseObject(bizResult.opt("UserInfoHttp").toString(), UserInfo.class);
                        listener.onResponse(sequence, errCode, errMsg, userInfo);
                    } else {
                        listener.onResponse(sequence, errCode, errMsg);
                    }
                } else {
                    if (bizResult.opt("errMsg") != null) {
                        errMsg = bizResult.opt("errMsg").toString();
                    }
                    // Error replies never pass a UserInfo to the listener, even if the server sent
                    // one.
                    listener.onResponse(sequence, errCode, errMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
            }
        } else {
            listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
        }
    }
}
