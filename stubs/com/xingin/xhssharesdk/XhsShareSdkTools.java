// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk.XhsShareSdkTools): checks whether the client app can take a note.
// No client app is installed here, so the check always fails.
package com.xingin.xhssharesdk;

import android.content.Context;

import com.xingin.xhssharesdk.model.other.VersionCheckResult;

public final class XhsShareSdkTools {
    private XhsShareSdkTools() {
    }

    public static VersionCheckResult isSupportShareNote(Context context) {
        return new VersionCheckResult(VersionCheckResult.NOT_INSTALLED);
    }
}
