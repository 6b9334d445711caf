package com.pelbevik.evrorel.tools.ui.views;

import java.util.concurrent.Callable;

/**
 * Rebuilds the info lines of an AnnouncementTextView off the UI thread (the activity lines come
 * from the database).
 */
class AnnouncementLoadTask implements Callable<Void> {
    private final AnnouncementTextView view;

    AnnouncementLoadTask(AnnouncementTextView view) {
        this.view = view;
    }

    @Override
    public Void call() {
        view.refresh();
        return null;
    }
}
