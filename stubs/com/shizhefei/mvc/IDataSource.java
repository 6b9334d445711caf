// Stand-in for MVCHelper's IDataSource (com.shizhefei.mvc): pages of data loaded synchronously
// (the helper calls it off the main thread), the first page on refresh and the next on loadMore.
package com.shizhefei.mvc;

public interface IDataSource<DATA> {
    DATA refresh() throws Exception;

    DATA loadMore() throws Exception;

    boolean hasMore();
}
