/*
 * Serializable summary of one track linked to an outing, with value equality over all six fields
 * so lists of tracks can be compared by content.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

public class OutingTrackInfo implements Serializable {
    public long trackId;
    public long trackCoverId;
    public String trackName;
    //消耗时间
    public long elapsedTime;
    //行走距离
    public long totalDistance;
    //点数量
    public int hisPointNum;


    /**
     * Requires exactly the same class, so a subclass instance never equals an OutingTrackInfo;
     * trackName may be null on both sides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || OutingTrackInfo.class != o.getClass()) return false;

        OutingTrackInfo that = (OutingTrackInfo) o;

        if (trackId != that.trackId) return false;
        if (trackCoverId != that.trackCoverId) return false;
        if (elapsedTime != that.elapsedTime) return false;
        if (totalDistance != that.totalDistance) return false;
        if (hisPointNum != that.hisPointNum) return false;
        return trackName != null ? trackName.equals(that.trackName) : that.trackName == null;

    }

    /**
     * Uses the same six fields as equals, folding each long to an int by XOR of its high and low
     * halves and combining the results with 31. For trackId 1 the fold gives 1 ^ 0 = 1.
     */
    @Override
    public int hashCode() {
        int result = (int) (trackId ^ (trackId >>> 32));
        result = 31 * result + (int) (trackCoverId ^ (trackCoverId >>> 32));
        result = 31 * result + (trackName != null ? trackName.hashCode() : 0);
        result = 31 * result + (int) (elapsedTime ^ (elapsedTime >>> 32));
        result = 31 * result + (int) (totalDistance ^ (totalDistance >>> 32));
        result = 31 * result + hisPointNum;
        return result;
    }
}
