/*
 * Carries the state of a paged track search: which kind of search it is, the request body
 * (TrackSearchInfoForHttp), an optional location for nearby searches, and the current page. The
 * static factories fill in the request fields for own-track, nearby, nearby-hot and keyword
 * searches. Each factory converts the track type to its network value, with 0 when the type is
 * null, and the constructor copies that value into the request. Paging starts at page 1 with a
 * page size of DATA_NUM_ONECE_LOAD. addCurrPageIndex and reset keep currPageIndex and
 * pageInfo.CurrPageIndex equal to each other.
 */
package com.pelbevik.evrorel.tools.business.models.tracksearch;

import android.location.Location;
import androidx.annotation.Nullable;

import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.entity.output.TrackSearchInfoForHttp;
import com.pelbevik.evrorel.tools.business.models.TrackSearchType;
import com.pelbevik.evrorel.tools.business.models.TrackType;

/**
 * 我的轨迹和我喜欢的轨迹
 * 
 */
public class MyTrackSearchCondition {

	/**
	 * The page size put into every PageInfo this class builds.
	 */
	public static final short DATA_NUM_ONECE_LOAD = 10;
	private Location nearByLocation;
	private TrackSearchType searchType;
	private TrackSearchInfoForHttp searchInfo;
	private PageInfo pageInfo;
	private short currPageIndex = 1;
	private byte trackTypeId = 0;

	/**
	 * This constructor sets no searchInfo, so getSearchInfo returns null. initCondition then
	 * updates only the track type and the paging.
	 */
	public MyTrackSearchCondition(TrackSearchType searchType,
			byte trackTypeId) {
		super();
		this.searchType = searchType;
		this.trackTypeId = trackTypeId;
		initPageInfo();
	}

	/**
	 * Builds the condition for the user's own tracks. The key becomes the name filter and order is
	 * passed through unchanged. The range value is left at whatever default TrackSearchInfoForHttp
	 * gives it.
	 */
	public static MyTrackSearchCondition createMyTracksSearchCondition(
			String key, TrackType trackType, int order) {
		TrackSearchInfoForHttp searchInfo = new TrackSearchInfoForHttp();
		searchInfo.ambitus = (byte) 0;
		searchInfo.name = key;
		byte trackTypeId = 0;
		// A null track type keeps 0. Otherwise the network value is narrowed to a byte, so any
		// value above 127 would wrap around.
		if(trackType!=null)
			trackTypeId = (byte)trackType.localToNetValue();
		searchInfo.trackTypeId = (long) trackTypeId;
		searchInfo.trackTagText = "";
		searchInfo.order=order;
		return new MyTrackSearchCondition(TrackSearchType.MyClaudSearch,
				searchInfo, trackTypeId);
	}

	/**
	 * 附近的轨迹（按位置搜索）
	 */
	public static MyTrackSearchCondition createNearbySearchCondition(
			Location location, TrackType trackType) {
		MyTrackSearchCondition condition = createNearbyCondition(TrackSearchType.NearBy, trackType);
		condition.setNearByLocation(location);
		return condition;
	}

	/**
	 * 附近的热门轨迹
	 */
	public static MyTrackSearchCondition createNearbyHotSearchCondition(
			Location location, TrackType trackType) {
		MyTrackSearchCondition condition = createNearbyCondition(TrackSearchType.NearByHot, trackType);
		condition.setNearByLocation(location);
		return condition;
	}

	/**
	 * Shared by both nearby factories, which differ only in the search type. The callers set the
	 * location afterwards.
	 */
	private static MyTrackSearchCondition createNearbyCondition(TrackSearchType searchType, TrackType trackType) {
		TrackSearchInfoForHttp searchInfo = new TrackSearchInfoForHttp();
		searchInfo.ambitus = (byte) 0;
		// Range 0 leaves the distance to the server.
		searchInfo.range = 0;
		searchInfo.name = "";
		byte trackTypeId = 0;
		// The track type id goes only to the constructor, which writes it into
		// searchInfo.trackTypeId. This is why this method does not set that field itself.
		if(trackType!=null)
			trackTypeId = (byte)trackType.localToNetValue();
		searchInfo.trackTagText = "";
		return new MyTrackSearchCondition(searchType, searchInfo, trackTypeId);
	}

