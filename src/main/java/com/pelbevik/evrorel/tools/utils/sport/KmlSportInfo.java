/*
 * Bundles a sport record with its optional segmented points and optional history points, all held
 * as public fields that the constructor sets.
 */
package com.pelbevik.evrorel.tools.utils.sport;

import androidx.annotation.Nullable;

import com.pelbevik.evrorel.tools.business.models.SegmentedSportPoints;
import com.pelbevik.evrorel.tools.business.models.SportPoint;
import com.pelbevik.evrorel.tools.business.models.SportRecord;

import java.util.List;

public class KmlSportInfo {
    public SportRecord sport;
    @Nullable
    public SegmentedSportPoints segPoints;
    @Nullable
    public List<SportPoint> hisPoints;

    /**
     * Arguments are stored as given; segPoints and hisPoints may be null.
     */
    public KmlSportInfo(SportRecord sport, SegmentedSportPoints segPoints, List<SportPoint> hisPoints) {
        this.sport = sport;
        this.segPoints = segPoints;
        this.hisPoints = hisPoints;
    }
}
