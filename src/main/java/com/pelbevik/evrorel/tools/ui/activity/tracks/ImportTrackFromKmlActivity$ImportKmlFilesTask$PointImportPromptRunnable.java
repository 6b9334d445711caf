package com.pelbevik.evrorel.tools.ui.activity.tracks;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.SingleChoiceDialog;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;

import app.util.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Posted through MainHandler by ImportKmlFilesTask. It shows a choice dialog while the task thread
 * waits on the lock.
 */
class ImportTrackFromKmlActivity$ImportKmlFilesTask$PointImportPromptRunnable implements Runnable {
    final ImportTrackFromKmlActivity$ImportKmlFilesTask task;
    final KmlTrackInfo info;
    final File file;
    final AtomicInteger counter;

    ImportTrackFromKmlActivity$ImportKmlFilesTask$PointImportPromptRunnable(ImportTrackFromKmlActivity$ImportKmlFilesTask task, KmlTrackInfo info, File file, AtomicInteger counter) {
        this.task = task;
        this.info = info;
        this.file = file;
        this.counter = counter;
    }

    @Override
    public void run() {
        List list = new ArrayList();
        list.add(task.activity.getResources().getString(R.string.import_track_tip1));
        list.add(task.activity.getResources().getString(R.string.import_track_tip2));
        // The list order is the position contract in PointImportChoiceListener: 0 saves as
        // interest points, 1 skips.
        SingleChoiceDialog dialog = new SingleChoiceDialog(task.activity.mActivity, "\"" + info.track.name + "\"" + AppContext.getInstance().getString(R.string.import_track_tip3), list, -1, new ImportTrackFromKmlActivity$ImportKmlFilesTask$PointImportPromptRunnable$PointImportChoiceListener(this));
        // Outside touches are disabled so that the waiting thread is released only through a
        // choice.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
