/*
 * Shows one stored sport record as a map track, with three swipeable statistics cards for sharing.
 * start passes the record id. Each onResume reloads the record from SportRecordDB, requests track
 * and history points from SportPointDB through asynchronous callbacks, and fills card 0. Every
 * card has a TrackItemHolder: showPage points currentHolder at the selected card and fills the
 * shared fields, then onPageSelected fills that card's own statistics. Sharing needs login auth
 * info; it hides the page dots, shows the logo and opens an ActionPopup, while mileposts are
 * toggled from a map button and redrawn on zoom events.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.pelbevik.evrorel.baidumap.map.BottomCorner;
import com.pelbevik.evrorel.baidumap.map.line.TrackOverlay;
import com.pelbevik.evrorel.baidumap.map.marker.MilepostOverlay;
import com.pelbevik.evrorel.baidumap.map.marker.PointOverlay;
import com.pelbevik.evrorel.baidumap.view.MapViewWithBottonAndLongPress;
import com.pelbevik.evrorel.baidumap.view.MultipleModeMapViewWithBotton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.Milepost;
import com.pelbevik.evrorel.tools.business.models.SportPoint;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.domain.events.EventMapZoomChanged;
import com.pelbevik.evrorel.tools.common.ActionPopup;
import com.pelbevik.evrorel.tools.common.SportStateManager;
import com.pelbevik.evrorel.tools.io.db.access.SportPointDB;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;
import com.pelbevik.evrorel.tools.login.activity.LoginGuidanceActivity;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.ui.widget.pagescrool.PageScroolIndexView;
import com.pelbevik.evrorel.tools.utils.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.CanvasTextUtils;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import app.util.DensityUtils;
import com.pelbevik.evrorel.tools.utils.DistanceFormatter;
import com.pelbevik.evrorel.tools.utils.MilepostCalculator;
import com.pelbevik.evrorel.tools.utils.image.ImageLoader;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 运动轨迹分享图片界面
 */
