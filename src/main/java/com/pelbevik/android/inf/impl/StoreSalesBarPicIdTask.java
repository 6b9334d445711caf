/*
 * Fetches the picture id for the store sales bar from the tool server and passes it to an
 * OnResultTListener as the fourth callback argument. Only the public parameters are sent, built
 * with false. On errCode 0 the id is parsed to a Long, or left null when absent. On any other
 * code, a null body or an exception, the id argument is null and the text is errMsg, NullTips or
 * the data-anomalies string.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.R;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;

import org.json.JSONObject;

class StoreSalesBarPicIdTask
        implements Runnable
{
    final HttpTrackImpl trackImpl;
    final OnResultTListener listener;
    final short sequence;

    StoreSalesBarPicIdTask(HttpTrackImpl trackImpl, OnResultTListener listener, short sequence)
    {
        this.trackImpl = trackImpl;
        this.listener = listener;
        this.sequence = sequence;
    }

    @Override
    public void run()
    {
        String url = CommConst.TOOL_SVR_ADDRESS + "/getStoreSalesBarPicId";

        HashMap params = new HashMap();
        ParamsUtil.putPublicParams(params, false);

        String json = new HttpTransportImpl().uploadRefReqForBase(params, url);

        if (json == null)
        {
            listener.onResponse(sequence, 1, HttpTrackImpl.NullTips, null);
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

                String tipsStr = HttpContent.httpContext.getString(R.string.normal);

                if (errCode == 0)
                {
                    // toString followed by parseLong accepts numeric and string ids alike, so "7"
                    // becomes 7L; a non-numeric value throws and is reported as -3.
                    Long picId2 = obj.opt("picId") == null ? null : obj.opt("picId") == null ? null : Long.valueOf(Long.parseLong(obj.opt("picId").toString()));

                    listener.onResponse(sequence, errCode, tipsStr, picId2);
                }else{
                    // When the server sends no errMsg the generic data-anomalies text is used
                    // instead, so this path always hands the caller a message.
                    tipsStr = obj.opt("errMsg") == null ? HttpContent.httpContext.getString(R.string.data_anomalies) : obj.opt("errMsg").toString();
                    listener.onResponse(sequence, errCode, tipsStr, null);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                listener.onResponse(sequence, -3, HttpContent.httpContext.getString(R.string.data_anomalies), null);
            }
        }
    }
}
