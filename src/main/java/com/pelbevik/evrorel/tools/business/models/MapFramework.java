package com.pelbevik.evrorel.tools.business.models;

/**
 * 地图框架
 */
public enum MapFramework {
    /** 百度 */
    Baidu,
    /** OSM */
    Osm
}
