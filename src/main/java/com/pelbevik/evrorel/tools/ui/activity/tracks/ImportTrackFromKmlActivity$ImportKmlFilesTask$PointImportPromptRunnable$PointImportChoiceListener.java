package com.pelbevik.evrorel.tools.ui.activity.tracks;

import com.pelbevik.evrorel.tools.ui.dialog.base.SingleChoiceDialog;

class ImportTrackFromKmlActivity$ImportKmlFilesTask$PointImportPromptRunnable$PointImportChoiceListener implements SingleChoiceDialog.ChoiceListener {
    final ImportTrackFromKmlActivity$ImportKmlFilesTask$PointImportPromptRunnable prompt;

    ImportTrackFromKmlActivity$ImportKmlFilesTask$PointImportPromptRunnable$PointImportChoiceListener(ImportTrackFromKmlActivity$ImportKmlFilesTask$PointImportPromptRunnable prompt) {
        this.prompt = prompt;
    }

    @Override
    public void itemSelected(int position) {
        // saveInterestPoints notifies the lock when its save finishes, so nothing is notified
        // here.
        if (position == 0) {
            prompt.task.activity.saveInterestPoints(prompt.file, prompt.info, prompt.task.lock, prompt.counter);
        } else if (position == 1) {
            // Skip: releases the waiting thread and leaves the file in place.
            synchronized (prompt.task.lock) {
                prompt.task.lock.notifyAll();
            }
        }
    }
}
