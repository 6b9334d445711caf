/*
 * Pages through position files around a coordinate, twenty at a time, from
 * PositionHttpApi.requestAroundPositionFileInfos. All query values are fixed at construction. The
 * user id decides which of two argument sets the request uses. Nothing is cached.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource;
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;

import java.util.List;

/**
 * 附近的图文
 */
public class NearbyFileDataSource extends HttpPagedDataSource<PositionFileDetail> {
    int sortType;
    private long userId;
    /**
     * Latitude and longitude form the centre point and are passed unchanged to every page request.
     */
    private double latitude;
    private double longitude;
    /**
     * Passed through as is, together with the coordinates.
     */
    private byte radiusType;

    public NearbyFileDataSource(int sortType, long userId, double latitude, double longitude, byte radiusType) {
        this.sortType = sortType;
        this.userId = userId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radiusType = radiusType;
    }

    @Override
    protected void saveToCache(List<PositionFileDetail> list) {

    }

    @Override
    protected List<PositionFileDetail> loadFromCache() {
        return null;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, HttpCallback<PageData<PositionFileDetail>> callback) {
        // A positive id sends the flag 1 with that id. Zero or a negative id sends 0 and 0
        // instead. For example, userId 42 gives (1, 42) and userId 0 gives (0, 0).
        if (userId > 0) {
            PositionHttpApi.requestAroundPositionFileInfos(null, latitude, longitude, radiusType, pageInfo, 1, userId, callback);
        } else {
            PositionHttpApi.requestAroundPositionFileInfos(null, latitude, longitude, radiusType, pageInfo, 0, 0, callback);
        }
    }

    @Override
    protected short getPageSize() {
        return 20;
    }
}
