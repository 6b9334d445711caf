/*
 * Shows the albums of the user whose id OtherUserInfoActivity holds, in a pull-to-refresh
 * XListView, five per page. AlbumLoader sends each request through HttpTrackImpl and uses its
 * loading flag to refuse overlapping requests. It posts every answer to the main thread as an
 * AlbumResultTask, which merges the page into the loader's list, advances AlbumPageState and
 * drives AlbumDataLoadListener. That listener hands the list to AlbumAdapter and updates the empty
 * view and the pull indicators. loadNextPage always asks for page 1, and refresh asks for the page
 * stored in AlbumPageState. So pull-down, first resume and album-update events reload from the
 * top, while load-more continues from the last page. Covers load through ImageLoader, and
 * coverImageMap decides whether a late image still belongs to its row.
 */
package com.pelbevik.evrorel.tools.ui.fragment.otherusertrackandalbum;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.TrackAlbum;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.DataLoadListener;
import com.pelbevik.evrorel.domain.events.EventTrackAlbumUpdated;
import com.pelbevik.android.inf.impl.HttpTrackImpl;
import com.pelbevik.android.listener.OnTrackResultListenerForArr;
import com.pelbevik.evrorel.tools.receivers.NetworkConnectionChangeReceiver;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.TrackAlbumDetailActivity;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.XListView;
import app.util.DensityUtils;
import com.pelbevik.evrorel.tools.utils.ToastUtils;
import com.pelbevik.evrorel.tools.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 他的宝典列表
 */
public class OtherUserAlbumFragment extends BaseFragment implements XListView.OnListViewLoadMoreListener {

	/**
	 * Set in onAttach; the loader reads its userId for every request.
	 */
	public OtherUserInfoActivity activity;
	
	XListView listView;
	TextView emptyView;
	AlbumAdapter adapter;
	AlbumLoader loader;
	
	/**
	 * Created in onCreateView only while null, and released in onDestroy.
	 */
	private ImageLoader imageLoader ;
	
	/**
	 * Created with the fragment, so it already exists when onCreateView builds the loader that
	 * receives it.
	 */
	private DataLoadListener loadListener = new AlbumDataLoadListener(this);
	
