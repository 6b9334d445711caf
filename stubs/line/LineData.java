// Stands in for the map engine's line data (package "line", not served): the segments of a line,
// each a list of [latitude, longitude] pairs, and its colour.
package line;

import java.util.List;

public class LineData {

    private final List<List<double[]>> latLngs;
    private final int color;

    public LineData(List<List<double[]>> latLngs, int color) {
        this.latLngs = latLngs;
        this.color = color;
    }
}
