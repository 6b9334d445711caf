/*
 * Asks the tool server to send a validate code for a mobile number and name, then reports the
 * server's errCode to an OnResultListener under the caller's sequence. No branch on success
 * exists: whatever errCode arrives is passed on unchanged, with errMsg when present or the
 * localized normal text otherwise. A null body and any exception while reading the reply both
 * report 1.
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

class SendValidateCodeSimpleTask
        implements Runnable
{
    final HttpTrackImpl trackImpl;
    final String mobileNumber;
    final String fullName;
    final OnResultListener listener;
    final short sequence;

    SendValidateCodeSimpleTask(HttpTrackImpl trackImpl, String mobileNumber, String fullName, OnResultListener listener, short sequence)
    {
        this.trackImpl = trackImpl;
        this.mobileNumber = mobileNumber;
        this.fullName = fullName;
        this.listener = listener;
        this.sequence = sequence;
    }

    @Override
    public void run()
    {
        String url = CommConst.TOOL_SVR_ADDRESS + "/sendValidateCodeSimple";

        Map params = new HashMap();
        ParamsUtil.putPublicParams(params, true);
        params.put("mobileNumber", mobileNumber);
        params.put("name", fullName);

        String json = new HttpTransportImpl().uploadRefReqForBase(params, url);

        if (json == null)
        {
            listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
        }
        else
        {
            try
            {
                JSONObject obj;
                synchronized (HttpTrackImpl.obj)
                {
                    obj = new JSONObject(json);
                }
                int errCode = Integer.parseInt(obj.opt("errCode").toString());
                String tips = HttpContent.httpContext.getString(R.string.normal);
                // errMsg is used whenever it is present, even with errCode 0; a reply without it
                // falls back, so {"errCode":0} yields 0 with the normal text.
                tips = obj.opt("errMsg") == null ? tips : obj.opt("errMsg").toString();

                listener.onResponse(sequence, errCode, tips);
            }
            catch (Exception e) {
                e.printStackTrace();
                // Parse failure reports 1 here, as a missing reply does, not the -3 that some
                // sibling tasks use.
                listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
            }
        }
    }
}
