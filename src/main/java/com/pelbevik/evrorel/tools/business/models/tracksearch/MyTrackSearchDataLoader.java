/*
 * Loads a list of tracks from the server page by page for the chosen search type, keeps every page
 * received so far in one list, and reports progress through a DataLoadListener. reLoadFirstPage
 * and loadNextPage choose a UserAPI request by search type, set isLoading and call loadStart, and
 * each request's callback passes its page index to gotResponseForObjArr. That method drops
 * responses for a page that is no longer expected, rebuilds the list on a first page, skips
 * repeated track IDs and moves the page index forward only after a full page of 10. destroy clears
 * the condition and listener, so later loads and responses return early.
 */
package com.pelbevik.evrorel.tools.business.models.tracksearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.DataLoadListener;
import com.pelbevik.evrorel.tools.business.models.TrackSearchType;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * 按搜索条件分页加载轨迹列表
 */
public class MyTrackSearchDataLoader {

	/**
	 * Supplies the search type, page info and current page index; once destroy sets it to null,
	 * loads and responses do nothing.
	 */
	private MyTrackSearchCondition searchCondition;
	/**
	 * May be null; each call on it is guarded by a null test.
	 */
	DataLoadListener listener;
	
	/**
	 * The growing result list, returned as-is by getTotalDatas, so callers see later changes;
	 * deleteTrack edits it from a posted main-looper task without taking the lock.
	 */
	List<TrackSimpleInfo> totalDatas = new ArrayList<TrackSimpleInfo>();
	
	/**
	 * The context is held weakly and passed to each request as its tag, so get() may return null
	 * once the context is collected.
	 */
	private final WeakReference<Context> httpTag;
	/**是否正在加载中*/
	private volatile boolean isLoading = false;
	/**已经加载完成的页数*/
	private short loadedPages = 0;
	/**
	 * Posts deleteTrack's work onto the main looper.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public MyTrackSearchDataLoader(Context httpTag, MyTrackSearchCondition searchCondition, DataLoadListener listener) {
		this.httpTag = new WeakReference<>(httpTag);
		this.searchCondition = searchCondition;
		this.listener = listener;
	}
	
	/**
	 * Requests already sent are not cancelled; their responses hit the null check in
	 * gotResponseForObjArr and are dropped.
	 */
	public void destroy() {
		this.searchCondition = null;
		this.listener = null;
	}
	
	/**
	 * Returns the live list rather than a snapshot.
	 */
	public synchronized List<TrackSimpleInfo> getTotalDatas() {
		return totalDatas;
	}
	
	/**
	 * 是否是我的轨迹列表\上传轨迹列表的加载器
	 */
	public boolean isMyTracksLoader(){
		// True only for the uploaded-track list and the search inside the user's own tracks.
		if(searchCondition!=null&&(searchCondition.getSearchType().equals(TrackSearchType.MyClaud) || searchCondition.getSearchType().equals(TrackSearchType.MyClaudSearch))){
			return true;
		}
		return false;
	}
	
