// Stand-in for MVCHelper's IDataAdapter (com.shizhefei.mvc): an adapter a list helper fills.
package com.shizhefei.mvc;

public interface IDataAdapter<DATA> {
    /** Shows [data]: replaces what is shown when isRefresh, else adds to it. */
    void notifyDataChanged(DATA data, boolean isRefresh);

    DATA getData();

    boolean isEmpty();
}
