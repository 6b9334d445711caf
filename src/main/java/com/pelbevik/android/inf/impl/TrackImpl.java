/*
 * Sends track and album requests over the shared socket connection. Each static method fills a
 * request object and serializes it into a fixed 1048-byte buffer. It then sends the bytes through
 * the SocketManager singleton with the header's sequence and returns that sequence. No private
 * throwing constructor is declared here.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.connect.SocketManager;
import com.pelbevik.android.entity.output.track.T11Req;
import com.pelbevik.android.entity.output.track.T21Req;
import com.pelbevik.android.entity.output.track.T31Req;
import com.pelbevik.android.entity.output.track.T35Req;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.utils.LimitEndianByteBuf;

import java.util.List;

/**
 * 轨迹相关接口
 */
public class TrackImpl extends BaseImpl {

    /**
     * 收藏历史轨迹
     */
    public static short trackCollection(long albumId, List<Long> trackIds, OnResultTListener l) {
        // A T35Req carries the album id and the list of track ids. The capacity stays at 1048
        // bytes whatever the length of the list.
        T35Req req = new T35Req();
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(1048);
        req.albumId = albumId;
        req.trackIds = trackIds;
        req.objectToBuffer(buffer);
        SocketManager.getInstance().send(req.getHead().getSequence(), buffer, l);
        return req.getHead().getSequence();
    }

    /**
     * 点赞历史轨迹
     */
    public static short likeAlbum(long albumId, byte type, OnResultTListener l) {
        // A T31Req carries the album id and a type byte.
        T31Req req = new T31Req();
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(1048);
        req.albumId = albumId;
        req.type = type;
        req.objectToBuffer(buffer);
        SocketManager.getInstance().send(req.getHead().getSequence(), buffer, l);
        return req.getHead().getSequence();
    }

    /**
     * 发表历史轨迹  评论
     */
    public static short trackComment(long trackId, String commentContent, long commentId, OnResultTListener l) {
        // A T21Req sends commentId alongside the track id and the comment text.
        T21Req req = new T21Req();
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(1048);
        req.trackId = trackId;
        req.commentContent = commentContent;
        req.commentId = commentId;
        req.objectToBuffer(buffer);
        SocketManager.getInstance().send(req.getHead().getSequence(), buffer, l);
        return req.getHead().getSequence();
    }

    /**
     * 对历史轨迹/路书点赞
     */
    public static short trackPraise(long trackId, OnResultTListener l) {
        // A T11Req carries only the track id.
        T11Req req = new T11Req();
        LimitEndianByteBuf buffer = new LimitEndianByteBuf(1048);
        req.trackId = trackId;
        req.objectToBuffer(buffer);
        SocketManager.getInstance().send(req.getHead().getSequence(), buffer, l);
        return req.getHead().getSequence();
    }
}
