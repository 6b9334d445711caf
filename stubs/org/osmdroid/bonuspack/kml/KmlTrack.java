// Stand-in for osmbonuspack's KmlTrack (not served): a gx:Track, its coordinates and their times (mWhen).
package org.osmdroid.bonuspack.kml;

import java.util.ArrayList;
import java.util.Date;

public class KmlTrack extends KmlGeometry {
    public ArrayList<Date> mWhen = new ArrayList<>();
}
