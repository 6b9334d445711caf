// Stand-in for osmbonuspack's KML model (not served): a KML feature with its id, name,
// description, time stamp and ExtendedData values.
package org.osmdroid.bonuspack.kml;

import java.util.HashMap;

public abstract class KmlFeature {
    public String mId;
    public String mName;
    public String mDescription;
    /** The text of the feature's TimeStamp/when, or null. */
    public String mTimeStamp;
    /** Data name -> value; null when the feature has no ExtendedData. */
    public HashMap<String, String> mExtendedData;

    public String getExtendedData(String name) {
        return mExtendedData == null ? null : mExtendedData.get(name);
    }

    void setExtendedData(String name, String value) {
        if (mExtendedData == null) mExtendedData = new HashMap<>();
        mExtendedData.put(name, value);
    }
}
