/*
 * Sets the type of one track through the mtracktype endpoint and reports the server's status.
 * trackId and the new type id are added to the common parameters, and the request is posted with
 * uploadRefReqForBase. The reply is parsed under the shared HttpTrackImpl.obj lock, and only
 * errCode and errMsg are read from it. One listener call is made per run.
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

class UpdateTrackTypeTask implements Runnable
{
	final long trackId;
	final long trackTypeId;
	final OnTrackResultListener listener;
	final short sequence;
	final HttpTrackImpl owner;

	UpdateTrackTypeTask(HttpTrackImpl owner, long trackId, long trackTypeId, OnTrackResultListener listener,
			short sequence)
	{
		this.owner = owner;
		this.trackId = trackId;
		this.trackTypeId = trackTypeId;
		this.listener = listener;
		this.sequence = sequence;
	}

	@Override
	public void run()
	{

		String reqUrl = CommConst.TOOL_SVR_ADDRESS + "/mtracktype";

		HttpTransportImpl transport = new HttpTransportImpl();
		JSONObject jObj;
		Map<String, String> params = new HashMap<String, String>();
		ParamsUtil.putPublicParams(params, true);
		params.put("trackId", String.valueOf(trackId));
		// The type id is sent under the lowercase key typeid, next to trackId; both are decimal
		// text.
		params.put("typeid", String.valueOf(trackTypeId));

		String rpd = transport.uploadRefReqForBase(params, reqUrl);
		if (rpd == null)
		{
			// A null transport result is reported as code 1 with NullTips.
			listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
		}
		else
		{
			try
			{
				synchronized (HttpTrackImpl.obj)
				{
					jObj = new JSONObject(rpd);
				}
				// A missing or non-integer errCode throws here and ends in the catch.
				int errCode = Integer.parseInt(jObj.opt("errCode").toString());

				// Delivered for every code including 0, and left empty when the reply has no
				// errMsg key.
				String errMsg = "";
				if ((jObj.opt("errMsg") != null))
					errMsg = jObj.opt("errMsg").toString();
				listener.onResponse(sequence, errCode, errMsg);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Malformed JSON or a bad errCode becomes code 1 with the parse-failure text.
				listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
			}
		}
	}
}
