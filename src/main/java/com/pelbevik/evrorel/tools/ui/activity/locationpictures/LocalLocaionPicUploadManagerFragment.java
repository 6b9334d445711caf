/*
 * Lists local location-picture drafts in a recycler view and lets the user act on each one through
 * a bottom dialog. Rows come from a LocationDraftDataSource and are drawn by
 * LocationPicturesUploadView. Tapping a row reloads that draft from LocationFileBaseDraftDB in the
 * background, then opens UploadManagerDialog. The chosen action sets a new state on the draft or
 * deletes it, writes the change to the database, informs LocationPicUploadManager, and mirrors the
 * change in the adapter's list. Main-thread EventBus handlers remove a row when its upload
 * succeeds and set state 3 when a failure event arrives, so the adapter list is touched both by
 * background callables and by these handlers.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import app.toast.ToastManager;
import app.util.NetworkUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.domain.events.EventLocationPicsChange;
import com.pelbevik.evrorel.domain.events.EventLocationPictureUploadProgress;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationPicUploadManager;
import com.pelbevik.evrorel.tools.business.models.location.pictures.LocationFileBaseDraft;
import com.pelbevik.evrorel.tools.io.db.access.LocationFileBaseDraftDB;
import com.pelbevik.evrorel.tools.io.file.AutoBackupPrefs;
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.shizhefei.mvc.ILoadViewFactory;

public class LocalLocaionPicUploadManagerFragment extends BaseFragment {
	
	private EvrorelRecyclerView rvLocationPics;
	
	private LocationPicAdapter locationPicAdapter;
	
	@Override
	protected void loadLastStatus() {
		super.loadLastStatus();
		// Reloads the list from its data source each time the base fragment restores its last
		// status.
		rvLocationPics.adapter.refresh();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_local_locaionpic_upload_manager, null);
		rvLocationPics = (EvrorelRecyclerView) root.findViewById(R.id.rvLocationPics);
		// Every load-view and load-more callback is left empty, so loading, empty and failure
		// states show nothing extra.
		rvLocationPics.setLinearLayout(true, new ILoadViewFactory.ILoadView() {
			
			@Override
			public void showLoading() {
				
			}
			
			@Override
			public void init(View view, View.OnClickListener onClickListener) {
				
			}

			@Override
			public void restore() {
				
			}

			@Override
			public void showEmpty() {
				
			}

			@Override
			public void showFail(Exception e) {
				
			}

			@Override
			public void tipFail(Exception e) {
				
			}
		}, new ILoadViewFactory.ILoadMoreView() {
			
			@Override
			public void showLoading() {
				
			}
			
			@Override
			public void init(ILoadViewFactory.FootViewAdder view, View.OnClickListener onClickListener) {
				
			}

			@Override
			public void showNormal() {
				
			}

			@Override
			public void showNomore() {
				
			}

			@Override
			public void showFail(Exception e) {
				
			}
		});
		rvLocationPics.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
		rvLocationPics.adapter.setDataSource(new LocationDraftDataSource(0));
		locationPicAdapter = new LocationPicAdapter(getActivity());
		rvLocationPics.adapter.setAdapter(locationPicAdapter);
		rvLocationPics.setKeepHeaderWhenRefresh(false);
		return root;
	}

	/**
	 * Starts from an empty LinkedList; its getData() list is what the tap actions and event
	 * handlers search and edit by draft id.
	 */
	public class LocationPicAdapter extends BaseListAdapter<LocationFileBaseDraft>{

		LocationPicAdapter(Context context) {
			super(context, R.layout.itemview_location_picture, new LinkedList<LocationFileBaseDraft>());
		}
		
		@Override
		protected void convert(ViewHolder holder, final LocationFileBaseDraft item, int position) {
			final LocationPicturesUploadView uploadView = (LocationPicturesUploadView) holder.getView(R.id.lpuvLocationPictures);
			uploadView.setData(item);
			uploadView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Drops rapid repeat taps so that one tap opens only one query and one dialog.
					if(AppUtil.isFastClick()){
						return;
					}
					BoltsUtil.excuteInBackground(new Callable<LocationFileBaseDraft>() {
						@Override
						public LocationFileBaseDraft call() throws Exception {
							// A null row item is looked up with id 0.
							long id = 0;
							if(item != null){
								id = item.id;
							}
							return LocationFileBaseDraftDB.getInstace().query(id);
						}
					}, new Continuation<LocationFileBaseDraft, Object>() {
						@Override
						public Object then(final Task<LocationFileBaseDraft> task) throws Exception {
							LocationFileBaseDraft draft = task.getResult();
							// If the database has no row for this id, the dialog works on the
							// adapter's own item instead.
							if(draft == null){
								draft = item;
							}
							final LocationFileBaseDraft target = draft;
							PositionedDialog dialog = new UploadManagerDialog(getActivity(), draft, new UploadManagerDialog.ActionCallback() {
								
								@Override
								public void onAction(int action) {
									if(action < 0){
										return;
									}
									// Action 0 sets state 4 on the UI thread first so the row
									// redraws at once, then saves it in the background. target may
									// be a fresh database copy rather than the list entry, so the
									// list entry with the same id also gets state 4.
									if(action == 0){
										target.state = 4;
										uploadView.setData(target);
										BoltsUtil.excuteInBackground(new Callable<Object>() {
											@Override
											public Object call() throws Exception {
												LocationPicUploadManager.getInstance().updateTaskState(target);
												LocationFileBaseDraftDB.getInstace().update(target);
												List<LocationFileBaseDraft> locationPicList = locationPicAdapter.getData();
												if(locationPicList == null || locationPicList.size() <= 0){
													return null;
												}
												for (LocationFileBaseDraft locationFileBaseDraft : locationPicList) {
													if(locationFileBaseDraft.id == target.id){
														locationFileBaseDraft.state = 4;
														return null;
													}
												}
												return null;
											}
										});
									} else if(action == 3){//删除
										// Deletes the database row before telling the upload
										// manager, then removes target from the adapter list; the
										// continuation redraws the list.
										BoltsUtil.excuteInBackground(new Callable<List<LocationFileBaseDraft>>() {
											
											@Override
											public List<LocationFileBaseDraft> call() throws Exception {
												LocationFileBaseDraftDB.getInstace().remove(target.id);
												LocationPicUploadManager.getInstance().updateTaskState(target);
												List<LocationFileBaseDraft> locationPicList = locationPicAdapter.getData();
												if(locationPicList == null){
													return null;
												}
												locationPicList.remove(target);
												return locationPicList;
											}
										}, new Continuation<List<LocationFileBaseDraft>, Object>() {
											@Override
											public Object then(Task<List<LocationFileBaseDraft>> task) throws Exception {
												locationPicAdapter.notifyDataChanged(null, false);
												return null;
											}
										});
									} else{
										// The Wi-Fi-only notice is only a toast; the state is
										// still set to 1 and the upload is still requested.
										if(AutoBackupPrefs.isNotWifiUploadLocationPic() && !NetworkUtils.isWifi()){
											ToastManager.showText("当前模式为仅wifi网络下上传位置图片,请连接wifi", false);
										}
										target.state = 1;
										uploadView.setData(target);
										BoltsUtil.excuteInBackground(new Callable<Object>() {
											@Override
											public Object call() throws Exception {
												LocationFileBaseDraftDB.getInstace().update(target);
												// The draft is saved as state 1 before this call so
												// that the manager can pick it up from the database.
												LocationPicUploadManager.getInstance().uploadNextDraft();
												List<LocationFileBaseDraft> locationPicList = locationPicAdapter.getData();
												if(locationPicList == null || locationPicList.size() <= 0){
													return null;
												}
												for (LocationFileBaseDraft locationFileBaseDraft : locationPicList) {
													if(locationFileBaseDraft.id == target.id){
														locationFileBaseDraft.state = 1;
														return null;
													}
												}
												return null;
											}
										});
									}
								}
							});
							dialog.setBottomFullWidth();
							dialog.show();
							return null;
						}
					});
				}
			});
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventLocationPictureUploadProgress uploadProgress){
		// Upload type 1 removes the finished draft's row. The loop breaks straight after the
		// remove, because continuing a for-each over a list that was just changed would throw
		// ConcurrentModificationException.
		if(uploadProgress.uploadType == 1){//成功
			ToastManager.showText("位置图片（视频）上传成功", false);
			List<LocationFileBaseDraft> list = locationPicAdapter.getData();
			if(list == null || list.size() <= 0){
				return;
			}
			for (LocationFileBaseDraft locationFileBaseDraft : list) {
				if(locationFileBaseDraft.id == uploadProgress.id){
					list.remove(locationFileBaseDraft);
					locationPicAdapter.notifyDataChanged(null, false);
					break;
				}
			}
		} else if(uploadProgress.uploadType == 2){//失败
			List<LocationFileBaseDraft> list = locationPicAdapter.getData();
			if(list == null || list.size() <= 0){
				return;
			}
			for (final LocationFileBaseDraft locationFileBaseDraft : list) {
				if(locationFileBaseDraft.id == uploadProgress.id){
					locationFileBaseDraft.state = 3;
					locationPicAdapter.notifyDataChanged(null, false);
					if(!TextUtils.isEmpty(locationFileBaseDraft.picturePath) && new File(locationFileBaseDraft.picturePath).exists()){
						ToastManager.showText("位置图片(视频)上传失败", false);
					} else {
						ToastManager.showText("图片或者视频不存在,位置图片(视频)上传失败", false);
					}
					break;
				}
			}
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final EventLocationPicsChange event){
		// Only type 1 events are handled; events of every other type, or with a null draft, leave
		// the list untouched.
		if(event.type == 1){
			if(event.draft == null){
				return;
			}
			List<LocationFileBaseDraft> list = locationPicAdapter.getData();
			if(list == null || list.size() <= 0){
				return;
			}
			for (LocationFileBaseDraft draft : list) {
				if(draft.id == event.draft.id){
					draft.state = 3;
					locationPicAdapter.notifyDataChanged(null, false);
					if(!TextUtils.isEmpty(draft.picturePath) && new File(draft.picturePath).exists()){
						ToastManager.showText("位置图片上传失败", false);
					} else {
						ToastManager.showText("图片不存在,位置图片上传失败", false);
					}
					break;
				}
			}
		}
	}
}
