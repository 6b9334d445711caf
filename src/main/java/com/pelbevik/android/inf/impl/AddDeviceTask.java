/*
 * Registers a device in plain form: DeviceData is sent as a one-element object list to the /device
 * endpoint through HttpTransportImpl.uploadRefReqForObjectArr, together with fixed userId and type
 * fields. The server's errCode is turned into a localized success or failure message for the
 * OnResultListener. Null-result and parse-failure handling match AddDeviceEncryptedTask, and
 * parsing runs under the shared HttpTrackImpl.obj lock.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.R;
import com.pelbevik.android.entity.output.DeviceData;
import com.pelbevik.android.listener.OnResultListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

class AddDeviceTask implements Runnable {

	HttpTrackImpl impl;
	DeviceData data;
	OnResultListener l;
	short sequence;

	public AddDeviceTask(HttpTrackImpl impl, DeviceData data,
			OnResultListener l, short sequence) {
		super();
		this.impl = impl;
		this.data = data;
		this.l = l;
		this.sequence = sequence;
	}

	@Override
	public void run() {
		String urlStr = CommConst.TOOL_SVR_ADDRESS + "/device";

		// 多媒体参数
		HashMap<String, String> params = new HashMap<String, String>();
		ParamsUtil.putPublicParams(params, false);
		// Fixed values: userId is always "0" and type is always "2" for this request.
		params.put("userId", String.valueOf(0));
		params.put("type", String.valueOf(2));

		List<Object> oList = new ArrayList<Object>();
		oList.add(data);

		HttpTransportImpl http = new HttpTransportImpl();
		// A null return means no usable response and is reported as code 1 with NullTips before
		// any parsing.
		String result = http.uploadRefReqForObjectArr(params, oList, urlStr);

		if (result == null) {
			l.onResponse(sequence, 1, HttpTrackImpl.NullTips);
			return;
		}

		JSONObject json = null;
		try {
			// 解析结果
			synchronized (HttpTrackImpl.obj) {
				json = new JSONObject(result);
			}
			// errCode 0 selects the success string; any other value is forwarded as is with the
			// generic failure string. A missing errCode field throws, and the catch reports it as
			// code 1.
			int errCode = Integer.parseInt(json.opt("errCode").toString());
			if (errCode == 0) {
				l.onResponse(sequence, errCode,
						HttpContent.httpContext.getString(R.string.device_registration_success));
			} else {
				String errMsg = HttpContent.httpContext.getString(R.string.device_registration_failed);
				l.onResponse(sequence, errCode, errMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			l.onResponse(sequence, 1, HttpContent.httpContext.getString(R.string.failed_parse_data));
		}
	}

}
