/*
 * Holds the request body and the paging state for a search for tracks between a start point and an
 * end point. The request goes out in pages of DATA_NUM_ONECE_LOAD. createNearbySearchCondition
 * fills the request with an empty name and an empty tag text and converts the track type to its
 * network value, using 0 for null. The constructor then copies the type id into the request and
 * sets up page 1.
 */
package com.pelbevik.evrorel.tools.business.models.tracksearch;

import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.entity.output.TrackSearchInfoForHttp;
import com.pelbevik.evrorel.tools.business.models.TrackType;

/**
 * 按起点和终点搜索轨迹的条件
 * 
 */
public class UpEndTrackSearchCondition {

	public static final short DATA_NUM_ONECE_LOAD = 10;
	private TrackSearchInfoForHttp searchInfo;
	private PageInfo pageInfo;
	/**
	 * The initializer calls getFirstPageIndex, so the index already starts at 1 before the
	 * constructor runs.
	 */
	private short currPageIndex = getFirstPageIndex();

	/**
	 * searchInfo must not be null, because its trackTypeId is overwritten with the value passed
	 * in.
	 */
	public UpEndTrackSearchCondition(TrackSearchInfoForHttp searchInfo, byte trackTypeId) {
		super();
		this.searchInfo = searchInfo;
		searchInfo.trackTypeId = (long) trackTypeId;
		initPageInfo();
	}

	public static UpEndTrackSearchCondition createNearbySearchCondition(TrackType trackType) {
		TrackSearchInfoForHttp searchInfo = new TrackSearchInfoForHttp();
		searchInfo.ambitus = (byte) 1;
		byte trackTypeNet = 0;
		if(trackType!=null)
			trackTypeNet = (byte)trackType.localToNetValue();
		searchInfo.trackTypeId = (long) trackTypeNet;
		searchInfo.name = "";
		searchInfo.trackTagText = "";
		return new UpEndTrackSearchCondition(searchInfo, trackTypeNet);
	}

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
	 * Replaces pageInfo with a new object for the given page but leaves currPageIndex unchanged.
	 * After getCurrentPageInfo(3), getPageInfo reports page 3 while isFirstPageIndex still returns
	 * true.
	 */
	public PageInfo getCurrentPageInfo(short pageIndex) {
		pageInfo = new PageInfo();
		pageInfo.PageSize = DATA_NUM_ONECE_LOAD;
		pageInfo.CurrPageIndex = pageIndex;
		return pageInfo;
	}

	public PageInfo getFirstPageInfo() {
		pageInfo = new PageInfo();
		pageInfo.PageSize = DATA_NUM_ONECE_LOAD;
		pageInfo.CurrPageIndex = getFirstPageIndex();
		return pageInfo;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public TrackSearchInfoForHttp getSearchInfo() {
		return searchInfo;
	}

	public boolean isFirstPageIndex() {
		return isFirstPageIndex(currPageIndex);
	}

	public static boolean isFirstPageIndex(short aCurrPageIndex) {
		return aCurrPageIndex == 1;
	}

	public short getFirstPageIndex() {
		return 1;
	}

	/**
	 * Increments currPageIndex and copies it into pageInfo, so a condition on page 3 moves both
	 * values to 4.
	 */
	public void addCurrPageIndex() {
		pageInfo.CurrPageIndex = ++currPageIndex;
	}

	/**
	 * Puts the existing PageInfo and currPageIndex back to page 1 and restores the page size,
	 * without creating a new object.
	 */
	public void reset(){
		pageInfo.PageSize=DATA_NUM_ONECE_LOAD;
		pageInfo.CurrPageIndex = currPageIndex = getFirstPageIndex();
	}
	
}
