/*
 * Sends a text message from the current user to another user and reports the server's status code.
 * run adds the sender id from BusinessConst, the receiver id, a fixed type of 1 and the content to
 * the shared public parameters, then posts them. Unlike most runnables here it does not branch on
 * errCode: the server's code and message go straight to the listener. No reply gives code 1 with
 * the shared null tip. A parse failure also gives code 1, not -3, with a parse-failure text.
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

class SendHelperMessageRunnable implements Runnable {
    /**
     * 外部HttpTrackImpl实例
     */
    final HttpTrackImpl trackImpl;

    /**
     * 接收人id
     */
    final long toUserId;
    /**
     * 内容
     */
    final String content;
    /**
     * 回调对象
     */
    final OnTrackResultListener listener;
    /**
     * 消息序列号
     */
    final short sequence;

    SendHelperMessageRunnable(HttpTrackImpl trackImpl, long toUserId, String content, OnTrackResultListener listener,
                              short sequence) {
        this.trackImpl = trackImpl;
        this.toUserId = toUserId;
        this.content = content;
        this.listener = listener;
        this.sequence = sequence;
    }


    public void run() {
        String operation = "/sendHelperMessage";
        String url = CommConst.TOOL_SVR_ADDRESS + operation;
        Map<String, String> uploadMap = new HashMap<String, String>();
        // 公共参数
        ParamsUtil.putPublicParams(uploadMap, true);

        uploadMap.put("userId", BusinessConst.getUserId() + "");
        // The receiver id is sent as decimal text under the key "reciver".
        uploadMap.put("reciver", toUserId + "");
        uploadMap.put("type", 1 + "");
        // content is put without concatenation, so a null content is stored as null.
        uploadMap.put("content", content);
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
                // errMsg stays empty when the key is absent. An explicit JSON null comes back from
                // opt as JSONObject.NULL and is passed on as the text "null".
                String errMsg = "";
                if (json.opt("errMsg") != null) {
                    errMsg = json.opt("errMsg").toString();
                }
                // Success and server errors share this call, so the listener must check errCode
                // itself.
                listener.onResponse(sequence, errCode, errMsg);
            } catch (Exception e) {
                // Parse failures report code 1, the same code as a missing reply, so the listener
                // can tell the two apart only by the message.
                e.printStackTrace();
                // 解析异常
                listener.onResponse(sequence, 1,
                        HttpContent.httpContext.getString(R.string.failed_parse_data));
            }
        }
    }

}
