/*
 * Shows the tracks that HttpTrackImpl.getCollectedTracksOfUser returns for the user whose id
 * OtherUserInfoActivity holds, ten per page, in a pull-to-refresh XListView. TrackLoader sends the
 * requests, uses its loading flag to refuse overlapping ones, and posts each answer to the main
 * thread as a TrackResultTask. That task merges the page into the loader's list, advances
 * TrackPageState and drives TrackDataLoadListener, which updates TrackAdapter, the empty view and
 * the pull indicators. Pull-down and the first resume call loadNextPage, which always asks for
 * page 1; load-more calls refresh, which asks for the page stored in TrackPageState. Each row
 * shows the track's type, distance, time used, creation time and praise count. Its thumbnail comes
 * from ImageLoader, checked against coverImageMap.
 */
package com.pelbevik.evrorel.tools.ui.fragment.otherusertrackandalbum;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.DataLoadListener;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.android.inf.impl.HttpTrackImpl;
import com.pelbevik.android.listener.OnTrackResultListenerForArr;
import com.pelbevik.evrorel.tools.receivers.NetworkConnectionChangeReceiver;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackDownDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.XListView;
import app.util.DateUtil;
import app.util.TimeUtils;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.ToastUtils;
import com.pelbevik.evrorel.tools.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 他的轨迹列表
 */
public class OtherUserTrackFragment extends BaseFragment implements XListView.OnListViewLoadMoreListener{
	/**
	 * Set in onAttach; every request uses its userId.
	 */
	public OtherUserInfoActivity activity;
	
	XListView listView;
	TextView emptyView;
	TrackAdapter adapter;
	TrackLoader loader;
	
	private ImageLoader imageLoader ;
	
	/**
	 * Exists before onCreateView, which passes it to the new TrackLoader.
	 */
	private DataLoadListener loadListener = new TrackDataLoadListener(this);
	
