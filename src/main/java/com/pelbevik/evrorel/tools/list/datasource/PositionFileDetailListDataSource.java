/*
 * Pages nearby position files, 20 at a time, through PositionHttpApi.requestNearPositionFiles. The
 * file type, coordinates and search range are fixed at construction and sent with every page, so
 * another location needs a new instance. The HttpCallback passes straight through, and there is no
 * cache.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource;

import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;

import java.util.List;

public class PositionFileDetailListDataSource extends HttpPagedDataSource<PositionFileDetail> {

    private int fileType;
    private double latitude;
    private double longitude;
    private byte searchRange;

    public PositionFileDetailListDataSource(int fileType, double latitude, double longitude, byte searchRange) {
        this.fileType = fileType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.searchRange = searchRange;
    }

    @Override
    protected short getPageSize() {
        return 20;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, HttpCallback<PageData<PositionFileDetail>> callback) {
        // The page index comes from pageInfo, and the other query values are the same for every
        // page.
        PositionHttpApi.requestNearPositionFiles(null, fileType, latitude, longitude, searchRange, pageInfo, callback);
    }

    @Override
    protected void saveToCache(List<PositionFileDetail> dataList) {

    }

    @Override
    protected List<PositionFileDetail> loadFromCache() {
        return null;
    }

}
