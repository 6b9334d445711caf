// Stand-in for osmbonuspack's KmlGeometry (not served): the coordinates of a KML geometry.
package org.osmdroid.bonuspack.kml;

import com.pelbevik.evrorel.tools.model.LatLngAlt;

import java.util.ArrayList;

public abstract class KmlGeometry {
    public ArrayList<LatLngAlt> mCoordinates;
}
