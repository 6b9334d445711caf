package com.pelbevik.evrorel.map.model;

/**
 * 路线类型
 */
public enum RouteType {
    /**
     * 步行
     */
    Walk,
    /**
     * 驾车
     */
    Drive,
    /**
     * 骑行
     */
    Ride;
}
