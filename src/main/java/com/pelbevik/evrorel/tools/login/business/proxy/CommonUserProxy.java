/*
 * Wraps the server's common sign-up contact endpoints under the "businessactivity/" path: listing,
 * saving, deleting and setting the default contact. Each method starts from the common parameters
 * from HttpParamsUtil, adds its own fields and posts through OkHttpUtil.postParamsToEvrorel. The
 * HttpTransferCallback given to that call turns the HttpResult into the value handed to the
 * caller's callback. Listing and saving parse named fields of the result, while delete and
 * default-toggle share post(), which hands back the HttpResult unchanged.
 */
package com.pelbevik.evrorel.tools.login.business.proxy;

import com.fasterxml.jackson.core.type.TypeReference;
import com.lzy.okgo.model.HttpParams;
import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.CommonUserInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.HttpTransferCallback;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

import java.util.List;

/**
 * 常用报名人（联系、收货、紧急联系人等完整信息）接口
 */
public class CommonUserProxy {

    /**
     * Each method appends its endpoint name to this prefix to form the request path.
     */
    private static final String PATH_PREFIX = "businessactivity/";

    /**
     * 常用报名人列表，结果作为一页交给 callback
     */
    public static void reqCommonUserInfos(Object tag, HttpCallback<PageData<CommonUserInfo>> callback) {
        String url = PATH_PREFIX + "reqCommonUserInfos";
        HttpParams params = HttpParamsUtil.getCommonParams();
        OkHttpUtil.postParamsToEvrorel(tag, url, params, true, new HttpTransferCallback<PageData<CommonUserInfo>>(callback) {
            @Override
            public PageData<CommonUserInfo> transfer(HttpResult result) {
                // A null result becomes null data for the callback instead of a parse attempt.
                if (result == null) {
                    return null;
                }
                try {
                    // The "userInfos" value is JSON text of an array, parsed with the shared
                    // mapper into CommonUserInfo objects. The whole list becomes a single PageData
                    // page, with no paging sent or read.
                    List<CommonUserInfo> list = JsonUtil.getMapper().readValue(result.getValue("userInfos"), new TypeReference<List<CommonUserInfo>>() {
                    });
                    return new PageData<>(list);
                } catch (Exception e) {
                    // Malformed or missing JSON is logged and delivered as null data, the same as
                    // a null result.
                    e.printStackTrace();
                    return null;
                }
            }
        });
    }

    /**
     * 添加或编辑常用报名人，回调保存后的 id
     */
    public static void addOrEditCommonUserInfo(CommonUserInfo userInfo, HttpCallback<Long> callback) {
        String url = PATH_PREFIX + "addOrEditCommonUserInfo";
        HttpParams params = HttpParamsUtil.getCommonParams();
        // The whole contact is serialized into one "userInfo" JSON string parameter, not sent
        // field by field.
        params.put("userInfo", JsonUtil.getJsonString(userInfo));
        // Unlike the list call, the endpoint URL serves as the request tag, and no caller tag is
        // taken.
        OkHttpUtil.postParamsToEvrorel(url, url, params, true, new HttpTransferCallback<Long>(callback) {
            @Override
            public Long transfer(HttpResult result) {
                if (result == null) {
                    return null;
                }
                try {
                    // The saved id is read from the "id" field. A missing or non-numeric value
                    // throws NumberFormatException, which the catch turns into null.
                    return Long.valueOf(result.getValue("id"));
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });
    }

    /**
     * 删除常用报名人
     */
    public static void deleteCommonUserInfo(long id, HttpCallback<HttpResult> callback) {
        String url = PATH_PREFIX + "deleteCommonUserInfo";
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("id", id);
        post(url, params, callback);
    }

    /**
     * 设为（isDefault=1）或取消（0）默认报名人
     */
    public static void updateDefaultCommonUser(long id, int isDefault, HttpCallback<HttpResult> callback) {
        String url = PATH_PREFIX + "updateDefaultCommonUser";
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("id", id);
        params.put("isDefault", isDefault);
        post(url, params, callback);
    }

    /**
     * Shared by delete and default-toggle. It posts with the URL as tag and passes the raw
     * HttpResult through, so callers check success themselves.
     */
    private static void post(String url, HttpParams params, HttpCallback<HttpResult> callback) {
        OkHttpUtil.postParamsToEvrorel(url, url, params, true, new HttpTransferCallback<HttpResult>(callback) {
            @Override
            public HttpResult transfer(HttpResult result) {
                return result;
            }
        });
    }
}
