/*
 * Lists the sources a position fix can come from, each with a fixed int code from 0 to 4.
 */
package com.pelbevik.evrorel.bluetooth.entity;

/**
 * 定位点来源类型
 */
public enum PosType {
    Gps(0),
    BaseStation(1),
    Wifi(2),
    Private(3),
    Simulation(4);

    private int code;

    private PosType(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Codes 1 to 4 map to their constants; any other value, including 0, negative or unknown codes
     * such as 7, falls back to Gps.
     */
    public static PosType fromCode(int pType) {
        PosType posType = PosType.Gps;
        if (pType == posType.BaseStation.getCode()) {
            posType = PosType.BaseStation;
        } else if (pType == posType.Wifi.getCode()) {
            posType = PosType.Wifi;
        } else if (pType == posType.Private.getCode()) {
            posType = PosType.Private;
        } else if (pType == posType.Simulation.getCode()) {
            posType = PosType.Simulation;
        }
        return posType;
    }
}
