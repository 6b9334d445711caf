/*
 * Screen listing the user's stored sign-in activities. onResume starts LoadActivitiesTask, which
 * reads ActivityTrackInfoDao off the UI thread, puts activities not yet ended ahead of ended ones
 * and hands the list to ActivityListAdapter; each row's ActivityViewHolder fills its views and
 * handles taps and long-press deletion. EventActivityChanged either triggers a full reload or
 * patches the changed rows in place. The title-bar icon shows the user's QR card through
 * QRCodeDialog, and ShareSDK, started in onCreate and stopped in onDestroy, backs the share
 * actions.
 */
package com.pelbevik.evrorel.activitysign.ui;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.pelbevik.evrorel.activitysign.db.dao.ActivityBaseInfoDao;
import com.pelbevik.evrorel.activitysign.db.dao.ActivityTrackInfoDao;
import com.pelbevik.evrorel.activitysign.model.ActivityBaseInfo;
import com.pelbevik.evrorel.activitysign.model.ActivityTrackInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.domain.events.EventActivityChanged;
import com.pelbevik.evrorel.tools.common.ActionPopup;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.QRCodeDialog;
import com.pelbevik.evrorel.tools.utils.AppInitializer;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.common.async.callback.ResultListener;
import com.pelbevik.evrorel.ActivityUrls;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.share.ShareItem;
import com.pelbevik.evrorel.tools.share.ShareUtil;
import com.pelbevik.evrorel.tools.utils.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

/**
 * 我的活动列表
 */
public class MyActivityListActivity extends TemplateActivity {

    
    /**
     * Created in onCreate and released in onDestroy.
     */
    private ImageLoader imageLoader;
    
    /**
     * Replaced by a new list on each load; the adapter keeps this same list, so patches from
     * updateItems change its objects.
     */
    List<ActivityTrackInfo> activities = new LinkedList<ActivityTrackInfo>();

    /**
     * Scratch lists cleared and refilled by each load before being joined into activities.
     */
    List<ActivityTrackInfo> pendingActivities = new LinkedList<ActivityTrackInfo>();
    List<ActivityTrackInfo> endedActivities = new LinkedList<ActivityTrackInfo>();
    private ListView listView;
    ActivityListAdapter adapter;
    
    /**
     * Refreshed on a QR icon tap and at the end of each load.
     */
    AuthInfo authInfo;
    
    /**
     * 数据是否正在加载
     */
    boolean isLoading = false;

    /**
     * The layout must be set before initViews looks up the list view, and ShareSDK is initialised
     * before any share action can run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_my_activity);
	imageLoader = new ImageLoader(1);
	ShareSDK.initSDK(this);
	initViews();
	AppInitializer.initialize();
    }

    private void initViews() {
	titleBar.setTitle(getString(R.string.my_activit));
	titleBar.addBackButton(this);
	titleBar.addRightIcon(R.drawable.title_qr_code, new QrCodeClickListener(this));
	listView = (ListView) getViewById(R.id.lvActivitys);
	listView.setDividerHeight(0);
	adapter = new ActivityListAdapter(this);
	listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
	super.onResume();
	// The list is reloaded each time the screen comes back, whenever canLoadData allows it.
	if (canLoadData())
	    loadActivities();
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	ShareSDK.stopSDK(this);
	imageLoader.release();
    }
    

    private void loadActivities() {
	// onPreExecute runs synchronously inside execute on the UI thread, so a second call in the
	// same turn already sees isLoading set and returns.
	if(isLoading)return;
	new LoadActivitiesTask(this, this).execute();
    }


    private void showAuthDialog(AuthInfo authInfo) {
	// The save and share buttons of the dialog go to AuthDialogCallback.
	QRCodeDialog authDialog = new QRCodeDialog(this, authInfo, new AuthDialogCallback(this, authInfo));
	authDialog.show();
    }

    

    private void showQrCode(String activityId) {
	// The popup is anchored to the list view; its callback is attached after show and shares the
	// given activity's page.
	ActionPopup actionPopup = new ActionPopup(this, 2);
	actionPopup.show(findViewById(R.id.lvActivitys));
	actionPopup.setCallback(new ShowMenuCallback(this, activityId, actionPopup));
    }

    /**
     * Description:活动信息有改变或者新加入活动信息后触发
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventActivityChanged event){
	// dbType 0 or 1, or an event naming no ids, reloads everything. Otherwise only the named
	// records are re-read and copied into rows already shown; an id with no row on screen is not
	// added by this path.
	if(event.dbType==0||event.dbType==1||event.changedDbIds.isEmpty())
	{
    	loadActivities();
	}else {
	    List<ActivityTrackInfo> activityInfoList=ActivityTrackInfoDao.getInstance().getByIds(event.changedDbIds);
	    if(!activityInfoList.isEmpty())
		adapter.updateItems(activityInfoList);
	}
    }
    /**
     * One holder per inflated row view, kept as its tag; activityInfo is reassigned on each bind
     * so the click handlers act on the activity the row currently shows.
     */
    class ActivityViewHolder implements View.OnClickListener, View.OnLongClickListener{
	ActivityTrackInfo activityInfo;

