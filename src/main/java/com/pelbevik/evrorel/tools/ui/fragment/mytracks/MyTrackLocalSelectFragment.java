/*
 * Lists the sub-folders and tracks of one track folder, and lets the user open folders, pick a
 * single track or select several for batch use, while keeping rows in step with transfer progress
 * and track events. showFolder sets currentFolder and calls refreshList, which reads the database
 * on a worker thread and refills folders and tracks on the UI thread. refreshAdapter then builds
 * the adapter's mixed row list from those two lists and the current SelectStatus. Selection lives
 * in selectedFolderIds, selectedTrackIds and selectToggleCount, which setStatus resets, and counts
 * reach the host through notifySelectionChanged. A progress receiver is registered when the view
 * is created and unregistered when it is destroyed, and EventBus handlers patch or reload the
 * track list.
 */
package com.pelbevik.evrorel.tools.ui.fragment.mytracks;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.TrackBackupManager;
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.Folder;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.business.models.events.EventTrackBackups;
import com.pelbevik.evrorel.domain.events.EventTrackNumChanged;
import com.pelbevik.evrorel.domain.events.EventTrackUpdated;
import com.pelbevik.evrorel.tools.io.db.access.FolderDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.file.TrackLoadManager;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.io.file.AutoBackupPrefs;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackLocalDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.SelectTrackActivity;
import com.pelbevik.evrorel.tools.ui.dialog.DialogUtil;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.widget.FolderNameView;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonOrangeCicle;
import com.pelbevik.evrorel.tools.utils.AsyncTaskHelper;
import com.pelbevik.evrorel.tools.utils.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;
import com.pelbevik.evrorel.tools.extensions.DateExtensionsKt;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本地的足迹文件展示
 */
