/*
 * Four fixed states shared by offline-download code; the constants carry no data.
 */
package com.pelbevik.evrorel.tools.business.models.tracksearch;

/**
 * OSM离线下载状态
 */
public enum OsmOfflineStatus {
    Downing, Paused, Finished, Failed
}
