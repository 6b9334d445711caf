/*
 * Shows one locally stored track, chosen by the id in the launching intent, on three pager tabs:
 * map, statistics and annotated points. A title-bar menu runs track operations such as edit,
 * export, offline map download, resume recording, split, merge, altitude correction, photo
 * matching, video export, backup followed by line or travel-article generation, and deletion.
 * loadTrack reads the track and its segmented points on a background task, then setTrack and
 * updateFragmentPoints feed the map fragment, while refreshHisPoints and setHisPoints reload the
 * annotated points and push them to the fragments. The fields track, segmentedPoints and hisPoints
 * are shared state that menu handlers, activity results and EventBus handlers read and replace, so
 * most actions assume loading has already finished. A backup finishes asynchronously:
 * pendingUploadAction records the follow-up, and the EventTrackUpload handler carries it out.
 */
package com.pelbevik.evrorel.tools.ui.activity.map;

import app.analytics.keys.UmengReporter;
import app.config.AppConfig;
import app.toast.ToastManager;
import app.util.DateUtil;
import app.util.GeoUtils;
import app.util.NetworkUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.LatLngNormal;
import com.pelbevik.android.entity.input.travelarticl.TravelArticleBaseInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.TrackArticlesInfo;
import com.pelbevik.evrorel.domain.events.EventEditHisPoint;
import com.pelbevik.evrorel.domain.events.EventEnduranceGpsCheck;
import com.pelbevik.evrorel.domain.events.EventGenerateTravelsChanged;
import com.pelbevik.evrorel.domain.events.EventHisPointNumChanged;
import com.pelbevik.evrorel.domain.events.EventNewTrackPoint;
import com.pelbevik.evrorel.domain.events.EventTrackAltitudeCorrectNotice;
import com.pelbevik.evrorel.domain.events.EventTrackNumChanged;
import com.pelbevik.evrorel.domain.events.EventTrackUpdated;
import com.pelbevik.evrorel.domain.events.EventTrackUpload;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.Folder;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.InterestPointFile;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPauseInfo;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.io.db.access.FolderDB;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPauseInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.file.MapSettingsPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.io.file.TrackLoadManager;
import com.pelbevik.evrorel.tools.login.business.proxy.TravelArticleProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.CreateLineActivity;
import com.pelbevik.evrorel.tools.ui.activity.TrackSportShareActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.forum.PostEditActivity;
import com.pelbevik.evrorel.tools.ui.activity.forum.TravelArticleListActivity;
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.InterestPointSelectListActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.offline.NewTaskMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.offline.OsmNewTaskNameActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.offline.gaode.GaodeOfflineMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.ExportInterestActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.MyTracksActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.SaveOrEditTrackActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.TrackHisPointListActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.TrackSearchActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MoreChoiceDialog;
import com.pelbevik.evrorel.tools.ui.dialog.UploadTrackConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.TrackExportTypeSelectDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ListSelectDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.SingleChoiceDialog;
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem;
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMorePopup;
import com.pelbevik.evrorel.tools.ui.fragment.main.TabTrackActivity;
import com.pelbevik.evrorel.tools.ui.fragment.trackdetail.TrackDataDetailFragment;
import com.pelbevik.evrorel.tools.ui.fragment.trackdetail.TrackHisPointListFragment;
import com.pelbevik.evrorel.tools.ui.fragment.trackdetail.TrackLocalDetailFragment;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.MediaDataUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TrackMergeUtil;
import com.pelbevik.evrorel.tools.utils.TrackPathUtil;
import com.pelbevik.evrorel.tools.utils.TrackPointUtil;
import com.pelbevik.evrorel.tools.utils.TrackSplitUtil;
import com.pelbevik.evrorel.tools.utils.kml.GpxUtil;
import com.pelbevik.evrorel.tools.utils.kml.NewKmlUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.view.ScrollViewPager;
import com.evrorel.common.TrackFragmentStatistics;
import com.evrorel.common.region.Region;
import com.evrorel.common.region.RegionManager;
import com.evrorel.model.ResultCallback;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrackLocalDetailMapActivity extends TemplateActivity {

	/**
	 * Intent extra holding the local track id; start() writes it and loadTrack reads it, with 0 as
	 * the default when it is absent.
	 */
	public final static String EXTRA_TRACK_ID_KEY = "EXTRA_TRACK_ID";

	/**
	 * Passed both to the edit screen and to the add-point map screen; onActivityResult has no
	 * branch for this code.
	 */
	public	final static int requestCodeTrackEdit = RequestCodeGenerator.generate();

	/**
	 * Result of the track picker opened by the merge menu item; onActivityResult reads the chosen
	 * track from the "result_return_track" extra.
	 */
	public	final static int requestCodeTrackMerge = RequestCodeGenerator.generate();

	/**
	 * Result of the photo picker; the images come back through
	 * SelectImagesByAllTimeActivity.getReturnImages and go to matchPhotos.
	 */
	public	final static int requestCodePhotoSelect = RequestCodeGenerator.generate();
	/**
	 * Result of the interest-point picker, whose "RESULT_SELECTED_POINTIDS" extra holds a HashSet
	 * of InterestPoint objects.
	 */
	public	final static int requestCodeHisPointSelect = RequestCodeGenerator.generate();
    /**
     * Null until the background step of loadTrack assigns it; later replaced by setTrack when
     * update events for the same id arrive.
     */
    public com.pelbevik.evrorel.tools.business.models.Track track;
	/**
	 * Second track picked for merging, kept in a field so the background statistics refresh and
	 * its continuation can both reach it.
	 */
	private com.pelbevik.evrorel.tools.business.models.Track mergeTrack;

	public TabLayout tabLayout;
	private ScrollViewPager viewPager;
	private List<String> pageTitles;

	/**
	 * Created lazily by TrackPagerAdapter.getItem or by setTrack, whichever runs first, so the
	 * pager and the activity share one instance.
	 */
	private TrackLocalDetailFragment trackLocalFragment;//轨迹地图显示
	private TrackDataDetailFragment trackDataFragment;//轨迹数据显示
	private TrackHisPointListFragment hisPointListFragment;//轨迹标注点显示
	/**
	 * First article from the server query or from an EventGenerateTravelsChanged event; null
	 * selects the "generate" label and the new-post path, non-null the "view" label.
	 */
	private TravelArticleBaseInfo travelArticle;
	/**
	 * Total article count reported by the server; a value above 1 makes the travel menu item open
	 * the article list instead of a single article.
	 */
	private int travelArticleCount;
	/**
	 * Local id from the intent; a value of 0 or less makes loadTrack close the screen and makes
	 * refreshHisPoints do nothing but dismiss loading.
	 */
	private int trackId;
	/**
	 * Read again each time an offline-map option is picked, so it reflects the tile source current
	 * at that moment.
	 */
	private TileSource tileSource;

	private TitleMorePopup titleMorePopup;
	/**
	 * Last page the pager settled on; a settle on the same page does nothing.
	 */
	private int currentPage = 0;
	public SegmentedTrackPoints segmentedPoints = null;
	/**
	 * Written only by the continue-record menu item when a location fix is available.
	 */
	private double currentLatitude;
	private double currentLongitude;
	/**
	 * Keeps its previous value, initially 0, when no fix is available, so the 500 threshold then
	 * compares against that stale value.
	 */
	private double distanceToStart;
	/**
	 * Annotated points of this track; setHisPoints replaces the whole list rather than editing it
	 * in place.
	 */
	private ArrayList<TrackPoint> hisPoints = new ArrayList<>();
	/**
	 * Attachment paths of picture points, rebuilt together with picturePoints in setHisPoints.
	 */
	private Set<String> pictureKeys = new HashSet<>();
	/**
	 * Points whose attachment is a picture with a non-empty path; the export-all-photos action
	 * iterates this list and refuses when it is empty.
	 */
	private List<TrackPoint> picturePoints = new ArrayList<>();

	// 备份完成后要执行的操作：1 生成线路，2 生成游记
	private int pendingUploadAction = 0;
	/**
	 * When true, the edit and delete actions stop with a toast instead of proceeding.
	 */
	private boolean backingUp = false;
	/**
	 * Scratch field that each recordHisPoint call overwrites on the background thread.
	 */
	private TrackPoint newHisPoint;

	/**
	 * Builds the menu, title bar buttons, tab titles and pager; pageTitles must be filled before
	 * the adapter is set because getCount and getPageTitle read it.
	 */
	private void initView() {
		tabLayout = (TabLayout) getViewById(R.id.tabLayout);
		viewPager = findViewById(R.id.viewPager);

		initTitleMenu();
		// 初始化标题栏
		titleBar.addBackButton(this);

		// The order of these three titles matches the positions TrackPagerAdapter.getItem uses: 0
		// map, 1 data, 2 annotated points.
		pageTitles = new ArrayList<>();
		pageTitles.add(getString(R.string.map_name));
		pageTitles.add(getString(R.string.details));
		pageTitles.add(getString(R.string.his_point));	

		// 设置顶部标签页
		tabLayout.setupWithViewPager(viewPager);
		
		//分享点击响应
		titleBar.addRightIcon(R.mipmap.title_share, new View.OnClickListener() {
			public void onClick(View v) {
				// Sharing needs loaded, non-empty points; otherwise a toast appears only when the
				// point file is missing, and when the file exists the tap does nothing.
				if (segmentedPoints != null && segmentedPoints.isHaveDatas()) {
					PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfNativeTrack.Share", "Me.DetailsOfNativeTrack"));
					UmengReporter.onEventNumAdd("ShareTrailRecord");
					// The lambda fills the share intent with the track, marks it as local, and
					// sets share type 0.
					TrackSportShareActivity.Companion.start(mActivity, (options, intent) -> {
						options.setTrack(intent, track);
						options.setLocals(intent, true);
						options.setShareType(intent, 0);
						return null;
					});
				} else {
					if (track != null && !(new File(track.getLinePointsFilePath()).exists())) {
						ToastManager.showText("轨迹点数据丢失，无法分享", false);
					}
				}
			}
		});
		titleBar.addRightIcon(R.mipmap.title_more, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows or hides the popup built by initTitleMenu.
				titleMorePopup.toggle();
			}
		});

		//viewpager初始化
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new TrackPagerAdapter());
		// All page work runs when scrolling settles to idle, not in onPageSelected, so a swipe
		// that returns to the same page triggers nothing.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// The data tab gets the track only on its first visit; later refreshes come from the
			// EventTrackUpdated and EventTrackNumChanged handlers.
			private boolean isFirstLoadData = true;
			@Override
			public void onPageScrollStateChanged(int arg0) {
				if (arg0 == ViewPager.SCROLL_STATE_IDLE) {//滑动结束 
					if (currentPage == viewPager.getCurrentItem()) {
						return;
					} else {
						currentPage = viewPager.getCurrentItem();
					}
					// Only the map page turns the load tip on; the other two pages turn it off.
					if (currentPage == 0) {
						MapSettingsPrefs.setShowLoadTip(true);
					} else if (currentPage == 1) {
						if (trackDataFragment != null) {
							if (isFirstLoadData) {
								isFirstLoadData = false;
								trackDataFragment.setTrackData(track,"",0,false);
							}
						}
						MapSettingsPrefs.setShowLoadTip(false);
					}else if(currentPage == 2){
						if (hisPointListFragment != null) {
							List<LineLatlng> allTrackPoints;
							// Before the points load, an empty list is passed so the fragment
							// still receives hisPoints and the track.
							if (segmentedPoints == null) {
								allTrackPoints = new ArrayList<>();
							} else {
								allTrackPoints = segmentedPoints.getPoints(true);
							}
							hisPointListFragment.setTrackData(allTrackPoints,hisPoints,track,false);
						}
						MapSettingsPrefs.setShowLoadTip(false);
					}
				}
				
			}         

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
			}
		});
		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only three request codes are handled; results for requestCodeTrackEdit fall through
		// without action.
		if (requestCode == requestCodeHisPointSelect) {
			if (data != null) {
				try {
					// The unchecked cast and the attachment queries run inside the try, so any
					// failure is logged and the selection is dropped.
					final HashSet<InterestPoint> selectedIds = (HashSet) data.getSerializableExtra("RESULT_SELECTED_POINTIDS");
					if (selectedIds != null && selectedIds.size() > 0) {
						boolean flag = false;
						for (InterestPoint item : selectedIds) {//判断选中的兴趣点是否都只有0或1组附件
							List<InterestPointFile> attachFilesList = item.queryAttachFilesList();
							if (attachFilesList != null && attachFilesList.size() > 1) {
								flag = true;
								break;
							}
						}
						if (!flag) {//选中的兴趣点只有0或1组附件，执行保存操作
							// With no point carrying more than one attachment, the points are
							// saved directly without asking how to import.
							saveInterestPoints(selectedIds, false);
							return;
						}

						//否则弹出对话框，选择导入方式
						MoreChoiceDialog mcd = new MoreChoiceDialog(mActivity, 4, new MoreChoiceDialog.ChoiceListener() {
							@Override
							public void onChoiceSelected(byte type) {
								// Choice type 1 turns every attachment into its own annotated
								// point (everyPicture true); any other choice keeps only each
								// point's first attachment.
								saveInterestPoints(selectedIds, type == 1);
							}
						});
						mcd.show();
					}
				}catch (Exception e){
					LogUtil.e(TrackLocalDetailMapActivity.class, e.toString());
				}
			}
		}else if (requestCode == requestCodeTrackMerge) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				Track t = (Track) data.getSerializableExtra("result_return_track");
				if (t != null) {
					// Picking the same track as the one shown only shows a toast.
					if (track.id == t.id) {
						ToastManager.showText(getString(R.string.track_merge_text_0),false);
						return;
					}else {
						mergeTrack = t;
						// If either track has more than one segment, the manual-or-automatic
						// choice is skipped and the tracks are merged automatically.
						if (track.segmentNum > 1 || mergeTrack.segmentNum > 1) {
							mergeTracks(track, mergeTrack);
							return;
						}

						// When either segment count is below 1, both tracks' statistics are
						// refreshed in the background and their segmentNum values are written
						// back; the continuation then decides between dialog and automatic merge
						// from the refreshed counts.
						if (track.segmentNum < 1 || mergeTrack.segmentNum < 1) {
							BoltsUtil.excuteInBackground(
									new Runnable() {
										public void run() {
											showLoading("");
										}
									},
									new Callable<Boolean>() {
										public Boolean call() throws Exception {
											track.updateStatisticsInfo();
											mergeTrack.updateStatisticsInfo();
											try {
												HashMap<String, Object> map = new HashMap<String, Object>(1);
												map.put("segmentNum", track.segmentNum);
												// Each write has its own try, so a failure on one
												// track still lets the other be stored; the
												// refreshed counts stay on the objects either way.
												TrackDB.getInstace().updateTrack(track, map, true);
											} catch (SQLException e) {
												e.printStackTrace();
											}

											try {
												HashMap<String, Object> map = new HashMap<String, Object>(1);
												map.put("segmentNum", mergeTrack.segmentNum);
												TrackDB.getInstace().updateTrack(mergeTrack, map, true);
											} catch (SQLException e) {
												e.printStackTrace();
											}
											return null;
										}
									},
									new Continuation<Boolean, Object>() {
										@Override
										public Object then(Task<Boolean> task) throws Exception {
											// Both at most one segment: the user chooses the merge
											// method; otherwise at least one became multi-segment
											// and the merge runs automatically.
											if (track.segmentNum <= 1 && mergeTrack.segmentNum <= 1) {
												showMergeDialog(track, mergeTrack);
											}else {
												mergeTracks(track, mergeTrack);
											}
											dismissLoading();
											return null;
										}
									});
							return;
						}

						// Both tracks have exactly one segment here, so the user picks manual or
						// automatic merging.
						showMergeDialog(track, mergeTrack);
					}
				}
			}
		}else if(requestCode == requestCodePhotoSelect){
			List<ImageBean> beans = SelectImagesByAllTimeActivity.getReturnImages(data);
			// An empty selection does nothing.
			if (!beans.isEmpty()) {
				matchPhotos(beans);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// The first back press leaves full-screen map mode; only a back press outside full-screen
		// closes the screen.
		if (trackLocalFragment != null && trackLocalFragment.isMapFullScreen()) {
			trackLocalFragment.mapWithBottomView.setFullScreen(false);
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window format is set before super.onCreate and before the layout is inflated.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_track_local_detail_map);
		mActivity = this;
		initView();
		// Content stays hidden until the continuation in loadTrack calls showContentView.
		hideContentView();
		loadTrack();
	}

	@Override
	protected void onDestroy() {
		// Clearing the load-tip flag here stops it from staying on after this screen closes.
		picturePoints.clear();
		hisPoints.clear();
		MapSettingsPrefs.setShowLoadTip(false);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventTrackUpdated event) {
		// Only updates for the track shown here are applied; the title, map fragment, data tab and
		// points tab are all refreshed.
		if (track != null && event.updatedTrack != null && track.id == event.updatedTrack.id) {
			setTrack(event.updatedTrack);

			if (trackDataFragment != null) {
				trackDataFragment.setTrackData(track, "", 0, false);
			}

			if (hisPointListFragment != null) {
				List<LineLatlng> allTrackPoints;
				if (segmentedPoints == null) {
					allTrackPoints = new ArrayList<>();
				} else {
					allTrackPoints = segmentedPoints.getPoints(true);
				}
				hisPointListFragment.setTrackData(allTrackPoints,hisPoints,track,false);
			}
		}
	}

	@Override
	protected void onFirstStart() {
		super.onFirstStart();
		// The map page is the first page shown, so the load tip starts enabled.
		MapSettingsPrefs.setShowLoadTip(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Me.DetailsOfNativeTrack.DetailsOfNativeTrackInterface", "Me.DetailsOfNativeTrack"));
	}

	/**
	 * Opens line creation with the track's start district; when that id is 0 or less, the district
	 * is found by reverse geocoding the first track point, so segmentedPoints must be loaded and
	 * non-empty.
	 */
	private void generateLine() {
		if (track != null) {
			int startDistrictId = track.startDistrictId;
			if (startDistrictId <= 0) {
				if (NetworkUtils.isUseable()) {
					showLoading("");
					List<LineLatlng> points = segmentedPoints.getPoints(true);
					double lat = points.get(0).gpsLatlng.latitude;
					double lng = points.get(0).gpsLatlng.longitude;
					ReverseGeocodeManager.requestAddress(new LatLng(lat, lng, false), new GeocodeCallback() {
						@Override
						public void onError() {
							dismissLoading();
							ToastManager.showText("城市信息获取失败！", false);
						}
						@Override
						public void onSuccess(QuaryLocationDetail.AddressInfo info) {
							dismissLoading();
							// An empty address detail counts as failure; a region that cannot be
							// matched still opens the screen, with district id 0.
							if (!TextUtils.isEmpty(info.getAddressDetail())) {
								Region district = RegionManager.getInstance().queryRegion(info.province, info.city, info.area);
								int districtId = 0;
								if (district != null) {
									districtId = (int) district.getId();
								}
								CreateLineActivity.start(TrackLocalDetailMapActivity.this,track.serverTrackid,track.name,districtId);
							}else {
								ToastManager.showText("城市信息获取失败！", false);
							}
						}
					});
				}else {
					ToastManager.showText(getString(R.string.network_error), false);
				}
			}else {
				CreateLineActivity.start(this,track.serverTrackid,track.name,startDistrictId);
			}
		}
	}

	/**
	 * 删除轨迹
	 */
	private void deleteTrack() {
		// Navigation state pointing at this track is cleared first, so it does not reference a
		// deleted track.
		if (SpUtils.getTrackNavigation().trackId == track.id) {
			SpUtils.clearTrackNavigation();
		}

		try {
			// Load info is removed before the database row; if either step throws, the screen
			// stays open and shows a toast.
			TrackLoadManager.removeTrackLoadInfo(track.id);
			TrackDB.getInstace().deleteATrack(track.id);// 删除轨迹信息
		} catch (Exception e) {
			e.printStackTrace();
			ToastManager.showText("轨迹删除失败", false);
			return;
		}
		finish();
	}


	/**
	 * 继续走
	 */
	private void resumeRecording(){
		// Only finished tracks can resume. Status becomes recording and sync becomes unsynced; the
		// previous sync status, elapsed time and pause time are saved so a failed database write
		// can restore them.
		if (track.trackStatus == TrackStatus.FINISH) {
			SynchStatus preSynchStatus = track.synchStatus;
			long preElapsedTime = track.elapsedTime;
			HashMap<String, Object> values = new HashMap<>();
			track.trackStatus = TrackStatus.RECODING;
			values.put("trackStatus", track.trackStatus);
			track.synchStatus = SynchStatus.UNSync;
			values.put("synchStatus", track.synchStatus);

			List<LineLatlng> points = segmentedPoints.getPoints(true);
			LineLatlng firstPoint = points.get(0);
			LineLatlng lastPoint = points.get(points.size() - 1);
			long preTotalPauseTime = track.pauseTime;

			// The time between the last point and now is added to elapsed time and counted
			// entirely as pause. Example: getTotalTime 3,600,000 ms and a last point 600,000 ms
			// ago give elapsedTime 4,200,000 and pauseTime 600,000 higher.
			if (lastPoint.time > 0) {
				long unRecordingTime = System.currentTimeMillis() - lastPoint.time;
				track.elapsedTime = track.getTotalTime() + unRecordingTime;
				values.put("elapsedTime", track.elapsedTime);

				track.pauseTime = preTotalPauseTime + unRecordingTime;
				values.put("pauseTime", track.pauseTime);

				// The endurance id is set before the write and reset to 0 if the write fails.
				SpUtils.setEnduranceTrackId(track.id);

				boolean trackUpdated = false;
				try {
					// trackUpdated turns true only after this write succeeds, so a later exception
					// while writing pause records does not roll back the resumed state.
					TrackDB.getInstace().updateTrack(track,values , false,true);
					trackUpdated = true;
					TrackRecorder.getInstance().setTrackType(track.trackType);
					// Without stored pause records, they are rebuilt from the whole point list:
					// each pause gets a record with 1 at its start time and one with 2 at its end
					// time.
					if (TrackPauseInfoDB.INSTANCE.query(track.id).isEmpty()) {
						if (firstPoint.time > track.beginTime) {// 初始点和轨迹首点时间不一致，需要将首点和初始点时间间的部分标为暂停
							TrackPauseInfo pi = new TrackPauseInfo(track.id, track.beginTime, 1);
							TrackPauseInfoDB.INSTANCE.create(pi);

							pi = new TrackPauseInfo(track.id, firstPoint.time, 2);
							TrackPauseInfoDB.INSTANCE.create(pi);
							//首点暂停时长
							long p = firstPoint.time - track.beginTime;
						}

						// Consecutive points are compared by time gap and haversine distance; a
						// positive pause from caculatePauseTime ends at the later point. Example:
						// a 240,000 ms pause with tp.time T gives records at T-240,000 (1) and T
						// (2).
						List<LineLatlng> localPoints = TrackPointDB.getInstace().getTrackPointsByLocalId(track.id,track.getLinePointsFilePath());
						LineLatlng lastTp = null;
						for (LineLatlng tp : localPoints) {
							if (lastTp == null) {
								lastTp = tp;
								continue;
							}

							long pauseTime = TrackFragmentStatistics.caculatePauseTime(tp.time - lastTp.time,GeoUtils.haversineDistance(tp.gpsLatlng.latitude, tp.gpsLatlng.longitude, lastTp.gpsLatlng.latitude, lastTp.gpsLatlng.longitude));
							if (pauseTime > 0) {
								long pauseStartTime = tp.time - pauseTime;

								TrackPauseInfo pi = new TrackPauseInfo(track.id, pauseStartTime, 1);
								TrackPauseInfoDB.INSTANCE.create(pi);
								pi = new TrackPauseInfo(track.id, tp.time, 2);
								TrackPauseInfoDB.INSTANCE.create(pi);
							}
							lastTp = tp;
						}

						// A start record without an end is added at the last point, matching the
						// gap that was just counted as pause time.
						if (lastPoint.time > 0) {
							TrackPauseInfo pi = new TrackPauseInfo(track.id, lastPoint.time, 1);
							TrackPauseInfoDB.INSTANCE.create(pi);
						}

					} else {
						// Existing pause records are kept; only the pause starting at the last
						// point is added.
						if (lastPoint.time > 0) {
							TrackPauseInfo pi = new TrackPauseInfo(track.id, lastPoint.time, 1);
							TrackPauseInfoDB.INSTANCE.create(pi);
						}
					}
				} catch (SQLException e) {
					e.printStackTrace();
					// A failed track update leaves the track finished in the database, so the
					// changes made above are undone and the recorder is not resumed.
					if (!trackUpdated) {
						track.trackStatus = TrackStatus.FINISH;
						track.synchStatus = preSynchStatus;
						track.elapsedTime = preElapsedTime;
						track.pauseTime = preTotalPauseTime;
						SpUtils.setEnduranceTrackId(0);
						ToastManager.showText("轨迹续航失败", false);
						return;
					}
				}
				// The recorder resumes only after the database already shows the track as
				// recording; then the record screen, the foreground notification and the two
				// events follow.
				TrackRecorder.getInstance().resumeUnfinishedTrack();

				TabTrackActivity.startWithRecordState(mActivity,1);
				App.app.startForeground(getString(R.string.track_continuation_text_2));
				
				EventUtil.post(new EventNewTrackPoint());
				EventUtil.post(new EventEnduranceGpsCheck());
						
			}else {
				// A last point with no timestamp (time 0) cannot anchor the pause, so resuming is
				// refused.
				ToastManager.showText("轨迹时间异常，无法续航",false);
			}
		}
	}

	/**
	 * 导出轨迹文件
	 */
	private void showExportDialog() {
		// hasTimePoints tells the dialog whether time-based options apply; the chosen type is
		// exported on a background task, and a null or empty path from exportTrackFile counts as
		// failure.
		TrackExportTypeSelectDialog sd = new TrackExportTypeSelectDialog(mActivity, getString(R.string.export_track_file), true, hasTimePoints(), (int exportType, View v) -> {
			BoltsUtil.excuteInBackground(
					() -> {
						showLoading(getString(R.string.exports)+"......");
						return exportTrackFile(exportType);
					},
					(task) -> {
						dismissLoading();
						if (task.isFaulted()) {
							task.getError().printStackTrace();
							ToastManager.showText("文件导出失败", false);
						} else {
							String exportPath = task.getResult();
							if (!TextUtils.isEmpty(exportPath)) {
								ExportInterestActivity.start(this, track, exportType, 2);
							} else {
								ToastManager.showText("文件导出失败", false);
							}

						}
						return null;
					});
			// The analytics count is added when a type is chosen, before the export finishes.
			UmengReporter.onEventNumAdd("EventExportTrack");
		});
		sd.show();
	}

	/**
	 * The addItem order sets the menu order; refreshTravelMenuItem puts the travel-article entry
	 * between line generation and altitude correction.
	 */
	private void initTitleMenu() {
		titleMorePopup = new TitleMorePopup(this);
		titleMorePopup.setItemClickListener(menuItemListener);
		titleMorePopup.addItem(new TitleMenuItem(ID_TITLE_EDIT, this,R.string.editor,R.mipmap.btn_title_more_edit));
		titleMorePopup.addItem(new TitleMenuItem(ID_TITLE_EXPORT, this,R.string.export, R.mipmap.btn_title_more_export));
		titleMorePopup.addItem(new TitleMenuItem(ID_TITLE_OFFLINE_MAP, this,R.string.offline_map,R.mipmap.btn_title_more_offline_map));
		titleMorePopup.addItem(new TitleMenuItem(ID_TITLE_ADD_HIS_POINT, this,R.string.his_point_add, R.mipmap.btn_title_more_add_his_point));
		titleMorePopup.addItem(new TitleMenuItem(ID_TITLE_CONTINUE_RECORD, this,R.string.continue_navigation,R.mipmap.btn_title_more_continue_record));
		// The key string is this item's tag; the line-generation handler sets that preference to
		// false once the item is used.
		titleMorePopup.addItem(new TitleMenuItem(ID_TITLE_GENERATING_LINE, this,"生成线路",R.mipmap.btn_title_more_generating_line, "KEY_ALERT_GENERATING_LINE"));
		refreshTravelMenuItem();
		titleMorePopup.addItem(new TitleMenuItem(ID_TITLE_ALTITUDE_CORRECT, this,R.string.altitude_correct, R.mipmap.btn_title_more_altitude_correct));
		titleMorePopup.addItem(new TitleMenuItem(ID_TITLE_TRACK_SPLIT, this,R.string.track_split, R.mipmap.btn_title_more_track_split));
		titleMorePopup.addItem(new TitleMenuItem(ID_TITLE_TRACK_MERGER, this,R.string.track_merger, R.mipmap.btn_title_more_track_merger));
		titleMorePopup.addItem(new TitleMenuItem(ID_TITLE_ADJUST_ORIGIN_END, this,R.string.adjust_origin_end, R.mipmap.btn_title_more_adjust_origin_end));
		titleMorePopup.addItem(new TitleMenuItem(ID_TITLE_EXPORT_ALL_PHOTO, this,R.string.export_all_photos, R.mipmap.btn_title_more_export_pic));
		titleMorePopup.addItem(new TitleMenuItem(ID_TITLE_EXPORT_VIDEO, this,"导出轨迹动画", R.mipmap.btn_title_more_export_video));
		titleMorePopup.addItem(new TitleMenuItem(ID_TITLE_SAVE_AS_POINTS, this,R.string.more_text3, R.mipmap.btn_title_more_save_to_interest_points));
		titleMorePopup.addItem(new TitleMenuItem(ID_TITLE_DELETE, this,R.string.delete, R.mipmap.btn_title_more_delete));
	}


	/**
	 * Ids used only as switch keys in menuItemListener; the values carry no order.
	 */
	private static final int ID_TITLE_EDIT = 0;
	private static final int ID_TITLE_ADD_HIS_POINT = 1;
	private static final int ID_TITLE_OFFLINE_MAP = 2;
	private static final int ID_TITLE_CONTINUE_RECORD = 3;
	private static final int ID_TITLE_ALTITUDE_CORRECT = 4;
	private static final int ID_TITLE_TRACK_SPLIT = 5;
	private static final int ID_TITLE_TRACK_MERGER = 6;
	private static final int ID_TITLE_ADJUST_ORIGIN_END = 7;
	private static final int ID_TITLE_EXPORT = 8;
	private static final int ID_TITLE_EXPORT_ALL_PHOTO = 9;
	private static final int ID_TITLE_EXPORT_VIDEO = 10;
	// 将标注点保存到兴趣点
	private static final int ID_TITLE_SAVE_AS_POINTS = 11;
	private static final int ID_TITLE_DELETE = 12;
	// 根据轨迹恢复运动记录
	private static final int ID_TITLE_RECOVER_SPORT_RECORD = 13;
	private static final int ID_TITLE_GENERATING_LINE = 14;
	private static final int ID_TITLE_GENERATE_TRAVEL_LINE = 15;

	/**
	 * Dispatches popup items by id; most handlers first send a monitoring event, then check
	 * preconditions and return early with a toast or dialog.
	 */
	private TitleMorePopup.ItemClickListener menuItemListener = new TitleMorePopup.ItemClickListener() {
		@Override
		public void onItemClick(TitleMenuItem menuItem, int position) {
			switch (menuItem.id) {
				case ID_TITLE_EDIT:
					PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfNativeTrack.Edit", "Me.DetailsOfNativeTrack"));
					// 编辑
					if (track == null) {
						return;
					}

					if (backingUp) {
						final String s = mActivity.getString(R.string.backups_text6);
						ToastManager.showText(s, false);
						return;
					}
					
					// Editing is blocked while this track is navigated or loaded on the map.
					if (checkTrackBusy()) {
						return;
					}
					
					SaveOrEditTrackActivity.launchForResult(mActivity, track, requestCodeTrackEdit);
					break;
				case ID_TITLE_ADD_HIS_POINT:
					//添加标注点
					final List<String> list = new ArrayList<>(3);
					list.add(getResources().getString(R.string.more_text1));
					list.add(getResources().getString(R.string.more_text2));
					list.add(getResources().getString(R.string.his_point_add1));
					ListSelectDialog dialog = new ListSelectDialog(mActivity, list, new ListSelectDialog.ItemSelectListener() {
						@Override
						public void itemSelected(int position) {
							if(position == 0){
								PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.WPTList.ImportPhoto", "Me.WPTList"));
								SelectImagesByAllTimeActivity.launchForResult(TrackLocalDetailMapActivity.this, requestCodePhotoSelect, -1, false, track, "");

							} else if (position == 1) {
								PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.WPTList.ImportPOI", "Me.WPTList"));
								InterestPointSelectListActivity.startForResultWithChoiceMode(TrackLocalDetailMapActivity.this, false, null, requestCodeHisPointSelect);

							} else if(position == 2) {
								PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfNativeTrack.AddWPT", "Me.DetailsOfNativeTrack"));
								TrackAddHisPointMapActivity.start(TrackLocalDetailMapActivity.this, track, requestCodeTrackEdit);
							}
						}
					});
					dialog.show();
					break;
				case ID_TITLE_OFFLINE_MAP:
					PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfNativeTrack.DownloadOfflineMap", "Me.DetailsOfNativeTrack"));
					// The saved tile source id decides whether offline download is offered; for
					// the id tested below only an information dialog appears.
					final int sourceId = SpUtils.getTileSourceId();
					// 高德卫星地图不支持离线下载
					if (sourceId == 2147483646) {
						MessageDialog.showTextDialogWithoutNeutral(TrackLocalDetailMapActivity.this, "离线地图", "当前使用的为高德卫星地图，该地图不支持离线地图下载", new ButtonDialog.ButtonListener() {
							@Override
							public void cancel() {
							}

							@Override
							public void ok() {
							}
						});
						return;
					}
					
					// The id is passed on so showOfflineMapDialog can offer the city download
					// screen for the source it compares against Integer.MAX_VALUE.
					showOfflineMapDialog(TrackLocalDetailMapActivity.this,sourceId);
					break;
				case ID_TITLE_CONTINUE_RECORD:
					// A track already recording blocks resuming another.
					if (TrackRecorder.getInstance().hasCurrentTrack()) {
						MessageDialog.showTextDialogWithoutNeutral(TrackLocalDetailMapActivity.this, getString(R.string.prompt), "正在记录轨迹，暂时无法续航", new ButtonDialog.ButtonListener() {
							@Override
							public void cancel() {
							}

							@Override
							public void ok() {
							}
						});
						return;
					}
					PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfNativeTrack.ContinueRecord", "Me.DetailsOfNativeTrack"));
					// Resuming needs every fragment to be a track fragment and at most one
					// fragment with time data; the toast text depends on how many fragments lack
					// time.
					if (!segmentedPoints.isOnlyHaveTrackFragments()) {
						if (segmentedPoints.trackStatisticInfo.noTimeFragmentNum > 1) {
							ToastManager.showText(getString(R.string.track_continuation_text_4),false);
						}else {
							ToastManager.showText(getString(R.string.track_continuation_text_3),false);
						}
						return;
					}
					if (segmentedPoints.trackStatisticInfo.haveTimeFragmentNum>1) {
						ToastManager.showText(getString(R.string.track_continuation_text_4),false);
						return;
					}

					// GPS must be on before resuming; otherwise a GPS prompt appears.
					if (!EvrorelApplication.getInstance().isGPSOpen()) {
						MessageDialog.showGpsTipDialog(mActivity);
						return;
					}
					
					// The distance is measured from the last point of the first segment list, the
					// only segment allowed by the checks above.
					List<LineLatlng> lls = segmentedPoints.getAllLinePoints().get(0);
					LatLng lastPoint = lls.get(lls.size()-1).gpsLatlng;
					double startLatitude= lastPoint.latitude;
					double startLongitude = lastPoint.longitude;
					LatLng currentPoint = LocationManager2.getInstance().getLatestBetterLatLng();
					if (currentPoint != null) {
						currentLatitude = currentPoint.latitude;
						currentLongitude = currentPoint.longitude;
						distanceToStart = GeoUtils.haversineDistance(startLatitude, startLongitude, currentLatitude, currentLongitude);
					}else {
						ToastManager.showText(getString(R.string.location_text_0),true);
					}

					// A gap above 500 between that point and the current fix asks for
					// confirmation; otherwise recording resumes at once.
					if (distanceToStart > 500) {
						MessageDialog.showTextDialog(TrackLocalDetailMapActivity.this, getString(R.string.prompt), getString(R.string.track_continuation_text_1), new ButtonDialog.ButtonListener() {
							@Override
							public void ok() {
								resumeRecording();
							}
							@Override
							public void cancel() {
								
							}
						});
					}else {
						resumeRecording();
					}
					break;
				case ID_TITLE_ALTITUDE_CORRECT:
					// Altitude correction happens on another screen; its result comes back through
					// EventTrackAltitudeCorrectNotice.
					TrackAltitudeCorrectActivity.start(TrackLocalDetailMapActivity.this,track.id);
					break;
				case ID_TITLE_TRACK_SPLIT:
					PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfNativeTrack.Split", "Me.DetailsOfNativeTrack"));
					// A multi-segment track is split automatically into one track per segment,
					// placed in a new folder named after the track.
					if (segmentedPoints.getFragmentNum() > 1) {
						MessageDialog.showTextDialog(TrackLocalDetailMapActivity.this, getString(R.string.track_split), "该轨迹为多段轨迹，将自动拆分为多条不同的轨迹，确定继续？", new ButtonDialog.ButtonListener() {
							@Override
							public void ok() {
								// One-element array so the background task can pass the new folder
								// id to the continuation.
								final int[] folderId=new int[1];
								BoltsUtil.excuteInBackground(new Callable<Integer>() {
									@Override
									public Integer call() throws Exception {
										showLoading("正在拆分轨迹，请稍等...");
										Folder tracksFolder = FolderDB.getInstace().queryFolder(0, "Track");
										String trackName = track.name;
										// Name clashes try name1 up to name100 and stop at the
										// first free one. Example: "Hike" and "Hike1" taken gives
										// "Hike2"; if all 100 are taken, the last name tried,
										// "Hike100", is used.
										if (tracksFolder.isChildFolderExist(trackName, false)) {//判断同名文件夹是否存在
											for (int i = 0; i < 100; i++) {//找到一个不重复的文件夹
												trackName = track.name + (i+1);
												if (!FolderDB.getInstace().isChildFolderExist(tracksFolder.id, trackName)) {
													break;
												}
											}
										}
										Folder splitFolder = FolderDB.getInstace().addFolder(new Folder("Track", 0, trackName));
										if (splitFolder != null) {
											folderId[0] = splitFolder.id;
										}else {
											// If the folder cannot be created, split tracks go to
											// folder id 1.
											folderId[0] = 1;
										}
										return TrackSplitUtil.split(track, folderId[0], segmentedPoints.getAllLinePoints(), hisPoints,false);
									}
								}, new Continuation<Integer, Object>() {
									@Override
									public Object then(Task<Integer> task) throws Exception {
										dismissLoading();
										// Success needs a non-faulted task with a positive count;
										// the screen then closes and opens the main screen and the
										// new folder.
										if (!task.isFaulted() && task.getResult() != null && task.getResult() > 0) {
											ToastManager.showText("轨迹拆分成功", false);
											finish();
											MainActivity.startMainActivity(mActivity);
											MyTracksActivity.launchToFolder(TrackLocalDetailMapActivity.this,folderId[0]);
										}else {
											ToastManager.showText("轨迹拆分失败", false);
										}
										return null;
									}
								});
							}

							@Override
							public void cancel() {

							}
						});
					}else {
						// A single-segment track is split by hand on the editing map, and this
						// screen closes.
						TrackEditingMapActivity.start(TrackLocalDetailMapActivity.this,track,getString(R.string.track_split));
						finish();
					}
					break;
				case ID_TITLE_TRACK_MERGER:
					PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfNativeTrack.Merge", "Me.DetailsOfNativeTrack"));
					// The current trackId is passed to the search screen, and the chosen track
					// returns through requestCodeTrackMerge.
					TrackSearchActivity.launch(TrackLocalDetailMapActivity.this, true, trackId, requestCodeTrackMerge);
					break;
				case ID_TITLE_ADJUST_ORIGIN_END:
					PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfNativeTrack.AdjustStartpointAndEndpoint", "Me.DetailsOfNativeTrack"));
					// Adjusting start and end points works only on single-segment tracks.
					if (segmentedPoints.getFragmentNum() > 1) {
						ToastManager.showText(getString(R.string.track_operation_text), false);
						return;
					}
					
					if (checkTrackBusy()) {
						return;
					}
					
					TrackEditingMapActivity.start(TrackLocalDetailMapActivity.this,track,getString(R.string.adjust_origin_end));
					finish();
					break;
				case ID_TITLE_EXPORT:
					PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfNativeTrack.Export", "Me.DetailsOfNativeTrack"));
					// An unsynced track with attachments first shows a warning; either way the
					// export dialog follows.
					if (track.synchStatus != SynchStatus.SyncFinish && track.isHaveAttachFiles()) {
						MessageDialog.showTextDialog(mActivity, "该轨迹未备份", "该轨迹未备份，他人可能无法查看该轨迹中的附件，依旧继续？", new ButtonDialog.ButtonListener() {
							@Override
							public void ok() {
								showExportDialog();
							}
							
							@Override
							public void cancel() {
								
							}
						});
					} else {
						showExportDialog();
					}

					break;
				case ID_TITLE_EXPORT_ALL_PHOTO://导出所有图片
					PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.WPTList.ExportAllPhoto", "Me.WPTList"));
					// Empty picturePoints means no picture attachment was found in setHisPoints.
					if (picturePoints.isEmpty()) {
						ToastManager.showText(getString(R.string.track_no_picture), false);
						return;
					}
					exportPicturesAsync();
					break;
				case ID_TITLE_EXPORT_VIDEO://将轨迹导出为动画视频
					// Video export needs both the track and its points loaded.
					if (track==null || segmentedPoints == null) {
						return;
					}
					TileSource ts = TileSourceDB.getInstace().getCurrentTileSource();
					if (ts == null || ts.id > 2147483545) {
						//当前图源为空或不可用时，换成谷歌卫星图
						ts = TileSourceDB.getInstace().getGoogleSatelliteTileSource();
					}
					TrackPathUtil.PathPicInfo pathPicInfo = new TrackPathUtil.PathPicInfo(segmentedPoints.getAllLinePoints(), null, null, null, 0, null, 0, ts.getTileAttribute(), 0xAAFF0000, 0xFF000000, 1000);

					// Example: a track named "Lake Loop" gives "LakeLoop_" followed by a unique
					// timestamp and ".mp4" in the app movies directory.
					String fileName = FileUtil.getValidFileName(track.name).replaceAll(" ", "") + "_" + FilePaths.nextUniqueTimestamp() + ".mp4";
					String filePath = FilePaths.getAppMoviesDir() + "/" + fileName;
					showLoading("正在生成视频");
					TrackPathUtil.generateVideo(mActivity, pathPicInfo, filePath, 100, new ResultCallback<Boolean>() {
						@Override
						public void onResult(Boolean success) {
							dismissLoading();
							if (success) {
								// The rendered file is copied to shared media; the temporary file
								// is removed only when a media path comes back.
								String mediaPath = MediaDataUtil.INSTANCE.exportMp4ReturnPath(mActivity, new File(filePath), fileName, null);
								if (!TextUtils.isEmpty(mediaPath)) {
									ToastManager.showText("视频已成功导出到：" + mediaPath, true);
									new File(filePath).delete();
								}else {
									ToastManager.showText("导出失败", false);
								}
							}else {
								ToastManager.showText("导出失败", false);
							}
						}
					});
					break;
				case ID_TITLE_SAVE_AS_POINTS://将本地的此条轨迹的标注点全部存入兴趣点
					PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.WPTList.SaveAsPOI", "Me.WPTList"));
					// The annotated points go to the list screen in mode 1, where they can be
					// saved as interest points.
					if (hisPoints == null || hisPoints.isEmpty()) {
						ToastManager.showText("该轨迹没有标注点", false);
						return;
					}
					TrackHisPointListActivity.start(TrackLocalDetailMapActivity.this, hisPoints, track.name, 1);
					break;
				case ID_TITLE_DELETE:
					PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfNativeTrack.Delete", "Me.DetailsOfNativeTrack"));
					if (backingUp) {
						final String s = getString(R.string.backups_text6);
						ToastManager.showText(s, false);
						return;
					}

					// Deletion runs only after confirmation; the backup check above runs first.
					MessageDialog deleteDialog = new MessageDialog(mActivity, getString(R.string.track_delete_text_9),
							getString(R.string.track_delete_text), new ButtonDialog.ButtonListener() {
						@Override
						public void ok() {
							deleteTrack();
						}
						@Override
						public void cancel() {
						}
					});
					deleteDialog.show();
					break;
				case ID_TITLE_RECOVER_SPORT_RECORD:
					// Recreates a sport record from the track unless one already starts at the
					// track's begin time or first point time; a null result, whether a record
					// existed or creation failed, shows the failure toast.
					if (track != null) {
						showLoading("恢复中");
						BoltsUtil.excuteInBackground(new Callable<SportRecord>() {
							@Override
							public SportRecord call() throws Exception {
								Track currentTrack = track;
								if (currentTrack != null) {
									long beginTime = currentTrack.beginTime;
									// A begin time of 0 or less falls back to the first point
									// time.
									if (beginTime <= 0) {
										beginTime = currentTrack.getFirstPointTime();
									}
									if (beginTime > 0) {
										List<SportRecord> records = SportRecordDB.getInstace().queryByStartTime(beginTime);
										if ((records == null || records.isEmpty()) && track.getFirstPointTime() != beginTime) {
											records = SportRecordDB.getInstace().queryByStartTime(track.getFirstPointTime());
										}
										// 已存在对应的运动记录则不再恢复
										if (records != null && !records.isEmpty()) {
											return null;
										}
									}
									return SportRecordManager.getInstance().createRecordFromTrack(track, SportType.RUN, 0, false, null);
								}
								return null;
							}
						}, new Continuation<SportRecord, Object>() {
							@Override
							public Object then(Task<SportRecord> task) throws Exception {
								dismissLoading();
								if (task.getResult() != null) {
									// On success the recovery item is removed so it cannot run
									// twice.
									titleMorePopup.removeItem(menuItem);
									ToastManager.showText("恢复成功", true);
								} else {
									ToastManager.showText("恢复失败", true);
								}
								return null;
							}
						});
					}
					break;
				case ID_TITLE_GENERATING_LINE:
					// Without a server copy owned by the current user and fully synced, the track
					// is backed up first, and pendingUploadAction 1 makes the upload event handler
					// call generateLine.
					if (AuthManager.getInstance().checkLogin(TrackLocalDetailMapActivity.this)) {
						SpUtils.setBoolean(menuItem.tag,false);//关闭提示消息
						if (track.serverTrackid <= 0 || track.uploaderId != AuthManager.getInstance().getUserId() || track.synchStatus != SynchStatus.SyncFinish) {
							MessageDialog.showTextDialog(mActivity,"轨迹备份","生成线路前，需将轨迹备份到云端，点击确认将自动帮您把轨迹备份到云端。", new ButtonDialog.ButtonListener() {
								@Override
								public void ok() {
									pendingUploadAction = 1;
									backupTrack();
								}

								@Override
								public void cancel() {

								}
							});
						}else {
							generateLine();
						}
					}

					break;
				case ID_TITLE_GENERATE_TRAVEL_LINE:
					if (AuthManager.getInstance().checkLogin(TrackLocalDetailMapActivity.this)) {
						// The same backup rule as line generation applies; pendingUploadAction 2
						// makes the upload event handler open the post editor.
						if (track.serverTrackid <= 0 || track.uploaderId != AuthManager.getInstance().getUserId() || track.synchStatus != SynchStatus.SyncFinish) {
							MessageDialog.showTextDialog(mActivity,"轨迹备份","轨迹备份后才可生成游记，是否立即备份？", new ButtonDialog.ButtonListener() {
								@Override
								public void ok() {
									pendingUploadAction = 2;
									backupTrack();
								}

								@Override
								public void cancel() {

								}
							});
						} else {
							// A banned account stops here.
							if (ClosureManager.getInstance().checkBanned((byte) 2)) {
								return;
							}
							// No article opens a new post; more than one opens the list; with
							// exactly one, status 0 opens the editor with related posts, otherwise
							// its non-empty url opens in a web view.
							if (travelArticle == null) {
								PostEditActivity.Companion.startWithTrack(mActivity, track.serverTrackid,track.name,hisPoints,track.endDistrictId,track.thumbnailId);
							} else if (travelArticleCount > 1) {
								TravelArticleListActivity.start(mActivity, track.serverTrackid);
							} else {
								if (travelArticle.status == 0) {
									PostEditActivity.Companion.startWithRelatedPosts(mActivity, travelArticle.articleId, travelArticle.articleIds);
								} else if (!TextUtils.isEmpty(travelArticle.url)) {
									CommonWebviewActivity.start(mActivity, travelArticle.url, "");
								}
							}
						}

					}
					break;
				default:
					break;
			}

		}
	};


	/**
	 * 导出所有照片
	 */
	private void exportPicturesAsync() {
		// Copies each picture attachment to the public pictures folder on a background task and
		// reports how many were copied.
		showLoading(getString(R.string.label_point_save_text_0));
		BoltsUtil.excuteInBackground(new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				if (picturePoints == null || picturePoints.isEmpty()) {
					return 0;
				}

				int count = 0;
				for (int i=0, size=picturePoints.size(); i<size; i++) {
					TrackPoint p = picturePoints.get(i);
					if (p.attachType == PointAttachType.PICTURE) {
						// Example: point "Peak" in track 12 at list index 0 becomes "Peak_12_"
						// followed by its formatted time and "_1"; the index suffix keeps names
						// with equal times apart.
						String pictureName = p.name+"_"+p.trackId + "_"
								+ DateUtil.formatFileTime(p.time) + "_"+(i+1);
						if (IntensifyFileUtil.exportPicture(p.attachPath, pictureName,false)) {
							count++;
						}
					}
				}
				return count;
			}
		}, new Continuation<Integer, Object>() {
			@Override
			public Object then(Task<Integer> task) throws Exception {
				dismissLoading();
				Integer r = task.getResult();
				if (r != null && r > 0) {
					// {a} becomes the count and the public pictures directory is appended to the
					// message.
					ToastManager.showText(getString(R.string.label_point_save_text_2).replace("{a}", r+"")+ FilePaths.getPublicPicturesDir(), true);
				}else{
					ToastManager.showText(getString(R.string.label_point_save_text_1), false);
					// A zero or null count shows the failure toast and closes this screen.
					finish();
				}
				return null;
			}
		});
	}

	private boolean hasTimePoints() {
		// False before the points load.
		return segmentedPoints != null && segmentedPoints.isHaveTimePoints();
	}

	/**
	 * Returns true, after showing a toast, when the track is being navigated or is loaded on the
	 * map.
	 */
	private boolean checkTrackBusy(){
		int naviTrackId = SpUtils.getTrackNavigation().trackId;
		int trackId = track.id;
		if (naviTrackId == trackId) {
			ToastManager.showText("导航轨迹，取消导航才能进行其他操作", false);
			return true;
		}

		boolean isTrackLoad = TrackLoadManager.containsTrackId(trackId);
		if (isTrackLoad) {
			ToastManager.showText("此轨迹已加载到地图，取消加载才能进行其他操作", false);
			return true;
		}
		return false;
	}

	/**
	 * Queues an upload unless one is already queued; it does nothing when login or network checks
	 * fail. The loading dialog shown here stays until the EventTrackUpload handler dismisses it.
	 */
	private void backupTrack() {
		boolean queued = TrackTransferManager.getInstance().isUploadQueued(track.id);
		if (queued) {
			ToastManager.showText("此轨迹正在备份",false);
			return;
		}

		if (track != null) {
			if (!TrackTransferManager.getInstance().isUploadQueued(track.id)) {//此轨迹不在备份队列
				if (AuthManager.getInstance().checkLogin(mActivity)) {
					if (NetworkUtils.isUseable()) {
						if (track.isHaveAttachFiles()) {//有附件
							// On Wi-Fi attachments upload directly; on other networks the user
							// decides whether attachments upload.
							if (NetworkUtils.isWifi()) {//wifi，附件直接上传
								TrackTransferManager.getInstance().addUploadTask(track.name,track.id, track.isPrivacy, true);
								showLoading("轨迹备份中。。。");
							} else {
								//显示是否上传附件的对话框
								UploadTrackConfirmDialog.showUploadConfirm(mActivity, track,new UploadTrackConfirmDialog.UploadConfirmListener(){
									@Override
									public void ok(boolean isUpload) {
										TrackTransferManager.getInstance().addUploadTask(track.name,track.id, track.isPrivacy, isUpload);
										showLoading("轨迹备份中。。。");
									}

									@Override
									public void cancel() {
									}
								});
							}
						} else {//没有附件，直接备份
							TrackTransferManager.getInstance().addUploadTask(track.name,track.id, track.isPrivacy, true);
							showLoading("轨迹备份中。。。");
						}
					} else {
						ToastManager.showText(getString(R.string.network_abnormal_text), false);
					}
				}
			}
		}
	}

	
	/**
	 * Runs only for tracks with a server id. A non-zero error code leaves the article state as it
	 * was, but the menu entry is still refreshed.
	 */
	private void loadTravelArticles() {
		if (track != null && track.serverTrackid > 0) {
			TravelArticleProxy.queryTrackArticleInfo(this, track.serverTrackid, new HttpCallback<TrackArticlesInfo>() {
				@Override
				public void onAfterUIThread(@Nullable TrackArticlesInfo data, int errorCode, @Nullable String msg, @Nullable Exception e) {
					if (errorCode == 0) {
						if (data != null) {
							List<TravelArticleBaseInfo> list = data.getArticles();
							if (list != null && list.size() > 0) {
								travelArticle = list.get(0);
								travelArticleCount = data.getCount();
								track.travelArticleUrl = travelArticle != null ? travelArticle.url : "";
							}else {
								travelArticle = null;
								track.travelArticleUrl = "";
							}
						}else {
							travelArticle = null;
							track.travelArticleUrl = "";
						}
					}
					refreshTravelMenuItem();
				}
			});
		}
	}
	
	/**
	 * The background step reads the track, its segmented points and starts refreshHisPoints, which
	 * runs its own task, so annotated points can arrive after this continuation. Any exception in
	 * the step faults the task and closes the screen.
	 */
	private void loadTrack() {
		trackId = getIntentInteger(EXTRA_TRACK_ID_KEY, 0);
		if (trackId > 0) {
			BoltsUtil.excuteInBackground(new Callable<Boolean>() {
						public Boolean call() throws Exception {
							track = TrackDB.getInstace().getTrack(trackId);
							segmentedPoints = TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(trackId,track.getLinePointsFilePath());
							refreshHisPoints(false);
							return null;
						}
					},
					new Continuation<Boolean, Object>() {
						@Override
						public Object then(Task<Boolean> task) {
							if (task.isFaulted()) {
								finish();
							} else {
								showContentView();
								// setTrack runs before updateFragmentPoints because it creates
								// trackLocalFragment when the pager has not.
								setTrack(track);
								updateFragmentPoints();
								// When no points loaded and the point file is gone, a dialog names
								// the tracks directory.
								if (segmentedPoints == null || !segmentedPoints.isHaveDatas()) {
									if (!(new File(track.getLinePointsFilePath()).exists())) {
										MessageDialog.showTextDialogWithoutNeutral(TrackLocalDetailMapActivity.this,"轨迹点数据丢失","请不要手动或者使用清理加速软件清理 “" + FilePaths.getTracksDir() + "” 目录下的文件", new ButtonDialog.ButtonListener() {
											@Override
											public void cancel() {
											}

											@Override
											public void ok() {
											}
										});
									}
								}
								// Articles are queried only after the track is known, because the
								// query needs its server id.
								loadTravelArticles();
							}
							return null;
						}
					});
		} else {
			finish();
		}
	}

	/**
	 * Adds the travel-article entry with the label matching travelArticle: generate when null,
	 * view otherwise.
	 */
	private void refreshTravelMenuItem() {
		if (travelArticle == null) {
			titleMorePopup.addItem(new TitleMenuItem(ID_TITLE_GENERATE_TRAVEL_LINE, this,"生成游记",R.mipmap.btn_title_more_generate_travel_notes));
		} else {
			titleMorePopup.addItem(new TitleMenuItem(ID_TITLE_GENERATE_TRAVEL_LINE, this,"查看游记",R.mipmap.btn_title_more_see_travel_notes));
		}
	}
	
	/**
	 * 更新轨迹点到碎片
	 */
	private void updateFragmentPoints() {
		// Does nothing until points are loaded.
		if (segmentedPoints != null) {
			trackLocalFragment.setTrackPoints(segmentedPoints);
		}
	}

	/**
	 * Position 0 opens manual matching on the merge map; any other choice merges automatically.
	 */
	private void showMergeDialog(final Track track, final Track mergeTrack) {
		final List<String> list = new ArrayList<>(2);
		list.add(getString(R.string.track_merge_text_1));
		list.add(getString(R.string.track_merge_text_2));
		SingleChoiceDialog dialog = new SingleChoiceDialog(mActivity, getString(R.string.track_merge_text_3), list, -1, new SingleChoiceDialog.ChoiceListener() {
					@Override
					public void itemSelected(int position) {
						if (position == 0) {
							//人工匹配
							TrackMergeMapActivity.start(TrackLocalDetailMapActivity.this,track,mergeTrack);
						} else {
							mergeTracks(track, mergeTrack);
						}
					}
				});
		dialog.show();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventTrackNumChanged event) {
		// Rereads the track from the database on the main thread and refreshes the title and the
		// data tab; errors are only printed.
		if (track != null) {
			try {
				//更新轨迹信息
				track = TrackDB.getInstace().getTrack(track.id);
				setTrack(track);
				//更新轨迹信息页面
				if (trackDataFragment != null) {
					trackDataFragment.setTrackData(track,"",0,false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Saves the interest points as annotated points in the background; a positive count refreshes
	 * the list with a loading dialog, and zero shows the nothing-saved toast.
	 */
	private void saveInterestPoints(final Collection<InterestPoint> list, final boolean everyPicture){
		BoltsUtil.excuteInBackground(
				new Callable<Integer>() {
					@Override
					public Integer call() throws Exception {
						showLoading(getString(R.string.label_point_save_text_4)+"......");
						return savePointsWithAttachments(list, everyPicture);
					}
				},
				new Continuation<Integer, Object>() {
					@Override
					public Object then(Task<Integer> task) {
						dismissLoading();
						if (task.isFaulted()) {
							ToastManager.showText(getString(R.string.label_point_save_text_8), false);
						}else {
							if (task.getResult() > 0) {
								//刷新本轨迹的标注点列表
								refreshHisPoints(true);
								ToastManager.showText(getString(R.string.label_point_save_text_5).replace("{a}", task.getResult()+""), false);
							}else {
								ToastManager.showText(getString(R.string.label_point_save_text_7), false);
							}
						}
						return null;
					}
				});
	}

	/**
	 * 导出轨迹文件
	 *
	 * @param exportType 导出类型，2 为GPX，其余为KML
	 * @return 导出的文件路径，导出失败时为null
	 *
	 */
	private String exportTrackFile(@TrackExportTypeSelectDialog.TrackExportType int exportType) {
		// Newlines are removed from the name before it becomes a file name. Type 2 writes GPX; any
		// other type writes KML, and type 0 sets the last KML flag.
		String trackName = track.name.replace("\n", "");
		String filePath = null;
		if (exportType == 2) {
			filePath = FilePaths.getKmlExportDir() + "/"+ StringUtils.filterIllegalWords(trackName) + ".gpx";
			if (!GpxUtil.exportGpxMySelf(track, filePath, null, null)) {
				filePath = null;
			}
		} else {
			filePath = FilePaths.getKmlExportDir() + "/"+ StringUtils.filterIllegalWords(trackName) + ".kml";
			if (!NewKmlUtil.generateNewKml(track, filePath, null, null, false, true, exportType == 0)) {
				filePath=null;
			}

			// In debug builds, a track whose first and last points fall on different days also
			// gets one KML file per day.
			if (AppConfig.debugFlag && !DateUtil.formatDay(track.getFirstPointTime()).equals(DateUtil.formatDay(track.lastPointTime))) {
				List<LineLatlng> list = null;
				List<TrackPoint> hisPoints = null;
				try {
					list = TrackPointDB.getInstace().getTrackPointsByLocalId(trackId,track.getLinePointsFilePath());
					hisPoints = TrackPointDB.getInstace().getHisPointsByLocalId(track.id);
				} catch (SQLException e) {
					e.printStackTrace();
				}

				if (list != null) {
					List<LineLatlng> points = null;
					String tempDate = null;
					String date = null;
					// Points are grouped by day as they come. Example: days A, A, B: the first
					// point flushes a null list, which exportKmlByDay ignores; B flushes the A
					// list, and the final call after the loop writes B.
					for (LineLatlng p : list) {
						date = DateUtil.formatDay(p.time);
						if (!date.equals(tempDate)) {
							exportKmlByDay(points, hisPoints,tempDate,trackName);
							points = null;
						}
						if (points == null) {
							points = new ArrayList<>(1000);
						}
						points.add(p);
						tempDate = date;
					}
					exportKmlByDay(points, hisPoints,date,trackName);
				}

			}
		}

		return filePath;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventEditHisPoint event) {
		// Only events carrying a point are applied.
		if (event.point != null) {
			updateHisPoint(event.point);
		}
	}

	//根据每天的轨迹点生成kml文件
	private void exportKmlByDay(List<LineLatlng> points, List<TrackPoint> hisPoints, String date,String trackName) {
		if (points != null && !points.isEmpty()) {
			List<TrackPoint> his = new ArrayList<>();
			if (hisPoints != null) {
				for (TrackPoint p : hisPoints) {
					if (DateUtil.formatDay(p.time).equals(date)) {
						his.add(p);
					}
				}
			}
			String filePath = FilePaths.getKmlExportDir() + "/"+ StringUtils.filterIllegalWords(trackName) + "("+date+").kml";
			List<List<LineLatlng>> linePointList = new ArrayList<>(1);
			linePointList.add(points);
			NewKmlUtil.generateNewKmlSimple(filePath, new SegmentedTrackPoints(linePointList, null), his);
		}
	}

	/**
	 * 启动
	 *
	 * @param context 上下文
	 * @param trackId 轨迹id
	 */
	public static void start(Context context, int trackId) {
		Intent intent = new Intent();
		intent.setClass(context, TrackLocalDetailMapActivity.class);
		intent.putExtra(EXTRA_TRACK_ID_KEY, trackId);
		IntentUtil.startActivity(context, intent);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventHisPointNumChanged event) {
		// Any change in annotated-point count reloads the list with a loading dialog.
		refreshHisPoints(true);//重新加载标注点
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final EventTrackAltitudeCorrectNotice eventTrackAltitudeCorrectNotice) {
		if (eventTrackAltitudeCorrectNotice != null && eventTrackAltitudeCorrectNotice.trackPoints != null) {
			this.segmentedPoints = eventTrackAltitudeCorrectNotice.trackPoints;
			if (hisPointListFragment != null && eventTrackAltitudeCorrectNotice.allHisPoint != null && !eventTrackAltitudeCorrectNotice.allHisPoint.isEmpty()) {
				hisPointListFragment.setTrackData(eventTrackAltitudeCorrectNotice.trackPoints.getPoints(), eventTrackAltitudeCorrectNotice.allHisPoint,track,false);
			}
			
			if (trackLocalFragment != null && trackLocalFragment.trackLine != null) {
				trackLocalFragment.trackLine.setTrackPoints(segmentedPoints);
				if (eventTrackAltitudeCorrectNotice.trackPoints.getFragmentNum() == 1 && SpUtils.getTrackRenderType() == 2) {
					//单段轨迹且渲染类型为2时，刷新轨迹线颜色
					trackLocalFragment.setLineColor(SpUtils.getTrackRenderType());
				}
			}
		}
	}


	/**
	 * Merges on a background task; a non-null merged track opens the track list, and null shows
	 * the failure toast.
	 */
	private void mergeTracks(final Track trackA, final Track trackB) {
		BoltsUtil.excuteInBackground(new Runnable() {
			@Override
			public void run() {
				showLoading(getString(R.string.track_merge_text_4));
			}
		}, new Callable<Track>() {
			@Override
			public Track call() {
				return TrackMergeUtil.merge(trackA, trackB);
			}
		}, new Continuation<Track, Object>() {
			@Override
			public Object then(final Task<Track> task) throws Exception {
				final Track t = task.getResult();
				if (t != null) {
					ToastManager.showText(getString(R.string.track_merge_text_13).replace("{a}", t.name),true);
					MyTracksActivity.launch(mActivity);
				}else {
					ToastManager.showText(getString(R.string.track_merge_text_6), false);
				}
				dismissLoading();
				return null;
			}
		});
	}


	/**
	 * Reuses the activity's fragment fields, so getItem returns the same instances the activity
	 * talks to; positions 0 and 1 are map and data, anything else is the points list.
	 */
	private class TrackPagerAdapter extends FragmentPagerAdapter{

		public TrackPagerAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitles.get(position);
		}

		@Override
		public int getCount() {
			return pageTitles.size();
		}

		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				if (trackLocalFragment == null) {
					trackLocalFragment = new TrackLocalDetailFragment();
				}
				return trackLocalFragment;
			}
			if (position == 1) {
				if (trackDataFragment == null) {
					trackDataFragment = new TrackDataDetailFragment();
				}
				return trackDataFragment;
			}

			if(hisPointListFragment == null){
				hisPointListFragment = new TrackHisPointListFragment();
			}
			return hisPointListFragment;
		}

	}

	/**
	 * Stores the track, sets the title and passes the track and pager to the map fragment,
	 * creating it when the pager has not done so yet.
	 */
	private void setTrack(Track track) {
		this.track = track;
		titleBar.setTitle(track.name+"");
		if (trackLocalFragment == null) {
			trackLocalFragment = new TrackLocalDetailFragment();
		}
		if (track != null) {
			trackLocalFragment.setTrack(track);
			trackLocalFragment.bindViewPager(viewPager);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventGenerateTravelsChanged event) {
		travelArticle = event.travelArticleBaseInfo;
		// travelArticle is stored from the event first; the track only takes the url and a higher
		// article count when the article lists this track's server id.
		if (event != null && travelArticle != null && travelArticle.trackIds != null) {
			if (travelArticle.trackIds.contains((long)track.serverTrackid)) {
				track.travelArticleUrl = travelArticle.url;
				travelArticleCount++;
				if (hisPointListFragment != null) {
					List<LineLatlng> allTrackPoints;
					if (segmentedPoints == null) {
						allTrackPoints = new ArrayList<>();
					} else {
						allTrackPoints = segmentedPoints.getPoints(true);
					}
					hisPointListFragment.setTrackData(allTrackPoints,hisPoints,track,false);
				}
				refreshTravelMenuItem();
			}
		}

	}

	//将兴趣点存为轨迹标注点
	private int savePointsWithAttachments(Collection<InterestPoint> list, boolean everyPicture) {
		int count = 0;
		for (final InterestPoint item : list) {
			if (item != null) {
				final ArrayList<InterestPointFile> files = item.getAttachFilesList();

				if (files != null && files.size() > 0) {
					int size = files.size();
					for (int i = 0; i < size; i++) {
						if (!everyPicture && i > 0) {
							break;
						}
						count = recordHisPoint(count, item, files.get(i), item.name + (i > 0 ? "（" + i + "）" : ""));
					}
				} else {
					count = recordHisPoint(count, item, null, item.name);
				}
			}
		}
		return count;
	}

	/**
	 * Builds one annotated point from the interest point and adds the database result to count; an
	 * exception is printed and count is returned unchanged.
	 */
	private int recordHisPoint(int count, InterestPoint item, @Nullable InterestPointFile file, String name) {
		newHisPoint = new TrackPoint();
		newHisPoint.name = name;
		newHisPoint.description = item.desc;
		newHisPoint.time = item.time;
		newHisPoint.latitude = item.latitude;
		newHisPoint.longitude = item.longitude;
		newHisPoint.altitude = item.elevation;
		newHisPoint.isHistory = true;
		newHisPoint.isLocal = true;

		// An attachment is kept when it has a server file id or its local file exists; otherwise
		// the point gets type NONE.
		if (file != null && (file.serverFileId > 0 || (!TextUtils.isEmpty(file.attachPath) && new File(file.attachPath).exists()))) {//兴趣点附件存在
			newHisPoint.attachPath = file.attachPath;
			newHisPoint.attachType = file.attachType;
			newHisPoint.serverFileId = (int) file.serverFileId;
		} else { //无附件或附件不存在则类型设置为无
			newHisPoint.attachType = PointAttachType.NONE;
		}
		newHisPoint.synchStatus = SynchStatus.UNSync;

		try {
			count += TrackPointDB.getInstace().recordAHisPoint(newHisPoint, track,true,true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventTrackUpload event) {
		dismissLoading();
		if (event.getServerTrackId() > 0) {
			if (trackId == event.getTrackId()) {
				if (pendingUploadAction == 1) {
					generateLine();
					
				} else if (pendingUploadAction == 2) {
					// The new server id is stored on the track before the editor opens, because
					// the editor needs it.
					track.serverTrackid = (int) event.getServerTrackId();
					PostEditActivity.Companion.startWithTrack(mActivity, track.serverTrackid,track.name,hisPoints,track.endDistrictId,track.thumbnailId);
				}
			}
		}
	}

	/**
	 * 刷新轨迹标注点列表
	 * @param bShowLoadingDialog 是否显示加载对话框
	 */
	private void refreshHisPoints(boolean bShowLoadingDialog){
		if (trackId > 0) {
			if (bShowLoadingDialog) {
				showLoading("正在刷新标注点");
			}
			BoltsUtil.excuteInBackground(new Callable<List<TrackPoint>>() {
				@Override
				public List<TrackPoint> call() {
					try {
						return TrackPointDB.getInstace().getHisPointsByLocalId(trackId);
					} catch (SQLException e) {
						e.printStackTrace();
					}
					// A query failure returns an empty list, which clears the annotated points
					// shown.
					return new ArrayList<>();
				}
			}, new Continuation<List<TrackPoint>, Object>() {
				@Override
				public Object then(Task<List<TrackPoint>> task) {
					if (!task.isFaulted()) {
						setHisPoints((ArrayList<TrackPoint>) task.getResult());
					}
					dismissLoading();
					return null;
				}
			});
		}else {
			dismissLoading();
		}
	}


	/**
	 * A null argument becomes an empty list. The map fragment, picture lists and points tab are
	 * updated, and the points tab only once track points are loaded.
	 */
	private void setHisPoints(ArrayList<TrackPoint> points) {
		hisPoints = (points == null ? new ArrayList<TrackPoint>() : points);
		if (trackLocalFragment != null) {
			trackLocalFragment.setPointList(hisPoints);
		}
		pictureKeys.clear();
		picturePoints.clear();

		for (TrackPoint item : hisPoints) {
			if (item.attachType == PointAttachType.PICTURE && !TextUtils.isEmpty(item.attachPath)) {
				pictureKeys.add(item.attachPath);
				picturePoints.add(item);
			}
		}
		
		if (segmentedPoints != null && hisPointListFragment != null) {
			hisPointListFragment.setTrackData(segmentedPoints.getPoints(true),hisPoints,track,false);
		}
		
		//查询缺少海拔的标注点，更新其海拔
		if (NetworkUtils.isUseable()) {
			BoltsUtil.excuteInBackground(new Runnable() {
				@Override
				public void run() {
					// An altitude of exactly 0 means missing; these points are sent in one batch
					// lookup while the network is usable.
					List<TrackPoint> nullAltitudePoints = new ArrayList<>();
					for (TrackPoint item : hisPoints) {
						if (item.altitude == 0) {
							nullAltitudePoints.add(item);
						}
					}
					
					if (nullAltitudePoints.size() > 0) {
						List<LatLngNormal> llList = new LinkedList<>();
						for (TrackPoint item : nullAltitudePoints) {
							llList.add(new LatLngNormal(item.latitude,item.longitude));
						}
						Double[] alitudes = UserAPI.searchAltitudeCorrectAfterByLatLngSync(this, llList);
						// The result is used only when it has one value per point, matched by
						// index. A returned 0 is stored as 0.1, so the point is not queried again.
						if (alitudes != null && alitudes.length == nullAltitudePoints.size()) {
							int i=0;
							for (double item : alitudes) {
								nullAltitudePoints.get(i).altitude = item==0?0.1:item;
								i++;
							}
							//更新相应标注点海拔
							TrackPointDB.getInstace().updateHisPointListAsync(nullAltitudePoints);
						}
					}
				}
			});
		}
	}

	/**
	 * Ignores points of other tracks, unsaved ids and empty lists; on a match the point replaces
	 * the old one at the same index and setHisPoints rebuilds the derived lists.
	 */
	private void updateHisPoint(TrackPoint hisPoint) {
		try{
			if (hisPoint == null || hisPoint.id <= 0 || hisPoint.trackId != trackId || hisPoints == null || hisPoints.isEmpty()) {
				return;
			}

			int count = hisPoints.size();
			for (int i = 0; i < count; i++) {
				TrackPoint item = hisPoints.get(i);
				if (item.id == hisPoint.id) {
					hisPoints.remove(i);
					hisPoints.add(i, hisPoint);
					setHisPoints(hisPoints);
					break;
				}
			}
		}catch (Exception e){
			LogUtil.e(TrackLocalDetailMapActivity.class,e.toString());
		}

	}

	/**
	 * 离线地图下载对话
	 *
	 * @param currentMapType 当前的地图类型
	 */
	public void showOfflineMapDialog(final Activity activity,final int currentMapType) {
		List<String> list = new ArrayList<>();
		list.add(activity.getString(R.string.polygon_area));
		list.add(activity.getString(R.string.track_area));
		SingleChoiceDialog dialog = new SingleChoiceDialog(activity, activity.getString(R.string.OsmLoad_select), list, -1, new SingleChoiceDialog.ChoiceListener() {
			@Override
			public void itemSelected(int position) {
				tileSource = TileSourceDB.getInstace().getCurrentTileSource();
				if (position == 0) {
					if (currentMapType == Integer.MAX_VALUE) {
						MessageDialog.showTwoButtonDialog(TrackLocalDetailMapActivity.this, "高德地图不支持该下载方式", "当前所查看地图不支持“自定义多边形下载”，您可以直接按城市下载该地图。确定跳到该地图的下载界面？",  "确定", getString(R.string.cancel), new ButtonDialog.ButtonListener() {
							@Override
							public void ok() {
								GaodeOfflineMapActivity.start(activity);
							}

							@Override
							public void cancel() {
							}
						});
					} else {
						// 自定义区域下载
						PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfNativeTrack.DownloadByCustom", "Me.DetailsOfNativeTrack"));
						if (segmentedPoints == null || tileSource == null) {
							return;
						}

						NewTaskMapActivity.startWithTrack(activity,tileSource.name,segmentedPoints);
					}

				} else if (position == 1) {
					if (currentMapType == Integer.MAX_VALUE) {
						MessageDialog.showTwoButtonDialog(TrackLocalDetailMapActivity.this, "高德地图不支持该下载方式", "当前所查看地图不支持“沿轨迹线下载”，您可以直接按城市下载该地图。确定跳到该地图的下载界面？",  "确定", getString(R.string.cancel), new ButtonDialog.ButtonListener() {
							@Override
							public void ok() {
								GaodeOfflineMapActivity.start(activity);
							}

							@Override
							public void cancel() {
							}
						});
					} else {
						// 沿轨迹线下载
						PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.DetailsOfNativeTrack.DownloadAlongTheTrack", "Me.DetailsOfNativeTrack"));
						if (segmentedPoints == null || tileSource == null) {
							return;
						}

						downloadAlongTrack(tileSource);
					}

				}
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	
	/**
	 * Needs the map view for the current zoom, which is truncated to an int.
	 */
	private void downloadAlongTrack(TileSource tileSource) {
		if (segmentedPoints != null && trackLocalFragment != null && trackLocalFragment.mapView != null) {
			OsmNewTaskNameActivity.startWithLines(this, tileSource, segmentedPoints.getPoints(), (int) trackLocalFragment.mapView.getZoomLevel(), 0);
		}
	}


	/**
	 * Turns selected photos into picture points on a background task. Shooting time within the
	 * window picks the nearest track point; own coordinates win only if that point is at least
	 * 20,000 ms away and the photo lies within 80 of it.
	 */
	private void matchPhotos(List<ImageBean> beans) {
		if (beans == null || track == null) {
			return;
		}
		
		showLoading(getString(R.string.photograph_add_text_0));
		BoltsUtil.excuteInBackground(new Callable<Integer>() {
			@Override
			public Integer call() {
				List<TrackPoint> list = new ArrayList<TrackPoint>();
				//获取轨迹所有点
				List<LineLatlng> allPoints = segmentedPoints.getPoints(true);

				//获取轨迹的开始时间和结束时间
				long firstSegmentStartTime = 0;
				// The window bounds stay 0 when the statistics have no start or end latitude; then
				// no positive shooting time fits and every photo takes the fallback path.
				if (segmentedPoints.trackStatisticInfo.startPointLat != 0) {
					firstSegmentStartTime = segmentedPoints.trackStatisticInfo.startPointTime;
				} 
				long firstSegmentEndTime = 0;
				if (segmentedPoints.trackStatisticInfo.endPointLat != 0) {
					firstSegmentEndTime = segmentedPoints.trackStatisticInfo.endPointTime;
				}
				
				List<ImageBean> needMatchOnlineImages = new ArrayList<>();
				boolean networkUseable = NetworkUtils.isUseable();
				for (ImageBean item : beans) {
					long shootTime = item.getExifShootingTime();
					boolean hasGps = GeoUtils.isValidCoordinate(item.getLatitude(), item.getLongitude());
					//照片具备拍摄时间，并且在轨迹时间范围以内
					if (shootTime > 0 && (shootTime >= firstSegmentStartTime) && (shootTime <= firstSegmentEndTime)) {
						int index = TrackPointUtil.searchTimeMatchest(allPoints, item.getExifShootingTime());
						LineLatlng matchLL = allPoints.get(index);
						if (hasGps) {//照片有gps
							LatLng gpsLl = new LatLng(item.getLatitude(), item.getLongitude(),false);
							double distance = GeoUtils.distanceBetween(matchLL.gpsLatlng, gpsLl);
							//检查gps和拍照时间之间的匹配度
							if (Math.abs(matchLL.time - shootTime) >= 20000 && !(distance > 80)) {
								//使用照片自身的gps
								if (networkUseable) {
									needMatchOnlineImages.add(item);
								}else {
									addPhotoPoint(list, item, 0);
								}
							}else {
								//使用拍摄时间匹配到的轨迹点
								list.add(TrackPoint.createImageMatchPoint(track.id, "", item.getLocalFilePath(), matchLL.gpsLatlng.latitude, matchLL.gpsLatlng.longitude, matchLL.altitude, matchLL.speed, matchLL.accuracy, matchLL.time));
							}
						} else {
							//照片没有gps
							list.add(TrackPoint.createImageMatchPoint(track.id, "", item.getLocalFilePath(), matchLL.gpsLatlng.latitude, matchLL.gpsLatlng.longitude, matchLL.altitude, matchLL.speed, matchLL.accuracy, matchLL.time));
						}
					}else {
						if (hasGps) {//拍摄时间不可用,但有gps
							//使用照片自身的gps
							if (networkUseable) {
								needMatchOnlineImages.add(item);
							}else {
								addPhotoPoint(list, item, 0);
							}
						}else {
							//拍摄时间不可用，没gps
							LineLatlng ll = allPoints.get(0);//轨迹首个点
							list.add(TrackPoint.createImageMatchPoint(track.id, "", item.getLocalFilePath(), ll.gpsLatlng.latitude, ll.gpsLatlng.longitude, ll.altitude, ll.speed, ll.accuracy, ll.time));
						}
					}
				}

				// Photos keeping their own coordinates get altitudes from one batch lookup; a
				// length mismatch gives all of them altitude 0, and a returned 0 is stored as 0.1.
				if (networkUseable && needMatchOnlineImages.size() > 0) {
					List<LatLngNormal> lls = new LinkedList<>();
					for (ImageBean item : needMatchOnlineImages) {
						lls.add(new LatLngNormal(item.getLatitude(),item.getLongitude()));
					}
					Double[] alitudes = UserAPI.searchAltitudeCorrectAfterByLatLngSync(TrackLocalDetailMapActivity.this.mActivity, lls);
					if (alitudes != null && alitudes.length == needMatchOnlineImages.size()) {
						for (int i = 0,size = needMatchOnlineImages.size(); i < size; i++) {
							ImageBean item = needMatchOnlineImages.get(i);
							double altitude = alitudes[i];
							addPhotoPoint(list, item, altitude==0?0.1:altitude);
						}
					}else {
						for (ImageBean item : needMatchOnlineImages) {
							addPhotoPoint(list, item, 0);
						}
					}
					return TrackPointDB.getInstace().matchPictures(track,list);
				}

				return TrackPointDB.getInstace().matchPictures(track,list);
			}
		}, new Continuation<Integer, Object>() {
			@Override
			public Object then(Task<Integer> task) {
				dismissLoading();
				Integer add = task.getResult();
				// The count appears only when at least one picture was added.
				if (add != null && add > 0) {
					ToastManager.showText(getString(R.string.photograph_add_text_1).replace("{a}", add+""), false);
				} 
				return null;
			}
		});
	}


	@WorkerThread
	private void addPhotoPoint(List<TrackPoint> list, ImageBean item,double altitude) {
		// Uses the photo's own coordinates and shooting time, with speed and accuracy 0.
		list.add(TrackPoint.createImageMatchPoint(track.id, "", item.getLocalFilePath(), item.getLatitude(), item.getLongitude(), altitude, 0, 0, item.getExifShootingTime()));
	}
}
