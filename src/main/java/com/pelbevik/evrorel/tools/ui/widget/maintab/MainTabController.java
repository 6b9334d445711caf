/*
 * Contract for a main tab widget: visibility hooks, listener registration, selection by index.
 */
package com.pelbevik.evrorel.tools.ui.widget.maintab;

public interface MainTabController {

    void onShow();

    void onHide();

    void setTabListener(OnTabSelectListener tabSelectListener);

    void selectTab(int tabIndex);

}
