/*
 * Runs track searches whose kind and parameters come from a SearchConditionProvider. The provider
 * is queried again on every page request, so a changed condition takes effect at the next load.
 * fetchPage picks one UserAPI search by the condition's search type and forwards the reply to the
 * base-class listener with request id 0. A missing condition yields an empty successful page. A
 * nearby search without a location yields an error response and sends no request.
 */
package com.pelbevik.evrorel.tools.list.datasource;

import android.location.Location;
import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.SearckTrackInfo;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.TrackSearchType;
import com.pelbevik.evrorel.tools.business.models.tracksearch.MyTrackSearchCondition;
import com.pelbevik.evrorel.tools.list.datasource.paged.PagedDataSource;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

import java.util.LinkedList;
import java.util.List;

import app.util.StringFormatUtil;

/**
 * 轨迹查询
 */
public class TrackSearchDataSource2 extends PagedDataSource<TrackSimpleInfo> {

    /**
     * fetchPage dereferences this without a check, so the provider passed to the constructor must
     * be non-null.
     */
    private TrackSearchDataSource2.SearchConditionProvider conditionProvider;


    public TrackSearchDataSource2(TrackSearchDataSource2.SearchConditionProvider searchConditionProvider) {
        conditionProvider = searchConditionProvider;
    }

    @Override
    protected short getPageSize() {
        return 10;
    }

    @Override
    protected void fetchPage(PageInfo pageInfo, final OnResultTListener<PageData<TrackSimpleInfo>> listener) {
        // A null condition is answered at once with errorCode 0 and an empty list. onPageLoaded
        // treats this as a successful empty page and sets hasMore to false.
        if (conditionProvider.getSearchCondition() == null) {
            listener.onResponse((short) 0, 0, "", new PageData<TrackSimpleInfo>(new LinkedList<TrackSimpleInfo>()));
            return;
        }
        // Only these five search types produce a response. For any other type the listener is
        // never called.
        if (conditionProvider.getSearchCondition().getSearchType().equals(TrackSearchType.MyClaud)) {
            // For MyClaud, the request sends the track type id and the sort order but no search
            // name.
            UserAPI.reqSearchUploadedTrackInfo(null, pageInfo, conditionProvider.getSearchCondition().getTrackTypeId(), conditionProvider.getSearchCondition().getSearchInfo().order, new HttpCallback<PageData<TrackSimpleInfo>>() {
                @Override
                public void onAfterUIThread(@Nullable PageData<TrackSimpleInfo> result, int errorCode, @Nullable String msg, @Nullable Exception e) {
                    listener.onResponse((short) 0, errorCode, msg, result);
                }
            });
        } else if (conditionProvider.getSearchCondition().getSearchType().equals(TrackSearchType.MyClaudSearch)) {
            // MyClaudSearch is the same listing as MyClaud, narrowed by the search name from the
            // condition.
            UserAPI.reqSearchMyTracks(null, conditionProvider.getSearchCondition().getSearchInfo().name, conditionProvider.getSearchCondition().getTrackTypeId(), pageInfo, conditionProvider.getSearchCondition().getSearchInfo().order, new HttpCallback<PageData<TrackSimpleInfo>>() {
                @Override
                public void onAfterUIThread(@Nullable PageData<TrackSimpleInfo> result, int errorCode, @Nullable String msg, @Nullable Exception e) {
                    listener.onResponse((short) 0, errorCode, msg, result);
                }
            });
        } else if (conditionProvider.getSearchCondition().getSearchType().equals(TrackSearchType.UpEndSearch)) {
            // The track type id is narrowed from long to int for SearckTrackInfo, so ids outside
            // int range would be truncated.
            UserAPI.searchTrackByKey(null, pageInfo, new SearckTrackInfo(conditionProvider.getSearchCondition().getSearchInfo().name, null, (int) conditionProvider.getSearchCondition().getTrackTypeId(), 0), new HttpCallback<PageData<TrackSimpleInfo>>() {
                @Override
                public void onAfterUIThread(@Nullable PageData<TrackSimpleInfo> result, int errorCode, @Nullable String msg, @Nullable Exception e) {
                    listener.onResponse((short) 0, errorCode, msg, result);
                }
            });
        } else if (conditionProvider.getSearchCondition().getSearchType().equals(TrackSearchType.Recommend)) {
            // The recommended list is filtered only by track type id.
            UserAPI.reqRecommendedTrackInfo(null, pageInfo, conditionProvider.getSearchCondition().getTrackTypeId(), new HttpCallback<PageData<TrackSimpleInfo>>() {
                @Override
                public void onAfterUIThread(@Nullable PageData<TrackSimpleInfo> result, int errorCode, @Nullable String msg, @Nullable Exception e) {
                    listener.onResponse((short) 0, errorCode, msg, result);
                }
            });
        } else if (conditionProvider.getSearchCondition().getSearchType().equals(TrackSearchType.NearByHot)) {
            Location location = conditionProvider.getSearchCondition().getNearByLocation();
            // If there is no location, errorCode -1 and a null result are sent without a request.
            // For page 1, onPageLoaded then shows the cached list or an empty one. For later pages
            // it calls sendError. In both cases it shows the prompt as a toast.
            if (location == null) {
                listener.onResponse((short) 0, -1, StringFormatUtil.getString(R.string.location_prompt), null);
                return;
            }
            // Latitude and longitude are narrowed from double to float before sending. The search
            // radius comes from the condition's search info.
            UserAPI.aroundHotTrack(null, conditionProvider.getSearchCondition().getSearchInfo().range, (float) location.getLatitude(), (float) location.getLongitude(), conditionProvider.getSearchCondition().getTrackTypeId(), pageInfo, new HttpCallback<PageData<TrackSimpleInfo>>() {
                @Override
                public void onAfterUIThread(@Nullable PageData<TrackSimpleInfo> result, int errorCode, @Nullable String msg, @Nullable Exception e) {
                    listener.onResponse((short) 0, errorCode, msg, result);
                }
            });
        }
    }

    @Override
    protected List<TrackSimpleInfo> loadFromCache() {
        return null;
    }

    @Override
    protected void saveToCache(List<TrackSimpleInfo> tracks) {

    }

    /**
     * The condition is read on every fetch rather than stored, so callers can change the search
     * between page loads.
     */
    public interface SearchConditionProvider {
        MyTrackSearchCondition getSearchCondition();
    }
}
