/*
 * Asks the tool server whether a third-party account is already associated with a local user, and
 * reports what it finds. run posts account and accountType with the public parameters and parses
 * the reply under HttpTrackImpl.obj. On errCode 0 it reads checkResult and username, plus the
 * bound userId and accountType when checkResult is 1, then calls the listener's seven-argument
 * onResponse. Error replies, unreadable replies and a missing response all reach the listener with
 * every lookup field set to null.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.R;
import com.pelbevik.android.listener.OnSearchThirdpartyAssociatedAccountListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class CheckThirdpartyAccountTask implements Runnable {
    final HttpTrackImpl httpTrackImpl;
    final String account;
    final Byte accountType;
    final OnSearchThirdpartyAssociatedAccountListener listener;
    final short sequence;

    CheckThirdpartyAccountTask(HttpTrackImpl httpTrackImpl, String account, Byte accountType, OnSearchThirdpartyAssociatedAccountListener listener, short sequence) {
        this.httpTrackImpl = httpTrackImpl;
        this.account = account;
        this.accountType = accountType;
        this.listener = listener;
        this.sequence = sequence;
    }

    @Override
    public void run() {
        String url = CommConst.TOOL_SVR_ADDRESS + "/checkThirdpartyAccount";
        JSONObject bizResult = null;
        String respStr = null;
        Map<String, String> paramsMap = new HashMap<String, String>();
        ParamsUtil.putPublicParams(paramsMap, false);
        paramsMap.put("account", account);
        paramsMap.put("accountType", accountType + "");
        respStr = new HttpTransportImpl().uploadRefReqForBase(paramsMap, url);
        if (respStr != null) {
            try {
                synchronized (HttpTrackImpl.obj) {
                    bizResult = new JSONObject(respStr);
                }
                int errCode = Integer.parseInt(bizResult.opt("errCode").toString());
                String errMsg = "";
                if (errCode == 0) {
                    // checkResult must fit in a byte. A missing key or a value such as "300"
                    // throws and ends in the failed_parse_data branch.
                    Byte checkResult = Byte.parseByte(bizResult.opt("checkResult").toString());
                    String username = bizResult.opt("username") == null ? null : bizResult.opt("username").toString();
                    Long userId = null;
                    // This local hides the accountType field, so the listener receives the type
                    // stored on the server, not the one sent in the request.
                    Byte accountType = null;
                    // the bound user is only present when the account is already associated
                    if (checkResult == 1) {
                        userId = Long.parseLong(bizResult.opt("userId").toString());
                        accountType = Byte.parseByte(bizResult.opt("accountType").toString());
                    }
                    // On success the message is always empty, and username may still be null when
                    // the server omits it.
                    listener.onResponse(sequence, errCode, "", checkResult, userId, username, accountType);
                } else {
                    if (bizResult.opt("errMsg") != null) {
                        errMsg = bizResult.opt("errMsg").toString();
                    }
                    listener.onResponse(sequence, errCode, errMsg, null, null, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data), null, null, null, null);
            }
        } else {
            listener.onResponse(sequence, 1, HttpTrackImpl.NullTips, null, null, null, null);
        }
    }
}
