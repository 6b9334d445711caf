/*
 * Callback interface a paged loader uses to report page loads, changes and failures.
 */
package com.pelbevik.evrorel.tools.business.models;

/**
 * 分页加载数据监听器
 *
 */
public interface DataLoadListener {

    void loadAPage(int count);

    void loadStart(short offset);

    void dataChanged();

    void loadFinished();

    void loadFailed(int errorCode, String errMsg);
}
