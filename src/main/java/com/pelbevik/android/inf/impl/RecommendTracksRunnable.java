/*
 * Requests the recommended track list and delivers it as RecommendTrackInfo objects through an
 * array-style listener. run sends only the shared public parameters to the "/recommandTracks"
 * operation and parses the reply under the HttpTrackImpl.obj lock. Code 0 passes the "tracks"
 * array with a localized normal text, and any other code passes the server's errMsg. No reply
 * passes code 1 with the shared null tip, and any exception passes -3 with a parse-failure text.
 */
package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.RecommendTrackInfo;
import com.pelbevik.android.listener.OnTrackResultListenerForArr;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 推荐精选路线列表
 */
class RecommendTracksRunnable implements Runnable {


    /**
     * 外部HttpTrackImpl实例
     */
    final HttpTrackImpl trackImpl;

    /**
     * 回调对象
     */
    final OnTrackResultListenerForArr listener;
    /**
     * 消息序列号
     */
    final short sequence;

    RecommendTracksRunnable(HttpTrackImpl trackImpl,
                            OnTrackResultListenerForArr listener, short sequence) {
        this.trackImpl = trackImpl;
        this.listener = listener;
        this.sequence = sequence;
    }

    public void run() {
        String operation = "/recommandTracks";
        String url = CommConst.TOOL_SVR_ADDRESS + operation;
        Map<String, String> uploadMap = new HashMap<String, String>();
        // 公共参数
        ParamsUtil.putPublicParams(uploadMap, true);

        // No request-specific fields are added, so the request carries only the public parameters.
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

                // A missing or non-numeric errCode throws and ends in the -3 branch.
                int errCode = Integer.parseInt(json.opt("errCode").toString());
                String errMsg = HttpContent.httpContext.getString(R.string.normal);
                if (errCode == 0) {
                    // 交易成功
                    Object[] objArr = null;

                    synchronized (HttpTrackImpl.obj) {
                        // A missing "tracks" key throws. A null parse result leaves objArr null,
                        // which is sent as the only element of the outer array.
                        List<RecommendTrackInfo> list = JSON.parseArray(json.opt("tracks").toString(), RecommendTrackInfo.class);
                        if (list != null) {
                            objArr = new RecommendTrackInfo[list.size()];
                            list.toArray((RecommendTrackInfo[]) objArr);
                        }
                    }
                    listener.onResponseForObjArr(sequence, errCode, errMsg, new Object[][]{(RecommendTrackInfo[]) objArr});
                } else {
                    // 交易失败
                    String _errMsg = json.optString("errMsg");
                    // optString yields an empty string when errMsg is absent.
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
