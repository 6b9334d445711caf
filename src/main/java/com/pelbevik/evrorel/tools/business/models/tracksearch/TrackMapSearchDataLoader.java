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

/**
 * Loads the tracks around one location, one page at a time. Each non-empty page is cached by its
 * number, and results reach the listener on the main thread.
 */
public class TrackMapSearchDataLoader {

	private HashMap<Short, List<TrackSimpleInfo>> totalDatas = new HashMap<Short, List<TrackSimpleInfo>>();
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private DataLoadListener listener;
	private Location searchLocation;

	public TrackMapSearchDataLoader(Location searchLocation, DataLoadListener listener) {
		this.searchLocation = searchLocation;
		this.listener = listener;
	}

	private synchronized void gotResponseForObjArr(final short page, final int errCode, final String desc, final List<TrackSimpleInfo> result) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				LogUtil.d(getClass(), "TrackMapSearchDataLoader gotResponseForObjArr  page = " + page);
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

	public List<TrackSimpleInfo> getPageData(short page) {
		return totalDatas.get(page);
	}

	/**
	 * searchLocation must be non-null. Loading a page number again overwrites its cached entry
	 * when the result is non-empty.
	 */
	public synchronized void loadPage(final short page) {
		if (listener != null)
			listener.loadStart(page);
		UpEndTrackSearchCondition condition = UpEndTrackSearchCondition.createNearbySearchCondition(null);
		// Range 0 leaves the distance to the server; track type 0 means all types.
		UserAPI.aroundHotTrack(null, 0,
				(float) searchLocation.getLatitude(), (float) searchLocation.getLongitude(),
				0, condition.getCurrentPageInfo(page),
				new HttpCallback<PageData<TrackSimpleInfo>>() {
					@Override
					public void onAfterUIThread(@Nullable PageData<TrackSimpleInfo> data, int errorCode, @Nullable String errorInfo, @Nullable Exception exception) {
						gotResponseForObjArr(page, errorCode, errorInfo, data != null ? data.getPageDatas() : null);
					}
				});
	}
}
