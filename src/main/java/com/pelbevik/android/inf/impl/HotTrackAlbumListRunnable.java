/*
 * Fetches one page of popular track albums and hands them to an array-style listener. Unlike the
 * form-only requests beside it, run sends the page information as a list of objects through
 * uploadRefReqForObjectArr, alongside the shared public parameters. The reply is decoded under the
 * HttpTrackImpl.obj lock. errCode 0 yields the "albums" array as TrackAlbum objects, and any other
 * code yields the server's message. A missing reply yields code 1 with the shared null tip, and
 * any exception yields -3.
 */
package com.pelbevik.android.inf.impl;

import com.alibaba.fastjson.JSON;
import com.pelbevik.android.R;
import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnTrackResultListenerForArr;
import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.HttpContent;
import com.pelbevik.android.util.ParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * <b>功能描述：</b>获取热门轨迹专辑列表<br>
 */
class HotTrackAlbumListRunnable implements Runnable {

    /**
     * 外部HttpTrackImpl实例
     */
    final HttpTrackImpl trackImpl;

    /**
     * 指定分页信息
     */
    final PageInfo pageInfo;
    /**
     * 回调对象
     */
    final OnTrackResultListenerForArr listener;
    /**
     * 消息序列号
     */
    final short sequence;

    HotTrackAlbumListRunnable(HttpTrackImpl trackImpl, PageInfo pageInfo, OnTrackResultListenerForArr listener,
                              short sequence) {
        this.trackImpl = trackImpl;
        this.pageInfo = pageInfo;
        this.listener = listener;
        this.sequence = sequence;
    }

    public void run() {
        String operation = "/hotTrackAlbumList";
        String url = CommConst.TOOL_SVR_ADDRESS + operation;
        Map<String, String> uploadMap = new HashMap<String, String>();
        // 公共参数
        ParamsUtil.putPublicParams(uploadMap, true);

        // The list holds only pageInfo, and the transport receives the items in list order.
        List<Object> param = new ArrayList<Object>();
        param.add(pageInfo);
        // A null result means no reply and is handled below as a network error.
        String result = new HttpTransportImpl().uploadRefReqForObjectArr(uploadMap, param, url);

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
                HttpContent.httpContext.getString(R.string.normal);
                if (errCode == 0) {
                    // 交易成功
                    Object[] objArr = null;

                    synchronized (HttpTrackImpl.obj) {
                        // If "albums" is missing, opt returns null and toString throws, so the
                        // catch reports -3 instead of an empty list.
                        List<TrackAlbum> list = JSON.parseArray(json.opt("albums").toString(), TrackAlbum.class);

                        if (list != null) {
                            objArr = new TrackAlbum[list.size()];
                            list.toArray((TrackAlbum[]) objArr);
                        }
                    }
                    // On success the message is empty, and the TrackAlbum array (null if
                    // parseArray returned null) is the only element of the outer array.
                    listener.onResponseForObjArr(sequence, errCode, "", new Object[][]{(TrackAlbum[]) objArr});
                } else {
                    // 交易失败
                    String _errMsg = json.optString("errMsg");
                    listener.onResponseForObjArr(sequence, errCode, _errMsg);
                }
            } catch (Exception e) {
                // This catch also handles a missing or non-numeric errCode.
                e.printStackTrace();
                // 解析异常
                listener.onResponseForObjArr(sequence, -3,
                        HttpContent.httpContext.getString(R.string.failed_parse_data));
            }
        }
    }

}
