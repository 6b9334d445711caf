package com.pelbevik.evrorel.tools.ui.views;

import bolts.Continuation;
import bolts.Task;

/**
 * After the lines are rebuilt, shows them one after another in the marquee, position line first.
 */
class AnnouncementLoadContinuation implements Continuation<Void, Void> {
    private final AnnouncementTextView view;

    AnnouncementLoadContinuation(AnnouncementTextView view) {
        this.view = view;
    }

    @Override
    public Void then(Task<Void> task) {
        StringBuilder text = new StringBuilder();
        for (String line : view.infoItems.values()) {
            if (text.length() > 0) {
                text.append("        ");
            }
            text.append(line);
        }
        view.post(new AnnouncementLineRunnable(view, view.latLonKey, text.toString()));
        return null;
    }
}
