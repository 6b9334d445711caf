/*
 * Fetches the hot-search list asynchronously, sending version 2 with the common parameters. A
 * successful reply's list becomes HotSearchInfo objects for the callback, and a failed reply hands
 * the callback null.
 */
package com.pelbevik.evrorel.tools.login.business.proxy;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.HotSearchInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.HttpTransferCallback;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

public class HotSearchProxy {
	public static void queryHotSearch(HttpCallback<List<HotSearchInfo>> callback) {
		HttpParams params = HttpParamsUtil.getCommonParams();
		params.put("ver", 2);
		OkHttpUtil.postParamsToEvrorel(null, "equip/hotSearchList", params, false, new HttpTransferCallback<List<HotSearchInfo>>(callback) {
			@Override
			public List<HotSearchInfo> transfer(HttpResult result) {
				if(result.isSuccess()){
					// The list is read from the hotSearchs field of the reply's JSON object, not
					// from the top level of the reply.
					String value = JsonUtil.getValue(result.getJSONObject(),"hotSearchs");
					return JsonUtil.readList(value, HotSearchInfo.class);
				}else 
					return null;
			}
		});
	}
}
