/*
 * Holds a track's id, name and points in final fields. The list is stored and returned as it was
 * passed in, so changes made to it show through.
 */
package com.pelbevik.evrorel.map.model;

import com.pelbevik.evrorel.tools.business.models.TrackPoint;

import java.util.List;

/**
 * 一条轨迹的标注点（缓存用）
 */
public class TrackHisPointDatas {
    private final Integer trackId;
    private final String trackName;
    private final List<TrackPoint> hisPoints;

    public TrackHisPointDatas(Integer trackId, String trackName, List<TrackPoint> hisPoints) {
        this.trackId = trackId;
        this.trackName = trackName;
        this.hisPoints = hisPoints;
    }

    public Integer getTrackId() {
        return trackId;
    }

    public String getTrackName() {
        return trackName;
    }

    public List<TrackPoint> getHisPoints() {
        return hisPoints;
    }

    public int getPointNum() {
        // A null list counts as 0 points, like an empty one.
        return hisPoints == null ? 0 : hisPoints.size();
    }
}
