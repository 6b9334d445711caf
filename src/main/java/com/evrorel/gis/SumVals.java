/*
 * Mutable group of five running totals for climb, descent and distance, with distance also split
 * into ascending and descending parts; the no-argument constructor leaves all five at zero.
 */
package com.evrorel.gis;

public class SumVals {

    public double totalUp;
    public double totalDown;
    public double totalDistance;
    public double ascendDistance;
    public double descendDistance;

    public SumVals() {
    }

    @Override
    public String toString() {
        return "{" +
                "totalUp=" + totalUp +
                ", totalDown=" + totalDown +
                ", totalDistance=" + totalDistance +
                ", ascendDistance=" + ascendDistance +
                ", descendDistance=" + descendDistance +
                '}';
    }

    /**
     * Arguments follow field order, so swapping totalUp and totalDown at a call site still
     * compiles.
     */
    public SumVals(double totalUp, double totalDown, double totalDistance, double ascendDistance, double descendDistance) {
        this.totalUp = totalUp;
        this.totalDown = totalDown;
        this.totalDistance = totalDistance;
        this.ascendDistance = ascendDistance;
        this.descendDistance = descendDistance;
    }
}
