// Stand-in for Tencent MTA statistics (the SDK's event type enum): kinds of reported events and their codes.
package com.tencent.wxop.stat.event;

public enum EventType {
    SESSION_ENV(2), NETWORK_DETECTOR(1004);

    private final int code;

    EventType(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
