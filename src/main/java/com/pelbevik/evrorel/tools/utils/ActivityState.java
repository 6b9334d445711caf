package com.pelbevik.evrorel.tools.utils;

/**
 * Visibility of screens that incoming messages need to know about.
 */
public class ActivityState {
    /**
     * False while the private-letter screen is in front, true once it is paused (and before it is
     * first shown).
     */
    public static volatile boolean privateLetterListPaused = true;
}
