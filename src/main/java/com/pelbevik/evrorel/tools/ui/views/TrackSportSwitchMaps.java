/*
 * Lookup tables that turn an enum constant's ordinal into a fixed case number, so switch code can
 * branch on these numbers. Because the numbers are fixed by name when the class is initialised,
 * they do not depend on the order in which the constants are declared. Any constant that is not
 * listed keeps 0 and matches no numbered case.
 */
package com.pelbevik.evrorel.tools.ui.views;

import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.TrackType;

// Ordinal lookup tables for switches over TrackType and SportType
public final class TrackSportSwitchMaps {
    /**
     * Indexed by TrackType ordinal. For example, the RIDE entry holds 3, and ALL holds 9.
     */
    public static final int[] $SwitchMap$com$pelbevik$evrorel$tools$business$models$TrackType = new int[TrackType.values().length];
    public static final int[] $SwitchMap$com$pelbevik$evrorel$tools$business$models$SportType;

    static {
        $SwitchMap$com$pelbevik$evrorel$tools$business$models$TrackType[TrackType.WALK.ordinal()] = 1;
        $SwitchMap$com$pelbevik$evrorel$tools$business$models$TrackType[TrackType.DRIVE.ordinal()] = 2;
        $SwitchMap$com$pelbevik$evrorel$tools$business$models$TrackType[TrackType.RIDE.ordinal()] = 3;
        $SwitchMap$com$pelbevik$evrorel$tools$business$models$TrackType[TrackType.BOAT.ordinal()] = 4;
        $SwitchMap$com$pelbevik$evrorel$tools$business$models$TrackType[TrackType.FLIGHT.ordinal()] = 5;
        $SwitchMap$com$pelbevik$evrorel$tools$business$models$TrackType[TrackType.LAND_TAXIING.ordinal()] = 6;
        $SwitchMap$com$pelbevik$evrorel$tools$business$models$TrackType[TrackType.SNOW_GLIDE.ordinal()] = 7;
        $SwitchMap$com$pelbevik$evrorel$tools$business$models$TrackType[TrackType.OTHER.ordinal()] = 8;
        $SwitchMap$com$pelbevik$evrorel$tools$business$models$TrackType[TrackType.ALL.ordinal()] = 9;
        // Built inside the static block after the TrackType table. Only ON_FOOT (1) and CLIMB (2)
        // are set, so every other SportType yields 0.
        $SwitchMap$com$pelbevik$evrorel$tools$business$models$SportType = new int[SportType.values().length];
        $SwitchMap$com$pelbevik$evrorel$tools$business$models$SportType[SportType.ON_FOOT.ordinal()] = 1;
        $SwitchMap$com$pelbevik$evrorel$tools$business$models$SportType[SportType.CLIMB.ordinal()] = 2;
    }
}
