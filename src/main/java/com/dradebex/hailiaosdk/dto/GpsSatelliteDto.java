/*
 * Holds a satellite count: the total seen plus four counts grouped by signal-to-noise strength,
 * each a plain int with a getter and a setter.
 */
package com.dradebex.hailiaosdk.dto;

/** How many satellites the handset sees, by signal strength. */
public class GpsSatelliteDto {
    /**
     * No code ties the total to the four strength counts. Whoever fills the object decides whether
     * the four counts add up to the total.
     */
    private int allSatelliteNumber;
    /**
     * Every count is a primitive int and reads 0 when unset. A reading with no satellites and an
     * object that was never filled look the same.
     */
    private int bestSnrallSatelliteNumber;
    private int strongSnrSatelliteNumber;
    private int normalSnrSatelliteNumber;
    private int weakSnrSatelliteNumber;

    public int getAllSatelliteNumber() {
        return allSatelliteNumber;
    }

    public void setAllSatelliteNumber(int allSatelliteNumber) {
        this.allSatelliteNumber = allSatelliteNumber;
    }

    public int getBestSnrallSatelliteNumber() {
        return bestSnrallSatelliteNumber;
    }

    public void setBestSnrallSatelliteNumber(int bestSnrallSatelliteNumber) {
        this.bestSnrallSatelliteNumber = bestSnrallSatelliteNumber;
    }

    public int getStrongSnrSatelliteNumber() {
        return strongSnrSatelliteNumber;
    }

    public void setStrongSnrSatelliteNumber(int strongSnrSatelliteNumber) {
        this.strongSnrSatelliteNumber = strongSnrSatelliteNumber;
    }

    public int getNormalSnrSatelliteNumber() {
        return normalSnrSatelliteNumber;
    }

    public void setNormalSnrSatelliteNumber(int normalSnrSatelliteNumber) {
        this.normalSnrSatelliteNumber = normalSnrSatelliteNumber;
    }

    public int getWeakSnrSatelliteNumber() {
        return weakSnrSatelliteNumber;
    }

    public void setWeakSnrSatelliteNumber(int weakSnrSatelliteNumber) {
        this.weakSnrSatelliteNumber = weakSnrSatelliteNumber;
    }
}
