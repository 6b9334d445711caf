/*
 * Detail page for one locally stored activity record, chosen by the database id passed in the
 * intent. onCreate reads the record synchronously, loadActivityData re-reads it with its base
 * info, sign-ins and local track on a background task, and the view fields are then filled on the
 * UI thread. refreshInBackground fetches server data on a worker, saves it, and on success calls
 * loadActivityData again. activityTrackInfo is read by worker threads, and localTrack decides
 * whether track clicks open the map or offer a download. Helpers are static nested classes that
 * keep a reference to the page.
 */
package com.pelbevik.evrorel.activitysign.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.evrorel.ActivityUrls;
import com.pelbevik.evrorel.activitysign.db.dao.ActivityBaseInfoDao;
import com.pelbevik.evrorel.activitysign.db.dao.ActivitySignInDao;
import com.pelbevik.evrorel.activitysign.db.dao.ActivityTrackInfoDao;
import com.pelbevik.evrorel.activitysign.model.ActivityBaseInfo;
import com.pelbevik.evrorel.activitysign.model.ActivitySignIn;
import com.pelbevik.evrorel.activitysign.model.ActivitySignInBean;
import com.pelbevik.evrorel.activitysign.model.ActivityTrackInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.domain.events.EventSignInSucceedChanged;
import com.pelbevik.evrorel.tools.share.ShareUtil;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackLocalDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog;
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.Executable;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.pelbevik.evrorel.tools.utils.threadhelper.ThreadExecuteHelper;

import app.common.async.callback.ResultListener;
import bolts.Continuation;
import bolts.Task;
import com.pelbevik.android.entity.input.ActivityInfo;
import com.pelbevik.android.inf.impl.ActivityImpl;
import com.pelbevik.android.listener.OnResultTListener;

import java.util.LinkedHashSet;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动签到详情页
 */
public class ActivitySignInDetail extends TemplateActivity implements View.OnClickListener {
	/** 活动跟踪信息数据库编号*/
	public static final String extraActivityTrackInfoDbId="ExtraActivityTrackInfoDbId";
	/**活动标题*/
	TextView activeTitle;

	/**活动类型*/
	TextView activeType;
	
	/**活动更多时间*/
	TextView activeMoreTime;

	/**活动持续时间*/
	TextView activeDurationTime;
	
	/** 活动体征类型*/
	TextView  activeTypeDetail;
	
	/**公里总数*/
	TextView activeKmTotal;
	
	/**活动团队标题*/
	TextView  activeTeamTitle;
	
	/**活动团队人数*/
	TextView activeTeamNum;
	
	/**活动团队名称标题*/
	TextView activeTeamNameTitle;
	
	/**活动团队名称*/
	TextView activeTeamName;
	
	/**云轨迹*/
	private TextView cloudTrack;
	/**喜欢相册*/
	TextView  likeAlbum;
	
	/**活动描述*/
	TextView activeDescription;

	/**活动人数标题*/
	TextView activePersonNumTitle;
	
	/**活动人数*/
	TextView activePersonNum;
	
	/**活动封面*/
	ImageView activeIcon;

	/**活动我的轨迹箭头*/
	private ImageView arrowTrack;

	/**活动喜欢相册箭头*/
	private ImageView arrowAlbum;

	/**操作菜单视图*/
	View actionView;
	
	/**
	 * Set to the activity name when a load finishes; share() before that passes null as the text.
	 */
	String shareText;
	/**
	 * 跳转活动签到详情页面
	 * @param mContext
	 * @param activityTrackInfoDbId
	 */
	public static void start(Context mContext,long activityTrackInfoDbId){
		// onCreate closes the page for ids below 1, and later reads cast the id to int.
		Intent intent=new Intent();
		intent.setClass(mContext, ActivitySignInDetail.class);
		intent.putExtra(extraActivityTrackInfoDbId, activityTrackInfoDbId);
		IntentUtil.startActivity(mContext, intent);
	}


	/**活动跟踪信息数据库id*/
	long trackInfoDbId;

	/**活动跟踪信息*/
	volatile ActivityTrackInfo activityTrackInfo = null;
	
	/**活动基本信息*/
	ActivityBaseInfo activityBaseInfo = null;

	/**签到点的列表*/
	List<ActivitySignIn> signInList = null;

