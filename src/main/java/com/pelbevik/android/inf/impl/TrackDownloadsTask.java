/*
 * Fetches the download count of one track from the gtrackdownloads endpoint and reports it as an
 * int. The track id is added to the common parameters, and the reply is parsed into a JSONObject
 * under the shared HttpTrackImpl.obj lock. The listener is called once per run: with the count on
 * errCode 0, with a specific failure text if the count is unusable, with errMsg on other codes, or
 * with code 1 when there is no reply or it cannot be parsed.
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

class TrackDownloadsTask implements Runnable
{
	final long trackId;
	final OnTrackResultListener listener;
	final short sequence;
	final HttpTrackImpl owner;

	TrackDownloadsTask(HttpTrackImpl owner, long trackId, OnTrackResultListener listener, short sequence)
	{
		this.owner = owner;
		this.trackId = trackId;
		this.listener = listener;
		this.sequence = sequence;
	}

	@Override
	public void run()
	{

		String reqUrl = CommConst.TOOL_SVR_ADDRESS + "/gtrackdownloads";
		HttpTransportImpl transport = new HttpTransportImpl();
		JSONObject jObj;
		Map<String, String> params = new HashMap<String, String>();
		ParamsUtil.putPublicParams(params, true);
		// Added after the common parameters, so it replaces any common entry that has the same
		// key.
		params.put("trackId", String.valueOf(trackId));
		String rpd = transport.uploadRefReqForBase(params, reqUrl);
		if (rpd == null)
		{
			// No reply: code 1 with NullTips, and no count is reported.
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
				int errCode = Integer.parseInt(jObj.opt("errCode").toString());
				if (errCode == 0)
				{
					int downLoads = 0;
					try
					{
						// 下面是待解析的返回字体串，在取得后使用一个类似JSON解析器的工具类取得结果
						String strDownLoads = jObj.opt("downLoads").toString();
						// A value of 42 or "42" gives 42; a missing key, a fractional value such
						// as 4.5, or a number beyond int range throws here.
						downLoads = Integer.parseInt(strDownLoads);
					}
					catch (Exception e)
					{
						// This failure keeps the server's code 0 but carries the
						// track_downloads_fail text; return skips the success call so the listener
						// hears only once.
						listener.onResponse(sequence, errCode, HttpContent.httpContext.getString(R.string.track_downloads_fail));
						return;
					}

					listener.onResponse(sequence, errCode, "", downLoads);
				}
				else
				{
					String errMsg = "";
					// Absent errMsg leaves the message empty.
					if ((jObj.opt("errMsg") != null))
						errMsg = jObj.opt("errMsg").toString();
					listener.onResponse(sequence, errCode, errMsg);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Errors outside the inner try, such as bad JSON or a missing errCode, are
				// reported as code 1.
				listener.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
			}
		}
	}
}