	private TextView nameText;
	private TextView bindingNumberText;
	private TextView groupText;
	private TextView timeText;
	private View warningView;
	private ImageView stateImage;

	private ActivityViewHolder(View convertView) {
	    nameText = (TextView) convertView.findViewById(R.id.tvActivityName);
	    bindingNumberText = (TextView) convertView.findViewById(R.id.tvIsBindingNumber);
	    groupText = (TextView) convertView.findViewById(R.id.tvActivityGroup);
	    timeText = (TextView) convertView.findViewById(R.id.tvActivityTime);

	    warningView = convertView.findViewById(R.id.llWarningInfo);
	    stateImage = (ImageView) convertView.findViewById(R.id.ivActivityState);

	    convertView.setOnClickListener(this);
	    convertView.setOnLongClickListener(this);
	}


	/**
	 * Non-volunteer rows show the team id from the activity's base info, or the not-bound text
	 * when it has none, with the group in grey; volunteer rows hide the number and show the
	 * personnel label in green. The in-progress check comes before the end-time check, so it
	 * decides the state icon even after the end time.
	 */
	public void bind(ActivityTrackInfo activityInfo) {
	    this.activityInfo = activityInfo;
	    // 活动名称
	    nameText.setText(activityInfo.activityName);
	    // 是否绑定号码
	    if (!activityInfo.isVolunteer()) {
		bindingNumberText.setVisibility(View.VISIBLE);
		ActivityBaseInfo baseInfo=ActivityBaseInfoDao.getInstance().queryByActivityId(activityInfo.activityId);
            if(baseInfo!=null&&!TextUtils.isEmpty(baseInfo.activityTeamId))
        	bindingNumberText.setText(baseInfo.activityTeamId);
            else {
        	bindingNumberText.setText(getString(R.string.activit_no_binbing));
            }
		groupText.setText(activityInfo.activityGroup);
		groupText.setTextColor(getResources().getColor(R.color.gray));
	    } else {
		bindingNumberText.setVisibility(View.GONE);
		groupText.setText(getString(R.string.personnel));
		groupText.setTextColor(getResources().getColor(R.color.classify_green));
	    }

	    // 活动时间
	    long now = System.currentTimeMillis();
	    // Once the start time is reached the row shows start and end as a range; before that, a
	    // countdown text to the start.
	    if (now >= activityInfo.startGmtTime)
		timeText.setText(DateUtils.getFormatedDataMDHM(activityInfo.startGmtTime) + "--" + DateUtils.getFormatedDataMDHM(activityInfo.endGmtTime));
	    else
		timeText.setText(getString(R.string.start_from_the_distance) + DateUtils.getActiveTimeString(activityInfo.startGmtTime));
	    // 活动状态图片
	    if (activityInfo.isInProgress())
		stateImage.setImageResource(R.drawable.ic_activity_carried_out);
	    else if (now > activityInfo.endGmtTime)
		stateImage.setImageResource(R.drawable.ic_activity_has_ended);
	    else
		stateImage.setImageResource(R.drawable.ic_activity_about_to_begin);

	}


	/**
	 * Volunteer rows open the replacement sign-in screen and other rows the sign-in detail, both
	 * with the record id.
	 */
	@Override
	public void onClick(View v) {
	    if(activityInfo.isVolunteer()){
		ReplaceSignInActivity.start(context, activityInfo.id);
	    }else {
		ActivitySignInDetail.start(MyActivityListActivity.this, activityInfo.id);
	    }
	}


