/*
 * Lets a user record a sign-in on behalf of another user at a sign-in point they are standing
 * near. onCreate reads the track info by the intent's database ID, then loads all sign-in points
 * and the saved replace sign-ins in the background. Each location update, listened for between
 * onResume and onPause, rebuilds the nearby points and the GPS warning, which enables or disables
 * the head view. A scan result returned under request code 567 yields a user ID and nickname, and
 * replaceForUser saves a ReplaceSignIn for the single nearby point or one the user picks. The
 * adapter's list of saved records follows the database-change and syncing event handlers, and rows
 * let the user retry failed uploads or delete records.
 */
package com.pelbevik.evrorel.activitysign.ui;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.activitysign.db.dao.ActivitySignInDao;
import com.pelbevik.evrorel.activitysign.db.dao.ActivityTrackInfoDao;
import com.pelbevik.evrorel.activitysign.db.dao.ReplaceSignInDbManager;
import com.pelbevik.evrorel.activitysign.model.ActivitySignIn;
import com.pelbevik.evrorel.activitysign.model.ActivityTrackInfo;
import com.pelbevik.evrorel.activitysign.model.ReplaceSignIn;
import com.pelbevik.evrorel.activitysign.ui.view.ActivityReplaceSignInHeadView;
import com.pelbevik.evrorel.domain.events.EventReplaceSignInSyncing;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.LocationManager;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ListSelectDialog;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LocationUtils;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.pelbevik.evrorel.tools.utils.UrlUtil;

import sync.upload.task.manager.UploadTaskManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 代签到
 */
public class ReplaceSignInActivity extends TemplateActivity {

