/*
 * Immutable holder for a location picked on a map, with its address, the request code and the city
 * id. The constructor sets every field once, since all fields are final.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 查看大地图时选择位置得到事件
 */
public class EventLocationSelected {

    /** 请求码 */
    public final int reqCode;
    /** 实际选择的地点的纬度 */
    public final double lat;
    /** 实际选择的地点的经度 */
    public final double lon;
    /** 实际选择的地点地址 */
    public final String address;
    /** 选择之后应该返回页面的city id */
    public final int cityId;

    public EventLocationSelected(int reqCode, double lat, double lon, String address, int cityId) {
        this.reqCode = reqCode;
        this.lat = lat;
        this.lon = lon;
        this.address = address;
        this.cityId = cityId;
    }
}
