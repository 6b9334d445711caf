/*
 * Serializable bundle of the sport statistics, the track summary and the mark points for one
 * track.
 */
package com.evrorel.common.ttk;

import java.io.Serializable;
import java.util.List;

public class TtkJsonInfo implements Serializable {
    public SportInfo sportinfo;
    public TrackInfo trackinfo;
    public List<MarkPoint> markpoints;
}
