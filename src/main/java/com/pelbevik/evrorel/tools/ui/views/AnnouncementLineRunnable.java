package com.pelbevik.evrorel.tools.ui.views;

/**
 * Shows a line on the UI thread, unless the info item it was built from (key) is gone by then.
 */
class AnnouncementLineRunnable implements Runnable {
    private final AnnouncementTextView view;
    private final String key;
    private final String line;

    AnnouncementLineRunnable(AnnouncementTextView view, String key, String line) {
        this.view = view;
        this.key = key;
        this.line = line;
    }

    @Override
    public void run() {
        if (view.infoItems.containsKey(key)) {
            view.setText(line);
        }
    }
}
