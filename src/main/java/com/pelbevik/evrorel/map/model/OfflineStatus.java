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
    PausedNoNet,
    /** Queued, not started yet. */
    Waiting,
    /** Not known yet (e.g. before the local files are checked). */
    Unknown
}
