package com.pelbevik.evrorel.tools.base;

/**
 * App-wide switches read by the UI code.
 */
public class AppSettings {
    /**
     * Whether list rows are bound while the list flings; off, rows are bound once the fling
     * stops, which keeps flinging smooth.
     */
    public static boolean bindWhileFling = false;
}
