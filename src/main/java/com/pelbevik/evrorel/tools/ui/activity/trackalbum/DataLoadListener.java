package com.pelbevik.evrorel.tools.ui.activity.trackalbum;

/**
 * Progress of the album lists' page loads, told on the main thread.
 */
public interface DataLoadListener {

    void loadStart(int requestPageIndex);

    /**
     * lastPage is the index of the last page the server has; data is the page's albums.
     */
    void loadSucceed(int requestPageIndex, int lastPage, Object data);

    void loadFailed(int requestPageIndex, String message);
}
