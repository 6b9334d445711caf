/*
 * Registers a user by sending RegData as a one-element object list to the /reg endpoint, then
 * hands the result to an OnRegisterListener with either the parsed UserInfo or null. On success
 * the message is the localized registration-success string, and userInfo is built from the
 * response with fastjson. On failure the server's errMsg, or an empty string, is passed with a
 * null user. Transport and parse failures both report code 1 with a null user.
 */
package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.entity.output.RegData;
import com.pelbevik.android.listener.OnRegisterListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

class RegisterTask implements Runnable {

	HttpTrackImpl impl;
	RegData regData;
	OnRegisterListener l;
	short sequence;

	public RegisterTask(HttpTrackImpl impl, RegData regData,
			OnRegisterListener l, short sequence) {
		super();
		this.impl = impl;
		this.regData = regData;
		this.l = l;
		this.sequence = sequence;
	}

	@Override
	public void run() {
		String urlStr = CommConst.TOOL_SVR_ADDRESS + "/reg";

		// 多媒体参数
		HashMap<String, String> params = new HashMap<String, String>();
		ParamsUtil.putPublicParams(params, false);

		List<Object> oList = new ArrayList<Object>();
		oList.add(regData);

		HttpTransportImpl http = new HttpTransportImpl();
		String result = http.uploadRefReqForObjectArr(params, oList, urlStr);

		if (result == null) {
			l.onResponse(sequence, 1, HttpTrackImpl.NullTips, null);
			return;
		}

		JSONObject json = null;
		try {
			// 解析结果
			synchronized (HttpTrackImpl.obj) {
				json = new JSONObject(result);
			}
			int errCode = Integer.parseInt(json.opt("errCode").toString());
			// Read before the branch but used only on the failure path.
			String errMsg = "";
			if (json.opt("errMsg") != null) {
				errMsg = json.opt("errMsg").toString();
			}
			if (errCode == 0) {
				UserInfo uInfo = null;
				synchronized (HttpTrackImpl.obj) {
					// A missing userInfo field makes toString throw on null, so an errCode of 0
					// can still end in the catch as code 1 with no user.
					uInfo = JSON.parseObject(json.opt("userInfo").toString(),
							UserInfo.class);
				}
				l.onResponse(sequence, errCode,
						HttpContent.httpContext.getString(R.string.registration_success), uInfo);
			} else {
				// Nonzero codes pass through unchanged alongside the server's message.
				l.onResponse(sequence, errCode, errMsg, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			l.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data),
					null);
		}
	}

}
