package com.pelbevik.evrorel.tools.model;

public @interface LocationProvider {
    /**
     * These codes are stored in track files, and the reader rejects values outside 0 to 9.
     */
    int InternalGps = 0;//gps定位
    int ExternalGps = 1;//外置gps设备
    int Network = 2;//网络定位
    int Simulation = 3;//模拟器点
}