	/**
	 * 按关键字搜索轨迹
	 */
	public static MyTrackSearchCondition createKeySearchCondition(
			TrackType trackType, String key) {
		TrackSearchInfoForHttp searchInfo = new TrackSearchInfoForHttp();
		// 3：全国
		searchInfo.ambitus = (byte) 3;
		searchInfo.name = key;
		byte trackTypeId = 0;
		if(trackType!=null)
			trackTypeId = (byte)trackType.localToNetValue();
		searchInfo.trackTagText = "";
		return new MyTrackSearchCondition(TrackSearchType.UpEndSearch,
				searchInfo, trackTypeId);
	}
	
	/**
	 * searchInfo must not be null, because the constructor writes trackTypeId into it. Doing this
	 * here means the request and getTrackTypeId always agree after construction.
	 */
	public MyTrackSearchCondition(TrackSearchType searchType,
			TrackSearchInfoForHttp searchInfo, byte trackTypeId) {
		super();
		this.searchType = searchType;
		this.searchInfo = searchInfo;
		this.trackTypeId = trackTypeId;
		searchInfo.trackTypeId=(long) trackTypeId;
		initPageInfo();
	}

	/**
	 * Does anything only while pageInfo is null. Both constructors call it, so after construction
	 * it never resets the paging again.
	 */
	private void initPageInfo() {
		if (pageInfo == null) {
			currPageIndex = getFirstPageIndex();
			pageInfo = getFirstPageInfo();
		}
	}

	public short getCurrPageIndex() {
		return currPageIndex;
	}

	/**
	 * Replaces pageInfo with a new object on page 1 but leaves currPageIndex alone. After three
	 * calls to addCurrPageIndex, calling this gives a pageInfo on page 1 while currPageIndex is
	 * still 4. A PageInfo that a caller kept from before is no longer updated.
	 */
	public PageInfo getFirstPageInfo() {
		pageInfo = new PageInfo();
		pageInfo.PageSize = DATA_NUM_ONECE_LOAD;
		pageInfo.CurrPageIndex = getFirstPageIndex();
		return pageInfo;
	}
	
	@Nullable
	public Location getNearByLocation() {
		return nearByLocation;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public TrackSearchInfoForHttp getSearchInfo() {
		return searchInfo;
	}

	public TrackSearchType getSearchType() {
		return searchType;
	}

	public byte getTrackTypeId() {
		return trackTypeId;
	}

	/**
	 * Updates the track type and the name filter in place. Because pageInfo is already set, the
	 * initPageInfo call leaves the current page unchanged; reset() is what returns it to page 1.
	 */
	public void initCondition(String key, byte trackTypeId) {
		this.trackTypeId = trackTypeId;
		if (searchInfo != null) {
			searchInfo.trackTypeId = (long) trackTypeId;
			searchInfo.name = key;
		}
		initPageInfo();
	}

	public boolean isFirstPageIndex() {
		return isFirstPageIndex(currPageIndex);
	}

	/**
	 * Page numbers start at 1, so only 1 counts as the first page.
	 */
	public static boolean isFirstPageIndex(short aCurrPageIndex) {
		return aCurrPageIndex == 1;
	}

	public short getFirstPageIndex() {
		return 1;
	}

	/**
	 * Increments first and then copies into pageInfo, so both fields hold the same value: starting
	 * from 1, one call makes both 2.
	 */
	public void addCurrPageIndex() {
		pageInfo.CurrPageIndex = ++currPageIndex;
	}

	/**
	 * Keeps the same PageInfo object and puts both counters back to page 1. This differs from
	 * getFirstPageInfo, which replaces the object.
	 */
	public void reset(){
		pageInfo.PageSize=DATA_NUM_ONECE_LOAD;
		pageInfo.CurrPageIndex = currPageIndex = getFirstPageIndex();
	}

	public void setNearByLocation(Location nearByLocation) {
		this.nearByLocation = nearByLocation;
	}
}
