package com.pelbevik.evrorel.tools.login.business.proxy;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.HttpTransferCallback;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.lzy.okgo.model.HttpParams;

/**
 * Mobile number authorisation for a partner account: an SMS code is sent to the number, then the
 * number is verified with it. The callback's status is the server's (0 for success, 12003 when
 * the number is already used); its value is the reply's result text.
 */
public class AuthProxy {

    public static void sendSmsCode(String mobile, HttpCallback<String> callback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("mobile", mobile);
        post("auth/sendSmsCode", params, callback);
    }

    public static void verifyMobile(String mobile, String code, HttpCallback<String> callback) {
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("mobile", mobile);
        params.put("code", code);
        post("auth/verifyMobile", params, callback);
    }

    private static void post(String url, HttpParams params, HttpCallback<String> callback) {
        OkHttpUtil.postParamsToEvrorel(url, url, params, true, new HttpTransferCallback<String>(callback) {
            @Override
            public String transfer(HttpResult result) {
                return result == null ? null : result.getResultString();
            }
        });
    }
}
