/*
 * Holds a GNSS status and a satellite list in private fields behind getters and setters, so unlike
 * the final-field events it can be changed after it is posted.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import androidx.annotation.Nullable;

import com.pelbevik.evrorel.tools.utils.CustomGnssStatus;
import com.pelbevik.evrorel.tools.utils.GnssSatellite;

import java.util.ArrayList;

public class EventGnssStatusChanged {
    /**
     * May be null, so callers of getCustomGnssStatus must check it before use.
     */
    @Nullable
    private CustomGnssStatus mCustomGnssStatus;
    /**
     * Kept by reference from the constructor or the setter; no copy is made.
     */
    private ArrayList<GnssSatellite> mSatellites;

    public EventGnssStatusChanged(CustomGnssStatus customGnssStatus, ArrayList<GnssSatellite> satellites) {
        mCustomGnssStatus = customGnssStatus;
        mSatellites = satellites;
    }

    public CustomGnssStatus getCustomGnssStatus() {
        return mCustomGnssStatus;
    }

    public void setCustomGnssStatus(CustomGnssStatus customGnssStatus) {
        mCustomGnssStatus = customGnssStatus;
    }

    public ArrayList<GnssSatellite> getSatellites() {
        return mSatellites;
    }

    public void setSatellites(ArrayList<GnssSatellite> satellites) {
        mSatellites = satellites;
    }
}
