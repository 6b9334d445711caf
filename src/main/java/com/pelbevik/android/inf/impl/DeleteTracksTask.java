/*
 * Asks the tool server's deltrack endpoint to delete a set of track ids and reports one result to
 * the listener with the caller's sequence. Each id is sent as its own repeated trackId form field
 * after the common parameters. Null results and parse failures both report code 1, as in the
 * validation task, with different texts.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.R;
import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class DeleteTracksTask implements Runnable {

    /**
     * Holds the caller's collection itself; it is copied into a list only when run executes, so
     * changes made before then are sent.
     */
    final Collection trackIds;
    final short sequence;

    DeleteTracksTask(Collection<Long> trackIds, OnTrackResultListener trackResultListener, short sq) {
        this.trackIds = trackIds;
        listener = trackResultListener;
        sequence = sq;
    }

    private final OnTrackResultListener listener;

    @Override
    public void run() {
        String url = CommConst.TOOL_SVR_ADDRESS + "/deltrack";
        Map<String, String> params = new HashMap<String, String>();
        ParamsUtil.putPublicParams(params, true);

        HttpTransportImpl httpTransport = new HttpTransportImpl();
        // Ids {7, 9} become two parts, trackId=7 and trackId=9; an empty collection sends only the
        // common parameters.
        String result = httpTransport.uploadRefReqForLongArr(params, "trackId",
                new ArrayList<Long>(trackIds), url);
        if (result == null) {
            listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
            return;
        }
        try {
            JSONObject json = null;
            synchronized (HttpTrackImpl.obj) {
                json = new JSONObject(result);
            }
            int errorCode = Integer.parseInt(json.opt("errCode").toString());
            String tips;
            // Unlike the validation task, errMsg is passed even when errCode is 0, and its absence
            // gives an empty string rather than a localized text.
            if (json.opt("errMsg") != null) {
                tips = json.opt("errMsg").toString();
            } else {
                tips = "";
            }
            listener.onResponse(sequence, errorCode, tips);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
        }
    }

}
