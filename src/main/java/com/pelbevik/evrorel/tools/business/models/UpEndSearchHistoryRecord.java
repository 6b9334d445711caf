package com.pelbevik.evrorel.tools.business.models;

/**
 * Holds one searched place. The no-argument constructor leaves both coordinates at 0 and both
 * strings null.
 */
public class UpEndSearchHistoryRecord {
    public double search__lat;
    public double search__lng;
    public String search_address_name;
    public String search_address;
    /** Region id of a place picked as a start or destination area. */
    public Long areaId;
    /** Shown name of that area: "province city", or the city alone. */
    public String search_address_city;

    public UpEndSearchHistoryRecord() {
    }

    public UpEndSearchHistoryRecord(double search__lat, double search__lng, String search_address_name, String search_address) {
        this.search__lat = search__lat;
        this.search__lng = search__lng;
        this.search_address_name = search_address_name;
        this.search_address = search_address;
    }
}
