/*
 * Searches tracks in one of two modes chosen by the constructor: by a SearckTrackInfo from a
 * TrackSearchInfoProvider, or by start and end coordinates from PositionSearchParams. Each
 * constructor fills one field and leaves the other null. fetchPage picks the mode from whichever
 * is set and falls back to an empty page when neither can be used. Both modes relay the UserAPI
 * result to the listener as given, ten items per page, without caching.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.SearckTrackInfo;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

import java.util.LinkedList;
import java.util.List;

/**
 * 轨迹搜索结果
 */
public class TrackSearchDataSource extends PagedDataSource<TrackSimpleInfo> {
    /**
     * Set only by the coordinate constructor, so it is null in provider mode.
     */
    private PositionSearchParams positionSearchParams;
    /**
     * Set only by the provider constructor, so it is null in coordinate mode.
     */
    private TrackSearchInfoProvider searchTrackProvider;

    /**
     * Queried on each fetch, so a changed search object applies to the next page.
     */
    public interface TrackSearchInfoProvider {
        SearckTrackInfo getTrackSearchInfo();
    }

    /**
     * Start and end points as longitude and latitude, plus the sort type, all read fresh for every
     * page.
     */
    public interface PositionSearchParams {
        double getStartLng();

        double getStartLat();

        double getEndLng();

        double getEndLat();

        int getSortType();
    }

    public TrackSearchDataSource(TrackSearchInfoProvider searchTrackProvider) {
        this.searchTrackProvider = searchTrackProvider;
    }

    public TrackSearchDataSource(PositionSearchParams positionSearchParams) {
        this.positionSearchParams = positionSearchParams;
    }

    @Override
    protected void saveToCache(List<TrackSimpleInfo> list) {

    }

    @Override
    protected List<TrackSimpleInfo> loadFromCache() {
        return null;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, final OnResultTListener<PageData<TrackSimpleInfo>> resultListener) {
        // Provider mode wins when its search info is non-null. A provider that returns null falls
        // through to the coordinate check, which is null for this constructor, and so reaches the
        // empty page.
        if (searchTrackProvider != null && searchTrackProvider.getTrackSearchInfo() != null) {
            UserAPI.searchTrackByKey(null, pageInfo, searchTrackProvider.getTrackSearchInfo(), new HttpCallback<PageData<TrackSimpleInfo>>() {
                @Override
                public void onAfterUIThread(@Nullable PageData<TrackSimpleInfo> t, int errorCode, @Nullable String errorMsg, @Nullable Exception e) {
                    resultListener.onResponse((short) 0, errorCode, errorMsg, t);
                }
            });
        } else if (positionSearchParams != null) {
            // Arguments run start longitude, start latitude, end longitude, end latitude, a fixed
            // 1, then sort type. In each pair the longitude comes before the latitude.
            UserAPI.searchTrackByStartAndEndPosition(null, positionSearchParams.getStartLng(), positionSearchParams.getStartLat(), positionSearchParams.getEndLng(), positionSearchParams.getEndLat(), 1, positionSearchParams.getSortType(), pageInfo, new HttpCallback<PageData<TrackSimpleInfo>>() {
                @Override
                public void onAfterUIThread(@Nullable PageData<TrackSimpleInfo> t, int errorCode, @Nullable String errorMsg, @Nullable Exception e) {
                    resultListener.onResponse((short) 0, errorCode, errorMsg, t);
                }
            });
        } else {
            // Error code 0 with an empty list lets the list show no results instead of an error.
            resultListener.onResponse((short) 0, 0, "", new PageData<>(new LinkedList<TrackSimpleInfo>()));
        }
    }

    @Override
    protected short getPageSize() {
        return 10;
    }
}
