// Stands in for the position smoothing filter the app imports from app.filter.smoothing (an outside
// library not served): exponential smoothing of latitude/longitude, as LocationManager2 and MyTrackLine use it.
package app.filter.smoothing;

public class ExponentialSmoothing {

    /** Share of the way the smoothed position moves toward a new one of weight 1. */
    private static final double ALPHA = 0.5;

    private double[] smoothed;

    /** The first position is taken as is; each later one pulls the smoothed position toward it. */
    public void update(double latitude, double longitude, double weight) {
        if (smoothed == null) {
            smoothed = new double[]{latitude, longitude};
            return;
        }
        double share = Math.min(1.0, ALPHA * weight);
        smoothed[0] += share * (latitude - smoothed[0]);
        smoothed[1] += share * (longitude - smoothed[1]);
    }

    /** {latitude, longitude} after the updates so far; null before the first. */
    public double[] getSmoothed() {
        return smoothed == null ? null : smoothed.clone();
    }
}
