package com.pelbevik.evrorel.domain.events;

/**
 * Description：高德离线地图开始下载
 */
public class EventGaodeOfflineMapOnDownload {

}