public class MyTrackLocalSelectFragment extends BaseFragment {
	/**
	 * Set by showFolder, which replaces null with the root track folder; refreshList reads
	 * currentFolder.id, so showFolder must run before any list load.
	 */
	public Folder currentFolder;
	private FolderNameView folderPathView;
	private ListView trackListView;
	private LinearLayout emptyContainer;
	/**
	 * Only set when the host is a SelectTrackActivity; otherwise it stays null and onResume,
	 * onBackPressed and showFolder take their no-host branches.
	 */
	private SelectTrackActivity activity;// 所在的选择足迹页面
	private SelectionListener selectionListener;
	private TrackClickListener trackClickListener;
	public static final String EXTRA_CUR_FOLDER_ID   = "extra_cur_folder_id";
	public static final String EXTRA_SELECT_TRACK    = "extra_select_track";
	/**
	 * Read from the arguments only when EXTRA_SELECT_TRACK is true, otherwise 0; the row whose
	 * track id equals it is drawn disabled and grayed.
	 */
	private long trackId;
	/**
	 * Starts as Normal, but onResume switches it to Select whenever a SelectTrackActivity hosts
	 * the fragment.
	 */
	public SelectStatus status = SelectStatus.Normal;
	public LocalTrackAdapter adapter;
	/**
	 * Boxed ids, so removals must pass an Integer to remove by value rather than by index.
	 */
	public final List<Integer> selectedTrackIds = new LinkedList<Integer>();
	public final List<Integer> selectedFolderIds = new LinkedList<Integer>();
	public final HashSet<Integer> checkedIds = new HashSet<Integer>();
	/**
	 * Filled by collectTracks, which only appends; setStatus is the shown place that clears it.
	 */
	public final List<Track> folderTracks = new LinkedList<Track>();// 当前文件夹下及其子文件夹下的所有足迹
	public final List<Folder> folders = new LinkedList<Folder>();// 当前文件夹下的子文件夹
	public final List<Track> tracks = new LinkedList<Track>();// 当前文件夹下的足迹
	/**
	 * Cleared by refreshList; binding and getSelectedCount treat a missing key as 0.
	 */
	final HashMap<Integer, Integer> folderPointCounts = new HashMap<Integer, Integer>();// 文件夹id与收藏点数量对应表
	final HashMap<Integer, Integer> folderTrackCounts = new HashMap<Integer, Integer>();// 文件夹id与足迹数量对应表
	/**
	 * While true, refreshAdapter returns at once; a successful refreshList sets it back to false
	 * before rebuilding.
	 */
	volatile boolean suspendRefresh = false;// refreshAdapter标志变量，true不调用
	private volatile boolean selectTrack = false;// 标识是否来自选择足迹线路
	TrackType trackTypeFilter = TrackType.ALL;
	/**
	 * Its parity picks the next toggle action and the select-all label: even means "select all"
	 * comes next.
	 */
	private int selectToggleCount = 0;// 点击全选按钮的次数

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof SelectTrackActivity) {
			this.activity = (SelectTrackActivity) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates the list, wires breadcrumb taps to showFolder, creates the adapter and
		// registers the progress receiver that onDestroyView unregisters.
		View contentView = inflater.inflate(R.layout.fragment_my_tracks_local_select, container, false);
		folderPathView = (FolderNameView) contentView.findViewById(R.id.vFolderPath);
		trackListView = (ListView) contentView.findViewById(R.id.lvMyTracks);
		emptyContainer = (LinearLayout) contentView.findViewById(R.id.local_track_not_found_container);
		folderPathView.setFolderSelectListener(new FolderNameView.FolderSelectListener() {
			@Override
			public void onFolderSelected(Folder folder) {
				showFolder(folder);
			}
		});
		adapter = new LocalTrackAdapter(getActivity());
		trackListView.setAdapter(adapter);
		registerProgressReceiver();
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unregisterProgressReceiver();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// With a SelectTrackActivity host the list always opens in multi-select mode.
		if(activity != null){
			status = SelectStatus.Select;
		}
		// The monitoring event is sent only when the host's current tab index is even.
		if(activity != null && activity.tabView.getCurTab() % 2 == 0){
			PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Me.TrackList.NativeListOfTrack", "Me.TrackList"));
		}
		// The initial folder is loaded only once; with no arguments the root folder is shown,
		// otherwise the folder named by EXTRA_CUR_FOLDER_ID.
		if(isFirstResume()){
			if (getActivity() instanceof BaseActivity) {
				((BaseActivity) getActivity()).showLoading(getString(R.string.xlistview_header_hint_loading));
			}
			if(getArguments() != null){
				selectTrack = getArguments().getBoolean(EXTRA_SELECT_TRACK, false);
				if(selectTrack){
					trackId = getArguments().getLong("trackId");
				}
				int folderId = getArguments().getInt(EXTRA_CUR_FOLDER_ID, 0);
				showFolder(FolderDB.getInstace().queryFolder(folderId, "Track"));
			}else{
				showFolder((Folder)null);
			}
			// The unsynced reminder is skipped when the fragment is used to pick one track.
			if(!selectTrack){
				checkUnsyncedTracks();
			}
		}
	}
	
	/**
	 * Shows a reminder about tracks waiting for upload, three seconds after being called. It
	 * returns early when there is no activity, the user is not logged in, the auto-upload list is
	 * empty, or either backup preference is on.
	 */
	private void checkUnsyncedTracks(){
		// 提示未同步完的足迹
		if (getActivity() == null || !AuthManager.getInstance().isLoggedIn() || TrackBackupManager.getInstance().getAutoUploadTracks2().isEmpty()
				|| AutoBackupPrefs.isTrackBackupSwitch() || AutoBackupPrefs.isTrackOnlyWifi()) {
			return;
		}
		bolts.Task.callInBackground(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				// The delay runs on a background thread so the UI thread keeps running while
				// waiting.
				Thread.sleep(1000 * 3);
				return null;
			}
		}).continueWith(new bolts.Continuation<Void, Void>() {
			@Override
			public Void then(bolts.Task<Void> task) throws Exception {
				// The fragment can be detached during the delay, so the dialog is shown only while
				// it is still added.
				if (!isAdded() || getActivity() == null) {
					return null;
				}
				DialogUtil.showMessage(getActivity(), getString(R.string.text36), true);
				return null;
			}
		}, bolts.Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Returns true when the press was handled. With a host it first leaves multi-select, then
	 * moves to the parent of a non-root folder if that parent exists, and otherwise returns false.
	 * Example: in Select mode inside folder 7, the first press returns to Normal and the second
	 * shows folder 7's parent. Without a host it always returns true.
	 */
	public boolean onBackPressed() {
		if(activity != null){
			if (status != SelectStatus.Normal) {// 多选状态
				setStatus(SelectStatus.Normal);
				return true;
			}
			if (currentFolder != null && currentFolder.id > 0) {
				Folder parentFolder = FolderDB.getInstace().queryFolder(currentFolder.parentId, "Track");
				if (parentFolder != null) {
					showFolder(parentFolder);
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Appends, depth first, the tracks of folderId and of every nested sub-folder to folderTracks
	 * without clearing it first; recursion depth equals the folder nesting depth. With addAll
	 * false, tracks of folderId whose sync status is SyncFinish are skipped.
	 */
	public void collectTracks(int folderId, boolean addAll) {
		// 查询子文件夹
		List<Folder> folders = FolderDB.getInstace().queryChildFolders(folderId, "Track");
		// 查询足迹
		List<Track> tracks = TrackDB.getInstace().getAllTracksByFolder(folderId);
		if (addAll) {
			folderTracks.addAll(tracks);
		} else {
			for (Track track : tracks) {
				if (track.synchStatus != SynchStatus.SyncFinish) {
					folderTracks.add(track);
				}
			}
		}
		// 递归查询子文件夹中的足迹
		if (folders != null && folders.size() > 0) {
			for (Folder childFolder : folders) {
				collectTracks(childFolder.id);
			}
		}
	}

	/**
	 * Collects with addAll set to true.
	 */
	public void collectTracks(int folderId) {
		collectTracks(folderId, true);
	}

	/**
	 * A null folder means the root. A path longer than one entry means a nested folder, e.g.
	 * [root, Trips] has size 2; only then is the breadcrumb shown, and outside track-pick mode the
	 * host's tabs are hidden and its title set to the folder name. The list itself is filled
	 * later, when refreshList finishes.
	 */
	public void showFolder(Folder folder) {
		currentFolder = folder;
		if (currentFolder == null) {
			currentFolder = FolderDB.getInstace().queryRootFolder("Track");
		}
		List<Folder> foldersPath = currentFolder.getPath();
		if (foldersPath.size() > 1) {// 当前文件夹不是根目录
			folderPathView.setVisibility(View.VISIBLE);
			folderPathView.setFolders(foldersPath);
			if(!selectTrack){
				activity.tabView.setVisibility(View.GONE);
				activity.titleBar.setTitle(folder.name);
			}
		} else {// 当前文件夹是根目录
			folderPathView.setVisibility(View.GONE);
			if(!selectTrack && activity != null){
				activity.tabView.setVisibility(View.VISIBLE);
				activity.titleBar.setTitle(getString(R.string.track_select));
			}
		}
		refreshList();
	}

	public Folder getCurrentFolder() {
		return currentFolder;
	}

	/**
	 * The folder is put first, but refreshAdapter sorts folders by name, so the row lands in name
	 * order; tracks are then reloaded.
	 */
	public void addFolder(Folder folder) {
		this.folders.add(0, folder);
		refreshAdapter();
		reloadTracks();
	}

	/**
	 * Reloads only the tracks of currentFolder, reading currentFolder.id and trackTypeFilter when
	 * the worker runs. On an empty result the tracks list is cleared and the method returns before
	 * rebuilding the adapter.
	 */
	public void reloadTracks() {
		AsyncTaskHelper.run(new Callable<List<Track>>() {
					@Override
					public List<Track> call() throws Exception {
						List<Track> result = filterTracks(TrackDB.getInstace().getAllTracksByFolder(currentFolder.id), trackTypeFilter);
						return result;
					}
				}, new AsyncTaskHelper.TaskCallBack<List<Track>>() {
					@Override
					public void onSuccess(List<Track> result) {
						tracks.clear();
						if (result == null || result.size() <= 0) {
							// suppressEmptyView is one-shot: an empty result either shows the
							// empty view or consumes the flag.
							if(!suppressEmptyView)
							emptyContainer.setVisibility(View.VISIBLE);
							else 
								suppressEmptyView=false;
							notifySelectionChanged();
							return;
						}
						tracks.addAll(result);
						refreshAdapter();
					}

					@Override
					public void onError(Exception e) {

					}
				});
	}

	/**
	 * Loads folders and tracks on the worker thread and refills the lists on the UI thread. The
	 * count maps are cleared there and read with a default of 0 when rows bind.
	 */
	public void refreshList() {
		final List<Folder> newFolders = new ArrayList<Folder>();
		final List<Track> newTracks = new ArrayList<Track>();
		// Folder id and filter are captured before the worker starts, so this load uses the values
		// of the moment it began, even if they change meanwhile.
		final int folderId = currentFolder.id;
		final TrackType filter = trackTypeFilter;
		// The worker fills only local lists; the shared lists and count maps are changed in
		// onSuccess, on the UI thread.
		AsyncTaskHelper.run(new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						newFolders.addAll(FolderDB.getInstace().queryChildFolders(folderId, "Track"));
						newTracks.addAll(filterTracks(TrackDB.getInstace().getAllTracksByFolder(folderId), filter));
						return null;
					}
				},
				new AsyncTaskHelper.TaskCallBack<Void>() {
					@Override
					public void onSuccess(Void result) {
						folderPointCounts.clear();
						folderTrackCounts.clear();
						folders.clear();
						tracks.clear();
						folders.addAll(newFolders);
						tracks.addAll(newTracks);
						notifySelectionChanged();
						// Clearing the flag here lets the refreshAdapter call below run.
						suspendRefresh = false;
						refreshAdapter();
					}

					@Override
					public void onError(Exception e) {

					}
				});
	}

	/**
	 * Clears both selections, the toggle counter and folderTracks before switching mode, so
	 * notifySelectionChanged reports 0 selected. The listener hears of the new status after the
	 * adapter has been rebuilt for it.
	 */
	public void setStatus(SelectStatus status) {
		selectedFolderIds.clear();
		selectedTrackIds.clear();
		selectToggleCount = 0;
		if(folderTracks != null && folderTracks.size() > 0){
			folderTracks.clear();
		}
		notifySelectionChanged();
		this.status = status;
		refreshAdapter();
		if (selectionListener != null) {
			selectionListener.onStatusChanged(this.status);
		}
	}

	public SelectStatus getStatus() {
		return status;
	}

	/**
	 * Builds rows as sorted folders followed by tracks. In Select mode, tracks queued for transfer
	 * are left out: downloaded tracks are checked by server id against the download queue, others
	 * by local id against the upload queue. Does nothing while suspendRefresh is set.
	 */
	public void refreshAdapter() {
		if (suspendRefresh) {
			return;
		}
		List<Object> items = new ArrayList<Object>();
		if (folders.isEmpty() == false) {
			// 文件夹排序
			Collections.sort(folders, new Comparator<Folder>() {
				@Override
				public int compare(Folder t, Folder t1) {
					return t.name.compareToIgnoreCase(t1.name);
				}
			});
			items.addAll(folders);
		}
		if (!tracks.isEmpty()) {
			for (int i = 0; i < tracks.size(); i++) {
				Track tempTrack = tracks.get(i);
				if(status == SelectStatus.Select){
					if(tempTrack.getTrackSource() == TrackSource.Downlod){
						if(TrackTransferManager.getInstance().isDownloadQueued(tempTrack.serverTrackid)){
							continue;
						}
					}else if(TrackTransferManager.getInstance().isUploadQueued(tempTrack.id)){
						continue;
					}
				}
				items.add(tempTrack);
			}
		}

		// items is never null here; an empty list resets the adapter and shows the empty view
		// unless suppressEmptyView consumes the call.
		if (items  != null && !items.isEmpty()) {
			emptyContainer.setVisibility(View.GONE);
			adapter.setItems(items);
		} else {
			adapter.setItems(null);
			if(!suppressEmptyView)
			emptyContainer.setVisibility(View.VISIBLE);
			else 
				suppressEmptyView=false;
		}
	}
	/**
	 * Set by a folder-row click before navigating; it stays set until the next empty result clears
	 * it instead of showing the empty view.
	 */
	boolean  suppressEmptyView=false;
	/**
	 * Post-increment: with count 0 the call selects all and leaves 1, the next call sees 1,
	 * deselects and leaves 2, and so on.
	 */
	public void toggleSelectAll() {
		if (selectToggleCount++ % 2 == 0) {
			selectAll();
		} else {
			deselectAll();
		}
	}

	public String getSelectAllText() {
		// Read after a toggle: count 1 gives the R.string.empty label, count 2 gives select_all
		// again.
		return selectToggleCount % 2 == 0 ? getString(R.string.select_all) : getString(R.string.empty);
	}

	/**
	 * Both lists are cleared first; they are refilled with every listed folder and track only in
	 * Select mode, so in Normal mode the call just clears and reports.
	 */
	public void selectAll() {
		selectedFolderIds.clear();
		selectedTrackIds.clear();
		if (status == SelectStatus.Select) {
			for (int i = 0; i < folders.size(); i++) {
				Folder tempFolder = folders.get(i);
				selectedFolderIds.add(tempFolder.id);
			}
			for (int i = 0; i < tracks.size(); i++) {
				Track tempTrack = tracks.get(i);
				selectedTrackIds.add(tempTrack.id);
			}
			adapter.notifyDataSetChanged();
		}
		notifySelectionChanged();
	}

	/**
	 * Changing the filter reloads both folders and tracks.
	 */
	public void setTrackTypeFilter(TrackType filter) {
		this.trackTypeFilter = filter;
		refreshList();
	}

	/**
	 * TrackType.ALL keeps every track, any other value keeps exact matches; a null source gives an
	 * empty list, never null.
	 */
	private List<Track> filterTracks(List<Track> source, TrackType filter) {
		List<Track> result = new ArrayList<Track>();
		if (source != null) {
			for (Track track : source) {
				if (filter == TrackType.ALL || track.trackType == filter) {
					result.add(track);
				}
			}
		}
		return result;
	}

	/**
	 * Rows are redrawn only outside Normal mode, where checkboxes are visible.
	 */
	private void deselectAll() {
		selectedFolderIds.clear();
		selectedTrackIds.clear();
		if (status != SelectStatus.Normal) {
			adapter.notifyDataSetChanged();
		}
		notifySelectionChanged();
	}

	/**
	 * Outside Select mode the count is 0. Otherwise each selected folder adds its entry in
	 * folderTrackCounts and each selected track adds one. Example: folders 3 and 5 selected with
	 * counts {3=4} and 2 tracks selected gives 4 + 0 + 2 = 6.
	 */
	public int getSelectedCount() {
		int count = 0;
		if (status == SelectStatus.Select) {
			int folderTrackCount = 0;
			if (!selectedFolderIds.isEmpty()) {
				for (int i = 0; i < selectedFolderIds.size(); i++) {
					int folderId = selectedFolderIds.get(i);
					int trackCount = folderTrackCounts.containsKey(folderId) ? folderTrackCounts.get(folderId) : 0;
					folderTrackCount += trackCount;
				}
			}
			count = folderTrackCount + selectedTrackIds.size();
		}
		return count;
	}

	/**
	 * 0 before onCreateView has created the adapter.
	 */
	public int getAdapterCount() {
		return adapter != null ? adapter.getCount() : 0;
	}

	/**
	 * Reports the selected count and the adapter's current row count; silent when no listener is
	 * set.
	 */
	public void notifySelectionChanged() {
		if (selectionListener != null) {
			selectionListener.onCountChanged(getSelectedCount(), getAdapterCount());
		}
	}

	public void setSelectionListener(SelectionListener listener) {
		this.selectionListener = listener;
	}

	public void setTrackClickListener(TrackClickListener listener) {
		trackClickListener = listener;
	}

	/**
	 * Rows are Folder and Track objects in one list; the two view types keep recycled folder and
	 * track rows apart so each convertView's tag holds the matching holder.
	 */
	public class LocalTrackAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private List<Object> items;

		private static final int TYPE_FOLDER = 0;
		private static final int TYPE_TRACK = 1;

		public LocalTrackAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			setItems(null);
		}

		/**
		 * Stores the given list itself, not a copy; null is turned into an empty list so getCount
		 * never sees null.
		 */
		public synchronized void setItems(List<Object> items) {
			if (items == null) {
				this.items = new ArrayList<Object>();
			} else {
				this.items = items;
			}
			this.notifyDataSetChanged();
		}

		public List<Object> getItems() {
			return items;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			final Object item = getItem(position);
			// Any row that is not a Folder is treated as a Track, here and in getView and
			// getItemId.
			return item instanceof Folder ? TYPE_FOLDER : TYPE_TRACK;
		}

		/**
		 * A recycled convertView always carries the holder of the same view type, because
		 * getItemViewType sorts rows into two pools.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final View view;
			final Object item = getItem(position);
			if (item instanceof Folder) {
				final FolderViewHolder viewHolder;
				if (convertView != null) {
					viewHolder = (FolderViewHolder) convertView.getTag();
				} else {
					convertView = inflater.inflate(R.layout.listitem_folder, null);
					viewHolder = new FolderViewHolder(convertView);
					convertView.setTag(viewHolder);
				}
				viewHolder.bind((Folder) item);
				view = convertView;
			} else {
				final TrackViewHolder viewHolder;
				if (convertView != null) {
					viewHolder = (TrackViewHolder) convertView.getTag();
				} else {
					convertView = inflater.inflate(R.layout.listitem_local_track, null);
					viewHolder = new TrackViewHolder(convertView);
					convertView.setTag(viewHolder);
				}
				Track track = (Track) item;
				// Both branches run on every bind because rows are recycled; without the reset a
				// reused row could stay disabled and gray.
				if(trackId == track.id){
					convertView.setEnabled(false);
					convertView.setBackgroundColor(getResources().getColor(R.color.gray_s));
				} else {
					convertView.setEnabled(true);
					convertView.setBackgroundColor(Color.TRANSPARENT);
				}
				viewHolder.bind((Track) item);
				view = convertView;
			}
			return view;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Folder rows return the folder id and track rows the track id.
			Object item = getItem(position);
			if (item instanceof Folder) {
				Folder folder = (Folder) item;
				return folder.id;
			} else {
				Track track = (Track) item;
				return track.id;
			}
		}
	}

	/**
	 * 文件夹Item布局调度器
	 */
	private class FolderViewHolder implements View.OnClickListener {
		// 文件夹名称
		public TextView nameText;
		// 文件夹足迹数量
		public TextView countText;
		// 是否选中该条目
		public CheckBox checkBox;

		/**
		 * Set by bind and read by onClick, so a click acts on the folder currently shown in the
		 * row.
		 */
		private Folder folder;

		/**
		 * The whole row is the click target; the checkbox only shows the state that onClick
		 * toggles.
		 */
		public FolderViewHolder(View itemView) {
			ImageView folderImage = (ImageView) itemView.findViewById(R.id.ivFolder);
			folderImage.setImageResource(R.mipmap.ic_folder_nor);
			nameText = (TextView) itemView.findViewById(R.id.tvName);
			countText = (TextView) itemView.findViewById(R.id.tvRight);
			checkBox = (CheckBox) itemView.findViewById(R.id.cbSelect);
			itemView.setOnClickListener(this);
		}

		/**
		 * 绑定数据
		 */
		public void bind(Folder folder) {
			// Point and track counts default to 0 when refreshList has cleared the maps;
			// checkboxes are hidden in Normal mode and reflect selectedFolderIds otherwise.
			this.folder = folder;
			nameText.setText(folder.name);
			int pointCount = folderPointCounts.containsKey(folder.id) ? folderPointCounts.get(folder.id) : 0;
			int trackCount = folderTrackCounts.containsKey(folder.id) ? folderTrackCounts.get(folder.id) : 0;
			String typeText = getString(R.string.interest_text_0).replace("{a}", "" + pointCount);
			String trackText = getString(R.string.track_num).replace("{a}", trackCount + "");
			countText.setText(typeText + "，" + trackText);
			if(status == SelectStatus.Normal){
				checkBox.setVisibility(View.GONE);
			}else{
				checkBox.setVisibility(View.VISIBLE);
				if(selectedFolderIds.contains(folder.id)){
					checkBox.setChecked(true);
				}else{
					checkBox.setChecked(false);
				}
			}
		}

		@Override
		public void onClick(View view) {
			// Normal mode opens the folder and sets suppressEmptyView first, so an empty folder
			// does not flash the empty view on the first empty rebuild.
			if (status == SelectStatus.Normal) {
				// 正常状态下, 前往该文件夹
				suppressEmptyView=true;
				showFolder(folder);
			} else if (status == SelectStatus.Select) {
				// 多选状态下, 改变选择状态
				if (selectedFolderIds.contains(folder.id)) {
					// The Integer cast makes remove take the value; with a plain int, remove(int)
					// would drop the entry at that index.
					selectedFolderIds.remove((Integer) folder.id);
					checkBox.setChecked(false);
				} else {
					selectedFolderIds.add(folder.id);
					checkBox.setChecked(true);
				}
				notifySelectionChanged();
			}
		}
	}

	/**
	 * 足迹Item布局调度器
	 */
	class TrackViewHolder implements View.OnClickListener, View.OnLongClickListener {
		/**
		 * Holds the inner R.id.lyAll view, not the row root; row click and long click are set on
		 * it, and onClick relies on that id.
		 */
		public View itemView;
		public ImageView trackTypeIcon;
		CheckBox checkBox;
		public TextView nameText;
		public TextView detailText;
		private TextView distanceTimeText;
		private TextView mapLoadText;
		TextView unsyncText;
		View progressLayout;
		public ProgressBar progressBar;
		TextView progressText;
		private FancyButtonOrangeCicle syncCancelButton;
		/**
		 * While true, row clicks outside track-pick mode and long clicks are ignored.
		 */
		boolean locked = false;
		/**
		 * Set by bind; async callbacks compare against it to drop results meant for an earlier
		 * track in a recycled row.
		 */
		private Track track;

		/**
		 * The cancel button shares this holder's onClick, which tells the two apart by view id.
		 */
		public TrackViewHolder(View itemView) {
			this.itemView = itemView.findViewById(R.id.lyAll);
			this.trackTypeIcon = (ImageView) itemView.findViewById(R.id.ivTrackType);
			this.checkBox = (CheckBox) itemView.findViewById(R.id.cbSelect);
			this.nameText = (TextView) itemView.findViewById(R.id.tvLine1);
			this.detailText = (TextView) itemView.findViewById(R.id.tvLine2);
			this.distanceTimeText = (TextView) itemView.findViewById(R.id.tvDistanceTimeHisNum);
			this.mapLoadText = (TextView) itemView.findViewById(R.id.tvLoadOnMap);
			this.unsyncText = (TextView) itemView.findViewById(R.id.tvUnSync);
			this.progressLayout = itemView.findViewById(R.id.rlProgress);
			this.progressBar = (ProgressBar) itemView.findViewById(R.id.pbProgress);
			this.progressText = (TextView) itemView.findViewById(R.id.tvProgress);
			this.syncCancelButton = (FancyButtonOrangeCicle) itemView.findViewById(R.id.btnSyncCancel);

			this.itemView.setOnClickListener(this);
			this.itemView.setOnLongClickListener(this);
			this.syncCancelButton.setOnClickListener(this);
		}

		/**
		 * Fills the row from the track: icon, name, route text, distance line, map badge, sync
		 * label, progress area and checkbox. The sync label and checkbox may be set later by async
		 * callbacks.
		 */
		public void bind(final Track track) {
			this.track = track;
			Bitmap bmp = BitmapUtils.getBitmap(getActivity(), track.trackType.getTrackTypeChoiceSmallBitmapResource(true),
					14400);
			trackTypeIcon.setImageBitmap(bmp);
			// 足迹名称
			nameText.setText(track.name);
			// If either endpoint name is empty, both sides show the placeholder string, and only
			// while the fragment is attached, since getString needs it.
			if (TextUtils.isEmpty(track.startPointName) || TextUtils.isEmpty(track.endPointName)) {
				if (isAdded()) {
					detailText.setText(getString(R.string.search_text20) + " → " + getString(R.string.search_text20));
				}
			} else if (!TextUtils.isEmpty(track.getStartPointNameOrCity(true)) && !TextUtils.isEmpty(track.getStartPointNameOrCity(false))
					&& !TextUtils.isEmpty(track.getEndPointNameOrCity(true)) && !TextUtils.isEmpty(track.getEndPointNameOrCity(false))) {
				// Preference order: both name and city forms for both ends, then names only, then
				// cities only.
				detailText.setText(track.getStartPointNameOrCity(true) + "(" + track.getStartPointNameOrCity(false) + ") → "
						+ track.getEndPointNameOrCity(true) + "(" + track.getEndPointNameOrCity(false) + ")");
			} else if (!TextUtils.isEmpty(track.getStartPointNameOrCity(true)) && !TextUtils.isEmpty(track.getEndPointNameOrCity(true))) {
				detailText.setText(track.getStartPointNameOrCity(true) + " → " + track.getEndPointNameOrCity(true));
			} else if (!TextUtils.isEmpty(track.getStartPointNameOrCity(false)) && !TextUtils.isEmpty(track.getEndPointNameOrCity(false))) {
				detailText.setText("(" + track.getStartPointNameOrCity(false) + ") → (" + track.getEndPointNameOrCity(false)
						+ ")");
			}
			/*********** 足迹距离、时间等 **********/
			String distance, routeHisNum;
			int realRecordTime;
			// Negative record times are clamped to 0, and the duration is added only when it is
			// above 0.
			if (track.getRealRecordTime() < 0) {
				realRecordTime = 0;
			} else {
				realRecordTime = track.getRealRecordTime();
			}
			if (realRecordTime > 0) {
				distance = StringUtils.getFormatDistance((int) track.totalDistance) + "，" + DateExtensionsKt.formatDuration(realRecordTime);
			} else {
				distance = StringUtils.getFormatDistance((int) track.totalDistance);
			}
			String hisPoint = getString(R.string.his_point);
			routeHisNum = track.hisPointNums + hisPoint;
			String text = distance + "，" + routeHisNum;
			// Colors only the number. Example: distance "1.2km" (5 chars) and 7 points give text
			// "1.2km，7" plus the suffix; the span runs from 6 to text length minus suffix length,
			// covering "7".
			if (track.hisPointNums > 0) {
				// 高亮显示点数
				CharSequence ssb = TextViewUtil.getForegroundColorSpan(text, distance.length() + 1, text.length() - hisPoint.length(),
						getResources().getColor(R.color.btn_orange_normal));
				distanceTimeText.setText(ssb);
			} else {
				distanceTimeText.setText(text);
			}
			/*********** 记录是否加载到地图 **********/
			if (TrackLoadManager.containsTrackId(track.id)) {
				mapLoadText.setVisibility(View.VISIBLE);
			} else {
				mapLoadText.setVisibility(View.GONE);
			}

            // Downloaded tracks show the unsynced label only when their status is UNSync.
            if (track.getTrackSource().equals(TrackSource.Downlod)){
                if (track.synchStatus == SynchStatus.UNSync) {
                    unsyncText.setText(R.string.backups_text3);
                    unsyncText.setVisibility(View.VISIBLE);
                } else {
                    unsyncText.setVisibility(View.GONE);
                }
            }else if (AuthManager.getInstance().isLoggedIn() && (track.synchStatus != SynchStatus.SyncFinish || !AuthManager.getInstance().isCurrentUser(track.uploaderId))) {
                AsyncTaskHelper.run(new Callable<Boolean>() {

                    @Override
                    public Boolean call() throws Exception {
                        return TrackTransferManager.getInstance().isUploadQueued(track.id);
                    }
                }, new AsyncTaskHelper.TaskCallBack<Boolean>() {

                    @Override
                    public void onSuccess(Boolean result) {
                        // The row may have been rebound while the check ran; a result for another
                        // track is dropped.
                        if (TrackViewHolder.this.track != track) {
                            return;
                        }
                        if (result != null && result) {
                            unsyncText.setText(R.string.backups_text2);
                        } else {
                            unsyncText.setText(R.string.backups_text3);
                        }
                        unsyncText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {
                        if (TrackViewHolder.this.track != track) {
                            return;
                        }
                        unsyncText.setVisibility(View.GONE);
                    }

                });
            } else {
                unsyncText.setVisibility(View.GONE);
            }
            // Hidden on every bind; the progress receiver updates views found by tag.
            progressLayout.setVisibility(View.GONE);
            // The current recording id is fetched off the UI thread; the checkbox stays hidden in
            // Normal mode and for the track being recorded, and otherwise mirrors
            // selectedTrackIds.
            AsyncTaskHelper.run(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    return TrackRecorder.getInstance().getCurrentTrackId();
                }
            }, new AsyncTaskHelper.TaskCallBack<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    if (TrackViewHolder.this.track != track) {
                        return;
                    }
                    if (status == SelectStatus.Normal || (result != null && result == track.id)) {
                        checkBox.setVisibility(View.GONE);
                    } else {
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox.setChecked(selectedTrackIds.contains(track.id));
                    }
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lyAll:
                    // In track-pick mode a recording, paused or currently recorded track cannot be
                    // chosen and gets a tip dialog; any other track goes to trackClickListener if
                    // one is set.
                    if(selectTrack){
                        if(track.trackStatus == TrackStatus.RECODING || track.trackStatus == TrackStatus.PAUSE || TrackRecorder.getInstance().getCurrentTrackId() == track.id){
                            DialogUtil.showTipDialog(getActivity(),
                                    getString(R.string.prompt), getString(R.string.track_tip3),
                                    new com.pelbevik.evrorel.tools.ui.dialog.RunnableOneParam<View>() {

                                        @Override
                                        public void run(View t) {

                                        }
                                    });
                            return;
                        }
                        if(trackClickListener != null){
                            trackClickListener.onTrackClick(track);
                        }
                    }else if (!locked) {
                        // Select mode toggles the track in selectedTrackIds, with the same block
                        // for a track being recorded.
                        if (status == SelectStatus.Select) {
                            if(track.trackStatus == TrackStatus.RECODING || track.trackStatus == TrackStatus.PAUSE || TrackRecorder.getInstance().getCurrentTrackId() == track.id){
                                DialogUtil.showTipDialog(getActivity(),
                                        getString(R.string.prompt), getString(R.string.track_tip3),
                                        new com.pelbevik.evrorel.tools.ui.dialog.RunnableOneParam<View>() {

                                            @Override
                                            public void run(View t) {

                                            }
                                        });
                                return;
                            }
                            // 多选状态下, 改变选择状态
                            if (selectedTrackIds.contains(track.id)) {
                                selectedTrackIds.remove((Integer) track.id);
                                checkBox.setChecked(false);
                            } else {
                                selectedTrackIds.add(track.id);
                                checkBox.setChecked(true);
                            }
                            notifySelectionChanged();
                        } else {
                            // Normal mode opens the detail map, except for a track being recorded,
                            // which gets a different tip.
                            if(track.trackStatus == TrackStatus.RECODING || track.trackStatus == TrackStatus.PAUSE || TrackRecorder.getInstance().getCurrentTrackId() == track.id){
                                DialogUtil.showTipDialog(getActivity(),
                                        getString(R.string.prompt), getString(R.string.track_tip),
                                        new com.pelbevik.evrorel.tools.ui.dialog.RunnableOneParam<View>() {

                                            @Override
                                            public void run(View t) {

                                            }
                                        });
                                return;
                            }
                            TrackLocalDetailMapActivity.start(getActivity(), track.id);
                        }
                    }
                    break;
                case R.id.btnSyncCancel:
                    // Cancelling a download stops it and deletes the local row, then drops the
                    // track from the list; if the delete throws, the list is left as is.
                    if(track.getTrackSource() == TrackSource.Downlod){
                    	TrackTransferManager.getInstance().stopDownload(track.serverTrackid, track.name);
                    	try {
							TrackDB.getInstace().deleteATrack(track.id);
							tracks.remove(track);
							refreshAdapter();
						} catch (SQLException e) {
							e.printStackTrace();
						}
                    }else{
                    	// Cancelling an upload resets the row to the unsynced label before telling
                    	// the transfer manager.
                    	progressLayout.setVisibility(View.GONE);
                        unsyncText.setText(R.string.backups_text3);
                    	TrackTransferManager.getInstance().cancelUpload(track.id, track.name);
                    }
                    break;
            }
        }

		/**
		 * Enters Select mode with this track selected. setStatus clears selections, so the add
		 * must come after it. Not available in track-pick mode, while locked or when already
		 * selecting.
		 */
		@Override
		public boolean onLongClick(View view) {
			// 进入多选状态
			if (!selectTrack && !locked && status != SelectStatus.Select) {
				setStatus(SelectStatus.Select);
				selectedTrackIds.add(track.id);
				adapter.notifyDataSetChanged();
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * onStatusChanged follows each setStatus call; onCountChanged carries the selected count and
	 * the adapter's row count.
	 */
	public interface SelectionListener {
		void onStatusChanged(SelectStatus newStatus);
		void onCountChanged(int selectedCount, int totalCount);
	}

	public interface TrackClickListener {
		void onTrackClick(Track track);
	}

	/**
	 * Normal browses and opens items; Select shows checkboxes and toggles selection.
	 */
	public enum SelectStatus {
		Normal, Select
	}
	
	/**
	 * Forwards only download and upload progress broadcasts to updateProgress.
	 */
	private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("ACTION_TRACK_DOWN_PROGRESS".equals(intent.getAction()) || "ACTION_TRACK_UPLOAD_PROGRESS".equals(intent.getAction())) {
				updateProgress(intent);
			}
		}
	};
	
	/**
	 * Paired with unregisterProgressReceiver in onDestroyView; both go through getActivity, so the
	 * fragment must be attached at both points.
	 */
	private void registerProgressReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_TRACK_DOWN_PROGRESS");
		filter.addAction("ACTION_TRACK_UPLOAD_PROGRESS");
		getActivity().registerReceiver(progressReceiver, filter);
	}

	private void unregisterProgressReceiver() {
		getActivity().unregisterReceiver(progressReceiver);
	}
	
	/**
	 * Finds the progress bar and text by tag: a local id 42 uses "u42" and "t42", a server id 42
	 * uses "d42" and "v42". The extra defaults to a local id. Broadcasts with id or progress at 0
	 * or below are ignored, and if no attached view carries the tag nothing changes.
	 */
	private void updateProgress(Intent intent) {
		int id = intent.getIntExtra("EXTRA_TRACK_ID", 0);
		boolean isLocalTrackId = intent.getBooleanExtra("EXTRA_IS_LOCAL_TRACK_ID", true);

		String pbDTag = "u" + id;
		String tvDTag = "t" + id;

		if (isLocalTrackId != true) // 服务器trackid
		{
			pbDTag = "d" + id;
			tvDTag = "v" + id;
		}

		int progress = intent.getIntExtra("EXTRA_TRACK_PROGRESS", 0);
		if (id <= 0 || progress <= 0) {
			return;
		}
		ProgressBar pb = (ProgressBar) trackListView.findViewWithTag(pbDTag);
		TextView tv = (TextView) trackListView.findViewWithTag(tvDTag);
		if (pb != null) {
			pb.setProgress(progress);
		}
		if (tv != null) {
			tv.setText(progress + "%");
		}
	}

	/**
	 * Replaces the first track with the same id at the same index, so list order is kept, then
	 * rebuilds rows.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventTrackUpdated event) {
		if (event.updatedTrack == null || tracks == null) {
			return;
		}
		for (int i = 0; i < tracks.size(); i++) {
			Track tempTrack = tracks.get(i);
			if (tempTrack.id == event.updatedTrack.id) {
				// 更新足迹线路
				tracks.remove(tempTrack);
				tracks.add(i, event.updatedTrack);
				refreshAdapter();
				break;
			}
		}
	}

	/**
	 * Reloads the matching track from the database and swaps it in at the same index; if the
	 * reload gives null or throws, the old object stays, but rows are still rebuilt.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventTrackBackups trackBackups) {
		if (trackBackups.trackId <= 0 || tracks == null) {
			return;
		}
		for (int i = 0; i < tracks.size(); i++) {
			Track tempTrack = tracks.get(i);
			if (tempTrack.id == trackBackups.trackId) {
				// 更新足迹线路
				Track track;
				try {
					track = TrackDB.getInstace().getTrack((int)trackBackups.trackId);
					if(track != null){
						tracks.remove(tempTrack);
						tracks.add(i, track);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				refreshAdapter();
				break;
			}
		}
	}

	/**
	 * A change in the number of tracks reloads both folders and tracks of the current folder.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventTrackNumChanged event) {
		refreshList();
	}
}