	@Override
	public boolean onLongClick(View v) {
	    // Deletion happens only when the user confirms, in DeleteConfirmCallback.ok.
	    ConfirmDialog.showConfirm(context, "删除活动信息提示", "是否删除此活动以及下属的签到点信息", new DeleteConfirmCallback(this));
	    // Returning true consumes the long press, so lifting the finger does not deliver
	    // onClick.
	    return true;
	}

    }

     /**
     * 活动列表适配器
     */
    class ActivityListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Replaced by setItems(null) in the constructor, so items is never null afterwards.
	 */
	private List<ActivityTrackInfo> items = Collections.emptyList();

	public ActivityListAdapter(Context context) {
	    this.inflater = LayoutInflater.from(context);
	    setItems(null);
	}

	/**
	 * Keeps the given list itself rather than a copy; null becomes a new empty list.
	 */
	public synchronized void setItems(List<ActivityTrackInfo> items) {
	    if (items == null) {
		this.items = new ArrayList<ActivityTrackInfo>();
	    } else {
		this.items = items;
	    }
	    notifyDataSetChanged();
	}

	/**
	 * Matches incoming records to rows by id and copies only start time, end time, name and update
	 * time; other fields keep their old values. Incoming ids with no row are ignored and for
	 * duplicate ids the last one wins, so a row with id 7 and two incoming id-7 records named A
	 * then B ends up named B. Null or empty input only redraws.
	 */
	public synchronized void updateItems(List<ActivityTrackInfo> items) {
	    if (items == null||items.isEmpty()) {
		
	    } else {
		HashMap<Object, ActivityTrackInfo> activityInfoHashMap=new HashMap<Object, ActivityTrackInfo>();
		for(ActivityTrackInfo activityInfo:items){
		    activityInfoHashMap.put(activityInfo.id, activityInfo);
		}
		ActivityTrackInfo item;
		for (ActivityTrackInfo activityInfo : this.items) {
		    item=activityInfoHashMap.get(activityInfo.id);
		    if (item!=null) {
			activityInfo.startGmtTime = item.startGmtTime;
			activityInfo.endGmtTime = item.endGmtTime;
			activityInfo.activityName = item.activityName;
			activityInfo.updateTime = item.updateTime;
		    } 
		}
	    }
	    notifyDataSetChanged();
	}

	@Override
	public int getCount() {
	    return this.items.size();
	}

	@Override
	public Object getItem(int position) {
	    return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
	    return 0;
	}

	/**
	 * A recycled view brings its holder in the tag, so the view lookups run only when a row is
	 * first inflated.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ActivityViewHolder viewHolder;
	    if (convertView == null) {
		convertView = this.inflater.inflate(R.layout.listitem_activity, null);
		viewHolder = new ActivityViewHolder(convertView);
		convertView.setTag(viewHolder);
	    } else {
		viewHolder = (ActivityViewHolder) convertView.getTag();
	    }
	    ActivityTrackInfo activityInfo = (ActivityTrackInfo) getItem(position);
	    viewHolder.bind(activityInfo);
	    return convertView;
	}
    }


    /** The title-bar QR icon shows the user's personal card QR code, which volunteers scan to sign in for the user. */
    static class QrCodeClickListener implements View.OnClickListener {
	private final MyActivityListActivity activity;

	QrCodeClickListener(MyActivityListActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	    // The dialog opens only when checkLogin returns true.
	    if (AuthManager.getInstance().checkLogin(activity)) {
		activity.authInfo = AuthManager.getInstance().getAuthInfo();
		activity.showAuthDialog(activity.authInfo);
	    }
	}
    }

    /**
     * Reads the stored activities off the UI thread: activities not yet ended first (by start
     * time), then ended ones, latest end first.
     */
    static class LoadActivitiesTask extends AsyncTask<Void, Void, List<ActivityTrackInfo>> {
	private final MyActivityListActivity activity;
	private final Context context;

	LoadActivitiesTask(MyActivityListActivity activity, Context context) {
	    this.activity = activity;
	    this.context = context;
	}

	@Override
	protected void onPreExecute() {
	    activity.isLoading = true;
	}

	@Override
	protected List<ActivityTrackInfo> doInBackground(Void... params) {
	    return ActivityTrackInfoDao.getInstance().queryActivities();
	}

