/*
 * Receives whether AppUpdater.checkUpdate found any pending update.
 */
package app.base.service.update;

public interface UpdateCheckCallback {
    void onCheckResult(boolean hasUpdate);
}
