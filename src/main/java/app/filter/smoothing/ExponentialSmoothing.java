/*
 * Keeps one smoothed latitude and longitude pair, which update moves toward each new fix.
 */
package app.filter.smoothing;

/**
 * 经纬度指数平滑：每次 update 把新坐标按权重拉向平滑值，getSmoothed 返回 {纬度, 经度}。
 * 第一个点原样作为平滑值。
 */
public class ExponentialSmoothing {

    /** 权重为 1 时新坐标所占的比例 */
    private static final double ALPHA = 0.5;

    private double[] smoothed;

    public void update(double latitude, double longitude, double weight) {
        if (smoothed == null) {
            smoothed = new double[]{latitude, longitude};
            return;
        }
        // a = min(1, 0.5 × weight): with a smoothed latitude of 10, a new one of 12 and weight 1,
        // a is 0.5 and the result is 11; a weight of 2 or more jumps straight to the new point.
        double a = Math.min(1d, ALPHA * weight);
        smoothed[0] += a * (latitude - smoothed[0]);
        smoothed[1] += a * (longitude - smoothed[1]);
    }

    /** 尚未 update 时为 null */
    public double[] getSmoothed() {
        return smoothed == null ? null : smoothed.clone();
    }
}
