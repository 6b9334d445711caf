// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk.model.other.VersionCheckResult): 0 when the client can take a note.
package com.xingin.xhssharesdk.model.other;

public class VersionCheckResult {
    public static final int NOT_INSTALLED = 1;

    public final int checkResultCode;

    public VersionCheckResult(int checkResultCode) {
        this.checkResultCode = checkResultCode;
    }
}