	@Override
	protected void onPostExecute(List<ActivityTrackInfo> list) {
	    // The flag is cleared before the finishing check so it never stays set after a load.
	    activity.isLoading = false;
	    if (activity.isFinishing()) {
		return;
	    }
	    activity.pendingActivities.clear();
	    activity.endedActivities.clear();
	    long now = System.currentTimeMillis();
	    for (ActivityTrackInfo info : list) {
		// An activity ending exactly now still counts as not ended. Not-ended activities keep the
		// order queryActivities returned; only ended ones are sorted.
		if (info.endGmtTime < now)
		    activity.endedActivities.add(info);
		else
		    activity.pendingActivities.add(info);
	    }
	    Collections.sort(activity.endedActivities, new java.util.Comparator<ActivityTrackInfo>() {
		@Override
		public int compare(ActivityTrackInfo lhs, ActivityTrackInfo rhs) {
		    // rhs is compared to lhs, giving descending end time: ends 100, 300 and 200 come out
		    // as 300, 200, 100.
		    return Long.valueOf(rhs.endGmtTime).compareTo(lhs.endGmtTime);
		}
	    });
	    // A new list object each load; setItems keeps it by reference and calls
	    // notifyDataSetChanged.
	    activity.activities = new LinkedList<ActivityTrackInfo>(activity.pendingActivities);
	    activity.activities.addAll(activity.endedActivities);
	    activity.authInfo = AuthManager.getInstance().getAuthInfo();
	    activity.adapter.setItems(activity.activities);
	}
    }

    /** Saves or shares the personal card QR code. */
    static class AuthDialogCallback implements QRCodeDialog.Callback2 {
	private final MyActivityListActivity activity;
	private final AuthInfo authInfo;

	AuthDialogCallback(MyActivityListActivity activity, AuthInfo authInfo) {
	    this.activity = activity;
	    this.authInfo = authInfo;
	}

	@Override
	public void onSave(Bitmap qrCode) {
	    BitmapUtils.saveJpgBitmapToExportPath(qrCode, 60);
	}

	@Override
	public void onShare(Bitmap qrCode) {
	    BitmapUtils.saveJpgBitmapToCachePathAndShare(new ShareUtil(activity), qrCode, 60);
	}

	@Override
	public void cancel() {
	}
    }

    /** Shares the activity's page to the platform picked in the popup. */
    static class ShowMenuCallback implements ActionPopup.Callback {
	private final MyActivityListActivity activity;
	private final String activityId;
	private final ActionPopup popup;

	ShowMenuCallback(MyActivityListActivity activity, String activityId, ActionPopup popup) {
	    this.activity = activity;
	    this.activityId = activityId;
	    this.popup = popup;
	}

	@Override
	public void onAction(ShareItem item) {
	    // The popup is dismissed before sharing; activityId must parse as a long, otherwise
	    // Long.parseLong throws NumberFormatException.
	    popup.dismiss();
	    String url = ActivityUrls.getActivityUrl(Long.parseLong(activityId));
	    // Shared with the screen title as its title and an empty description, to the platform
	    // named by the picked item's shareKey.
	    new ShareUtil(activity).shareWebPage(url, activity.getString(R.string.my_activit), "", null, item.shareKey);
	}
    }

    /** Deletes the row's activity (on the server too when logged in) and reloads the list. */
    static class DeleteConfirmCallback extends ConfirmDialog.ClickListenerAdapter {
	private final ActivityViewHolder holder;

	DeleteConfirmCallback(ActivityViewHolder holder) {
	    this.holder = holder;
	}

	@Override
	public void ok() {
	    // The row's view was inflated by the adapter's inflater, which was built from this
	    // activity, so its context is the activity.
	    final MyActivityListActivity activity = (MyActivityListActivity) holder.nameText.getContext();
	    // A loading indicator covers the call from onStart to onFinish.
	    holder.activityInfo.deleteAsync(activity, new ResultListener<Boolean>() {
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
		    // Only a TRUE result reloads, and not on a closing screen; false or null leaves the
		    // list unchanged.
		    if (Boolean.TRUE.equals(result) && !activity.isFinishing()) {
			activity.loadActivities();
		    }
		}

		@Override
		public void onError(String msg) {
		    // The error text from the call is shown, or a fixed fallback when it is empty.
		    ToastUtil.showToastInfo(TextUtils.isEmpty(msg) ? "删除失败" : msg, false);
		}
	    });
	}
    }
}
