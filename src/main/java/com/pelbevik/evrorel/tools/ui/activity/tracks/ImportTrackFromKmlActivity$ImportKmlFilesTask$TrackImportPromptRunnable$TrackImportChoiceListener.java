package com.pelbevik.evrorel.tools.ui.activity.tracks;

import com.pelbevik.evrorel.tools.ui.dialog.base.SingleChoiceDialog;

class ImportTrackFromKmlActivity$ImportKmlFilesTask$TrackImportPromptRunnable$TrackImportChoiceListener implements SingleChoiceDialog.ChoiceListener {
    final ImportTrackFromKmlActivity$ImportKmlFilesTask$TrackImportPromptRunnable prompt;

    ImportTrackFromKmlActivity$ImportKmlFilesTask$TrackImportPromptRunnable$TrackImportChoiceListener(ImportTrackFromKmlActivity$ImportKmlFilesTask$TrackImportPromptRunnable prompt) {
        this.prompt = prompt;
    }

    @Override
    public void itemSelected(int position) {
        // importTrackOrConfirm may first ask about a duplicate name. Its save or cancel path
        // notifies the lock.
        if (position == 0) {
            prompt.task.activity.importTrackOrConfirm(prompt.file, prompt.info, prompt.task.lock, prompt.counter);
        } else if (position == 1) {
            prompt.task.activity.saveInterestPoints(prompt.file, prompt.info, prompt.task.lock, prompt.counter);
        } else if (position == 2) {
            // Cancel releases the waiting thread and leaves the file in place.
            synchronized (prompt.task.lock) {
                prompt.task.lock.notifyAll();
            }
        }
    }
}