	/**
	 * Holds, for each thumbnail ImageView, the thumbnail id it was last bound to; rows without a
	 * thumbnail have no entry.
	 */
	HashMap<ImageView,Long> coverImageMap = new HashMap<ImageView, Long>();
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host other than OtherUserInfoActivity makes this cast throw ClassCastException.
		this.activity = (OtherUserInfoActivity)activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.xlistview, container, false);
		listView = (XListView) view.findViewById(R.id.xlist);
		listView.setDividerHeight(0);
		emptyView = (TextView) view.findViewById(R.id.tvEmptyView);
		adapter = new TrackAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until loadAPage sees a full page of ten.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		loader = new TrackLoader(loadListener);
		if (imageLoader == null) {
			imageLoader = new ImageLoader(3);
		}
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Only the first resume, as BaseFragment reports it, loads data.
		if (isFirstResume()) {
			if (NetworkConnectionChangeReceiver.isConnected()) {
				loader.loadNextPage();
			} else {
				// getString needs the fragment to be attached, so the toast is skipped otherwise.
				if (isAdded())
					ToastUtils.showToast(getString(R.string.network_text_1),false);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The image loader created in onCreateView is released together with the fragment.
		imageLoader.release();
	}
	
	/**
	 * 列表下拉刷新
	 */
	@Override
	public void onRefresh() {
		if (NetworkConnectionChangeReceiver.isConnected()) {
			// loadNextPage always requests page 1, so the result replaces the whole list.
			loader.loadNextPage();
		} else {
			ToastUtils.showToast(getString(R.string.network_text_1),false);
			// No request was sent, so nothing else would stop the header.
			listView.stopRefresh();
		}
	}
	
	/**
	 * 列表加载更多
	 */
	@Override
	public void onLoadMore() {
		if (NetworkConnectionChangeReceiver.isConnected()) {
			// refresh requests the stored page, one past the last page loaded, and its result is
			// appended.
			loader.refresh();
		} else {
			ToastUtils.showToast(getString(R.string.network_text_1),false);
			listView.stopLoadMore();
		}
	}
	
	/**轨迹分页查询参数记录类
	 */
	public class TrackPageState {

		/**分页大小*/
		public static final short PAGE_SIZE = 10;
		
		/**分页信息*/
		private PageInfo pageInfo;
		/**页码记录*/
		private short pageIndex;
		
		/**
		 * Page 1 with a page size of 10, written both to the field and to PageInfo.
		 */
		public TrackPageState() {
			pageIndex = 1;
			resetPage();
		}

		/**
		 * PageInfo is created on the first call only. refresh sends this object, so later edits
		 * change what it asks for.
		 */
		private void resetPage() {
			if (pageInfo == null) {
				pageInfo = new PageInfo();
			}
			pageInfo.PageSize = PAGE_SIZE;
			pageIndex = 1;
			pageInfo.CurrPageIndex = pageIndex;
		}

		/**重置分页参数*/
		public void reset() {
			pageInfo.PageSize = PAGE_SIZE;
			pageIndex = 1;
			pageInfo.CurrPageIndex = pageIndex;
		}

		/**
		 * Always a fresh page-1 state with its own PageInfo, whatever this state holds.
		 */
		public TrackPageState copy() {
			return new TrackPageState();
		}

		/**到下一页*/
		public void nextPage() {
			// Moves the counter and PageInfo.CurrPageIndex together, e.g. from 1 to 2.
			pageIndex++;
			pageInfo.CurrPageIndex = pageIndex;
		}

		/**获取当前页码*/
		public short getPageIndex() {
			return pageIndex;
		}

		/**是否在第一页*/
		public boolean isOnFirstPage() {
			return pageIndex == 1;
		}

		/**是否在第一页*/
		public boolean isFirstPage(short pageIndex) {
			// Only the argument is tested; the stored index plays no part.
			return pageIndex == 1;
		}

		public PageInfo getPageInfo() {
			return pageInfo;
		}

	}
	
	/**轨迹加载器*/
	public class TrackLoader {
		//加载状态记录
		volatile boolean loading = false;
		
		//数据记录集合
		List<TrackSimpleInfo> tracks = new ArrayList<TrackSimpleInfo>();
		
		/**
		 * Not updated by TrackResultTask.
		 */
		short pageCount = 0;
		
		/**
		 * Results are applied on the main thread through this handler, since the listener touches
		 * views.
		 */
		private Handler mainHandler = new Handler(Looper.getMainLooper());
		//分页状态记录
		TrackPageState pageState;
		
		DataLoadListener  listener;
		
		public TrackLoader(DataLoadListener dataLoadListener) {
			pageState = new TrackPageState();
			this.listener = dataLoadListener;
		}
		
		/**释放资源*/
		public void release(){
			// Afterwards, both load methods return at once, and result tasks leave the page state
			// and listener alone.
			pageState = null;
			listener = null;
		}
		
		/**
		 * The returned list is the loader's own; the adapter ends up holding the same object.
		 */
		public synchronized List<TrackSimpleInfo> getTracks() {
			return tracks;
		}

		public synchronized void loadNextPage() {
			// Dropped, not queued, while a request is running or after release.
			if (loading || pageState == null) {
				return;
			}
			
			// The copy is a fresh page-1 state, so this call always reloads from the top.
			TrackPageState myState = pageState.copy();
			short pageIndex = myState.getPageIndex();
			// Blocks further calls until TrackResultTask clears the flag.
			loading = true;
			if (listener != null) {
				listener.loadStart(pageIndex);
			}
			//加载轨迹列表并刷新
			HttpTrackImpl.getInstance().getCollectedTracksOfUser(activity.userId, myState.pageInfo, new TrackFirstPageCallback(this, pageIndex));
		}

		public synchronized void refresh() {
			if (loading || pageState == null) {
				return;
			}

			// The stored index and PageInfo have already been moved past the last loaded page by
			// nextPage.
			short pageIndex = pageState.getPageIndex();
			loading = true;
			
			if (listener != null) {
				listener.loadStart(pageIndex);
			}
			
			HttpTrackImpl.getInstance().getCollectedTracksOfUser(activity.userId, pageState.pageInfo, new TrackNextPageCallback(this, pageIndex));
		}
		
		/**
		 * Callers put the page index in code, the serial number in pageIndex, and the result code
		 * in taskid. TrackResultTask takes code as the page index and taskid as the result code.
		 */
		public synchronized void dispatchResult(final short code, final short pageIndex, int taskid, final String msg, Object[]... objs){
			mainHandler.post(new TrackResultTask(this, code, taskid, objs, msg));
		}
	}
	
	/**
	 * Kept in the row tag and rebound on reuse. The row itself is the click target.
	 */
	class TrackViewHolder implements View.OnClickListener {

		private ImageView moreButton;
		ImageView thumb;
		private TextView nameText;
		private TextView typeText;
		private TextView distanceText;
		private TextView timeText;
		private TextView creatorText;
		private TextView praiseCountText;
		private TextView trackMarkText;
		private View divider;
		private TrackSimpleInfo track;

		private TrackViewHolder(View view) {
			moreButton = (ImageView) view.findViewById(R.id.ivMore);
			thumb = (ImageView) view.findViewById(R.id.ivThumb);
			nameText = (TextView) view.findViewById(R.id.tvTrackName);
			typeText = (TextView) view.findViewById(R.id.tvType);
			distanceText = (TextView) view.findViewById(R.id.tvDistance);
			timeText = (TextView) view.findViewById(R.id.tvTime);
			creatorText = (TextView) view.findViewById(R.id.tvCreator);
			praiseCountText = (TextView) view.findViewById(R.id.tvPraiseNum);
			trackMarkText = (TextView) view.findViewById(R.id.tvTrackMark);
			divider = view.findViewById(R.id.vLine);
			// The more button is hidden and gets no listener; only the whole row responds to taps.
			moreButton.setVisibility(View.GONE);
			view.setOnClickListener(this);
		}

		public void bind(TrackSimpleInfo track) {
			this.track = track;
			trackMarkText.setVisibility(View.GONE);
			nameText.setText(track.name);
			// trackTypeId is cast to int and mapped through TrackType, which supplies both the
			// label and the small icon.
			TrackType trackType = TrackType.netToLocalType((int) track.trackTypeId);
			typeText.setText(trackType.getTrackTypeName());
			
			Drawable trackTypeDrawable = getResources().getDrawable(trackType.getTrackTypeSmallBitmapResource());
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// intrinsic size first.
			trackTypeDrawable.setBounds(0, 0,
					trackTypeDrawable.getIntrinsicWidth(),
					trackTypeDrawable.getIntrinsicHeight());
			typeText.setCompoundDrawables(trackTypeDrawable, null, null, null);
			distanceText.setText(StringUtils.getFormatDistance(track.totalMileage));
			// timeUsed is multiplied by a long 1000, so large values do not overflow int before
			// formatting. The result ends with ′.
			timeText.setText(TimeUtils.getFormatedTimeHM(track.timeUsed * 1000L) + "′");
			// The creator line shows no icon; it shows the creation time.
			creatorText.setCompoundDrawables(null, null, null, null);
			creatorText.setText(DateUtil.formatDateTime(track.createTime));
			// Counts above 99 show as 99+, e.g. 150 shows (99+) and 99 shows (99).
			if (track.praisedCount > 99)
				praiseCountText.setText(getString(R.string.zan) + "(99+)");
			else
				praiseCountText.setText(getString(R.string.zan) + "(" + track.praisedCount + ")");

			// A thumbnail id above 0 is fetched at 320 and 320*320 = 102400. Otherwise the map
			// entry goes, so a pending image is ignored, and the loading icon is shown.
			if (track.thumbnail > 0) {
				coverImageMap.put(thumb, track.thumbnail);
				imageLoader.loadImage(track.thumbnail, (byte)34, new TrackThumbLoadListener(this), 320, 320*320);
			} else {
				coverImageMap.remove(thumb);
				thumb.setImageResource(R.drawable.icon_loading);
			}
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ivMore) {
				
			} else if (track != null) {
				// Opens the track on the map with the fields of the currently bound track.
				TrackDownDetailMapActivity.start(getActivity(), track.trackid, track.icon,
						track.createrName, track.thumbnail, false, track.privacy, track);
			}
		}

	}

	class TrackAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private List<TrackSimpleInfo> tracks = Collections.EMPTY_LIST;

		public TrackAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			// Starts from the empty list, so getCount returns 0 before data arrives.
			setTracks((List<TrackSimpleInfo>) null);
		}

		public void setTracks(List<TrackSimpleInfo> tracks) {
			this.tracks = tracks == null ? Collections.EMPTY_LIST : tracks;
			notifyDataSetChanged();
		}
		
		/**移除轨迹
		 * @param track 待移除轨迹
		 */
		public void removeTrack(TrackSimpleInfo track) {
			if(tracks != null){
				synchronized (tracks) {
					// Removes by equals and refreshes even if nothing matched. The list is the
					// loader's own, so the loader loses the track too.
					tracks.remove(track);
					notifyDataSetChanged();
				}
			}
		}

		@Override
		public int getCount() {
			return tracks.size();
		}

		@Override
		public Object getItem(int position) {
			return tracks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Only a newly inflated row gets a new holder.
				convertView = inflater.inflate(R.layout.listitem_album_track, null);
				TrackViewHolder holder = new TrackViewHolder(convertView);
				convertView.setTag(holder);
			}

			TrackViewHolder holder = (TrackViewHolder) convertView.getTag();
			holder.bind((TrackSimpleInfo) getItem(position));
			return convertView;
		}
	}
	
	/**
	 * Moves the list and the pull states along with the loader: a full page turns load-more on,
	 * a short one turns it off.
	 */
	private static class TrackDataLoadListener implements DataLoadListener {
		private final OtherUserTrackFragment fragment;

		TrackDataLoadListener(OtherUserTrackFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void loadAPage(int count) {
			// 10 tracks turn load-more on; 7 turn it off because no further page is expected.
			fragment.listView.setPullLoadEnable(count >= TrackPageState.PAGE_SIZE);
		}

		@Override
		public void loadStart(short offset) {
		}

		@Override
		public void dataChanged() {
			fragment.adapter.setTracks(fragment.loader.getTracks());
			// The empty view appears only when 0 tracks remain after the update.
			fragment.emptyView.setVisibility(fragment.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		}

		@Override
		public void loadFinished() {
			fragment.listView.stopRefresh();
			fragment.listView.stopLoadMore();
		}

		@Override
		public void loadFailed(int errorCode, String errMsg) {
			fragment.listView.stopRefresh();
			fragment.listView.stopLoadMore();
			// Both indicators stop and the server's message is shown.
			ToastUtils.showToast(errMsg, false);
		}
	}

	/**
	 * Hands the server's answer for page 1 to the loader, which moves it to the main thread.
	 */
	private static class TrackFirstPageCallback implements OnTrackResultListenerForArr {
		private final TrackLoader loader;
		private final short pageIndex;

		TrackFirstPageCallback(TrackLoader loader, short pageIndex) {
			this.loader = loader;
			this.pageIndex = pageIndex;
		}

		@Override
		public void onResponseForObjArr(short serialNo, int resultCode, String resultMsg, Object[]... obj) {
			// Passes the page index captured when the request was sent, which reaches
			// TrackResultTask as its page index.
			loader.dispatchResult(pageIndex, serialNo, resultCode, resultMsg, obj);
		}
	}

	/**
	 * Hands the server's answer for a later page to the loader, which moves it to the main thread.
	 */
	private static class TrackNextPageCallback implements OnTrackResultListenerForArr {
		private final TrackLoader loader;
		private final short pageIndex;

		TrackNextPageCallback(TrackLoader loader, short pageIndex) {
			this.loader = loader;
			this.pageIndex = pageIndex;
		}

		@Override
		public void onResponseForObjArr(short serialNo, int resultCode, String resultMsg, Object[]... obj) {
			loader.dispatchResult(pageIndex, serialNo, resultCode, resultMsg, obj);
		}
	}

	/**
	 * On the main thread: page 1 replaces the list, a later page is appended, and the page state
	 * moves to the page after the loaded one.
	 */
	private static class TrackResultTask implements Runnable {
		private final TrackLoader loader;
		private final short pageIndex;
		private final int resultCode;
		private final Object[][] objects;
		private final String msg;

		TrackResultTask(TrackLoader loader, short pageIndex, int resultCode, Object[][] objects, String msg) {
			this.loader = loader;
			this.pageIndex = pageIndex;
			this.resultCode = resultCode;
			this.objects = objects;
			this.msg = msg;
		}

		@Override
		public void run() {
			// Holds the loader's monitor, so loadNextPage and refresh wait until this result is
			// fully applied.
			synchronized (loader) {
				// Cleared before the result code is checked, so a failure does not block later
				// requests.
				loader.loading = false;
				if (resultCode != 0) {
					if (loader.listener != null) {
						loader.listener.loadFailed(resultCode, msg);
					}
					return;
				}
				List<TrackSimpleInfo> page = new ArrayList<TrackSimpleInfo>();
				// Only the first array of the response is used; a missing one gives an empty page.
				if (objects != null && objects.length > 0 && objects[0] != null) {
					for (Object o : objects[0]) {
						page.add((TrackSimpleInfo) o);
					}
				}
				// Page 1 clears the list first, e.g. ten old tracks become the three just loaded.
				// Later pages append.
				if (pageIndex == 1) {
					loader.tracks.clear();
				}
				loader.tracks.addAll(page);
				if (loader.pageState != null) {
					// After page 1, the state resets to 1 and advances to 2; after page 3, it
					// advances from 3 to 4.
					if (loader.pageState.isFirstPage(pageIndex)) {
						loader.pageState.reset();
					}
					loader.pageState.nextPage();
				}
				// Load-more is decided before the adapter is given the list, and the indicators
				// stop last.
				if (loader.listener != null) {
					loader.listener.loadAPage(page.size());
					loader.listener.dataChanged();
					loader.listener.loadFinished();
				}
			}
		}
	}

	/**
	 * Shows a loaded thumbnail, unless the row has been bound to another track meanwhile.
	 */
	private class TrackThumbLoadListener implements ImageLoader.ImageLoadListener {
		private final TrackViewHolder holder;
		private final long thumbId;

		TrackThumbLoadListener(TrackViewHolder holder) {
			this.holder = holder;
			// Captures the thumbnail id of the track that bind has just stored.
			this.thumbId = holder.track.thumbnail;
		}

		@Override
		public void onImageLoaded(Bitmap bitmap) {
			Long current = coverImageMap.get(holder.thumb);
			// A row since rebound to another thumbnail, or to none, ignores this image.
			if (current != null && current == thumbId) {
				holder.thumb.setImageBitmap(bitmap);
			}
		}
	}

}
