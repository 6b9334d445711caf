// Stand-in for the Baidu auto-update SDK (com.baidu.autoupdatesdk.UICheckUpdateCallback): end of a UI check.
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
    void onCheckComplete();
}
