// Stand-in for osmbonuspack's KmlPoint (not served): a single position.
package org.osmdroid.bonuspack.kml;

import com.pelbevik.evrorel.tools.model.LatLngAlt;

public class KmlPoint extends KmlGeometry {

    public LatLngAlt getPosition() {
        return mCoordinates.get(0);
    }
}