	/**
	 * Holds, for each cover ImageView, the cover id it was last bound to. An entry is removed when
	 * its row shows an album without a cover.
	 */
	HashMap<ImageView,Long> coverImageMap = new HashMap<ImageView, Long>();
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException under any other host, so this fragment must be hosted
		// by OtherUserInfoActivity.
		this.activity = (OtherUserInfoActivity)activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.xlistview, container, false);
		listView = (XListView) view.findViewById(R.id.xlist);
		listView.setDividerHeight(0);
		emptyView = (TextView) view.findViewById(R.id.tvEmptyView);
		adapter = new AlbumAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		// Load-more starts off; loadAPage turns it on once a full page of five has arrived.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		// The loader must exist before onResume, which requests the first page.
		loader = new AlbumLoader(loadListener);
		if (imageLoader == null) {
			imageLoader = new ImageLoader(3);
		}
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Only the first resume, as BaseFragment reports it, triggers the initial load; coming
		// back later keeps the list as it is.
		if (isFirstResume()) {
			if (NetworkConnectionChangeReceiver.isConnected()) {
				loader.loadNextPage();
			} else {
				ToastUtils.showToast(getString(R.string.network_text_1),false);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		imageLoader.release();
	}

	/**
	 * 列表下拉刷新
	 */
	@Override
	public void onRefresh() {
		if (NetworkConnectionChangeReceiver.isConnected()) {
			// loadNextPage requests page 1, so pulling down reloads from the top and the result
			// replaces the list.
			loader.loadNextPage();
		} else {
			ToastUtils.showToast(getString(R.string.network_text_1),false);
			// With no request sent, no result will stop the header, so it is stopped here.
			listView.stopRefresh();
		}
	}

	/**
	 * 列表加载更多
	 */
	@Override
	public void onLoadMore() {
		if (NetworkConnectionChangeReceiver.isConnected()) {
			// refresh requests the page held in pageState, which is one past the last page loaded,
			// and the result is appended.
			loader.refresh();
		} else {
			ToastUtils.showToast(getString(R.string.network_text_1),false);
			listView.stopLoadMore();
		}
	}
	
	/**收到宝典更新的事件，刷新列表
	 * @param event 宝典更新事件
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventTrackAlbumUpdated event) {
		if (NetworkConnectionChangeReceiver.isConnected()) {
			// A changed album may sit on any loaded page, so the list is reloaded from page 1.
			loader.loadNextPage();
		} else {
			ToastUtils.showToast(getString(R.string.network_text_1),false);
			listView.stopRefresh();
		}
	}
	
	/**宝典分页查询参数记录类
	 */
	public class AlbumPageState {
		
		/**分页大小*/
		public static final short PAGE_SIZE = 5;
		
		/**分页信息*/
		private PageInfo pageInfo;
		/**当前页码*/
		private short pageIndex;
		
		/**
		 * Both the field and PageInfo start on page 1 with a page size of 5.
		 */
		public AlbumPageState() {
			pageIndex = 1;
			resetPage();
		}
		
		/**
		 * PageInfo is created only once. The same object is sent by refresh, so changing it here
		 * changes the next request.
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
		 * Ignores the current values and returns a fresh page-1 state with its own PageInfo.
		 * loadNextPage's request therefore never touches the stored one.
		 */
		public AlbumPageState copy() {
			return new AlbumPageState();
		}

		/**获取下一页*/
		public void nextPage() {
			// Keeps PageInfo.CurrPageIndex in step with the counter, e.g. 2 becomes 3 in both.
			pageIndex++;
			pageInfo.CurrPageIndex = pageIndex;
		}

		/**获取页码*/
		public short getPageIndex() {
			return pageIndex;
		}
		
		/**是否在第一页*/
		public boolean isOnFirstPage() {
			return pageIndex == 1;
		}
		
		/**校验某一页是否是第一页*/
		public boolean isFirstPage(short pageIndex) {
			// Tests only its argument, not the stored page index.
			return pageIndex == 1;
		}

		public PageInfo getPageInfo() {
			return pageInfo;
		}

	}
	
	/**宝典材料加载类*/
	public class AlbumLoader {
		//加载状态记录
		volatile boolean loading = false;
		
		//数据集合记录
		List<TrackAlbum> albums = new ArrayList<TrackAlbum>();
		
		//页数记录
		short pageCount = 0;
		
		/**
		 * Results are posted to the main looper so the listener can update views whatever thread
		 * the HTTP callback runs on.
		 */
		private Handler mainHandler = new Handler(Looper.getMainLooper());
		
		//分页记录
		AlbumPageState pageState;
		
		//加载监听器
		DataLoadListener listener;
		
		public AlbumLoader(DataLoadListener dataLoadListener) {
			pageState = new AlbumPageState();
			this.listener = dataLoadListener;
		}
		
		/**释放资源*/
		public void release(){
			// After release, loadNextPage and refresh return at once, and result tasks skip the
			// page-state and listener steps.
			pageState = null;
			listener = null;
		}
		
		/**
		 * Returns the loader's own list; the adapter receives this same object through
		 * dataChanged.
		 */
		public synchronized List<TrackAlbum> getAlbums() {
			return albums;
		}

		public synchronized void loadNextPage() {
			// A call while a request is in flight is dropped rather than queued.
			if (loading || pageState == null) {
				return;
			}
			
			// A copy is always a fresh page-1 state, so this request is always for page 1 whatever
			// pageState holds.
			AlbumPageState myState = pageState.copy();
			short pageIndex = myState.getPageIndex();
			
			// Set before sending, so a second call while waiting returns early. It is cleared only
			// in AlbumResultTask.run.
			loading = true;
			
			if (listener != null) {
				listener.loadStart(pageIndex);
			}
			//请求查询宝典列表
			HttpTrackImpl.getInstance().getOtherTrackAlbumList(1, activity.userId, myState.pageInfo,
					new AlbumFirstPageCallback(this, pageIndex));
		}

		public synchronized void refresh() {
			if (loading || pageState == null) {
				return;
			}

			// Uses the stored index and the stored PageInfo, which the last successful result has
			// already moved past the loaded page.
			short pageIndex = pageState.getPageIndex();
			loading = true;
			
			if (listener != null) {
				listener.loadStart(pageIndex);
			}
			
			HttpTrackImpl.getInstance().getOtherTrackAlbumList(1, activity.userId, pageState.pageInfo,
					new AlbumNextPageCallback(this, pageIndex));
		}
		
		/**
		 * Callers pass the requested page index as code, the serial number as pageIndex, and the
		 * server result code as taskid. AlbumResultTask receives code as its page index and taskid
		 * as its result code; pageIndex is not used.
		 */
		public synchronized void dispatchResult(final short code, final short pageIndex, int taskid, final String msg, Object[]... objs) {
			mainHandler.post(new AlbumResultTask(this, code, taskid, objs, msg));
		}

	}
	
	/**
	 * One holder per inflated row, kept in the row's tag and rebound whenever the ListView reuses
	 * the row.
	 */
	class AlbumViewHolder {

		private View accountLayout;
		private TextView nameText;
		ImageView cover;
		private TextView likeCountText;
		private TextView trackCountText;
		TrackAlbum album;
		

		private AlbumViewHolder(View view) {
			accountLayout = view.findViewById(R.id.llAccount);
			cover = (ImageView) view.findViewById(R.id.ivCover);
			nameText = (TextView) view.findViewById(R.id.tvAlbumName);
			likeCountText = (TextView) view.findViewById(R.id.tvLikeNum);
			trackCountText = (TextView) view.findViewById(R.id.tvAlbumTrackNum);
			
			// The click listener reads holder.album at click time, so a reused row opens the album
			// it shows now.
			view.setOnClickListener(new AlbumItemClickListener(this, OtherUserAlbumFragment.this));
		}

		/**
		 * 绑定对象
		 */
		public void bind(TrackAlbum album) {
			this.album = album;
			nameText.setText(album.name);
			accountLayout.setVisibility(View.GONE);
			likeCountText.setText("" + album.likeCount);
			// Fills the {a} slot of the history_tracks string with the track count, e.g. 12 for an
			// album of twelve tracks.
			trackCountText.setText(getString(R.string.history_tracks).replace("{a}", "" + album.trackCount));

			// A cover id above 0 is fetched. Otherwise the map entry is dropped so a pending load
			// for the row's previous album is ignored, and the old bitmap is cleared.
			if (album.cover > 0) {
				// Recorded before the load starts, so the listener can compare against it however
				// soon the image arrives.
				coverImageMap.put(cover, album.cover);
				// The last two arguments are 200 dp in pixels and its square, e.g. 400 and 160000
				// on a screen where 200 dp is 400 px.
				imageLoader.loadImage(album.cover,(byte) 92, new AlbumCoverLoadListener(this),
						(int)DensityUtils.dpToPx(200), (int)(DensityUtils.dpToPx(200)*DensityUtils.dpToPx(200)));
			} else {
				coverImageMap.remove(cover);
				cover.setImageBitmap(null);
			}
		}
	}

	class AlbumAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		/**
		 * The empty list lets getCount return 0 before the first data arrives, without null
		 * checks.
		 */
		private List<TrackAlbum> albums = Collections.EMPTY_LIST;

		public AlbumAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void setAlbums(List<TrackAlbum> albums) {
			this.albums = albums == null ? Collections.EMPTY_LIST : albums;
			notifyDataSetChanged();
		}
		
		/**更新宝典数据
		 * @param album 待更新宝典
		 */
		public void updateAlbum(TrackAlbum album) {
			if(albums != null){
				synchronized (albums) {
					int size = albums.size();
					for (int i = 0; i < size; i++) {
						// The first album with an equal albumId is replaced at its position. With
						// no match the list is left unchanged and no refresh is sent.
						if (albums.get(i).albumId == album.albumId) {
							albums.remove(i);
							albums.add(i, album);
							notifyDataSetChanged();
							return;
						}
					}
				}
			}
		}
		
		/**移除宝典
		 * @param album 待移除宝典
		 */
		public void removeAlbum(TrackAlbum album) {
			if(albums != null){
				synchronized (albums) {
					// Removal uses equals, and the view is refreshed even when nothing was
					// removed.
					albums.remove(album);
					notifyDataSetChanged();
				}
			}
		}

		@Override
		public int getCount() {
			return albums.size();
		}

		@Override
		public Object getItem(int position) {
			return albums.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A holder is made only for a freshly inflated row; reused rows keep theirs.
				convertView = inflater.inflate(R.layout.listitem_hot_album, null);
				AlbumViewHolder holder = new AlbumViewHolder(convertView);
				convertView.setTag(holder);
			}

			AlbumViewHolder holder = (AlbumViewHolder) convertView.getTag();
			holder.bind((TrackAlbum) getItem(position));
			return convertView;
		}

	}

	/**
	 * Moves the list and the pull states along with the loader: a full page turns load-more on,
	 * a short one turns it off.
	 */
	private static class AlbumDataLoadListener implements DataLoadListener {
		private final OtherUserAlbumFragment fragment;

		AlbumDataLoadListener(OtherUserAlbumFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void loadAPage(int count) {
			// A full page means more may follow: 5 albums turn load-more on, 3 turn it off.
			fragment.listView.setPullLoadEnable(count >= AlbumPageState.PAGE_SIZE);
		}

		@Override
		public void loadStart(short offset) {
		}

		@Override
		public void dataChanged() {
			fragment.adapter.setAlbums(fragment.loader.getAlbums());
			// The empty view is shown only when the list holds 0 albums after the update.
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
			// The server's message is shown to the user, and both pull indicators stop.
			ToastUtils.showToast(errMsg, false);
		}
	}

	/**
	 * Hands the server's answer for page 1 to the loader, which moves it to the main thread.
	 */
	private static class AlbumFirstPageCallback implements OnTrackResultListenerForArr {
		private final AlbumLoader loader;
		private final short pageIndex;

		AlbumFirstPageCallback(AlbumLoader loader, short pageIndex) {
			this.loader = loader;
			this.pageIndex = pageIndex;
		}

		@Override
		public void onResponseForObjArr(short serialNo, int resultCode, String resultMsg, Object[]... obj) {
			// The page index captured at request time is passed on; dispatchResult receives it
			// through its code slot.
			loader.dispatchResult(pageIndex, serialNo, resultCode, resultMsg, obj);
		}
	}

	/**
	 * Hands the server's answer for a later page to the loader, which moves it to the main thread.
	 */
	private static class AlbumNextPageCallback implements OnTrackResultListenerForArr {
		private final AlbumLoader loader;
		private final short pageIndex;

		AlbumNextPageCallback(AlbumLoader loader, short pageIndex) {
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
	private static class AlbumResultTask implements Runnable {
		private final AlbumLoader loader;
		private final short pageIndex;
		private final int resultCode;
		private final Object[][] objects;
		private final String msg;

		AlbumResultTask(AlbumLoader loader, short pageIndex, int resultCode, Object[][] objects, String msg) {
			this.loader = loader;
			this.pageIndex = pageIndex;
			this.resultCode = resultCode;
			this.objects = objects;
			this.msg = msg;
		}

		@Override
		public void run() {
			// Locks the same monitor as loadNextPage and refresh, so a new request cannot start
			// while this result is being merged.
			synchronized (loader) {
				// Cleared before the result code is checked, so a failed load still lets the next
				// pull start a request.
				loader.loading = false;
				if (resultCode != 0) {
					if (loader.listener != null) {
						loader.listener.loadFailed(resultCode, msg);
					}
					return;
				}
				List<TrackAlbum> page = new ArrayList<TrackAlbum>();
				// Only the first array of the response is read; if it is missing, the page is
				// empty but still counts as loaded.
				if (objects != null && objects.length > 0 && objects[0] != null) {
					for (Object o : objects[0]) {
						page.add((TrackAlbum) o);
					}
				}
				// Page 1 replaces the list and later pages append, e.g. five albums plus a second
				// page of three gives eight.
				if (pageIndex == 1) {
					loader.albums.clear();
				}
				loader.albums.addAll(page);
				loader.pageCount = pageIndex;
				if (loader.pageState != null) {
					// A page-1 result resets the state to 1 and then moves to 2; a page-2 result
					// moves the state from 2 to 3.
					if (loader.pageState.isFirstPage(pageIndex)) {
						loader.pageState.reset();
					}
					loader.pageState.nextPage();
				}
				// Load-more is set first, then the adapter gets the list, then the indicators
				// stop.
				if (loader.listener != null) {
					loader.listener.loadAPage(page.size());
					loader.listener.dataChanged();
					loader.listener.loadFinished();
				}
			}
		}
	}

	/**
	 * Opens the tapped album.
	 */
	private static class AlbumItemClickListener implements View.OnClickListener {
		private final AlbumViewHolder holder;
		private final OtherUserAlbumFragment fragment;

		AlbumItemClickListener(AlbumViewHolder holder, OtherUserAlbumFragment fragment) {
			this.holder = holder;
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			if (holder.album != null) {
				TrackAlbumDetailActivity.start(fragment.getActivity(), holder.album);
			}
		}
	}

	/**
	 * Shows a loaded cover, unless the row has been bound to another album's cover meanwhile.
	 */
	private class AlbumCoverLoadListener implements ImageLoader.ImageLoadListener {
		private final AlbumViewHolder holder;
		private final long coverId;

		AlbumCoverLoadListener(AlbumViewHolder holder) {
			this.holder = holder;
			// The cover id is taken at creation; bind has already stored the new album in the
			// holder.
			this.coverId = holder.album.cover;
		}

		@Override
		public void onImageLoaded(Bitmap bitmap) {
			Long current = coverImageMap.get(holder.cover);
			// The Long is unboxed for the comparison, so a row rebound to another cover keeps its
			// own image.
			if (current != null && current == coverId) {
				holder.cover.setImageBitmap(bitmap);
			}
		}
	}

}