	/**活动本地轨迹*/
	Track  localTrack = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra reads as 0 and is rejected along with negatives.
		long intentLong = getIntentLong(extraActivityTrackInfoDbId, 0);
		if(intentLong < 1) {
			finish();
			return;
		}
		
		// Read on the main thread so activityTrackInfo is set before any click handler, refresh or
		// sign-in reload dereferences it. A missing record ends the page before the layout is
		// inflated.
		activityTrackInfo = ActivityTrackInfoDao.getInstance().queryById((int)intentLong);
		if(activityTrackInfo == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_activity_sign_in_detail);
		// Views must be bound before the load continuation sets their text, and
		// refreshInBackground reads activityTrackInfo, so this order matters.
		initViews();
        loadActivityData();
        refreshInBackground();
	}

	/**
	 * 初始化相关信息
	 */
	private void initViews() {
		titleBar.addBackButton((Activity) this);
		titleBar.setTitle(getString(R.string.detail_active));
		titleBar.addRightIcon(R.mipmap.title_share, new ShareButtonListener(this));
		titleBar.addRightIcon(R.mipmap.title_more, new MoreButtonListener(this));
		actionView = getViewById(R.id.actionView);
		activeIcon =(ImageView) getViewById(R.id.ivActiveIcon);
		arrowTrack =(ImageView) getViewById(R.id.ivArrowTrack);
		// onClick also handles other ids; only these two arrows are registered in this method.
		arrowTrack.setOnClickListener(this);
		arrowAlbum =(ImageView) getViewById(R.id.ivArrowAlbum);
		arrowAlbum.setOnClickListener(this);
		activeTitle =(TextView) getViewById(R.id.tvAvtiveTitle);

		activeType =(TextView) getViewById(R.id.tvActiveType);

		activeMoreTime =(TextView) getViewById(R.id.tvActiveMoreTime);
		activeDurationTime = (TextView) getViewById(R.id.tvActiveDurationTime);

		activeTypeDetail =(TextView) getViewById(R.id.tvActiveTypeDetail);
		
		activeKmTotal =(TextView) getViewById(R.id.tvActiveKMTotal);
		
		activeTeamTitle =(TextView) getViewById(R.id.tvActiveTeamTitle);
		activeTeamNum =(TextView) getViewById(R.id.tvActiveTeamNum);
		
		activeTeamNameTitle =(TextView) getViewById(R.id.tvActiveTeamNameTitle);
		activeTeamName =(TextView) getViewById(R.id.tvActiveTeamName);
		cloudTrack =(TextView) getViewById(R.id.tvCloudTrack);

		likeAlbum =(TextView) getViewById(R.id.tvLikeAlbum);

		activeDescription =(TextView) getViewById(R.id.tvActiveDescription);

		activePersonNumTitle=(TextView) getViewById(R.id.tvActivePersonNumTitle);

		activePersonNum =(TextView) getViewById(R.id.tvActivePersonNum);

	}

	/**
	 * 加载活动信息
	 */
	private void  loadActivityData(){
		// Read again from the intent on every call, because RefreshCallback calls this method
		// again after a server refresh.
		trackInfoDbId = getIntentLong(extraActivityTrackInfoDbId,0);
		if(trackInfoDbId > 0) {
			// 后台加载活动跟踪数据，完成后在主线程刷新界面
			final long dbId = trackInfoDbId;
			// continueWith runs even when the background call faults, and on the UI thread, so the
			// continuation can touch views and must check the task itself.
			bolts.Task.callInBackground(new ActivityInfoLoader(this, dbId)).continueWith(new ActivityInfoLoadedContinuation(this), bolts.Task.UI_THREAD_EXECUTOR);
		}
	}
	/**
	 * 显示轨迹信息
	 * @param track
	 */
	private void showTrack(Track track) {
		if (track!=null) { 
			likeAlbum.setText(track.name);
			// Divides by 1000, keeping two decimals, truncated rather than rounded: 12345 becomes
			// 1234.5, then 1234, then 12.34, shown as "12.34km".
			double  totalDissTance=(double)((int)(track.totalDistance/10.0))/100;
			activeKmTotal.setText(totalDissTance+"km");
			if (!track.description.isEmpty()){
				activeDescription.setText(track.description);
				activeDescription.setVisibility(View.VISIBLE);
			}else {
				activeDescription.setVisibility(View.GONE);
			}
		}else {
			// With no local track the distance is left alone here; the load continuation fills it
			// from the bean instead.
			likeAlbum.setText("活动轨迹丢失");
			activeDescription.setVisibility(View.GONE);
		}		
	}
	/** 显示云端轨迹*/
	private void showCloudTrack(ActivitySignInBean activitySignInBean) {
		cloudTrack.setText(activitySignInBean.getCloudTrack());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The track row and the album arrow both open the sign-in page for this record.
		case R.id.lyMyTrack:
			ActivitySignInActivity.start(this, activityTrackInfo.id);
			break;
		case R.id.ivArrowAlbum: {
			ActivitySignInActivity.start(this, activityTrackInfo.id);
			break;
		}
		case R.id.lyMyAlbum: {
			// Without a local track, the album row and the track arrow below both offer a download
			// dialog.
			if (localTrack!=null) {
				TrackLocalDetailMapActivity.start((Context) this, localTrack.id);
			}else{
				showDownloadTrackDialog();
			}
			break;
		}
		case R.id.ivArrowTrack: {
			if (localTrack!=null) {
				TrackLocalDetailMapActivity.start((Context) this, localTrack.id);
			}else{
				showDownloadTrackDialog();
			}
			break;
		}
		case R.id.tvDelete:{
			// The menu is hidden before acting, so it is not still open when the dialog or web
			// page closes.
			actionView.setVisibility(View.INVISIBLE);
			ConfirmDialog.showConfirm(this, "删除活动信息提示", "是否删除当前活动以及下属的签到点信息", new DeleteConfirmListener(this));
			break;
		}
		case R.id.tvUpdate: {
			actionView.setVisibility(View.INVISIBLE);
			String url=ActivityUrls.getActivityUrl(activityTrackInfo.activityId);
			CommonWebviewActivity.start(this, url, "活动信息", false);
			break;
		}
		case R.id.actionView:
			actionView.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	/**分享*/
	final void share() {
		dismissLoading();
		// An empty activity url is replaced by a fixed default link before sharing.
		String url=ActivityUrls.getActivityUrl(activityTrackInfo.activityId);
		if(TextUtils.isEmpty(url))
			url="http://app.sample.example/t";
		ShareUtil shareUtil = new ShareUtil(this);
		// The empty string and fixed image url are passed with shareText, which is still null if
		// data has not loaded.
		shareUtil.shareWithPlatformList(url, shareText, "", "http://www.sample.example/share_image/logo.png", null, null);
	}
	

	/** 从服务器刷新活动信息 */
	final void refreshInBackground() {
		// showResult true makes refresh failures show a toast.
		final RefreshCallback callback=new RefreshCallback(this, true);
				ThreadExecuteHelper.execute(new RefreshRunnable(this, callback));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears any loading indicator left by delete or share when the user comes back to the
		// page.
		dismissLoading();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventSignInSucceedChanged event) {
		// Sign-ins are queried off the main thread, and only the continuation touches views, on
		// the UI executor.
		bolts.Task.callInBackground(new SignInReloadCallable(this))
				.continueWith(new SignInReloadContinuation(this), bolts.Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * 显示下载轨迹对话框
	 */
	final void showDownloadTrackDialog() {
		ConfirmDialog.showConfirm(this, "活动轨迹下载提示", "活动轨迹不存在，是否下载该活动轨迹?", new DownloadTrackConfirmListener(ActivitySignInDetail.this));
	}

	static class ShareButtonListener implements View.OnClickListener {
		private final ActivitySignInDetail activity;

		ShareButtonListener(ActivitySignInDetail activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.share();
		}
	}

	/** Shows or hides the action menu (update, delete). */
	static class MoreButtonListener implements View.OnClickListener {
		private final ActivitySignInDetail activity;

		MoreButtonListener(ActivitySignInDetail activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Each press flips the menu between visible and invisible.
			activity.actionView.setVisibility(activity.actionView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
		}
	}

	/** Reads the activity record, its base info, its sign-in points and its local track. */
	static class ActivityInfoLoader implements Callable<ActivitySignInBean> {
		private final ActivitySignInDetail activity;
		private final long dbId;

		ActivityInfoLoader(ActivitySignInDetail activity, long dbId) {
			this.activity = activity;
			this.dbId = dbId;
		}

		@Override
		public ActivitySignInBean call() throws Exception {
			ActivitySignInBean bean = new ActivitySignInBean();
			// Queried fresh, so edits saved by a refresh are picked up; a null record leaves the
			// rest of the bean empty.
			ActivityTrackInfo trackInfo = ActivityTrackInfoDao.getInstance().queryById((int) dbId);
			bean.setTrackInfo(trackInfo);
			if (trackInfo != null) {
				bean.setBaseInfo(ActivityBaseInfoDao.getInstance().queryByActivityId(trackInfo.activityId));
				bean.setSignIns(ActivitySignInDao.getInstance().queryAllSignIns(trackInfo.id));
				// A server track id of 0 or less leaves the bean's track null, which the page
				// treats as not downloaded.
				if (trackInfo.serverTrackId > 0) {
					bean.setTrack(TrackDB.getInstace().getTrackByServerId(trackInfo.serverTrackId));
				}
			}
			return bean;
		}
	}

	/** Fills the page from the loaded record; a record deleted meanwhile closes the page. */
	static class ActivityInfoLoadedContinuation implements Continuation<ActivitySignInBean, Void> {
		private final ActivitySignInDetail activity;

		ActivityInfoLoadedContinuation(ActivitySignInDetail activity) {
			this.activity = activity;
		}

		@Override
		public Void then(Task<ActivitySignInBean> task) {
			// Skips all view work once the page is closing, for example after delete or back.
			if (activity.isFinishing()) {
				return null;
			}
			ActivitySignInBean bean = task.getResult();
			// A faulted task yields a null result; any load failure or vanished record closes the
			// page.
			if (task.isFaulted() || bean == null || bean.getTrackInfo() == null) {
				activity.finish();
				return null;
			}
			activity.activityTrackInfo = bean.getTrackInfo();
			activity.activityBaseInfo = bean.getBaseInfo();
			activity.signInList = bean.getSignIns();
			// Replaced on every load, so a track downloaded since the last load switches clicks
			// from the download dialog to the map.
			activity.localTrack = bean.getTrack();
			activity.shareText = bean.getActivityName();
			activity.activeTitle.setText(bean.getActivityName());
			activity.activeMoreTime.setText(DateUtils.getActiveTimeString(bean.getEndGmtTime()));
			activity.activeDurationTime.setText(bean.getDurationTime());
			activity.activeTypeDetail.setText(bean.getTypeDetail());
			activity.activeTeamNum.setText(bean.getTeamId());
			activity.activeTeamName.setText(bean.getTeamName());
			activity.activePersonNum.setText(bean.getTeamPersonNum());
			activity.showCloudTrack(bean);
			activity.showTrack(bean.getTrack());
			// showTrack does not set the distance when there is no track, so the bean's own
			// distance text is used.
			if (bean.getTrack() == null) {
				activity.activeKmTotal.setText(bean.getTotalDistance());
			}
			return null;
		}
	}

	/** Deletes the activity and its sign-in points, then closes the page. */
	static class DeleteConfirmListener extends ConfirmDialog.ClickListenerAdapter {
		private final ActivitySignInDetail activity;

		DeleteConfirmListener(ActivitySignInDetail activity) {
			this.activity = activity;
		}

		@Override
		public void ok() {
			// The loading indicator is shown for the whole delete. Only a TRUE result closes the
			// page; FALSE keeps it open with no message, and errors show a toast.
			activity.activityTrackInfo.deleteAsync(activity, new ResultListener<Boolean>() {
				@Override
				public void onStart() {
					activity.showLoading();
				}

				@Override
				public void onFinish() {
					activity.dismissLoading();
				}

				@Override
				public void onResult(Boolean result) {
					if (Boolean.TRUE.equals(result)) {
						activity.finish();
					}
				}

				@Override
				public void onError(String msg) {
					ToastUtil.showToastInfo(TextUtils.isEmpty(msg) ? "删除失败" : msg, false);
				}
			});
		}
	}

	/**
	 * Asks the server for the activity's current info (sending the local update time) and stores
	 * what comes back; runs on a worker thread.
	 */
	static class RefreshRunnable extends Executable<Boolean> {
		private final ActivitySignInDetail activity;

		RefreshRunnable(ActivitySignInDetail activity, RefreshCallback callback) {
			super(callback);
			this.activity = activity;
		}

		@Override
		public Boolean execute() throws Exception {
			// The volatile field is read once, so the whole request uses one snapshot even if a
			// reload replaces it meanwhile.
			ActivityTrackInfo info = activity.activityTrackInfo;
			final CountDownLatch latch = new CountDownLatch(1);
			// The latch turns the async callback into a blocking call: slot 0 holds the list, or
			// null on a non-zero status, and slot 1 holds the server description.
			final Object[] result = new Object[2];
			ActivityImpl.getInstance().activityReqActivityListAsync(
					Collections.singletonList(new ActivityImpl.GroupId(info.activityId, info.groupId, info.updateTime)),
					new OnResultTListener<List<ActivityInfo>>() {
						@Override
						public void onResponse(short sequence, int status, String desc, List<ActivityInfo> infos) {
							result[0] = status == 0 ? infos : null;
							result[1] = desc;
							latch.countDown();
						}
					});
			// After 30 seconds without a reply this throws; a callback arriving later still writes
			// the array, but nothing reads it.
			if (!latch.await(30, TimeUnit.SECONDS)) {
				throw new Exception("请求超时");
			}
			@SuppressWarnings("unchecked")
			List<ActivityInfo> infos = (List<ActivityInfo>) result[0];
			// A non-zero status, or a null list with status 0, becomes an error carrying the
			// server's description.
			if (infos == null) {
				throw new Exception((String) result[1]);
			}
			// An empty list saves nothing but still counts as success, so the page reloads anyway.
			if (!infos.isEmpty()) {
				ActivityTrackInfoDao.getInstance().saveActivityInfos(infos);
			}
			return true;
		}
	}

	/** Reloads the page after a refresh; tells the user the outcome when asked to. */
	static class RefreshCallback extends TNotifyListener<Boolean> {
		private final ActivitySignInDetail activity;
		private final boolean showResult;

		RefreshCallback(ActivitySignInDetail activity, boolean showResult) {
			super(true);
			this.activity = activity;
			this.showResult = showResult;
		}

		@Override
		public void onSucceed(Boolean updated) {
			if (!activity.isFinishing()) {
				// Reloads from the database whatever value is passed, as long as the page is still
				// open.
				activity.loadActivityData();
			}
		}

		@Override
		public void onError(String errorMsg) {
			if (showResult && !activity.isFinishing()) {
				ToastUtil.showToastInfo(TextUtils.isEmpty(errorMsg) ? "活动信息更新失败" : errorMsg, false);
			}
		}
	}

	static class SignInReloadCallable implements Callable<List<ActivitySignIn>> {
		private final ActivitySignInDetail activity;

		SignInReloadCallable(ActivitySignInDetail activity) {
			this.activity = activity;
		}

		@Override
		public List<ActivitySignIn> call() {
			// Reads activityTrackInfo when the task runs, so it uses whichever record the last
			// load stored.
			return ActivitySignInDao.getInstance().queryAllSignIns(activity.activityTrackInfo.id);
		}
	}

	/** Shows the reloaded sign-in count. */
	static class SignInReloadContinuation implements Continuation<List<ActivitySignIn>, Void> {
		private final ActivitySignInDetail activity;

		SignInReloadContinuation(ActivitySignInDetail activity) {
			this.activity = activity;
		}

		@Override
		public Void then(Task<List<ActivitySignIn>> task) {
			if (!activity.isFinishing() && !task.isFaulted()) {
				activity.signInList = task.getResult();
				// A fresh bean holding only the new sign-in list is passed to showCloudTrack; the
				// stored base info and track are not included.
				ActivitySignInBean bean = new ActivitySignInBean();
				bean.setSignIns(activity.signInList);
				activity.showCloudTrack(bean);
			}
			return null;
		}
	}

	/** Queues the download of the activity's track. */
	static class DownloadTrackConfirmListener extends ConfirmDialog.ClickListenerAdapter {
		private final ActivitySignInDetail activity;

		DownloadTrackConfirmListener(ActivitySignInDetail activity) {
			this.activity = activity;
		}

		@Override
		public void ok() {
			// The server track id is cast to int. Ids of 0 or less do nothing, and a track already
			// queued is not added twice.
			int trackId = (int) activity.activityTrackInfo.serverTrackId;
			if (trackId > 0 && !TrackTransferManager.getInstance().isDownloadQueued(trackId)) {
				TrackTransferManager.getInstance().addDownloadTask(trackId, activity.activityTrackInfo.activityName, false, 0);
			}
		}
	}

}
