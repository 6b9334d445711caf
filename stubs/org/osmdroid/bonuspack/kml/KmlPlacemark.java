// Stand-in for osmbonuspack's KmlPlacemark (not served): a feature with one geometry.
package org.osmdroid.bonuspack.kml;

public class KmlPlacemark extends KmlFeature {
    public KmlGeometry mGeometry;
}
