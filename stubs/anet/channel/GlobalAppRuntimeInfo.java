// Stand-in for the Alibaba network SDK (awcn) (anet.channel.GlobalAppRuntimeInfo): facts about the running app.
package anet.channel;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import anet.channel.util.Utils;

public final class GlobalAppRuntimeInfo {
    private GlobalAppRuntimeInfo() {
    }

    /** Whether this is the process the SDK serves (the app's main process). */
    public static boolean isTargetProcess() {
        if (Utils.context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) Utils.context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return Utils.context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
