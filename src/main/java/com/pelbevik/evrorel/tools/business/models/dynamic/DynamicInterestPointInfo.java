/*
 * Serializable holder for a point of interest attached to a dynamic, with id, name, category
 * string, address, coordinates and a link; DynamicDraft stores it as JSON in typeExtraInfo.
 */
package com.pelbevik.evrorel.tools.business.models.dynamic;

import java.io.Serializable;

public class DynamicInterestPointInfo implements Serializable {
    public long interestPointId;
    public String name;
    public String type;
    public String address;
    public double longitude;
    public double latitude;
    public String url;

    public DynamicInterestPointInfo() {

    }

    public DynamicInterestPointInfo(long interestPointId, String name, String type, String address, double longitude, double latitude, String url) {
        this.interestPointId = interestPointId;
        this.name = name;
        this.type = type;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
        this.url = url;
    }
}
