/*
 * Holds one int per EventType ordinal: ADD maps to 1, DELETE maps to 2, and any other constant
 * keeps the array's default 0, so callers can switch on these small fixed numbers.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

/**
 * Maps EventType constants to switch case indices.
 */
public final class EventTypeSwitchMap {
    public static final int[] $SwitchMap$com$pelbevik$evrorel$tools$ui$dialog$EventType = new int[EventType.values().length];

    static {
        $SwitchMap$com$pelbevik$evrorel$tools$ui$dialog$EventType[EventType.ADD.ordinal()] = 1;
        $SwitchMap$com$pelbevik$evrorel$tools$ui$dialog$EventType[EventType.DELETE.ordinal()] = 2;
    }
}
