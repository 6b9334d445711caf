/*
 * Shows a recorded track on a map below a swipeable card with three stat pages, and lets the user
 * share it. The track arrives either as a serialized Track extra or as an id; onResume reloads it
 * on every resume and hands loading to LoadTrackPointsTask or LoadTrackByIdRunnable. On a page
 * change, bindPage points currentHolder at that page and fills the header, then one of the
 * duration, altitude or speed binders writes its stat rows through the same holder. A map button
 * toggles milepost markers, which are redrawn on zoom events while shown. The share button checks
 * login, swaps the page dots for a logo, and opens the share popup.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.pelbevik.android.listener.OnTrackResultListener;
import com.pelbevik.evrorel.baidumap.overlay.BottomCorner;
import com.pelbevik.evrorel.baidumap.overlay.line.TrackSegmentOverlay;
import com.pelbevik.evrorel.baidumap.overlay.marker.MilepostOverlay;
import com.pelbevik.evrorel.baidumap.overlay.marker.TrackPointsOverlay;
import com.pelbevik.evrorel.baidumap.view.MapViewWithBottonAndLongPress;
import com.pelbevik.evrorel.baidumap.view.MultipleModeMapViewWithBotton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.Milepost;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.domain.events.EventMapZoomChanged;
import com.pelbevik.evrorel.tools.common.ActionPopup;
import com.pelbevik.evrorel.tools.common.AppStateManager;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.user.AlbumRequests;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.widget.pagescrool.PageScroolIndexView;
import com.pelbevik.evrorel.tools.utils.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.CanvasTextUtils;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import app.util.DensityUtils;
import com.pelbevik.evrorel.tools.utils.DistanceFormatter;
import com.pelbevik.evrorel.tools.utils.MilepostHelper;
import com.pelbevik.evrorel.tools.utils.data.TrackDataHelper;
import com.pelbevik.evrorel.tools.utils.executor.BackgroundExecutor;
import com.pelbevik.evrorel.tools.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*****
 * 轨迹分享预览
 * 
 */
