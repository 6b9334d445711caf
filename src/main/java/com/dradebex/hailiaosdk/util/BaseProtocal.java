package com.dradebex.hailiaosdk.util;

/** A handset protocol's commands that differ between devices. */
public interface BaseProtocal {
    /** Sets the H3 handset's trail parameter of the given type to the time. */
    void setTrailParamsH3(String paramsType, String time);
}
