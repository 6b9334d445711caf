// Stand-in for osmbonuspack's KmlMultiGeometry (not served): several geometries of one placemark.
package org.osmdroid.bonuspack.kml;

import java.util.ArrayList;

public class KmlMultiGeometry extends KmlGeometry {
    public ArrayList<KmlGeometry> mItems = new ArrayList<>();
}
