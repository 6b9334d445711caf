/*
 * Parses an HTTP response body into an error code, an error message and JSON maps, then offers
 * typed key lookups over them. Two response shapes are handled: a flat object carrying errCode and
 * errMsg, and a wrapped object. In the wrapped shape a head string holds code and error, and a
 * body string holds the payload. For the flat shape, a non-zero code can also notify the
 * registered closure listener about a forbidden user or lost connectivity. getValue and the typed
 * getters search the whole object for the flat shape and the body for the wrapped one, and
 * toTrackSimpleInfoList builds on them.
 */
package com.pelbevik.android.entity;

import app.util.AppContext;

import android.text.TextUtils;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.input.TrackTypeIds;
import com.pelbevik.android.util.ErrorCodeUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class HttpResult {
    /**
     * 无网络
     */
    public static final int NullErrorCode = 2147483545;
    /**
     * Resolved from the application context when the class loads, so that context must exist
     * before HttpResult is first used.
     */
    public static final String NullTips = AppContext.getContext().getString(R.string.error_code_network_connection_failure);
    /**
     * These defaults survive only with the no-arg constructor; every path of the parsing
     * constructor replaces both errCode and errMsg.
     */
    public int errCode = 2147483547;
    public String errMsg = ErrorCodeUtil.getErrorMessage(null, errCode);
    private JSONObject map;
    private JSONObject bodyMap;//头格式中的Body对应的值

    /**
     * Set by the constructor from whether a non-empty head string is present; getValue uses it to
     * choose which map to search.
     */
    private boolean isHaveHead = false;

    public HttpResult() {
    }

    public HttpResult(String string, String url) {
        // Null or empty input is treated as no network: the code becomes NullErrorCode and no maps
        // are built.
        if (TextUtils.isEmpty(string)) {
            errCode = NullErrorCode;
            errMsg = NullTips;
            return;
        }
        try {
            //先用json解析
            map = new JSONObject(string);
            // When head is absent, the null fallback makes isEmpty true. A nested head object is
            // returned as its JSON text and parsed again below.
            String headString = map.optString("head", null);
            isHaveHead = !TextUtils.isEmpty(headString);//是否含有头
            if (!isHaveHead) {
                /** 检查错误码 */
                errCode = map.optInt("errCode", 2147483538);
                if(errCode != 0){
                    errMsg = map.optString("errMsg", ErrorCodeUtil.getErrorMessage(null, errCode));
                    /** 检查用户授权 */
                    if(ListenerManager.getInstance().getClosureListener() != null){
                        if(ErrorCodeUtil.isUserForbidden(errCode)){
                            long overTime = 0;
                            if(errCode != 208){
                                // Code 208 carries no overTime. For other forbidden codes, getLong
                                // throws if overTime is missing; the outer catch then sets errCode
                                // 2147483539, and the listener is not called.
                                overTime = map.getLong("overTime");
                            }
                            ListenerManager.getInstance().getClosureListener().onClosureResult(errCode, overTime);
                        }

                        /** 检查是否断网 */
                        if (errCode == -1) {
                            ListenerManager.getInstance().getClosureListener().onNotOnlineRequest((byte) 1, errMsg, url);
                        }
                    }
                }else{
                    errMsg = "";
                }

            } else {
                JSONObject headMap = new JSONObject(headString);
                errCode = headMap.optInt("code", 2147483538);
                if(errCode != 0){
                    errMsg = headMap.optString("error", ErrorCodeUtil.getErrorMessage(null, errCode));
                }else{
                    errMsg = "";
                    // If the body fails to parse, bodyMap stays null while errCode stays 0, so
                    // body lookups return empty strings.
                    String body = map.optString("body");
                    if (!TextUtils.isEmpty(body)) {
                        try {
                            bodyMap = new JSONObject(body);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            errCode = 2147483539;
            errMsg = e.toString();
        }
    }

    public JSONObject getJSONObject() {
        return map;
    }

    public JSONObject getBodyJSONObject() {
        return bodyMap;
    }

    /*     *
     * 获取服务回应数据
     */
    public String getResultString() {
        if (map != null) {
            return map.toString();
        }
        return "";
    }

    /*     *
     * 获取服务回应BODY数据
     */
    public String getBodyResultString() {
        if (bodyMap != null) {
            return bodyMap.toString();
        }
        return "";
    }

    /**
     * Returns true when errCode equals any of the given codes, which lets callers count extra
     * codes as success; with no arguments the result is false.
     */
    public boolean isSuccess(int... failErrorCode) {
        if (failErrorCode != null) {
            for (int errorCode : failErrorCode) {
                if (this.errCode == errorCode) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isSuccess() {
        return isSuccess(0);
    }

    public String getValue(String key) {
        if (!isHaveHead) {
            if (map != null) {
                return JsonUtil.getValue(map, key);
            }
        } else {
            // In the wrapped shape only head and body are read from the top-level object; every
            // other key is looked up in the parsed body.
            if (key.equals("head") || key.equals("body")) {
                if (map != null) {
                    return JsonUtil.getValue(map, key);
                }
            } else {
                if (bodyMap != null) {
                    return JsonUtil.getValue(bodyMap, key);
                }
            }
        }
        // Returns an empty string when the needed map is null, which the typed getters turn into
        // their default.
        return "";
    }

    /**
     * Parse failures are logged and yield defValue; for example, a stored value of 12.5 makes
     * Integer.valueOf throw, so defValue is returned.
     */
    public Integer getIntValue(String key, Integer defValue) {
        String temp = getValue(key);
        if (!TextUtils.isEmpty(temp)) {
            try {
                return Integer.valueOf(temp);
            } catch (Exception e) {
                LogUtil.e(HttpResult.class, e.toString());
            }
        }
        return defValue;
    }

    public Long getLongValue(String key, Long defValue) {
        String temp = getValue(key);
        if (!TextUtils.isEmpty(temp)) {
            try {
                return Long.valueOf(temp);
            } catch (Exception e) {
                LogUtil.e(HttpResult.class, e.toString());
            }
        }
        return defValue;
    }

    /**
     * The primitive default is boxed on return, so this getter never returns null.
     */
    public Double getDoubleValue(String key, double defValue) {
        String temp = getValue(key);
        if (!TextUtils.isEmpty(temp)) {
            try {
                return Double.valueOf(temp);
            } catch (Exception e) {
                LogUtil.e(HttpResult.class, e.toString());
            }
        }
        return defValue;
    }

    public Byte getByteValue(String key, Byte defValue) {
        String temp = getValue(key);
        if (!TextUtils.isEmpty(temp)) {
            try {
                return Byte.valueOf(temp);
            } catch (Exception e) {
                LogUtil.e(HttpResult.class, e.toString());
                return defValue;
            }
        } else {
            return defValue;
        }
    }

    @Override
    public String toString() {
        return "HttpResult{" +
                "errCode=" + errCode +
                ", errMsg='" + errMsg +
                ", map=" + map +
                '}';
    }

    public List<TrackSimpleInfo> toTrackSimpleInfoList() {
        if (isSuccess()) {
            //获取轨迹
            List<TrackSimpleInfo> trackList = JsonUtil.readList(getValue("TrackSimpleInfo"), TrackSimpleInfo.class);
            //获取轨迹分类
            List<TrackTypeIds> trackTypeList = JsonUtil.readList(getValue("TrackTypeIds"), TrackTypeIds.class);
            // Both lists must be non-empty. Otherwise, or when the result is not a success, a new
            // empty list is returned rather than null.
            if (trackList != null && !trackList.isEmpty() && trackTypeList != null && !trackTypeList.isEmpty()) {
                // 轨迹和轨迹分类进行匹配 并关联ID
                for (TrackTypeIds trackTypeIds : trackTypeList) {
                    // Each type entry tags only the first track with a matching id. For example,
                    // an entry with trackId 5 and trackTypeId 2 sets trackTypeId 2 on the first
                    // track whose trackid is 5; tracks without a matching entry keep their
                    // existing value.
                    for (TrackSimpleInfo uploadTrackInfo : trackList) {
                        if (uploadTrackInfo.trackid == trackTypeIds.trackId) {
                            uploadTrackInfo.trackTypeId = trackTypeIds.trackTypeId;
                            break;
                        }
                    }
                }
                return trackList;
            }
        }
        return new LinkedList<TrackSimpleInfo>();
    }
}
