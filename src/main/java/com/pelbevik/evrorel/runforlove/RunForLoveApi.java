/*
 * Posts the card number and ID number, together with the common parameters, to runForLove/login.
 * The transfer callback turns the server reply into a RunForLoveUser before the wrapped callback
 * receives it.
 */
package com.pelbevik.evrorel.runforlove;

import com.lzy.okgo.model.HttpParams;
import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.HttpTransferCallback;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.runforlove.model.RunForLoveUser;

/**
 * 爱心跑接口
 */
public class RunForLoveApi {

	/** 用奔跑卡号和身份证号登录，成功时回调的用户带回服务器给的姓名，失败时为 null */
	public static void login(final String cardId, String personId, HttpCallback<RunForLoveUser> callback) {
		HttpParams params = HttpParamsUtil.getCommonParams();
		params.put("cardId", cardId);
		params.put("personId", personId);
		OkHttpUtil.postParamsToEvrorel("runForLove/login", "runForLove/login", params, new HttpTransferCallback<RunForLoveUser>(callback) {
			@Override
			public RunForLoveUser transfer(HttpResult result) {
				// A missing or unsuccessful result maps to null, which the caller reads as a
				// failed login.
				if (result == null || !result.isSuccess()) {
					return null;
				}
				// The reply only supplies the name, so the card number comes from the caller's
				// argument; it is final so the anonymous class can capture it.
				return new RunForLoveUser(result.getValue("name"), cardId);
			}
		});
	}
}