public class SportSharePictureActivity extends BaseMapActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private TrackPagerAdapter pagerAdapter;

	/**
	 * 地图控件
	 */
	// 底部按钮的View
	private MapViewWithBottonAndLongPress mapView;
	/**
	 * The same object as baseMapView, cast so initViews can reach the corner-button methods.
	 */
	private MultipleModeMapViewWithBotton multiMapView;
	// 分享
	ImageView shareButton;
	// 返回
	private ImageView backButton;
	/**
	 * 统计页
	 */
	private ViewPager viewPager;
	PageScroolIndexView pageIndexView;
	/**
	 * pageViews and holders are parallel lists: index i in both refers to the same card.
	 */
	private List<View> pageViews;
	private List<TrackItemHolder> holders;
	/**
	 * Target of every fill method and of the default avatar; showPage sets it to the selected card
	 * before anything is filled.
	 */
	TrackItemHolder currentHolder;
	LinearLayout logoLayout;
	LinearLayout detailLayout;
	/**
	 * 相关图层
	 */
	// 轨迹线路的图层
	TrackOverlay trackOverlay = null;

	// 选中的运动信息
	SportRecord sportRecord = null;
	private LayoutInflater inflater;

	// 路点
	PointOverlay pointOverlay;
	List<SportPoint> points;
	private MilepostOverlay milepostOverlay;
	// 里程碑数据
	List<Milepost> mileposts = new ArrayList<Milepost>();
	// 是否在地图上显示里程碑
	boolean showMileposts = false;
	private ImageView milepostButton;
	private ImageLoader avatarLoader;
	ActionPopup shareMenu;
	public static final String EXTRA_SPORT_RECORD_ID = "extra_sport_record_id";

	// 供回调类访问私有方法
	static void computeMilepostsFor(SportSharePictureActivity activity, List<SportPoint> points) {
		activity.computeMileposts(points);
	}

	static void toggleMilepostsFor(SportSharePictureActivity activity, boolean visable) {
		activity.toggleMileposts(visable);
	}

	/**
	 * A missing or non-positive id makes loadRecord skip the query, so the activity finishes
	 * unless a record from an earlier load is still held.
	 */
	public static final void start(Context context, int recordId) {
		Intent intent = new Intent(context, SportSharePictureActivity.class);
		intent.putExtra(EXTRA_SPORT_RECORD_ID, recordId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_share_sport);
		initViews();
		// Paired with ShareSDK.stopSDK in onDestroy.
		ShareSDK.initSDK(this);
	}

	/**
	 * 初始化组件
	 */
	private void initViews() {
		/**
		 * 地图
		 */
		initMapView(R.id.bmapView);
		/**
		 * 返回分享
		 */
		// 返回
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		backButton.setBackgroundDrawable(CanvasTextUtils.createRoundedBackground(R.color.black_half_transparent, (int) DensityUtils.dpToPx(30.0f), 0, R.color.black_half_transparent));
		// 分享
		shareButton = (ImageView) findViewById(R.id.tvShare);
		shareButton.setOnClickListener(this);
		shareButton.setBackgroundDrawable(CanvasTextUtils.createRoundedBackground(R.color.black_half_transparent, (int) DensityUtils.dpToPx(30.0f), 0, R.color.black_half_transparent));
		/**
		 * 页面信息
		 */
		pageViews = new ArrayList<View>();
		holders = new ArrayList<SportSharePictureActivity.TrackItemHolder>();
		inflater = LayoutInflater.from(context);
		// Each card has its own layout and holder. After these three blocks currentHolder points
		// at the third card until showPage runs.
		View firstView = inflater.inflate(R.layout.activity_picture_share_track_item, null);
		pageViews.add(firstView);
		currentHolder = new TrackItemHolder(firstView);
		holders.add(currentHolder);
		View secondView = inflater.inflate(R.layout.activity_picture_share_track_item1, null);
		pageViews.add(secondView);
		currentHolder = new TrackItemHolder(secondView);
		holders.add(currentHolder);
		View thirdView = inflater.inflate(R.layout.activity_picture_share_track_item2, null);
		pageViews.add(thirdView);
		currentHolder = new TrackItemHolder(thirdView);
		holders.add(currentHolder);
		// 滑动
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new TrackPagerAdapter();
		viewPager.setCurrentItem(0);// 设置第几页
		viewPager.setOnPageChangeListener(this);// 页面切换监听
		viewPager.setAdapter(pagerAdapter);
		pageIndexView = (PageScroolIndexView) findViewById(R.id.pageIndex);
		pageIndexView.setFocusDotColor(0xff388ff1);
		pageIndexView.setOtherDotColor(0xff999999);
		// Starts with three dots and dot 0 focused; onPageSelected moves the focus.
		pageIndexView.setPageCount(pageViews.size(), 0);
		logoLayout = (LinearLayout) findViewById(R.id.ll_logo);
		detailLayout = (LinearLayout) findViewById(R.id.ll_detail_data);
		pageIndexView.setVisibility(View.VISIBLE);
		logoLayout.setVisibility(View.GONE);
		mapView = (MapViewWithBottonAndLongPress) findViewById(R.id.vMapViewWithBottonAndLongPress);
		// baseMapView is cast here, so the map in this layout must be a
		// MultipleModeMapViewWithBotton or a ClassCastException is thrown.
		multiMapView = (MultipleModeMapViewWithBotton) baseMapView;
		// 左下角
		multiMapView.setCornerPadding(BottomCorner.LeftBottom, getResources().getDimensionPixelSize(R.dimen.screen_w_0_5));
		multiMapView.createLocateButton(BottomCorner.LeftBottom);
		multiMapView.createSatelliteButton(BottomCorner.LeftBottom);
		multiMapView.createHisPointButton(BottomCorner.LeftBottom);
		// 右下角
		multiMapView.setCornerPadding(BottomCorner.RightBottom, getResources().getDimensionPixelSize(R.dimen.screen_w_0_5));
		multiMapView.createZoomOutButton(BottomCorner.RightBottom);
		multiMapView.createZoomInButton(BottomCorner.RightBottom);

		milepostOverlay = new MilepostOverlay(baseMapView);
		// Starts with the _pre icon, which toggleMileposts also uses for the hidden state;
		// computeMileposts may remove this button later.
		milepostButton = multiMapView.addButton(BottomCorner.RightBottom, R.drawable.ic_load_milepost_pre, R.drawable.btn_bg_map_light);
		milepostButton.setOnClickListener(new MilepostClickListener(this));
		avatarLoader = new ImageLoader(3);
	}

	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 加载运动轨迹
		 */
		loadRecord();
		SportStateManager.getInstance().refresh();
		// Reverses share(), which hid the dots and showed the logo, so the card view is back after
		// returning from the share flow.
		pageIndexView.setVisibility(View.VISIBLE);
		logoLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
		avatarLoader.release();
		if (milepostOverlay != null) {
			milepostOverlay.clear();
		}

	}

	@Override
	public void onClick(View v) {
		AuthInfo authinfoNew;
		switch (v.getId()) {
		// 返回
		case R.id.iv_back:
			finish();
			break;
		// 分享
		case R.id.tvShare:
			// Sharing requires logged-in auth info; without it the user is sent to login guidance
			// and nothing is shared.
			authinfoNew = AuthManager.getInstance().getAuthInfo();
			if (authinfoNew == null) {
				LoginGuidanceActivity.start(this, false);
			} else {
				// The button is disabled before share() runs so repeated taps do not start it
				// again; showShareProgress disables it as well.
				shareButton.setEnabled(false);
				share();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 点击列程碑按钮显示与否
	 */
	private void toggleMileposts(boolean visable) {
		if (visable) {
			milepostButton.setImageResource(R.drawable.ic_load_milepost_nor);
			// Minimum gap between drawn mileposts: the map distance spanned by 60dp, derived from
			// distance per 100px, then divided by 1000. With 500 per 100px and 60dp = 180px, 500 *
			// 180 / 100 / 1000 = 0.9.
			double minDisGap = baseMapView.getCurMapView().getDistancePer100px() * DensityUtils.dpToPx(60.0f) / 100.0 / 1000.0;
			milepostOverlay.show(mileposts, minDisGap);
			baseMapView.startMapRender();
		} else {
			milepostButton.setImageResource(R.drawable.ic_load_milepost_pre);
			milepostOverlay.clear();
			baseMapView.startMapRender();
		}
	}

	private void showSharePopup(final String content) {
		final ActionPopup actionPopup = new ActionPopup(this, 3);
		actionPopup.show(findViewById(R.id.ivSportType));
		actionPopup.setActionListener(new SharePopupListener(this, content, actionPopup));
	}

	/**
	 * 加载显示
	 */
	private void loadRecord() {
		// The loading dialog is dismissed at the end of this method, before the asynchronous point
		// loads complete.
		showLoading("运动轨迹正在加载中，请稍后......");
		int id = getIntent().getIntExtra(EXTRA_SPORT_RECORD_ID, 0);
		// An id of 0 or less skips the query, and a SQLException is only printed. In both cases
		// sportRecord keeps its previous value, so a first load ends in finish().
		if (id > 0) {
			try {
				// 运动记录基本信息
				sportRecord = SportRecordDB.getInstace().getSportRecord(id);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		if (sportRecord != null) {
			/**
			 * 加载轨迹信息
			 */
			loadPoints();
			loadHistoryPoints();
			/**
			 * 加载统计页数据
			 */
			showPage(0);
			fillDurationAndAvgSpeed(sportRecord);
		} else {
			finish();
		}
		dismissLoading();
	}

	/**
	 * 加载轨迹点
	 */
	private void loadPoints() {
		if (sportRecord != null) {
			// Clears the overlay from an earlier resume before points are requested again, so the
			// old track is gone before new points arrive.
			if (trackOverlay != null) {
				trackOverlay.clear();
				trackOverlay = null;
			}
			// The query runs asynchronously and the callback, handed this activity, receives the
			// points when it completes.
			SportPointDB.getInstace().getAllPointsBySportRecordIdAsyc(sportRecord.id, new PointsLoadedCallback(this, true));
		}
	}

	private void loadHistoryPoints() {
		if (sportRecord != null) {
			if (pointOverlay != null) {
				pointOverlay.clear();
				pointOverlay = null;
			}
			SportPointDB.getInstace().getAllHisPointsBySportRecordIdAsyc(sportRecord.id, new HisPointsLoadedCallback(this, true));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// 滑动下面的圆点
		if (pageViews.size() > 0) {
			pageIndexView.setPageCount(pageViews.size(), position);
		}
		showPage(position);
		// Card 0 shows duration and average speed, card 1 climb and maximum altitude, card 2
		// duration and maximum speed; the same holder slots carry different values on each card.
		switch (position) {
		case 0:
			fillDurationAndAvgSpeed(sportRecord);
			break;
		case 1:
			fillAltitude(sportRecord);
			break;
		case 2:
			fillDurationAndMaxSpeed(sportRecord);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	public class TrackPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The identity check works because instantiateItem returns the page view itself as its
			// key.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are inflated once in initViews and re-added here; destroyItem only removes
			// them from the container, so the same view can be added again later.
			View view = pageViews.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}
	}

	/**
	 * 加载用户头像
	 * 
	 * @param id
	 */
	private void loadAvatar(long id) {
		// Positive ids load asynchronously through AvatarLoadedCallback; otherwise the default
		// avatar is decoded straight into the current card.
		if (id > 0)
			avatarLoader.loadImage(id, (byte) 0x20, new AvatarLoadedCallback(this), 120, 120 * 120);
		else
			currentHolder.avatarView.setImageBitmap(BitmapUtils.decodeResource(context, R.drawable.ic_default_avatar, 120, 120 * 120));
	}

	/**
	 * 统计页数据显示
	 */
	private void showPage(int position) {

		// Positions outside 0..2 throw IndexOutOfBoundsException, since holders has three entries.
		currentHolder = holders.get(position);
		if (sportRecord != null) {
			currentHolder.sportTypeIcon.setImageResource(sportRecord.sportType.getSportTypeBitmapResource());
			currentHolder.sportTypeIcon.setBackgroundResource(sportRecord.sportType.getSportTypeBackgroundResource());
			// 设置消耗的热量
			currentHolder.titleView.setText("消耗热量");
			// Calories come from the sport type and the recording time, not from the distance.
			currentHolder.hotNumView.setText("" + sportRecord.sportType.getKcalsString(sportRecord.getRecordingTime()));
			currentHolder.hotLabelView.setText("Kcal");
			AuthInfo info = AuthManager.getInstance().getAuthInfo();
			// With no login the id is 0, which shows the default avatar and leaves the user name
			// text unchanged.
			loadAvatar(info != null ? info.picId : 0);
			if (info != null) {
				currentHolder.userNameView.setText(info.getNikeName());
			}
			String beginDate = DateUtils.getFormatedDateYMD(sportRecord.beginTime);
			String endDate = DateUtils.getFormatedDateYMD(sportRecord.endTime);
			// A same-day record shows the date once, followed by start time, '-', end time;
			// otherwise the end date is repeated before the end time.
			if (TextUtils.equals(beginDate, endDate)) {
				currentHolder.timeView.setText(beginDate + DateUtils.getFormatedDataHM(sportRecord.beginTime) + "-"
						+ DateUtils.getFormatedDataHM(sportRecord.endTime));
			} else {
				currentHolder.timeView.setText(beginDate + DateUtils.getFormatedDataHM(sportRecord.beginTime) + "-"
						+ endDate + DateUtils.getFormatedDataHM(sportRecord.endTime));
			}
			double distance = sportRecord.getRecordingDistance();
			// Up to 1000 the distance is truncated to whole metres, so 999.7 shows 999 m; above
			// that, 'km' is stripped from DistanceFormatter's text because the unit has its own
			// view.
			if (distance <= 1000) {
				currentHolder.distanceValueView.setText("" + (int) distance);
				currentHolder.distanceUnitView.setText("m");
			} else {
				currentHolder.distanceValueView.setText(DistanceFormatter.format((int) distance, 1, 9999).replace("km", ""));
				currentHolder.distanceUnitView.setText("km");
			}
		}
		// Dismisses the loading dialog shown by loadRecord.
		dismissLoading();
	}

	/**
	 * 缓存每次点击到的页面信息
	 */
	public class TrackItemHolder {
		private ImageView sportTypeIcon;// 运动标识
		ImageView avatarView;// 用户头像
		private TextView titleView;// 标题
		private TextView userNameView;// 用户名
		private TextView timeView;// 运动时间
		private TextView distanceValueView;// 总路程数值
		private TextView distanceUnitView;// 总路程单位km/m
		private TextView durationLabelView;// 总路程标识
		private TextView durationHourView;// 总时间小时
		private TextView durationSecView;// 总时间秒
		private TextView durationLabel2View;// 总时间标签
		private TextView speedValueView;// 平均速度
		private TextView speedUnitView;// 平均速度单位km/h
		private TextView speedLabelView;// 平均速度标签
		private TextView hotNumView;// 热量数值
		private TextView hotLabelView;// 热量标签

		/**
		 * Each card layout must contain all these ids. The tv11..tv33 grid holds the distance,
		 * duration and speed rows, which the fill methods reuse for other values.
		 */
		public TrackItemHolder(View view) {

			sportTypeIcon = (ImageView) view.findViewById(R.id.iv_pic);
			avatarView = (ImageView) view.findViewById(R.id.iv_photo);
			titleView = (TextView) view.findViewById(R.id.tv_track_name);
			hotNumView = (TextView) view.findViewById(R.id.tv_hot_num);
			hotLabelView = (TextView) view.findViewById(R.id.tv_hot);
			userNameView = (TextView) view.findViewById(R.id.tv_userName);
			timeView = (TextView) view.findViewById(R.id.tv_time);

			distanceValueView = (TextView) view.findViewById(R.id.tv11);
			distanceUnitView = (TextView) view.findViewById(R.id.tv12);
			durationLabelView = (TextView) view.findViewById(R.id.tv13);

			durationHourView = (TextView) view.findViewById(R.id.tv21);
			durationSecView = (TextView) view.findViewById(R.id.tv22);
			durationLabel2View = (TextView) view.findViewById(R.id.tv23);

			speedValueView = (TextView) view.findViewById(R.id.tv31);
			speedUnitView = (TextView) view.findViewById(R.id.tv32);
			speedLabelView = (TextView) view.findViewById(R.id.tv33);

		}
	}

	/**
	 * 平均速度展示
	 */
	private void fillDurationAndAvgSpeed(SportRecord sportRecord) {
		// 设置统计页数据
		int second = sportRecord.getRecordingTime() / 1000;
		// Recording time in ms is split into hours, minutes and seconds: 3725000 ms is 3725 s,
		// giving hour 1, minute 2, second 5, shown as 01:02 and :05. Non-positive times show 00:00
		// and :00, and hours above 9 are printed unpadded.
		int hour = 0, minute = 0;
		if (second > 0) {
			hour = second / 3600;// 小时
			minute = (second - hour * 3600) / 60;// 分钟
			second = second - hour * 3600 - minute * 60;// 秒
		} else {
			second = 0;
		}
		currentHolder.durationHourView.setText(new StringBuilder().append(hour > 9 ? hour + "" : String.format("%02d", hour))
				.append(":").append(String.format("%02d", minute)).toString());
		currentHolder.durationSecView.setText(":" + String.format("%02d", second));
		currentHolder.durationSecView.setVisibility(View.VISIBLE);
		currentHolder.durationLabel2View.setText("耗时");
		// 计算平均速度
		double avgSpeed = sportRecord.getAvgSpeed() * 3.6f;
		// getAvgSpeed() was multiplied by 3.6, the m/s to km/h factor, so 2.5 becomes 9.0; zero or
		// a negative value shows a bare 0.
		if (avgSpeed > 0) {
			currentHolder.speedValueView.setText("" + DistanceFormatter.format(avgSpeed, 1));
		} else {
			currentHolder.speedValueView.setText("" + 0);
		}
		currentHolder.speedUnitView.setVisibility(View.VISIBLE);
		currentHolder.speedUnitView.setText("km/h");
		currentHolder.speedLabelView.setText("平均速度");
	}

	/**
	 * 累计爬升与最大高度
	 */
	private void fillAltitude(SportRecord sportRecord) {
		// Card 1 reuses the duration slot for cumulative climb, with 'm' in the seconds view, and
		// the speed slot for maximum altitude.
		currentHolder.durationHourView.setText("" + DistanceFormatter.format(sportRecord.heightUp));
		currentHolder.durationSecView.setVisibility(View.VISIBLE);
		currentHolder.durationSecView.setText("m");
		currentHolder.durationLabel2View.setText("累计爬升");

		currentHolder.speedValueView.setText("" + DistanceFormatter.format((double) sportRecord.maxAltitude, 1));
		currentHolder.speedUnitView.setVisibility(View.VISIBLE);
		currentHolder.speedUnitView.setText("m");
		currentHolder.speedLabelView.setText("最大高度");
	}

	/**
	 * 最大速度统计展示
	 */
	private void fillDurationAndMaxSpeed(SportRecord sportRecord) {
		// 设置统计页数据
		int second = sportRecord.getRecordingTime() / 1000;
		// Same duration split as fillDurationAndAvgSpeed.
		int hour = 0, minute = 0;
		if (second > 0) {
			hour = second / 3600;// 小时
			minute = (second - hour * 3600) / 60;// 分钟
			second = second - hour * 3600 - minute * 60;// 秒
		} else {
			second = 0;
		}
		currentHolder.durationHourView.setText(new StringBuilder().append(hour > 9 ? hour + "" : String.format("%02d", hour))
				.append(":").append(String.format("%02d", minute)).toString());
		currentHolder.durationSecView.setText(":" + String.format("%02d", second));
		currentHolder.durationSecView.setVisibility(View.VISIBLE);
		currentHolder.durationLabel2View.setText("耗时");
		// 计算最大速度
		currentHolder.speedValueView.setText("" + DistanceFormatter.format(sportRecord.maxSpeed * 3.6f));
		// The value just set is maxSpeed times 3.6, written without the positive check that the
		// average uses.
		currentHolder.speedUnitView.setVisibility(View.VISIBLE);
		currentHolder.speedUnitView.setText("km/h");
		currentHolder.speedLabelView.setText("最快速度");
	}
	private void share() {
		// showShareProgress dismisses this loading dialog once its popup is shown.
		showLoading("加载中，请稍后......");
		if (sportRecord != null) {
			// Swaps the page dots for the logo; onResume swaps them back.
			pageIndexView.setVisibility(View.GONE);
			logoLayout.setVisibility(View.VISIBLE);
			showShareProgress();
		}
	}

	private void showShareProgress() {
		// The popup is anchored to the map view; its item and dismiss listeners are handed this
		// activity.
		shareMenu = new ActionPopup(this, 2);
		View parentView = findViewById(R.id.vMapViewWithBottonAndLongPress);
		shareButton.setEnabled(false);
		shareMenu.show(parentView);
		dismissLoading();
		shareMenu.setActionListener(new PopupItemListener(this));
		shareMenu.setOnDismissListener(new PopupDismissListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	private void computeMileposts(List<SportPoint> points) {
		// A null result or at most one milepost removes the milepost button from the map.
		mileposts = MilepostCalculator.getInstance().calculate(points);
		if (mileposts == null || mileposts.size() <= 1) {
			baseMapView.removeFromParent(milepostButton);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventMapZoomChanged event) {
		if (showMileposts) {
			double minDisGap = event.mMapView.getCurMapView().getDistancePer100px() * DensityUtils.dpToPx(60.0f) / 100.0 / 1000.0;
			milepostOverlay.show(mileposts, minDisGap);
			baseMapView.startMapRender();
		}
	}

}
