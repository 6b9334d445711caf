/*
 * Callbacks that report a file sync's success, its failure, and its progress value.
 */
package com.pelbevik.evrorel.tools.business.interfaces;

public interface FileSyncListener {
    public void syncSuccess();// 同步成功
    public void syncFail();// 同步失败
    public void progressChanged(int progress);// 同步进度
}
