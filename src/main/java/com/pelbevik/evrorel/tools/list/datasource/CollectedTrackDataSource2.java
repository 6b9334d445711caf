/*
 * Pages the collected tracks of one album through UserAPI, ten per page. Before the base class
 * processes a successful page, the page's item count is reported to an optional listener.
 * Responses of every outcome are then passed on to the base-class callback.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

import java.util.List;

public class CollectedTrackDataSource2 extends HttpPagedDataSource<TrackSimpleInfo> {

    /**
     * The album id is fixed at construction and sent with every page request.
     */
    private long albumId;

    public CollectedTrackDataSource2(long collectedAlbumId, DataLoadListener2 listener) {
        albumId = collectedAlbumId;
        // listener is a public field that may be null or replaced later. fetchPage reads it only
        // when a response arrives.
        this.listener = listener;
    }

    @Override
    protected short getPageSize() {
        return 10;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, final HttpCallback<PageData<TrackSimpleInfo>> callback) {
        UserAPI.getCollectedTracksOfTrackAlbum(null, albumId, pageInfo, new HttpCallback<PageData<TrackSimpleInfo>>() {
            @Override
            public void onAfterUIThread(@Nullable PageData<TrackSimpleInfo> data, int errorCode, @Nullable String errorDesc, @Nullable Exception error) {
                if (errorCode == 0) {
                    // The count reported is the raw page size. It is taken before PagedDataSource
                    // drops repeated ids or discards a stale or out-of-order page, so it can
                    // exceed what the list finally shows.
                    if (data != null && data.getPageDatas() != null) {
                        if (listener != null) {
                            listener.loadData(data.getPageDatas().size());
                        }

                    }
                }
                // This is called for errors as well as successes. It runs after the listener so
                // the base class always sees the response.
                callback.onAfterUIThread(data, errorCode, errorDesc, error);
            }

        });
    }

    @Override
    protected void saveToCache(List<TrackSimpleInfo> datas) {
    }

    @Override
    protected List<TrackSimpleInfo> loadFromCache() {
        return null;
    }

    //监听器
    public DataLoadListener2 listener;

    public interface DataLoadListener2 {
        /**
         * 数据加载成功时回调本页的条数
         */
        void loadData(int size);
    }
}
