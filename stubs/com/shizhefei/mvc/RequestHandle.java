// Stand-in for MVCHelper's RequestHandle (com.shizhefei.mvc): a load in progress.
package com.shizhefei.mvc;

public interface RequestHandle {
    void cancle();

    boolean isRunning();
}
