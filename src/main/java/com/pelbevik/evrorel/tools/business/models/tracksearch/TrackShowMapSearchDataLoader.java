/*
 * Loads the tracks that run between a start location and an end location, one page per request,
 * and caches each non-empty page under its page number. loadPage tells the listener that loading
 * started, then calls UserAPI with both coordinate pairs, the track type and a PageInfo for the
 * requested page. The callback passes the result to gotResponseForObjArr, which posts to the main
 * looper, stores the page, and reports either its size or the error. getPageData and getTotalDatas
 * read the cache. clear empties the cache, and destroy removes the listener so that later
 * responses notify no one.
 */
package com.pelbevik.evrorel.tools.business.models.tracksearch;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.tools.business.models.DataLoadListener;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.util.HashMap;
import java.util.List;

public class TrackShowMapSearchDataLoader {
	
	/**
	 * Maps a page number to its list of tracks. Pages that came back empty or failed are never
	 * stored, so getPageData returns null for them.
	 */
	private HashMap<Short, List<TrackSimpleInfo>> totalDatas = new HashMap<Short, List<TrackSimpleInfo>>();
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private short curShowPage = 1;
	private DataLoadListener listener;
	private int mTrackType;
	private Location start_searchLocation;
	private Location end_searchLocation;

	public TrackShowMapSearchDataLoader(Location start_searchLocation, Location end_searchLocation
			, int mTrackType,short curShowPage,DataLoadListener listener) {
		this.start_searchLocation = start_searchLocation;
		this.end_searchLocation = end_searchLocation;
		this.mTrackType = mTrackType;
		this.curShowPage = curShowPage;
		this.listener = listener;
	}



	/**
	 * The work runs on the main thread, so the map is written and the listener is called from
	 * there no matter which thread the response arrived on.
	 */
	private synchronized void gotResponseForObjArr(final short page,short dataSize, final
	int errCode, final String desc,final List<TrackSimpleInfo> result) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				LogUtil.d(getClass(),
						"TrackMapSearchDataLoader gotResponseForObjArr  page = "+page);
				// On success the listener gets the size of the page, which is 0 when the result is
				// null or empty; empty pages are not stored. On a failure the error code and the
				// description go to loadFailed, and nothing is cached.
				if (errCode == 0) {
					int size = result != null ? result.size() : 0;
					if (size > 0)
						totalDatas.put(page, result);
					if (listener != null)
						listener.loadAPage(size);
				} else if (listener != null)
					listener.loadFailed(errCode, desc);
			}
		});
	}

	public void clear() {
		totalDatas.clear();
	}

	/**
	 * In-flight requests still finish and may still write pages into the map, but once the
	 * listener is null they notify nothing.
	 */
	public void destroy() {
		this.listener = null;
	}

	public List<TrackSimpleInfo> getPageData(short page) {
		return totalDatas.get(page);
	}

	/**
	 * Builds a new nearby condition with no track type and a page size of 10, then sets the
	 * requested page on it. Only its page info is used by loadPage.
	 */
	public UpEndTrackSearchCondition getSearchCondition(short pageIndex){
		UpEndTrackSearchCondition searchCondition = UpEndTrackSearchCondition.createNearbySearchCondition(null);
		searchCondition.getPageInfo().CurrPageIndex = pageIndex;
		return searchCondition;
	}

	public synchronized HashMap<Short, List<TrackSimpleInfo>> getTotalDatas() {
		return totalDatas;
	}


	/**
	 * Both locations must be non-null, because their coordinates are read directly when the
	 * request is built. getCurrentPageInfo(page) builds the PageInfo sent with the request: page 2
	 * gives a page size of 10 and CurrPageIndex 2.
	 */
	public synchronized void loadPage(final short page) {
		if (listener != null)
			listener.loadStart(page);
		UserAPI.searchTrackByStartAndEndPosition(null,
				start_searchLocation.getLatitude(),start_searchLocation.getLongitude(),
				end_searchLocation.getLatitude(), end_searchLocation.getLongitude(),
				1, mTrackType,
				getSearchCondition(page).getCurrentPageInfo(page), new HttpCallback<PageData<TrackSimpleInfo>>() {
					@Override
					public void onAfterUIThread(@Nullable PageData<TrackSimpleInfo> data, int errorCode, @Nullable String
							errorInfo, @Nullable Exception exception) {
						// The page number captured by this call goes along with the data, so
						// responses that arrive out of order are still stored under the right
						// page.
						gotResponseForObjArr(page, (short)0, errorCode, errorInfo,data!=null?data.getPageDatas():null);
					}
				});
	}


}
