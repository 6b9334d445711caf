// Stand-in for MVCHelper's OnRefreshStateChangeListener (com.shizhefei.mvc): told when a refresh
// starts and when it ends (with the data, or null after an error).
package com.shizhefei.mvc;

public interface OnRefreshStateChangeListener<DATA> {
    void onStartRefresh(IDataAdapter<DATA> adapter);

    void onEndRefresh(IDataAdapter<DATA> adapter, DATA result);
}
