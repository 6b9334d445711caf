// Stand-in for osmbonuspack's KmlPolygon (not served): the outer boundary's coordinates.
package org.osmdroid.bonuspack.kml;

public class KmlPolygon extends KmlGeometry {
}
