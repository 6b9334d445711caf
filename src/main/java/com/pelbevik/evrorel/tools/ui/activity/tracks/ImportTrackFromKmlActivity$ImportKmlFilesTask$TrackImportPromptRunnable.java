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
 * Posted through MainHandler by ImportKmlFilesTask. It offers three choices while the task thread
 * waits on the lock.
 */
class ImportTrackFromKmlActivity$ImportKmlFilesTask$TrackImportPromptRunnable implements Runnable {
    final ImportTrackFromKmlActivity$ImportKmlFilesTask task;
    final KmlTrackInfo info;
    final File file;
    final AtomicInteger counter;

    ImportTrackFromKmlActivity$ImportKmlFilesTask$TrackImportPromptRunnable(ImportTrackFromKmlActivity$ImportKmlFilesTask task, KmlTrackInfo info, File file, AtomicInteger counter) {
        this.task = task;
        this.info = info;
        this.file = file;
        this.counter = counter;
    }

    @Override
    public void run() {
        List list = new ArrayList();
        list.add(AppContext.getInstance().getString(R.string.import_track_tip5));
        list.add(AppContext.getInstance().getString(R.string.import_track_tip6));
        list.add(AppContext.getInstance().getString(R.string.cancel));
        // The list order is the position contract in TrackImportChoiceListener: 0 saves as a
        // track, 1 as interest points, 2 cancels.
        SingleChoiceDialog dialog = new SingleChoiceDialog(task.activity.mActivity, "\"" + info.track.name + "\"" + AppContext.getInstance().getString(R.string.import_track_tip4), list, -1, new ImportTrackFromKmlActivity$ImportKmlFilesTask$TrackImportPromptRunnable$TrackImportChoiceListener(this));
        // Outside touches are disabled so that the waiting thread is released only through a
        // choice.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
