// Stand-in for MVCHelper's IAsyncDataSource (com.shizhefei.mvc): pages of data loaded
// asynchronously, the first page on refresh and the next on loadMore.
package com.shizhefei.mvc;

public interface IAsyncDataSource<DATA> {
    RequestHandle refreshData(ResponseSender<DATA> sender) throws Exception;

    RequestHandle loadMore(ResponseSender<DATA> sender) throws Exception;

    boolean hasMore();
}
