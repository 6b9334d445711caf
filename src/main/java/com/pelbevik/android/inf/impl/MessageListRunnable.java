/*
 * Retrieves the current user's message list and returns it as Message objects through an
 * array-style listener. run puts the user id from BusinessConst and the given token into the form,
 * then adds the shared public parameters. It posts to the tool server and parses the reply under
 * the HttpTrackImpl.obj lock. Code 0 delivers the "msgs" array with a localized normal text, and
 * any other code delivers the server's errMsg. No reply gives code 1 with the shared null tip, and
 * any exception gives -3.
 */
package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.Message;
import com.pelbevik.android.listener.OnTrackResultListenerForArr;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class MessageListRunnable implements Runnable {
    /**
     * Put into the map as is under "token"; unlike the numeric fields it is not concatenated, so a
     * null token is stored as null.
     */
    final String token;
    final HttpTrackImpl trackImpl;
    final OnTrackResultListenerForArr listener;
    final short sequence;

    MessageListRunnable(HttpTrackImpl trackImpl, String token,
                        OnTrackResultListenerForArr listener, short sequence) {
        this.trackImpl = trackImpl;
        this.token = token;
        this.listener = listener;
        this.sequence = sequence;
    }

    public void run() {
        String operation = "/messageList";
        String url = CommConst.TOOL_SVR_ADDRESS + operation;
        Map<String, String> uploadMap = new HashMap<String, String>();
        // These two keys go in before the public parameters, so a public parameter with the same
        // key would replace them in the HashMap.
        uploadMap.put("userId", BusinessConst.getUserId() + "");
        uploadMap.put("token", token);
        // 公共参数
        ParamsUtil.putPublicParams(uploadMap, true);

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

                int errCode = Integer.parseInt(json.opt("errCode").toString());
                String errMsg = HttpContent.httpContext.getString(R.string.normal);
                if (errCode == 0) {
                    // 交易成功
                    Object[] objArr = null;

                    synchronized (HttpTrackImpl.obj) {
                        // A missing "msgs" key makes toString throw, which is reported as -3.
                        List<Message> list = JSON.parseArray(json.opt("msgs").toString(), Message.class);
                        if (list != null) {
                            objArr = new Message[list.size()];
                            list.toArray((Message[]) objArr);
                        }
                    }
                    // Unlike the activity and album lists, success here passes the localized
                    // normal text rather than an empty message.
                    listener.onResponseForObjArr(sequence, errCode, errMsg, new Object[][]{(Message[]) objArr});
                } else {
                    // 交易失败
                    String _errMsg = json.optString("errMsg");
                    listener.onResponseForObjArr(sequence, errCode, _errMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 解析异常
                listener.onResponseForObjArr(sequence, -3,
                        HttpContent.httpContext.getString(R.string.failed_parse_data));
            }
        }

    }


}
