/*
 * Registers a push channel id for the current user with the tool server and reports the server's
 * status. run adds the user id, a fixed type of 2, the channel id and an osType of "0" to the
 * shared public parameters and posts the form. The reply is parsed under the HttpTrackImpl.obj
 * lock, and its errCode and errMsg go to the listener unchanged, with no separate success branch.
 * No reply yields code 1 with the shared null tip, and a parse failure also yields code 1.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.R;
import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class UpdatePushAccountRunnable implements Runnable {
    /**
     * 外部HttpTrackImpl实例
     */
    final HttpTrackImpl trackImpl;

    /**
     * 推送通道id
     */
    final String pushChannelId;
    /**
     * 回调对象
     */
    final OnTrackResultListener listener;
    /**
     * 消息序列号
     */
    final short sequence;

    UpdatePushAccountRunnable(HttpTrackImpl trackImpl, String pushChannelId, OnTrackResultListener listener,
                              short sequence) {
        this.trackImpl = trackImpl;
        this.pushChannelId = pushChannelId;
        this.listener = listener;
        this.sequence = sequence;
    }


    public void run() {
        String operation = "/updatePushMessageAccount";
        String url = CommConst.TOOL_SVR_ADDRESS + operation;
        Map<String, String> uploadMap = new HashMap<String, String>();
        // 公共参数
        ParamsUtil.putPublicParams(uploadMap, true);

        uploadMap.put("userId", BusinessConst.getUserId() + "");
        // type and osType are fixed values, the same on every call.
        uploadMap.put("type", 2 + "");
        // Put directly, so a null pushChannelId enters the map as null.
        uploadMap.put("pushChannelId", pushChannelId);
        uploadMap.put("osType", "0");
        String result = new HttpTransportImpl().uploadRefReqForBase(uploadMap, url);
        if (result == null) {
            // 网络错误
            listener.onResponse(sequence, 1, HttpTrackImpl.NullTips);
        } else {
            try {
                JSONObject json = null;
                synchronized (HttpTrackImpl.obj) {
                    json = new JSONObject(result);
                }
                int errCode = Integer.parseInt(json.opt("errCode").toString());
                // Stays empty when the reply has no errMsg.
                String errMsg = "";
                if (json.opt("errMsg") != null) {
                    errMsg = json.opt("errMsg").toString();
                }
                listener.onResponse(sequence, errCode, errMsg);
            } catch (Exception e) {
                // Parse failures use code 1, the same code as a missing reply.
                e.printStackTrace();
                // 解析异常
                listener.onResponse(sequence, 1,
                        HttpContent.httpContext.getString(R.string.failed_parse_data));
            }
        }
    }
}
