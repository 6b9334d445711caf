/*
 * A plain holder for a destination: its name, coordinates, city and user. None of the constructors
 * sets id or cityName, so callers assign those fields directly.
 */
package com.pelbevik.android.entity.input;

public class DestinationScenicSpotSimple {
    public long id;
    /**
     * 目的地名称
     */
    public String name;
    /**
     * 经纬度
     */
    public float lon;
    public float lat;
    /**
     * 城市编号
     */
    public long cityId;
    /**
     * 用户id
     */
    public long userId;
    /**
     * 城市名称
     */
    public String cityName;


    /**
     * lon and lat stay 0.0f here, which cannot be told apart from a real point at 0,0.
     */
    public DestinationScenicSpotSimple(String name,
                                       long cityId, long userId) {
        this.name = name;
        this.cityId = cityId;
        this.userId = userId;
    }

    /**
     * Sets both coordinates; the parameters come in lon, lat order.
     */
    public DestinationScenicSpotSimple(String name,
                                       long cityId, long userId, float lon,
                                       float lat) {
        this.name = name;
        this.cityId = cityId;
        this.userId = userId;
        this.lon = lon;
        this.lat = lat;
    }

    public DestinationScenicSpotSimple(){
    }
}
