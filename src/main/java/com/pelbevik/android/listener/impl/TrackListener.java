/*
 * Declares callbacks for track-related requests: seven abstract methods that every implementer
 * must provide, and two default methods with empty bodies that implementers may leave out. Each
 * method takes a single request object, and some of these are nested inside command classes.
 */
package com.pelbevik.android.listener.impl;

import com.pelbevik.android.api.T41Command;
import com.pelbevik.android.api.T45Command;
import com.pelbevik.android.api.T47Command;
import com.pelbevik.android.entity.output.track.T13Req;
import com.pelbevik.android.entity.output.track.T23Req;
import com.pelbevik.android.entity.output.track.T33Req;
import com.pelbevik.android.entity.output.track.T37Req;
import com.pelbevik.android.entity.output.track.T39Req;
import com.pelbevik.android.entity.output.track.T43Req;

public interface TrackListener {
    void onReceiveTrackPraise(T13Req req);
    void onReceiveTrackComment(T23Req req);
    void onReceiveAlbumLike(T33Req req);
    void onReceiveTrackCollection(T37Req req);
    void onReceiveTrack3DVideo(T39Req req);
    /**
     * Its parameter is nested in T41Command, not taken from the track entity package.
     */
    void onReceiveTrackLineReview(T41Command.T41Req req);
    void onReceiveGarminActivitys(T43Req req);
    /** 线路版本审核结果（T45）；不关心的监听者不做处理 */
    default void onReceiveLineVersionReview(T45Command.T45Req req) {}
    /** 运动记录排名（T47） */
    default void onReceiveSportRecordRank(T47Command.T47Req req) {}
}
