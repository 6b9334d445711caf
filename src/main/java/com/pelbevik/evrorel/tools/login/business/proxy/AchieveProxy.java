/*
 * Sends experience data to the server in one synchronous call, adding the given string to the
 * common request parameters and returning the server's result.
 */
package com.pelbevik.evrorel.tools.login.business.proxy;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.lzy.okgo.model.HttpParams;

public class AchieveProxy {
	
	public static HttpResult uploadExperience(Object tag,String expInfo) {
		HttpParams params = HttpParamsUtil.getCommonParams();
		params.put("expInfos", expInfo);
		return OkHttpUtil.postParamsToEvrorelSync(tag, "achieve/upExps", params, true);
	}
	
}
