/*
 * Shows the news notification with no icon bitmap, using the title, content and URL an
 * IconLoadTask holds.
 */
package com.pelbevik.evrorel.tools.business.managers.comm;

class FallbackNotifyTask implements Runnable {
    final IconLoadTask task;

    FallbackNotifyTask(IconLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.manager.showNewsNotification(null, task.title, task.content, task.url);
    }
}
