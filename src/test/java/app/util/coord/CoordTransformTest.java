package app.util.coord;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CoordTransformTest {

    /** GPS points in China are shifted to the national (GCJ-02) map grid; elsewhere they stay. */
    @Test
    public void shiftsPointsInChinaOnly() {
        double[] out = new double[2];
        CoordTransform.transform(39.9087, 116.3975, out);
        assertEquals(39.9101, out[0], 0.0003);
        assertEquals(116.4037, out[1], 0.0003);

        CoordTransform.transform(48.8584, 2.2945, out);
        assertEquals(48.8584, out[0], 0.0);
        assertEquals(2.2945, out[1], 0.0);
    }
}
