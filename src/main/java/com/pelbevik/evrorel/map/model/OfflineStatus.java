package com.pelbevik.evrorel.map.model;

/**
 * Three pause states are kept apart: plain, manual and no network.
 */
public enum OfflineStatus {
    Downing,
    Paused,
    Finished,
    Failed,
    ManualPaused,
    PausedNoNet
}
