/*
 * Holds three mutable static level thresholds for the map data configuration.
 */
package com.pelbevik.evrorel.map.model;

/**
 * 地图数据配置
 */
public class ArcgisDataConfig {
    public static double levelOne=750000;
    public static double levelTwo = 400000;
    public static double levelThree = 85000;
}
