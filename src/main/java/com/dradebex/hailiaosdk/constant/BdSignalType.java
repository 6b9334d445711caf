package com.dradebex.hailiaosdk.constant;

/** Whether the Beidou beams let a message go out: good, weak (may fail) or bad (cannot send). */
public enum BdSignalType {
    BDSIGNAL_GOOD, BDSIGNAL_WEAK, BDSIGNAL_BAD
}
