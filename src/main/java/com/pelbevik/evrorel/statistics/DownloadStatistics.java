/*
 * Each call to record queues one monitoring event through the pending-file uploader, with the
 * package appended to the code: a package named a.b yields Me.Recommend.Download.a.b.
 */
package com.pelbevik.evrorel.statistics;

import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;

/**
 * 推荐应用的下载统计：每次开始下载记一条监测事件，事件代码带包名
 */
public final class DownloadStatistics {

    private DownloadStatistics() {
    }

    public static void record(String packageName) {
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.Recommend.Download." + packageName, "Me.Recommend"));
    }
}
