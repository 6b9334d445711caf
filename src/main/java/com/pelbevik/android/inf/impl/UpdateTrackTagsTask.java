/*
 * Sends a track id and a list of track tag ids to the mtracktag endpoint and reports only the
 * server's status. trackId goes in the parameter map, and the tag ids are sent under the key
 * trackTagId through uploadRefReqForLongArr. No data is read from the reply beyond errCode and
 * errMsg, and the JSON is parsed under the shared HttpTrackImpl.obj lock. One listener call is
 * made per run.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.R;
import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class UpdateTrackTagsTask implements Runnable
{
	final List trackLabelIds;
	final OnTrackResultListener listener;
	final short sequence;
	final HttpTrackImpl owner;
	final long trackId;

	UpdateTrackTagsTask(HttpTrackImpl owner, long trackId, List trackLabelIds, OnTrackResultListener listener, short sequence)
	{
		this.owner = owner;
		this.trackId = trackId;
		this.trackLabelIds = trackLabelIds;
		this.listener = listener;
		this.sequence = sequence;
	}

	@Override
	public void run()
	{

		String reqUrl = CommConst.TOOL_SVR_ADDRESS + "/mtracktag";

		HttpTransportImpl transport = new HttpTransportImpl();
		JSONObject jObj;
		Map<String, String> params = new HashMap<String, String>();
		ParamsUtil.putPublicParams(params, true);
		// Put after the common parameters, so it replaces any common entry with the same key.
		params.put("trackId", String.valueOf(trackId));

		String rpd = transport.uploadRefReqForLongArr(params, "trackTagId", trackLabelIds, reqUrl);
		if (rpd == null)
		{

			// No reply: code 1 with NullTips.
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
				// A missing or non-integer errCode throws and is reported as a parse failure
				// below.
				int errCode = Integer.parseInt(jObj.opt("errCode").toString());

				// There is no separate success branch: the code and errMsg are passed through for
				// every code, including 0, and the message is empty when the key is absent.
				String errMsg = "";
				if ((jObj.opt("errMsg") != null))
					errMsg = jObj.opt("errMsg").toString();
				listener.onResponse(sequence, errCode, errMsg);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Any exception while reading the reply becomes code 1 with the parse-failure
				// text.
				listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
			}
		}
	}
}
