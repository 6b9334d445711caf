/*
 * Fetches extended profile counts for a user and returns them as one UserInfoExt object. run sends
 * the user id with the shared public parameters and parses the reply under the HttpTrackImpl.obj
 * lock. On errCode 0 it reads four counts: albumCount, trackCount, ipointCount and likeAlbumCount.
 * Each count is read on its own and falls back to 0 when missing or unparseable, so one bad field
 * does not fail the whole reply. Other codes pass the server's errMsg, no reply passes code 1 with
 * the shared null tip, and any other exception passes -3.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.UserInfoExt;
import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class UserInfoExtRunnable implements Runnable {

    //*********************************************[变量区 start]******************************************************/
    /**
     * 外部HttpTrackImpl实例
     */
    final HttpTrackImpl trackImpl;

    // 用户ID
    final Long userId;

    /**
     * 回调对象
     */
    final OnTrackResultListener listener;
    /**
     * 消息序列号
     */
    final short sequence;

    /**
     * userId is a Long, so it may be null.
     */
    UserInfoExtRunnable(HttpTrackImpl trackImpl, Long userId,
                        OnTrackResultListener listener, short sequence) {
        this.trackImpl = trackImpl;
        this.userId = userId;
        this.listener = listener;
        this.sequence = sequence;
    }
    //*********************************************[变量区 end]********************************************************/

    public void run() {
        String operation = "/userInfoExt";
        String url = CommConst.TOOL_SVR_ADDRESS + operation;
        Map<String, String> uploadMap = new HashMap<String, String>();
        // 公共参数
        ParamsUtil.putPublicParams(uploadMap, true);
        // A null userId is sent as the text "null".
        uploadMap.put("uid", userId + "");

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

                // A missing or non-numeric errCode throws here and is reported as -3 by the outer
                // catch.
                int errCode = Integer.parseInt(json.opt("errCode").toString());
                String errMsg = HttpContent.httpContext.getString(R.string.normal);
                if (errCode == 0) {
                    // 交易成功

                    Object obj = json.opt("albumCount");
                    // Worked example: 12 or "12" becomes "12" and parses to 12. 3.5 becomes "3.5",
                    // which Integer.valueOf rejects, so the count stays 0. A JSON null comes back
                    // as JSONObject.NULL, whose text "null" also fails and leaves 0.
                    int albumCount = 0;
                    if (obj != null) {
                        try {
                            // This inner catch stops a bad count from reaching the outer catch,
                            // which would turn the whole reply into -3.
                            albumCount = Integer.valueOf("" + obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    obj = json.opt("trackCount");
                    int trackCount = 0;
                    if (obj != null) {
                        try {
                            trackCount = Integer.valueOf("" + obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    obj = json.opt("ipointCount");
                    int ipointCount = 0;
                    if (obj != null) {
                        try {
                            ipointCount = Integer.valueOf("" + obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    obj = json.opt("likeAlbumCount");
                    int likeAlbumCount = 0;
                    if (obj != null) {
                        try {
                            likeAlbumCount = Integer.valueOf("" + obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Only the first four constructor arguments come from the reply; the remaining
                    // numeric arguments are 0 and the single object argument is null.
                    listener.onResponse(sequence, errCode, errMsg, new UserInfoExt(
                            albumCount, trackCount, ipointCount, likeAlbumCount, 0, 0, 0, 0, 0, null, 0, 0));
                } else {
                    // 交易失败
                    String _errMsg = json.optString("errMsg");
                    // optString returns an empty string when errMsg is absent.
                    listener.onResponse(sequence, errCode, _errMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 解析异常
                listener.onResponse(sequence, -3,
                        HttpContent.httpContext.getString(R.string.failed_parse_data));
            }
        }

    }

}
