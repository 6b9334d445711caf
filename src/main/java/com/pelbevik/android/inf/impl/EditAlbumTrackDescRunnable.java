/*
 * Sends an edited description for one track in an album to the tool server and reports a plain
 * status through a single-object listener. run adds the current user id from BusinessConst, the
 * album id, the track id and the description to the shared public parameters and posts them. With
 * no reply it sends code 1 and the shared null tip. Code 0 sends a localized normal text, any
 * other code sends the server's errMsg, and a parse failure sends -3. Parsing holds the
 * HttpTrackImpl.obj lock shared with the other runnables here.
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

class EditAlbumTrackDescRunnable implements Runnable {

    //*********************************************[变量区 start]******************************************************/
    /**
     * 外部HttpTrackImpl实例
     */
    final HttpTrackImpl trackImpl;

    /**
     * 专辑ID
     */
    final Long albumId;
    /**
     * 轨迹ID
     */
    final Long trackId;
    /**
     * 描述
     */
    final String desc;

    /**
     * 回调对象
     */
    final OnTrackResultListener listener;
    /**
     * 消息序列号
     */
    final short sequence;

    /**
     * The second id parameter is stored as trackId and sent under that key.
     */
    EditAlbumTrackDescRunnable(HttpTrackImpl trackImpl, Long albumId,
                               Long trackPointId, String desc, OnTrackResultListener listener, short sequence) {
        this.trackImpl = trackImpl;
        this.albumId = albumId;
        this.trackId = trackPointId;
        this.desc = desc;
        this.listener = listener;
        this.sequence = sequence;
    }
    //*********************************************[变量区 end]********************************************************/

    public void run() {
        String operation = "/editAlbumTrackDesc";
        String url = CommConst.TOOL_SVR_ADDRESS + operation;
        Map<String, String> uploadMap = new HashMap<String, String>();
        // 公共参数
        ParamsUtil.putPublicParams(uploadMap, true);

        uploadMap.put("uid", BusinessConst.getUserId() + "");
        // The Long fields and desc go through string concatenation, so a null albumId, trackId or
        // desc is sent as the text "null" rather than being dropped.
        uploadMap.put("albumId", albumId + "");
        uploadMap.put("trackId", trackId + "");
        uploadMap.put("desc", desc + "");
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
                // Looked up before the branch, but used only when errCode is 0.
                String errMsg = HttpContent.httpContext.getString(R.string.normal);
                if (errCode == 0) {
                    // 交易成功
                    listener.onResponse(sequence, errCode, errMsg);
                } else {
                    // 交易失败
                    String _errMsg = json.optString("errMsg");
                    // optString returns an empty string when the reply has no errMsg.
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
