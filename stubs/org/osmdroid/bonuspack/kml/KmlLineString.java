// Stand-in for osmbonuspack's KmlLineString (not served).
package org.osmdroid.bonuspack.kml;

public class KmlLineString extends KmlGeometry {
}
