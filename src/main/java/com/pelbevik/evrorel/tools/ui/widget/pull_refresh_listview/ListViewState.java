/*
 * XListView.startLoadMore does nothing while this is Loading.
 */
package com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview;

/**
 * 列表的加载状态：Loading 时正在加载，不再自动加载更多；Normal 时空闲。
 */
public enum ListViewState {
    Normal,
    Loading
}