	/** 活动跟踪信息对象的数据库自动增长ID */
	public static final String EXTRA_ACTIVITY_TRACK_INFO_DB_ID = "ExtraActivityTrackInfoDbId";
	/** 活动跟踪信息对象 */
	ActivityTrackInfo activityTrackInfo;
	/** 顶部GPS提示 */
	private View gpsWarnView;
	private TextView gpsWarnText;
	private ImageView gpsArrowView;
	private ListView listView;
	private ActivityReplaceSignInHeadView headView;
	/**
	 * Set from the intent in onCreate; values below 1 end the screen.
	 */
	volatile long activityDbId = 0;
	ReplaceSignInAdapter adapter;
	/**
	 * Filled once by the background load. nearbySignIns holds the subset within range of the last
	 * accurate fix and is rebuilt on each location change.
	 */
	List<ActivitySignIn> allSignIns = new ArrayList<>();
	List<ActivitySignIn> nearbySignIns = new ArrayList<>();

	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled, so a cancelled scan or a cancelled settings screen
		// does nothing.
		if(resultCode == RESULT_OK){
			if(requestCode == 567){
				if(data != null){
					String value = data.getStringExtra("RESULT_URL");
					if(!TextUtils.isEmpty(value)){
						// The returned URL must contain "personal_card"; any other non-empty value
						// shows the no-user toast. An empty value, or a URL with no parameters, is
						// ignored without a toast.
						if(value.contains("personal_card")){
							HashMap<String, String> urlParamsMap = UrlUtil.getUrlParams(value);
							if(urlParamsMap != null && !urlParamsMap.isEmpty()){
								long userId = 0;
								String nickName = null;
								Set<String> keys = urlParamsMap.keySet();
								for (Iterator<String> it = keys.iterator(); it.hasNext(); ) {
					         	   String key = it.next();
					         	   // Keys match by case-insensitive substring, so "userId" and
					         	   // "targetUserID" both count. A missing, empty or non-numeric
					         	   // value leaves userId at 0, and if several keys match, the one
					         	   // iterated last wins.
					         	   if(key.toLowerCase().contains("userid")){
					         		   String userIdStr = urlParamsMap.get(key);
					         		   if(!TextUtils.isEmpty(userIdStr)){
					         			   try {
					         				   userId = Long.valueOf(userIdStr);
					         			   } catch (NumberFormatException e) {
					         				   userId = 0;
					         			   }
					         		   }else{
					         			   userId = 0;
					         		   }
					         	   }else if(key.toLowerCase().contains("nickname")){
					         		   nickName = urlParamsMap.get(key);
					         		   try {
										// Decodes percent-escapes, e.g. "a%20b" becomes "a b"; if
										// decoding fails the raw value is kept.
										nickName = URLDecoder.decode(nickName, "UTF-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
					         	   }
								 }
								// Only a positive user ID leads to a save; 0 shows the toast.
								if(userId > 0){
									replaceForUser(userId, nickName);
								}else{
									ToastUtil.showToastInfo("没有扫描到用户信息", false);
								}
							}
						}else{
							ToastUtil.showToastInfo("没有扫描到用户信息", false);
						}
					}
				}
			}else if(requestCode == 7){
				// 开启GPS
				updateGpsWarning();
			}
		}
	}
	
	public void onClick(View v){
		if(v.getId() == R.id.lyGpsWarn){
			// Only the GPS warning bar is handled here, and it is clickable only in the GPS-off
			// state set by updateGpsWarning.
			IntentUtil.setGPS(this, 7);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityDbId = getIntentLong(EXTRA_ACTIVITY_TRACK_INFO_DB_ID, 0);
		activityTrackInfo = ActivityTrackInfoDao.getInstance().queryById((int)activityDbId);
		// Both the ID and the track info must be valid before any layout is set.
		if(activityDbId < 1 || activityTrackInfo == null){
			finish();
			return;
		}
		setContentView(R.layout.activity_replace_sign_in);
		gpsWarnView = getViewById(R.id.lyGpsWarn);
		gpsWarnText = getViewById(R.id.tvGpsWarn);
		gpsArrowView = getViewById(R.id.ivGpsArrow);
		listView = getViewById(R.id.lvList);
		headView = new ActivityReplaceSignInHeadView(this);
		listView.addHeaderView(headView);
		adapter = new ReplaceSignInAdapter();
		listView.setAdapter(adapter);
		titleBar.setTitle("代签到");
		titleBar.addBackButton(this);
		// Both loads run in the background; the nearby list and the warning appear only after the
		// sign-in points arrive.
		loadSignInList();
		reloadReplaceSignIns();		
	}	
	
	/** 代签到数据修改事件 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ReplaceSignInDbManager.DbChangedEvent event){
		// An event without IDs triggers a full reload. Otherwise dbType 1 removes the listed rows,
		// 0 replaces them and 2 adds them after re-reading them by ID, and any other dbType is
		// ignored.
		if(event.changedDbIds.isEmpty()){
			// 没有明确ID，则刷新列表
			reloadReplaceSignIns();
		}else{
			if(event.dbType == 1){
				// 删除
				for (Long dbId : event.changedDbIds) {
					adapter.removeItem(dbId);
				}
			}else{
				// 更改或添加
				List<ReplaceSignIn> replaceSignIns = ReplaceSignInDbManager.getInstance().queryByIds(event.changedDbIds);
				if(!replaceSignIns.isEmpty()){
					for (ReplaceSignIn replaceSignIn : replaceSignIns) {
						if(event.dbType == 0){
							// 更改
							adapter.updateItem(replaceSignIn);
						}else if(event.dbType == 2){
							// 添加
							adapter.addItem(replaceSignIn);
						}
					}
				}
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LocationManager.getInstance().removeLocationListener(locationListener);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Listening only while resumed means nearby points are not recomputed while the screen is
		// paused.
		LocationManager.getInstance().addLocationListener(locationListener);
	}

	private void loadSignInList(){
		// Loads only while no points are held, so a repeated call does not reload.
		if(allSignIns.isEmpty()){
			BoltsUtil.excuteInBackground(new SignInPointsLoadTask(this), new SignInPointsLoadedContinuation(this));
		}
	}
	
	private void reloadReplaceSignIns(){
		BoltsUtil.excuteInBackground(new ReplaceSignInsLoadTask(this), new ReplaceSignInsLoadedContinuation(this));
	}
	
	final void filterNearbySignIns(){
		// Uses the manager's latest accurate fix. With no fix or no points the nearby list stays
		// empty, and the warning says no point was reached.
		Location location = LocationManager.getInstance().getAccurateLocation();
		nearbySignIns.clear();
		if(!this.allSignIns.isEmpty() && location != null){
			for (ActivitySignIn signIn : this.allSignIns) {
				double m = LocationUtils.gps2m(signIn.latitude, signIn.longitude, location.getLatitude(), location.getLongitude());
				// A point counts as nearby when its gps2m distance to the fix is below 50.
				if(m < 50){
					nearbySignIns.add(signIn);
				}
			}
		}
		this.headView.setSignInInfo(nearbySignIns);
		updateGpsWarning();
	}
	
	/**
	 * Checks run in priority order: GPS off (bar clickable, with arrow), then no usable location
	 * yet, then no nearby point. Only when all three pass is the bar hidden and the head view
	 * enabled.
	 */
	private void updateGpsWarning(){
		if(!EvrorelApplication.getInstance().isGPSOpen()){
			gpsWarnView.setVisibility(View.VISIBLE);
			gpsWarnView.setClickable(true);
			gpsArrowView.setVisibility(View.VISIBLE);
			gpsWarnText.setText("代签功能不可用，请开启GPS");
			headView.setEnable(false);
		}else if(!LocationManager.getInstance().isLocationAvailable()){
			gpsWarnView.setVisibility(View.VISIBLE);
			gpsWarnView.setClickable(false);
			gpsArrowView.setVisibility(View.GONE);
			gpsWarnText.setText("代签功能不可用，等待定位");
			headView.setEnable(false);
		}else if(nearbySignIns.isEmpty()){
			gpsWarnView.setVisibility(View.VISIBLE);
			gpsWarnView.setClickable(false);
			gpsArrowView.setVisibility(View.GONE);
			gpsWarnText.setText("代签功能不可用，没有到达任何签到点");
			headView.setEnable(false);
		}else{
			gpsWarnView.setVisibility(View.GONE);
			headView.setEnable(true);
		}
	}
	
	/**
	 * Created with the activity object, before onCreate, so onResume can always register it.
	 */
	private LocationManager.LocationListener locationListener = new ReplaceSignInLocationListener(this);

	public static void start(Context context, long activityDbId) {
		Intent intent = new Intent(context, ReplaceSignInActivity.class);
		intent.putExtra(EXTRA_ACTIVITY_TRACK_INFO_DB_ID, activityDbId);
		IntentUtil.startActivity(context, intent);
	}
	
	class ReplaceSignInAdapter extends BaseAdapter{
		
		/**
		 * Holds the saved replace sign-ins sorted newest first; the header's list tip follows
		 * whether this list is empty.
		 */
		private LayoutInflater inflater = LayoutInflater.from(mActivity);
		private List<ReplaceSignIn> items =  new ArrayList<>();

		public void setItems(List<ReplaceSignIn> items) {
			// A null list becomes an empty one, so getCount never sees null.
			this.items = items==null ? new LinkedList<ReplaceSignIn>() : items;
			notifyDataSetChanged();
		}
		
		/** 添加项 **/
		public void addItem(ReplaceSignIn item){
			// Removing the entry with the same id first keeps at most one row per record, so
			// addItem and updateItem behave the same.
			removeItem(item.id);
			this.items.add(item);
			sortItems();
			notifyDataSetChanged();
		}
		
		/** 更新项*/
		public void updateItem(ReplaceSignIn item){
			removeItem(item.id);
			this.items.add(item);
			sortItems();
			notifyDataSetChanged();
		}
		
		/** 删除项 */
		public void removeItem(long dbId){
			if(!items.isEmpty()){
				// Stops after the first match, so the list is never changed while the loop goes on
				// iterating it.
				for (ReplaceSignIn signIn : items) {
					if(signIn.id == dbId){
						items.remove(signIn);
						notifyDataSetChanged();
						break;
					}
				}
			}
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
			// Every row reports ID 0; records are matched by ReplaceSignIn.id instead.
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ReplaceSignInItemHolder holder;
			// Rows are recycled: a new view gets a holder stored as its tag, and a reused view's
			// holder is rebound to the record at this position.
			if (convertView == null){
				convertView = inflater.inflate(R.layout.itemview_replace_sign_in, null);
				holder = new ReplaceSignInItemHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (ReplaceSignInItemHolder) convertView.getTag();
			}
			holder.bind((ReplaceSignIn) getItem(position), position);
			return convertView;
		}
		
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			// Every refresh, including those from setItems and removeItem, updates the header tip.
			headView.setListTipVisiable(!items.isEmpty());
		}
		
		private void sortItems(){
			if(items.size() > 1){
				Collections.sort(items, new Comparator<ReplaceSignIn>() {
					@Override
					public int compare(ReplaceSignIn lhs, ReplaceSignIn rhs) {
						// Compares rhs to lhs, so the larger gmtTime comes first; times 100 and
						// 200 sort as 200, 100.
						return Long.valueOf(rhs.gmtTime).compareTo(lhs.gmtTime);
					}
				});
			}
		}
	}
	
	class ReplaceSignInItemHolder implements View.OnClickListener, View.OnLongClickListener{
		/**
		 * One holder per row view; signIn is replaced each time the view is rebound.
		 */
		private TextView userView;
		private TextView groupView;
		private TextView timeView;
		private TextView statusView;
		ReplaceSignIn signIn;
		
		public ReplaceSignInItemHolder(View view) {
			view.setOnClickListener(this);
			view.setOnLongClickListener(this);
			userView = view.findViewById(R.id.tvUser);
			groupView = view.findViewById(R.id.tvSignInPoint);
			timeView = view.findViewById(R.id.tvSignInTime);
			statusView = view.findViewById(R.id.tvStatus);
		}
		
		@Override
		public void onClick(View v) {
			// 上传失败的记录重置为未上传
			if(signIn != null && signIn.status == 2){
				ReplaceSignInDbManager.getInstance().updateField(signIn.id, "status", 0);
				signIn.status = 0;
				statusView.setText("未上传");
			}
		}
		
		@Override
		public boolean onLongClick(View v) {
			// 删除
			if(signIn != null && !UploadTaskManager.getInstance().isUploading(signIn.id)){
				ConfirmDialog.showConfirm(mActivity, "删除记录", "您确定要删除此记录吗？", new DeleteReplaceSignInListener(this));
			}
			return true;
		}
		
		public void bind(ReplaceSignIn bean, int position){
			this.signIn = bean;
			userView.setText(signIn.getUser());
			groupView.setText((TextUtils.isEmpty(signIn.activityGroup) ? "" : signIn.activityGroup + "  ") + signIn.hisPointName);
			timeView.setText(DateUtils.getFormatedDateYMDHMS(signIn.gmtTime));
			// An active upload overrides the stored status. Statuses 0, 1 and 2 map to fixed
			// texts, and any other value clears the text.
			if(UploadTaskManager.getInstance().isUploading(signIn.id)){
				// 上传中
				statusView.setText("上传中");
			}else{
				if(signIn.status == 0){
					statusView.setText("未上传");
				}else if(signIn.status == 1){
					statusView.setText("上传成功");
				}else if(signIn.status == 2){
					statusView.setText("上传失败");
				}else{
					statusView.setText("");
				}
			}
			// Only the first row, the newest record after sorting, is shown enabled.
			userView.setEnabled(position == 0);
			groupView.setEnabled(position == 0);
			timeView.setEnabled(position == 0);
			statusView.setEnabled(position == 0);
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventReplaceSignInSyncing event){
		// Re-binding the visible rows picks up changed upload states.
		adapter.notifyDataSetChanged();
	}
	
	private void replaceForUser(long userId, String nickName){
		// With no nearby point nothing happens; one point is saved directly; several open a picker
		// labelled with group and point name in nearbySignIns order.
		if(nearbySignIns != null && nearbySignIns.size() > 0){
			if(nearbySignIns.size() == 1){
				saveReplaceSignIn(userId, nickName, nearbySignIns.get(0));
			}else{
				List<String> items = new ArrayList<>(nearbySignIns.size());
				for (ActivitySignIn signIn : nearbySignIns) {
					items.add(signIn.activityGroup + "  " + signIn.name);
				}
				new ListSelectDialog(ReplaceSignInActivity.this, items, new SignInPointChoiceListener(this, userId, nickName)).show();
			}
		}
	}
	
	final void saveReplaceSignIn(long userId, String nickName, ActivitySignIn signIn){
		// Copies the activity, group and point identifiers from the chosen point; the scanned user
		// ID and nickname name who is signed in.
		ReplaceSignIn replaceSignIn = ReplaceSignIn.createByUserId(userId, nickName, signIn.activityId, 
				signIn.volunteerGroupId, signIn.serverTrackHisPointId, signIn.activityGroup, signIn.name);
		ReplaceSignInDbManager.getInstance().save(replaceSignIn);
	}

	/** Reads all sign-in points of the activity track. */
	static class SignInPointsLoadTask implements Callable<List<ActivitySignIn>> {
		private final ReplaceSignInActivity activity;

		SignInPointsLoadTask(ReplaceSignInActivity activity) {
			this.activity = activity;
		}

		@Override
		public List<ActivitySignIn> call() {
			// Runs in the background; activityTrackInfo was set in onCreate before this task
			// started.
			return ActivitySignInDao.getInstance().queryAllSignIns(activity.activityTrackInfo.id);
		}
	}

	/** Keeps the loaded points and works out which are nearby. */
	static class SignInPointsLoadedContinuation implements Continuation<List<ActivitySignIn>, Void> {
		private final ReplaceSignInActivity activity;

		SignInPointsLoadedContinuation(ReplaceSignInActivity activity) {
			this.activity = activity;
		}

		@Override
		public Void then(Task<List<ActivitySignIn>> task) {
			// A finishing screen or a null result leaves allSignIns untouched.
			if (activity.isFinishing() || task.getResult() == null) {
				return null;
			}
			activity.allSignIns.clear();
			activity.allSignIns.addAll(task.getResult());
			activity.filterNearbySignIns();
			return null;
		}
	}

	/** Reads the replace sign-ins of the activity, newest first. */
	static class ReplaceSignInsLoadTask implements Callable<List<ReplaceSignIn>> {
		private final ReplaceSignInActivity activity;

		ReplaceSignInsLoadTask(ReplaceSignInActivity activity) {
			this.activity = activity;
		}

		@Override
		public List<ReplaceSignIn> call() {
			return ReplaceSignInDbManager.getInstance().queryByActivityId(activity.activityTrackInfo.activityId);
		}
	}

	/** Shows the loaded replace sign-ins. */
	static class ReplaceSignInsLoadedContinuation implements Continuation<List<ReplaceSignIn>, Void> {
		private final ReplaceSignInActivity activity;

		ReplaceSignInsLoadedContinuation(ReplaceSignInActivity activity) {
			this.activity = activity;
		}

		@Override
		public Void then(Task<List<ReplaceSignIn>> task) {
			// A null result reaches setItems, which turns it into an empty list.
			if (!activity.isFinishing()) {
				activity.adapter.setItems(task.getResult());
			}
			return null;
		}
	}

	/** Each new fix re-checks which points are nearby. */
	static class ReplaceSignInLocationListener implements LocationManager.LocationListener {
		private final ReplaceSignInActivity activity;

		ReplaceSignInLocationListener(ReplaceSignInActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onLocationChanged(Location location) {
			// Each new fix rebuilds the nearby list and the GPS warning.
			activity.filterNearbySignIns();
		}
	}

	/** Deletes the row's record once the user confirms. */
	static class DeleteReplaceSignInListener extends ConfirmDialog.ClickListenerAdapter {
		private final ReplaceSignInItemHolder holder;

		DeleteReplaceSignInListener(ReplaceSignInItemHolder holder) {
			this.holder = holder;
		}

		@Override
		public void ok() {
			// Deletes by database ID only; the row itself is not touched here.
			if (holder.signIn != null) {
				ReplaceSignInDbManager.getInstance().delete(holder.signIn.id);
			}
		}
	}

	/** Saves the replace sign-in at the nearby point the user picked. */
	static class SignInPointChoiceListener implements ListSelectDialog.ItemSelectListener {
		private final ReplaceSignInActivity activity;
		private final long userId;
		private final String nickName;
		private final List<ActivitySignIn> points;

		SignInPointChoiceListener(ReplaceSignInActivity activity, long userId, String nickName) {
			this.activity = activity;
			// Copies the nearby list so that later location updates, which clear and refill
			// nearbySignIns, cannot shift the indices the dialog shows.
			this.points = new ArrayList<>(activity.nearbySignIns);
			this.userId = userId;
			this.nickName = nickName;
		}

		@Override
		public void itemSelected(int selectedIndex) {
			// selectedIndex follows the order of the labels built in replaceForUser, which matches
			// this copy.
			activity.saveReplaceSignIn(userId, nickName, points.get(selectedIndex));
		}
	}
}
