/*
 * Requests a list of track ids from the gmytracks endpoint, sending only the common parameters,
 * and reports them through the listener. The reply is turned into a JSONObject, and its trackId
 * array into Long values. Both steps run under the shared HttpTrackImpl.obj lock, so they never
 * overlap other blocks that hold that lock. Exactly one listener call is made per run, carrying
 * either the ids, the server's error or code 1 for a local failure.
 */
package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.listener.OnTrackResultListenerForArr;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

class MyTracksTask implements Runnable
{
	final OnTrackResultListenerForArr listener;
	final short sequence;
	final HttpTrackImpl owner;

	MyTracksTask(HttpTrackImpl owner, OnTrackResultListenerForArr listener, short sequence)
	{
		this.owner = owner;
		this.listener = listener;
		this.sequence = sequence;
	}

	@Override
	public void run()
	{

		String reqUrl = CommConst.TOOL_SVR_ADDRESS + "/gmytracks";
		HttpTransportImpl transport = new HttpTransportImpl();
		JSONObject jObj;
		HashMap<String, String> params = new HashMap<String, String>();
		ParamsUtil.putPublicParams(params, true);
		String rpd = transport.uploadRefReqForBase(params, reqUrl);
		// A null transport result means no usable reply; it is reported as code 1 with NullTips.
		if (rpd == null)
		{
			listener.onResponseForObjArr(sequence, 1, HttpTrackImpl.NullTips);
		}
		else
		{
			try
			{
				synchronized (HttpTrackImpl.obj)
				{
					jObj = new JSONObject(rpd);
				}
				// A missing or non-integer errCode throws here and falls to the catch, which
				// reports code 1.
				int errCode = Integer.parseInt(jObj.opt("errCode").toString());
				if (errCode == 0)
				{
					// 下面是待解析的返回字体串，在取得后使用一个类似JSON解析器的工具类取得结果
					String strTrackIds = jObj.opt("trackId").toString();
					Long[] trackIds = null;
					synchronized (HttpTrackImpl.obj)
					{
						List<Long> lst = JSON.parseArray(strTrackIds, Long.class);

						if (lst != null)
						{
							// An empty reply array gives a zero-length Long array, not null.
							trackIds = new Long[lst.size()];
							lst.toArray(trackIds);

						}
					}

					listener.onResponseForObjArr(sequence, errCode, "", trackIds);
				}
				else
				{
					String errMsg = "";
					if ((jObj.opt("errMsg") != null))
						errMsg = jObj.opt("errMsg").toString();
					// For a non-zero code, no ids are delivered; only the code and errMsg, or an
					// empty string when absent.
					listener.onResponseForObjArr(sequence, errCode, errMsg);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Reached on any exception in parsing, including a missing trackId key.
				listener.onResponseForObjArr(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
			}
		}
	}
}
