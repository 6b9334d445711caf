/*
 * Static entry points for track features. Praise, comments, album likes and collections go
 * unchanged to static TrackImpl methods, which return a short and take the listener. The two video
 * calls post a trackId through OkHttpUtil and, on success, deserialise the trackVideoModel field
 * into a TrackVideoModel, or give null otherwise.
 */
package com.pelbevik.evrorel.tools.login.business.proxy;

import com.pelbevik.android.entity.HttpResult;
import com.pelbevik.android.entity.input.TrackVideoModel;
import com.pelbevik.android.inf.impl.TrackImpl;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.model.HttpTransferCallback;
import com.pelbevik.android.util.HttpParamsUtil;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

/**
 * 轨迹模块业务代理类
 *
 */
public class TrackProxy {

    private static TrackImpl trackImpl = new TrackImpl();

    /** 轨迹点赞 */
    public static short trackPraise(long trackId, final OnResultTListener listener) {
        return TrackImpl.trackPraise(trackId, listener);
    }

    /** 判断轨迹有没有关联视频 */
    public static void queryTrackVideoFlag(Object obj, long trackId, final HttpCallback<TrackVideoModel> callback) {
        // trackId is the only parameter added to HttpParamsUtil's common set; the path is
        // queryTrackVideoFlag with no outing/-style prefix.
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("trackId", trackId);
        OkHttpUtil.postParamsToEvrorel(obj, "queryTrackVideoFlag", params, true,
                new HttpTransferCallback<TrackVideoModel>(callback) {
                    @Override
                    public TrackVideoModel transfer(HttpResult result) {
                        // A successful result's trackVideoModel string is parsed by
                        // JsonUtil.readClass; a failed one gives the callback null.
                        if (result.isSuccess()) {
                            String dataStr = result.getValue("trackVideoModel");
                            return JsonUtil.readClass(dataStr, TrackVideoModel.class);
                        }
                        return null;
                    }
                });
    }

    /**
     * 轨迹评论
     *
     * @param comment 评论内容
     */
    public static short trackComment(long trackId, String comment, long atId, final OnResultTListener listener) {
        return TrackImpl.trackComment(trackId, comment, atId, listener);
    }

    /** 相册点赞 */
    public static short likeAlbum(long albumId, byte isCollection, final OnResultTListener listener) {
        return TrackImpl.likeAlbum(albumId, isCollection, listener);
    }

    /** 轨迹收藏 */
    public static short trackCollection(long trackId, List<Long> pictureIds, final OnResultTListener listener) {
        return TrackImpl.trackCollection(trackId, pictureIds, listener);
    }

    /** 请求生成轨迹3D视频 */
    public static void createTrack3DVideo(Object obj, long trackId, final HttpCallback<TrackVideoModel> callback) {
        // Builds the same parameters as queryTrackVideoFlag and differs only in the
        // createTrack3DVideo path.
        HttpParams params = HttpParamsUtil.getCommonParams();
        params.put("trackId", trackId);
        OkHttpUtil.postParamsToEvrorel(obj, "createTrack3DVideo", params, true,
                new HttpTransferCallback<TrackVideoModel>(callback) {
                    @Override
                    public TrackVideoModel transfer(HttpResult result) {
                        // Parsed exactly like queryTrackVideoFlag, so both callbacks receive a
                        // TrackVideoModel of the same shape.
                        if (result.isSuccess()) {
                            String dataStr = result.getValue("trackVideoModel");
                            return JsonUtil.readClass(dataStr, TrackVideoModel.class);
                        }
                        return null;
                    }
                });
    }
}
