/*
 * Carries a request code with a selected latitude, longitude and address, all final and set once
 * by the constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventLocationSelected {
    public final int reqCode;

    public final double lat;

    public final double lon;

    public final String address;

    public EventLocationSelected(int reqCode, double lat, double lon, String address) {
        this.reqCode = reqCode;
        this.lat = lat;
        this.lon = lon;
        this.address = address;
    }
}
