/*
 * Sends a list of tag names to the acustomertags endpoint and reports the ids the server returns
 * for them. The names go out under the key TagName through uploadRefReqForStringArr, together with
 * the common parameters. The reply is parsed under the shared HttpTrackImpl.obj lock, and its
 * tracktagId array is handed to the listener as Long values. Every run ends in one listener call:
 * the ids on errCode 0, the server's errMsg on other codes, or code 1 when the reply is missing or
 * cannot be parsed.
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

class CustomerTagsTask implements Runnable
{
	/**
	 * Raw list, passed straight to the transport as the TagName values without being checked or
	 * copied here.
	 */
	final List tagNames;
	final OnTrackResultListenerForArr listener;
	final short sequence;
	final HttpTrackImpl owner;

	CustomerTagsTask(HttpTrackImpl owner, List tagNames, OnTrackResultListenerForArr listener, short sequence)
	{
		this.owner = owner;
		this.tagNames = tagNames;
		this.listener = listener;
		this.sequence = sequence;
	}

	@Override
	public void run()
	{

		String reqUrl = CommConst.TOOL_SVR_ADDRESS + "/acustomertags";
		HttpTransportImpl transport = new HttpTransportImpl();
		JSONObject jObj;
		HashMap<String, String> params = new HashMap<String, String>();
		ParamsUtil.putPublicParams(params, true);
		String rpd = transport.uploadRefReqForStringArr(params, "TagName", tagNames, reqUrl);
		if (rpd == null)
		{
			// No reply: code 1 with NullTips, and the JSON steps below are skipped.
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
				int errCode = Integer.parseInt(jObj.opt("errCode").toString());
				if (errCode == 0)
				{
					// 下面是待解析的返回字体串，在取得后使用一个类似JSON解析器的工具类取得结果
					String strTrackLabels = jObj.opt("tracktagId").toString();
					Long[] trackLabelIds = null;
					synchronized (HttpTrackImpl.obj)
					{
						// fastjson converts each element to Long, so a reply of [4,9] yields {4L,
						// 9L}; if it yields null, the listener receives a null array with code 0.
						List<Long> lst = JSON.parseArray(strTrackLabels, Long.class);

						if (lst != null)
						{
							trackLabelIds = new Long[lst.size()];
							lst.toArray(trackLabelIds);
						}
					}
					listener.onResponseForObjArr(sequence, errCode, "", trackLabelIds);
				}
				else
				{
					String errMsg = "";
					// errMsg stays the empty string when the reply has no errMsg key.
					if ((jObj.opt("errMsg") != null))
						errMsg = jObj.opt("errMsg").toString();
					listener.onResponseForObjArr(sequence, errCode, errMsg);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Missing keys, a non-numeric errCode or malformed JSON all end here as code 1
				// with the parse-failure text.
				listener.onResponseForObjArr(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
			}
		}
	}
}
