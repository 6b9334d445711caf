/*
 * Asks the tool server for the activity scroll list near a given position and reports the outcome
 * through an array-style listener. run builds a form from the shared public parameters plus the
 * product type, scroll type and coordinates, and posts it. It then makes one of three listener
 * calls. With no reply it sends code 1 and the shared null tip. With a reply it sends the server's
 * own code together with the parsed array or the server's message. If parsing fails it sends -3
 * with a localized parse-failure text. JSON parsing holds the HttpTrackImpl.obj lock, which the
 * other runnables in this package also hold while parsing.
 */
package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.ActivityScrollSimpleInfo;
import com.pelbevik.android.listener.OnTrackResultListenerForArr;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each instance carries one request, and its sequence is passed back unchanged in every callback
 * so the caller can match replies to requests.
 */
class ActivityScrollListRunnable implements Runnable {

    //*********************************************[变量区 start]******************************************************/
    /**
     * 外部HttpTrackImpl实例
     */
    final HttpTrackImpl trackImpl;

    final byte scrollType;

    // 经度
    final float lon;
    // 纬度
    final float lat;

    /**
     * 回调对象
     */
    final OnTrackResultListenerForArr listener;
    /**
     * 消息序列号
     */
    final short sequence;

    ActivityScrollListRunnable(HttpTrackImpl trackImpl, byte scrollType, float lon, float lat,
                               OnTrackResultListenerForArr listener, short sequence) {
        this.trackImpl = trackImpl;
        this.scrollType = scrollType;
        this.lon = lon;
        this.lat = lat;
        this.listener = listener;
        this.sequence = sequence;
    }
    //*********************************************[变量区 end]********************************************************/

    public void run() {
        String operation = "/activity/queryActivityScrollList";
        String url = CommConst.TOOL_SVR_ADDRESS + operation;
        Map<String, String> uploadMap = new HashMap<String, String>();
        // 公共参数
        ParamsUtil.putPublicParams(uploadMap, true);
        uploadMap.put("product_type", "0");

        // Primitive values are sent as decimal text built by string concatenation: a scrollType of
        // 2 becomes "2" and a longitude of 116.5f becomes "116.5".
        uploadMap.put("scrollType", scrollType + "");

        uploadMap.put("longitude", lon + "");
        uploadMap.put("latitude", lat + "");

        // A null result is handled as a network failure below, and any non-null text goes on to
        // parsing.
        String result = new HttpTransportImpl().uploadRefReqForBase(uploadMap, url);
        if (result == null) {
            // 网络错误
            listener.onResponseForObjArr(sequence, 1, HttpTrackImpl.NullTips);
        } else {
            try {

                JSONObject json = null;
                synchronized (HttpTrackImpl.obj) {
                    json = new JSONObject(result);
                }

                // If errCode is missing, opt returns null and toString throws, so the catch
                // reports -3; a value of 0 or "0" both parse to 0.
                int errCode = Integer.parseInt(json.opt("errCode").toString());
                if (errCode == 0) {
                    // 交易成功
                    Object[] objArr = null;
                    synchronized (HttpTrackImpl.obj) {
                        // If the array key is missing, toString throws and the catch reports -3.
                        // If parseArray yields null, objArr stays null and the listener gets a
                        // one-element outer array holding null.
                        List<ActivityScrollSimpleInfo> list = JSON.parseArray(
                                json.opt("ActivityScrollSimpleInfo").toString(), ActivityScrollSimpleInfo.class);
                        if (list != null) {
                            objArr = new ActivityScrollSimpleInfo[list.size()];
                            list.toArray((ActivityScrollSimpleInfo[]) objArr);
                        }
                    }
                    // The success message is always empty here, and the result array is the only
                    // element of the outer array.
                    listener.onResponseForObjArr(sequence, errCode, "", new Object[][]{(ActivityScrollSimpleInfo[]) objArr});
                } else {
                    // 交易失败
                    String errMsg = json.optString("errMsg");
                    listener.onResponseForObjArr(sequence, errCode, errMsg);
                }
            } catch (Exception e) {
                // Any exception raised in the try block, whether from parsing or from the listener
                // itself, is reported as -3 with the localized parse-failure text.
                e.printStackTrace();
                // 解析异常
                listener.onResponseForObjArr(sequence, -3,
                        HttpContent.httpContext.getString(R.string.failed_parse_data));
            }
        }
    }

}
