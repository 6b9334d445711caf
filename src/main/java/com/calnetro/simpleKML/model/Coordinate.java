/*
 * Immutable KML position read from or written as comma-separated text, longitude first; toString
 * leaves the altitude out when it is null, so two-value input prints back with two values.
 */
package com.calnetro.simpleKML.model;

/** One KML position "longitude,latitude[,altitude]". */
public class Coordinate {
    private final Double longitude;
    private final Double latitude;
    private final Double altitude;

    public Coordinate(Double longitude, Double latitude, Double altitude) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
    }

    /** Reads "longitude,latitude[,altitude]"; a missing or unparsable altitude stays null. */
    public Coordinate(String value) {
        // Fewer than two parts throws ArrayIndexOutOfBoundsException, and an unparsable longitude
        // or latitude throws NumberFormatException.
        String[] z = value.trim().split(",");
        longitude = Double.parseDouble(z[0]);
        latitude = Double.parseDouble(z[1]);
        Double alt = null;
        if (z.length > 2) {
            try {
                alt = Double.parseDouble(z[2]);
            } catch (NumberFormatException ignored) {
            }
        }
        altitude = alt;
    }

    @Override
    public String toString() {
        return longitude + "," + latitude + (altitude != null ? "," + altitude : "");
    }
}