	/**
	 * 删除总数据集合中的指定轨迹ID
	 */
	public void deleteTrack(final Collection<Long> trackServerIds){
		// The removal runs later on the main looper, so the list still holds the tracks when this
		// method returns.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if(totalDatas==null||totalDatas.isEmpty())
					return;
				// Walks backwards so removing an entry does not shift the entries still to be
				// checked.
				for(int i=totalDatas.size()-1;i>=0; i--){
					if(trackServerIds.contains((totalDatas.get(i).trackid))){
						totalDatas.remove(i);
					}
				}
				// dataChanged fires whenever the list was non-empty, even if no ID matched.
				if(listener!=null)
					listener.dataChanged();
			}
		});

	}
	
	/**
	 * 重新加载第一页的数据
	 */
	public synchronized void reLoadFirstPage(){
		// isLoading stops a second request while one is in flight; the flag is cleared only by
		// gotResponseForObjArr.
		if(isLoading||searchCondition==null){
			return;
		}
		//如果是我的云轨迹列表，如果没有登录不提供获取数据
		if((searchCondition.getSearchType().equals(TrackSearchType.MyClaud)||searchCondition.getSearchType().equals(TrackSearchType.MyClaudSearch))
				&&listener!=null)
		{
			//没有登录
			if(!AuthManager.getInstance().isLoggedIn())
			{
				listener.loadFailed(0, StringUtils.getString(R.string.login_prompt));
				return;
			}
		}
		// The index is captured in a final local so the callback can tell gotResponseForObjArr
		// which page the response answers.
		final PageInfo pageInfo = searchCondition.getFirstPageInfo();
		final short currPageIndex = pageInfo.CurrPageIndex;
		//上传轨迹
		if(searchCondition.getSearchType().equals(TrackSearchType.MyClaud))
		{
			isLoading = true;
			if(listener!=null)
				listener.loadStart(currPageIndex);
			// The uploaded-track request is sent the first-page info explicitly instead of the
			// condition's current page.
			UserAPI.reqSearchUploadedTrackInfo(httpTag.get(), pageInfo, searchCondition.getTrackTypeId(), searchCondition.getSearchInfo().order, new HttpCallback<List<TrackSimpleInfo>>() {
				@Override
				public void onAfterUIThread(@Nullable List<TrackSimpleInfo> result, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
					gotResponseForObjArr(currPageIndex, result, errorCode, errorDesc, exception);
				}
			});
			
		}
		//搜索我的轨迹
		else if(searchCondition.getSearchType().equals(TrackSearchType.MyClaudSearch)){
			isLoading = true;
			if(listener!=null)
				listener.loadStart(currPageIndex);
			UserAPI.reqSearchMyTracks(httpTag.get(), searchCondition.getSearchInfo().name,searchCondition.getSearchInfo().trackTypeId, pageInfo, searchCondition.getSearchInfo().order, new HttpCallback<List<TrackSimpleInfo>>() {
				@Override
				public void onAfterUIThread(@Nullable List<TrackSimpleInfo> result, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
					gotResponseForObjArr(currPageIndex, result, errorCode, errorDesc, exception);
				}
			});
			
		}
		//推荐
		else if(searchCondition.getSearchType().equals(TrackSearchType.Recommend)){
			isLoading = true;
			if(listener!=null)
				listener.loadStart(currPageIndex);
			UserAPI.reqRecommendedTrackInfo(httpTag.get(), pageInfo, searchCondition.getTrackTypeId(), new HttpCallback<List<TrackSimpleInfo>>() {
				@Override
				public void onAfterUIThread(@Nullable List<TrackSimpleInfo> result, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
					gotResponseForObjArr(currPageIndex, result, errorCode, errorDesc, exception);
				}
			});
		}
		//附近
		else if(searchCondition.getSearchType().equals(TrackSearchType.NearBy))
		{
			// Nearby searches need a location; without one the failure is reported and isLoading
			// is never set, so a later call can retry.
			Location nearByLocation = searchCondition.getNearByLocation();
			if(nearByLocation==null){
				if(listener!=null)
					listener.loadFailed(0, StringUtils.getString(R.string.location_prompt));
				return ;
			}
			isLoading = true;
			if(listener != null)
				listener.loadStart(currPageIndex);
			UserAPI.reqSearchTrackInfo(httpTag.get(), searchCondition, searchCondition.getPageInfo(),new HttpCallback<List<TrackSimpleInfo>>() {
				@Override
				public void onAfterUIThread(@Nullable List<TrackSimpleInfo> result, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
					gotResponseForObjArr(currPageIndex, result, errorCode, errorDesc, exception);
				}
			});
		}else if(searchCondition.getSearchType().equals(TrackSearchType.NearByHot)){
			Location location=searchCondition.getNearByLocation();
			if(location==null){
				if(listener!=null)
					listener.loadFailed(0, StringUtils.getString(R.string.location_prompt));
				return;
			}
			isLoading = true;
			if(listener != null)
				listener.loadStart(currPageIndex);
			UserAPI.aroundHotTrack(httpTag.get(),searchCondition.getSearchInfo().range, (float)location.getLatitude(), (float)location.getLongitude(), searchCondition.getSearchInfo().trackTypeId, searchCondition.getPageInfo(), new HttpCallback<List<TrackSimpleInfo>>() {
				@Override
				public void onAfterUIThread(@Nullable List<TrackSimpleInfo> result, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
					gotResponseForObjArr(currPageIndex, result, errorCode, errorDesc, exception);
				}
			});
		}
		//其他搜索
		else if(TextUtils.isEmpty(searchCondition.getSearchInfo().name))
		{
			if(listener!=null)
				listener.loadFailed(0, StringUtils.getString(R.string.search_prompt));
		}
		else
		{
			isLoading = true;
			if(listener != null)
				listener.loadStart(currPageIndex);
			UserAPI.reqSearchTrackInfo(httpTag.get(), searchCondition, searchCondition.getPageInfo(),new HttpCallback<List<TrackSimpleInfo>>() {
				@Override
				public void onAfterUIThread(@Nullable List<TrackSimpleInfo> result, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
					gotResponseForObjArr(currPageIndex, result, errorCode, errorDesc, exception);
				}
			});
		}
	}
	
	/**
	 * Same dispatch as reLoadFirstPage but asks for the condition's current page, which
	 * gotResponseForObjArr advances after each full page.
	 */
	public synchronized void loadNextPage(){
		if(isLoading||searchCondition==null){
			return;
		}
		//如果是我的云轨迹列表，如果没有登录不提供获取数据
		if((searchCondition.getSearchType().equals(TrackSearchType.MyClaud)||searchCondition.getSearchType().equals(TrackSearchType.MyClaudSearch))
				&&listener!=null)
		{
			//没有登录
			if(!AuthManager.getInstance().isLoggedIn())
			{
				listener.loadFailed(0, StringUtils.getString(R.string.login_prompt));
				return;
			}
		}
		// Captured before the request so the response can be matched to the page that was asked
		// for.
		final short currPageIndex = searchCondition.getCurrPageIndex();
		//上传轨迹
		if(searchCondition.getSearchType().equals(TrackSearchType.MyClaud))
		{
			isLoading = true;
			if(listener!=null)
				listener.loadStart(currPageIndex);
			// The cloud and recommend requests get the whole condition here, unlike the first-page
			// branch, which passes the page info separately.
			UserAPI.reqSearchUploadedTrackInfo(httpTag.get(), searchCondition, new HttpCallback<List<TrackSimpleInfo>>() {
				@Override
				public void onAfterUIThread(@Nullable List<TrackSimpleInfo> result, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
					gotResponseForObjArr(currPageIndex, result, errorCode, errorDesc, exception);
				}
			});
			
		}
		//搜索我的轨迹
		else if(searchCondition.getSearchType().equals(TrackSearchType.MyClaudSearch)){
			isLoading = true;
			if(listener!=null)
				listener.loadStart(currPageIndex);
			UserAPI.reqSearchMyTracks(httpTag.get(), searchCondition, new HttpCallback<List<TrackSimpleInfo>>() {
				@Override
				public void onAfterUIThread(@Nullable List<TrackSimpleInfo> result, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
					gotResponseForObjArr(currPageIndex, result, errorCode, errorDesc, exception);
				}
			});
			
		}
		//推荐
		else if(searchCondition.getSearchType().equals(TrackSearchType.Recommend)){
			isLoading = true;
			if(listener!=null)
				listener.loadStart(currPageIndex);
			UserAPI.reqRecommendedTrackInfo(httpTag.get(), searchCondition, new HttpCallback<List<TrackSimpleInfo>>() {
				@Override
				public void onAfterUIThread(@Nullable List<TrackSimpleInfo> result, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
					gotResponseForObjArr(currPageIndex, result, errorCode, errorDesc, exception);
				}
			});
		}
		//附近
		else if(searchCondition.getSearchType().equals(TrackSearchType.NearBy))
		{
			Location nearByLocation = searchCondition.getNearByLocation();
			if(nearByLocation==null){
				if(listener!=null)
					listener.loadFailed(0, StringUtils.getString(R.string.location_prompt));
				return ;
			}
			isLoading = true;
			if(listener != null)
				listener.loadStart(currPageIndex);
			UserAPI.reqSearchTrackInfo(httpTag.get(), searchCondition, searchCondition.getPageInfo(),new HttpCallback<List<TrackSimpleInfo>>() {
				@Override
				public void onAfterUIThread(@Nullable List<TrackSimpleInfo> result, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
					gotResponseForObjArr(currPageIndex, result, errorCode, errorDesc, exception);
				}
			});
		} else if(searchCondition.getSearchType().equals(TrackSearchType.NearByHot)){
			Location location=searchCondition.getNearByLocation();
			if(location==null){
				if(listener!=null)
					listener.loadFailed(0, StringUtils.getString(R.string.location_prompt));
				return;
			}
			isLoading = true;
			if(listener != null)
				listener.loadStart(currPageIndex);
			UserAPI.aroundHotTrack(httpTag.get(),searchCondition.getSearchInfo().range, (float)location.getLatitude(), (float)location.getLongitude(), searchCondition.getSearchInfo().trackTypeId, searchCondition.getPageInfo(), new HttpCallback<List<TrackSimpleInfo>>() {
				@Override
				public void onAfterUIThread(@Nullable List<TrackSimpleInfo> result, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
					gotResponseForObjArr(currPageIndex, result, errorCode, errorDesc, exception);
				}
			});
		}
		//其他搜索
		else if(TextUtils.isEmpty(searchCondition.getSearchInfo().name))
		{
			if(listener!=null)
				listener.loadFailed(0, StringUtils.getString(R.string.search_prompt));
		}
		else
		{
			isLoading = true;
			if(listener != null)
				listener.loadStart(currPageIndex);
			UserAPI.reqSearchTrackInfo(httpTag.get(), searchCondition, searchCondition.getPageInfo(),new HttpCallback<List<TrackSimpleInfo>>() {
				@Override
				public void onAfterUIThread(@Nullable List<TrackSimpleInfo> result, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
					gotResponseForObjArr(currPageIndex, result, errorCode, errorDesc, exception);
				}
			});
		}
	}


	
	/**
	 * Callback target for every request; being synchronized, it cannot interleave with
	 * reLoadFirstPage or loadNextPage.
	 */
	final synchronized void gotResponseForObjArr(short page, @Nullable List<TrackSimpleInfo> result, int errorCode,
									@Nullable String errorDesc, @Nullable Exception exception) {
		// After destroy, the response is dropped and isLoading is left unchanged.
		if(searchCondition == null)
			return;
		//当前页是否是搜索条件预计的第一页或者下一页
		boolean isThisPage = MyTrackSearchCondition.isFirstPageIndex(page)
				|| loadedPages + 1 == searchCondition.getCurrPageIndex();
		LogUtil.d(this.getClass(),"MyTrackSearchDataLoader gotResponseForObjArr  isThisPage = "+isThisPage+"  page = " +page);
		// A response that is no longer expected still clears isLoading and reports zero new items,
		// so the listener can end its loading state.
		if(!isThisPage){
			//不是同一页的请求，直接丢弃
			isLoading = false;
			if(listener!=null)
				listener.loadAPage(0);
			return;
		}
		// Success needs both a zero error code and a non-null list; anything else goes to
		// loadFailed with the server's code and text.
		if(errorCode == 0 && result != null)
		{
			int size = result.size();
			int preCount = totalDatas.size();
			// A first page replaces the whole list and restarts the condition's paging and the
			// page counter.
			if(MyTrackSearchCondition.isFirstPageIndex(page)){
				totalDatas.clear();
				searchCondition.reset();
				loadedPages = 0;
			}
			//当前页有数据
			int addCount = 0;
			if(size > 0){
				// Holds the IDs of at most the last 10 stored tracks: with 25 stored, i runs from
				// 24 down to 15. Items that arrive in this same response are not added to the set.
				HashSet<Long> sets = new HashSet<Long>(10);
				//取最后10个来判断服务器返回的数据是否是重复的
				if(!totalDatas.isEmpty()){
					for(int i=totalDatas.size()-1; i>=0 && i>totalDatas.size()-1-10; i--){
						sets.add(totalDatas.get(i).trackid);
					}
				}
				for(TrackSimpleInfo info: result){
					// Null entries and tracks whose IDs are in that set are skipped. Since a short
					// page does not advance the index, the next call asks for the same page again,
					// and this check keeps its tracks from being added twice.
					if(info!=null && !sets.contains(info.trackid)){
						totalDatas.add(info);
						addCount++;
					}
				}
				//如果当前页有10条数据才加载下一页
				if(size == 10){
					loadedPages++;
					searchCondition.addCurrPageIndex();
				}
			}
			if(listener!=null){
				// Reports how many tracks were actually added, which can be 0 even for a full
				// page.
				listener.loadAPage(addCount);
				listener.dataChanged();
			}
			
		}else{
			if(listener!=null)
				listener.loadFailed(errorCode, errorDesc);
		}
		// Cleared after both success and failure so the next load can start.
		isLoading = false;
			
	}


}