public class TrackSharePictureActivity extends BaseMapActivity implements
		OnPageChangeListener, OnClickListener {

	/**
	 * Key for a long track id used when only the id is known; onResume reads it only when there is
	 * no Track extra, defaulting to 0.
	 */
	public static final String EXTRA_KML_TRACK_INFO = "EXTRA_KMLTRACKINFO";
	public static final String EXTRA_TRACK = "EXTRA_TRACK";
	private ImageView backButton;
	private ImageView milepostButton;
	ImageView shareButton;
	PageScroolIndexView pageIndexView;
	LinearLayout detailDataLayout, logoLayout;
	private ViewPager viewPager;
	private TrackPagerAdapter pagerAdapter;
	private LayoutInflater inflater;
	private List<View> pageViews;
	private List<TrackItemHolder> itemHolders;
	private MapViewWithBottonAndLongPress mapViewWithBottom;
	private MultipleModeMapViewWithBotton mapView;
	/**
	 * Distinct attachment paths of picture points, refilled by setTrackPoints; the set drops
	 * duplicate paths while pictureTrackPoints keeps every such point.
	 */
	private Set<String> attachPaths = new HashSet<String>();
	private TrackDataHelper dataHelper;

	Track track;
	long trackId;
	long startTime;
	long endTime;
	/** 轨迹分割点集合,即轨迹分段显示在地图上 */
	SegmentedTrackPoints segmentedPoints = null;
	/** 带图片的整个轨迹的点集合 */
	private List<TrackPoint> pictureTrackPoints = new ArrayList<TrackPoint>();
	/** 整条轨迹的点集合 */
	private List<TrackPoint> trackPoints = new ArrayList<TrackPoint>();
	/*** 轨迹图层 */
	private TrackPointsOverlay trackOverlay;
	/** 里程碑覆盖层 */
	private MilepostOverlay milepostOverlay;
	/** 里程碑 */
	List<Milepost> mileposts = new ArrayList<Milepost>();
	/** 当前界面显示的页显示的条目 */
	TrackItemHolder currentHolder;
	private ImageLoader pictureLoader;
	ActionPopup shareDialog;
	
	/**
	 * Toggled by the milepost button and also read by the zoom handler to decide whether to
	 * redraw.
	 */
	boolean milepostsVisible=false;
	
	/*****
	 * 启动轨迹分享预览
	 * 
	 * @param context
	 * @param track
	 */
	public static void startWithTrack(Context context, Track track) {
		Intent intent = new Intent();
		intent.setClass(context, TrackSharePictureActivity.class);
		intent.putExtra(EXTRA_TRACK, track);
		context.startActivity(intent);
	}
	
	/*****
	 * 启动轨迹分享预览
	 * 
	 * @param context
	 * @param trackId
	 */
	public static void startWithTrackId(Context context, long trackId) {
		Intent intent = new Intent();
		intent.setClass(context, TrackSharePictureActivity.class);
		intent.putExtra(EXTRA_KML_TRACK_INFO, trackId);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_share_track);
		ShareSDK.initSDK(context);
		initViews();
	}

	private void initViews() {
		initMapView(R.id.bmapView);
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		backButton.setBackgroundDrawable(CanvasTextUtils
				.createRoundDrawable(R.color.black_half_transparent,
						(int) DensityUtils.dpToPx(30), 0,
						R.color.black_half_transparent));
		shareButton = (ImageView) findViewById(R.id.tvShare);
		shareButton.setOnClickListener(this);
		shareButton.setBackgroundDrawable(CanvasTextUtils.createRoundDrawable(
				R.color.black_half_transparent, (int) DensityUtils.dpToPx(30),
				0, R.color.black_half_transparent));
		// All three pages are inflated once and kept for the activity's lifetime; itemHolders
		// holds each page's holder at the same index, which bindPage relies on.
		pageViews = new ArrayList<View>();
		itemHolders = new ArrayList<TrackItemHolder>();
		inflater = LayoutInflater.from(context);
		// 布局1
		View page = inflater.inflate(
				R.layout.activity_picture_share_track_item, null);
		pageViews.add(page);
		// currentHolder is reassigned for each page, so after setup it refers to the last page
		// until bindPage selects one by position.
		currentHolder = new TrackItemHolder(page);
		itemHolders.add(currentHolder);
		// 布局2
		page = inflater.inflate(R.layout.activity_picture_share_track_item1,
				null);
		pageViews.add(page);
		currentHolder = new TrackItemHolder(page);
		itemHolders.add(currentHolder);
		// 布局3
		page = inflater.inflate(R.layout.activity_picture_share_track_item2,
				null);
		pageViews.add(page);
		currentHolder = new TrackItemHolder(page);
		itemHolders.add(currentHolder);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new TrackPagerAdapter();
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(pagerAdapter);
		pageIndexView = (PageScroolIndexView) findViewById(R.id.pageIndex);
		pageIndexView.setFocusDotColor(0xff388ff1);
		pageIndexView.setOtherDotColor(0xff999999);
		// Three dots with the first focused, matching the three inflated pages.
		pageIndexView.setPageInfo(pageViews.size(), 0);
		logoLayout = (LinearLayout) findViewById(R.id.ll_logo);
		detailDataLayout = (LinearLayout) findViewById(R.id.ll_detail_data);
		pageIndexView.setVisibility(View.VISIBLE);
		// The logo stays hidden while browsing; shareTrack shows it in place of the page dots.
		logoLayout.setVisibility(View.GONE);

		mapViewWithBottom = (MapViewWithBottonAndLongPress) findViewById(R.id.vMapViewWithBottonAndLongPress);
		// baseMapView is set up by initMapView at the top of this method and is used here as the
		// multiple-mode map view, so initMapView must run first.
		mapView = (MultipleModeMapViewWithBotton) baseMapView;
		// Each bottom corner gets its width before its controls are added into it.
		mapView.setCornerWidth(BottomCorner.LeftBottom,
				getResources().getDimensionPixelSize(R.dimen.screen_w_0_5));
		mapView.addScaleView(BottomCorner.LeftBottom);
		mapView.addZoomButtons(BottomCorner.LeftBottom);
		mapView.addCompass(BottomCorner.LeftBottom);

		mapView.setCornerWidth(BottomCorner.RightBottom,
				getResources().getDimensionPixelSize(R.dimen.screen_w_0_5));
		mapView.addMapModeButton(BottomCorner.RightBottom);
		mapView.addLocationButton(BottomCorner.RightBottom);

		// 里程碑图层
		milepostOverlay = new MilepostOverlay(baseMapView);
		milepostButton =mapView.addButton(BottomCorner.RightBottom,
				R.drawable.ic_load_milepost_pre, R.drawable.btn_bg_map_light);
		milepostButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the flag and applies it at once; the same flag later controls the
				// zoom-triggered redraw.
				milepostsVisible = !milepostsVisible;
				setMilepostsVisible(milepostsVisible);
			}
		});
		
		pictureLoader = new ImageLoader(3);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppStateManager.getInstance()
				.refreshState();
		// Runs on every resume, so coming back to this screen shows the loading indicator and
		// reloads the track. A Track extra takes priority over the id extra. The id path calls
		// run() directly, so that runnable executes on the main thread here.
		showLoading("正在加载轨迹,请稍后......");
		track = (Track) getIntent().getSerializableExtra(EXTRA_TRACK);
		if (track != null) {
			trackId = track.id;
			loadTrack();
		} else {
			trackId = getIntent().getLongExtra(EXTRA_KML_TRACK_INFO,0);		
			new LoadTrackByIdRunnable(this).run();
		}
		// Restores the browsing state that shareTrack changed: page dots shown, logo hidden.
		pageIndexView.setVisibility(View.VISIBLE);
		logoLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// trackOverlay exists only once setTrackPoints has run, so it is checked before clearing.
		if (trackOverlay != null) {
			trackOverlay.clear();
		}
		if (milepostOverlay != null) {
			milepostOverlay.clear();
		}
		pictureLoader.release();
		ShareSDK.initSDK(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tvShare:
			// Sharing proceeds only when checkLogin returns true; the button is disabled first so
			// repeated taps don't start it again while the popup is being prepared.
			if(AuthManager.getInstance().checkLogin(this))
			{
			shareButton.setEnabled(false);
			shareTrack();
			}
			break;
		}
	}

	private void setMilepostsVisible(boolean visible){
		if(visible){
			milepostButton.setImageResource(R.drawable.ic_load_milepost_nor);
			// Converts the map's distance per 100 px into kilometres per 60 dp. With 500 per 100
			// px and 60 dp = 180 px, 500 × 180 / 100 / 1000 gives 0.9, the spacing passed to the
			// overlay.
			double mPerPix = baseMapView.getCurMapView()
					.getDistancePer100px()
					* DensityUtils.dpToPx(60)
					/ 100.0 / 1000.0;
			milepostOverlay.showMileposts(mileposts, mPerPix);
			baseMapView.refresh();			
		} else {
			milepostButton.setImageResource(R.drawable.ic_load_milepost_pre);
			milepostOverlay.clear();
			baseMapView.refresh();				
		}
	}
	
	private void loadTrack() {
		// The local trackId shadows the field, which onResume already set from track.id; an id of
		// 0 or less cannot be loaded, so the screen closes.
		int trackId = track.id;
		if (trackId > 0) {
			new LoadTrackPointsTask(this, this, trackId)
					.execute();
		} else {
			finish();
		}
	}

	private void showTrackOnMap(Track track) {
		// Does nothing until segmentedPoints holds data. Start and end place names are parsed only
		// for local tracks, from the segmented data's first and last points.
		if (segmentedPoints != null && segmentedPoints.isHaveDatas()) {
			// 将轨迹描绘在地图上,分成若干段
			new TrackSegmentOverlay(baseMapView).addTrack(segmentedPoints);
			if (track.isLocal) {
				track.parseStartPointName(segmentedPoints.trackStartPoint
						.getLatLng());
				track.parseEndPointName(segmentedPoints.trackEndPoint.getLatLng());
			}
		}
	}
	
	/*****
	 * 从服务器加载轨迹
	 */
	final void loadTrackFromServer() {
		// Skips the request when no valid id is known, for example when the id extra was missing
		// and defaulted to 0.
		if (trackId <= 0)return;
		new LoadServerTrackTask(this, this)
				.execute();
	}

	private void setTrackPoints(List<TrackPoint> list) {
		trackPoints = list;
		// The overlay is created once, with the id and name of the track current at that moment,
		// and afterwards only receives new points.
		if (trackOverlay == null)
			trackOverlay = new TrackPointsOverlay(baseMapView, track.id, track.name);
		trackOverlay.setPoints(list);
		// Both collections are cleared first so a reload does not pile up entries. A point counts
		// as a picture point only when its attachType is PICTURE and its path is non-empty.
		attachPaths.clear();
		pictureTrackPoints.clear();
		if (list != null) {
			for (TrackPoint point : list) {
				if (point.attachType == PointAttachType.PICTURE
						&& !TextUtils.isEmpty(point.attachPath)) {
					attachPaths.add(point.attachPath);
					pictureTrackPoints.add(point);
				}
			}
		}
	}

	public class TrackPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page serves as its own key: instantiateItem returns the view itself, so
			// identity comparison matches them.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = pageViews.get(position);
			// The same view objects are reused, so destroyItem must detach each one before it is
			// added again; addView throws for a view that already has a parent.
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// bindPage runs first because it points currentHolder at the selected page, which the stat
		// binders then write into. Page 0 shows duration and average speed, page 1 climb and
		// maximum altitude, page 2 duration and top speed.
		if (pageViews.size() > 0)
			pageIndexView.setPageInfo(pageViews.size(), position);
		bindPage(position);
		switch (position) {
		case 0:
			bindDurationPage(track);
			break;
		case 1:
			bindAltitudePage(track);
			break;
		case 2:
			bindSpeedPage(track);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void bindPage(int position) {
		currentHolder = itemHolders.get(position);
		if (track != null) {
			currentHolder.picView
					.setBackgroundResource(track.trackType
							.getTrackTypeChoiceSmallBitmapResource(true));
			currentHolder.trackNameView.setText(track.name);
			// When the track has no uploader name or a non-positive uploader id, the logged-in
			// user's name and avatar are shown; with no auth info the header keeps its old values.
			if (TextUtils.isEmpty(track.uploaderName) || track.uploaderId<=0) {
				AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
				if (authInfo != null) {
					currentHolder.userNameView.setText(authInfo.getNikeName());
					loadUploaderAvatar(authInfo.picId);
				}
			} else {
				currentHolder.userNameView.setText(track.uploaderName);
				// Uploader known but without an icon id: the icon is requested from the server by
				// uploader id, and UploaderIconResultListener handles the reply.
				if (track.uploaderIcon <= 0) {
					AlbumRequests.requestUserIcon(track.uploaderId,
							(OnTrackResultListener) new UploaderIconResultListener(this));
				} else
					loadUploaderAvatar(track.uploaderIcon);
			}
			String startDate = DateUtils.formatDate(track.beginTime);
			String endDate = DateUtils.formatDate(track.lastBeginTime);
			// An empty formatted start date blanks the time view entirely.
			if (TextUtils.isEmpty(startDate))
				currentHolder.timeView.setText("");
			else {
				// Same start and end day prints the date once, as date + start time - end time;
				// otherwise each time is preceded by its own date.
				if (TextUtils.equals(startDate, endDate)) {
					currentHolder.timeView.setText(DateUtils
							.formatDate(track.beginTime)
							+ DateUtils.formatTime(track.beginTime)
							+ "-"
							+ DateUtils.formatTime(track.lastBeginTime));
				} else {
					currentHolder.timeView.setText(startDate
							+ DateUtils.formatTime(track.beginTime)
							+ "-"
							+ endDate
							+ DateUtils.formatTime(track.lastBeginTime));
				}
			}
			double totalDistance = track.totalDistance;
			// Up to 1000 m the distance is shown as whole metres, e.g. 850.7 becomes "850" with
			// "m". Above that, the formatter's km string has its unit stripped, because the unit
			// goes in its own view.
			if (totalDistance <= 1000) {
				currentHolder.stat11View.setText((int) totalDistance + "");
				currentHolder.stat12View.setText("m");
			} else {
				currentHolder.stat11View.setText(DistanceFormatter.formatDistance(
						(int) totalDistance, 1, 9999).replace("km", ""));
				currentHolder.stat12View.setText("km");
			}
		}
		// Binding a page is what dismisses the loading indicator shown in onResume.
		dismissLoading();
	}

	private void loadUploaderAvatar(long picId) {
		// A positive picture id loads the avatar asynchronously through
		// UploaderAvatarLoadListener; otherwise the default avatar is decoded at once into
		// currentHolder. Either way the photo gets its click listener.
		if (picId > 0) {
			pictureLoader.loadPicture(
					(long) picId, (byte) 32,
					new UploaderAvatarLoadListener(this), 120, 120 * 120);
		} else {
			currentHolder.photoView.setImageBitmap(BitmapUtils
					.decodeResource(context, R.drawable.ic_default_avatar,
							120, 120 * 120));
		}

		currentHolder.photoView.setOnClickListener(new UploaderPhotoClickListener(this));
	}

	private void bindDurationPage(Track track) {
		int time = (int) (track.getRealRecordTime() / 1000);// 轨迹总耗时
		int hour = 0;
		int minute = 0;
		int second = 0;
		// Splits whole seconds into h:mm and :ss. For example, 3725 s gives hour 1, minute 2,
		// second 5, shown as "01:02" and ":05". Hours above 9 are not padded, and zero or negative
		// time shows 00:00 and :00.
		if (time > 0) {
			hour = time / 3600;
			minute = (time - (hour * 3600)) / 60;
			second = time - (hour * 3600) - (minute * 60);
		}
		String hourString = hour > 9 ? "" + hour : String.format("%02d", hour);
		currentHolder.stat21View.setText(hourString + ":"
				+ String.format("%02d", minute));
		currentHolder.stat22View.setText(":" + String.format("%02d", second));
		currentHolder.stat22View.setVisibility(View.VISIBLE);
		currentHolder.stat23View.setText("耗时");

		// A non-positive average speed shows a plain "0" instead of a formatted decimal.
		double speed = this.track.getAvgSpeedKm();
		if (speed > 0)
			currentHolder.stat31View.setText(""
					+ DistanceFormatter.formatDecimal(speed, 1));
		else
			currentHolder.stat31View.setText("0");
		currentHolder.stat32View.setText("km/h");
		currentHolder.stat32View.setVisibility(View.VISIBLE);
		currentHolder.stat33View.setText("平均速度");
	}

	private void bindAltitudePage(Track track) {
		currentHolder.stat21View.setText(""
				+ DistanceFormatter.formatNumber(this.track.totalUp));
		currentHolder.stat22View.setText("m");
		currentHolder.stat22View.setVisibility(View.VISIBLE);
		currentHolder.stat23View.setText("累计爬升");

		currentHolder.stat31View.setText(""
				+ DistanceFormatter.formatDecimal(this.track.maxAltitude, 1));
		currentHolder.stat32View.setText("m");
		currentHolder.stat32View.setVisibility(View.VISIBLE);
		currentHolder.stat33View.setText("最大高度");
	}

	private void bindSpeedPage(Track track) {
		int time = (int) (track.getRealRecordTime() / 1000);// 轨迹总耗时
		int hour = 0;
		int minute = 0;
		int second = 0;
		// Same hour, minute and second split as bindDurationPage.
		if (time > 0) {
			hour = time / 3600;
			minute = (time - (hour * 3600)) / 60;
			second = time - (hour * 3600) - (minute * 60);
		}
		String hourString = hour > 9 ? "" + hour : String.format("%02d", hour);
		currentHolder.stat21View.setText(hourString + ":"
				+ String.format("%02d", minute));
		currentHolder.stat22View.setText(":" + String.format("%02d", second));
		currentHolder.stat22View.setVisibility(View.VISIBLE);
		currentHolder.stat23View.setText("耗时");

		currentHolder.stat31View.setText(""
				+ DistanceFormatter.formatNumber(this.track.maxSpeed * 3.6f));
		currentHolder.stat32View.setText("km/h");
		currentHolder.stat32View.setVisibility(View.VISIBLE);
		currentHolder.stat33View.setText("最快速度");
	}

	/**
	 * Looks up the same view ids in each of the three page layouts, so every layout has to contain
	 * all of them for the binders to work.
	 */
	public class TrackItemHolder {
		private ImageView picView;
		ImageView photoView;
		private TextView trackNameView, userNameView, timeView;
		private TextView stat11View, stat12View, stat13View;
		private TextView stat21View, stat22View, stat23View;
		private TextView stat31View, stat32View, stat33View;

		public TrackItemHolder(View view) {
			picView = (ImageView) view.findViewById(R.id.iv_pic);
			photoView = (ImageView) view.findViewById(R.id.iv_photo);
			trackNameView = (TextView) view.findViewById(R.id.tv_track_name);
			userNameView = (TextView) view.findViewById(R.id.tv_userName);
			timeView = (TextView) view.findViewById(R.id.tv_time);
			stat11View = (TextView) view.findViewById(R.id.tv11);
			stat12View = (TextView) view.findViewById(R.id.tv12);
			stat13View = (TextView) view.findViewById(R.id.tv13);
			stat21View = (TextView) view.findViewById(R.id.tv21);
			stat22View = (TextView) view.findViewById(R.id.tv22);
			stat23View = (TextView) view.findViewById(R.id.tv23);
			stat31View = (TextView) view.findViewById(R.id.tv31);
			stat32View = (TextView) view.findViewById(R.id.tv32);
			stat33View = (TextView) view.findViewById(R.id.tv33);
		}
	}

	/*****
	 * 分享轨迹
	 */
	private void shareTrack() {
		// The loading indicator shown here is dismissed in showShareDialog just before the popup
		// appears.
		showLoading("加载中，请稍后......");
		if (track != null) {
			pageIndexView.setVisibility(View.GONE);
			logoLayout.setVisibility(View.VISIBLE);
			showShareDialog();
		}
	}

	private void showShareDialog() {
		shareDialog = new ActionPopup(this, 2);
		View parentView = findViewById(R.id.vMapViewWithBottonAndLongPress);
		dismissLoading();
		shareDialog.show(parentView);
		// Listeners are attached right after show(), so they apply to this popup's menu choices
		// and its later dismissal.
		shareDialog.setMenuListener(new ShareMenuListener(this));
		shareDialog.setOnDismissListener(new ShareDismissListener(this));
	}

	/*****
	 * 保存轨迹图片
	 */

	final void saveSharePicture() {
		// The task is built on the calling thread, and the background executor runs it through
		// SharePictureRunnable.
		SharePictureTask task = new SharePictureTask(this, true);
		BackgroundExecutor.execute(new SharePictureRunnable(this, task));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void loadMileposts(SegmentedTrackPoints points) {
		// Mileposts are computed only for a track with a single fragment. A track with several
		// fragments, or one that yields at most one milepost, hides the milepost button.
		List<TrackPoint> ps=points.getAllPoints();
		if(points.getFragmentNum()==1){
			mileposts=MilepostHelper.getInstance().getMileposts(
					ps);
			if(mileposts==null ||mileposts.size()<=1){
				baseMapView.hideButton(milepostButton);
			}
		}else{
			baseMapView.hideButton(milepostButton);
		}
	}

	/**
	 * Delivered on the main thread. Mileposts are rebuilt at the new scale only while they are
	 * shown, using the same conversion as setMilepostsVisible.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventMapZoomChanged event) {
		// 缩放后重绘里程碑覆盖物
		if (milepostsVisible) {
			// 计算屏幕上60像素距离是多少公里
			double mPerPix = event.mMapView.getCurMapView().getDistancePer100px()
					* DensityUtils.dpToPx(60) / 100.0 / 1000.0;
			milepostOverlay.showMileposts(mileposts, mPerPix);
			baseMapView.refresh();
		}
	}
}
