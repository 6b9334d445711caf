/*
 * Tracks which page of comments to request for one server track: it owns a PageInfo whose PageSize
 * is fixed at DATA_NUM_ONECE_LOAD (10) and whose CurrPageIndex is rewritten from currPageIndex
 * after every change, starting at page 1.
 */
package com.pelbevik.evrorel.tools.business.models.comment;

import com.pelbevik.android.entity.output.PageInfo;

public class CommentSearchCondition {
	private PageInfo pageInfo;
	/** 服务器活动轨迹ID */
	private long serverTrackId;
	/** 取评论条数 */
	public static final short DATA_NUM_ONECE_LOAD=10;
	/** 当前页码，从1开始 */
	private short currPageIndex = 1;

	public CommentSearchCondition(long serverTrackId) {
		super();
		this.serverTrackId = serverTrackId;
		initPageInfo();
	}

	private void initPageInfo() {
		if (pageInfo == null)
			pageInfo = new PageInfo();
		pageInfo.PageSize = DATA_NUM_ONECE_LOAD;
		currPageIndex = 1;
		pageInfo.CurrPageIndex = currPageIndex;
	}
	
	public void reset(){
		pageInfo.PageSize = DATA_NUM_ONECE_LOAD;
		currPageIndex = 1;
		pageInfo.CurrPageIndex = currPageIndex;
	}
	
	public CommentSearchCondition cloneFirstPageCondition(){
		// The new instance builds its own PageInfo at page 1, so the copy shares no paging state
		// with this one.
		return new CommentSearchCondition(this.serverTrackId);
	}

	public void addCurrPageIndex() {
		currPageIndex++;
		pageInfo.CurrPageIndex = currPageIndex;
	}
	
	public short getCurrPageIndex() {
		return currPageIndex;
	}
	
	public boolean isFirstPageIndex(){
		return currPageIndex==1;
	}
	
	public static boolean isFirstPageIndex(short pageIndex){
		return pageIndex==1;
	}

	public long getServerTrackId() {
		return serverTrackId;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

}
