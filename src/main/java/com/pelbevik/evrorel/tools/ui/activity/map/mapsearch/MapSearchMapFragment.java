/*
 * Shows one page of track search results as swipeable cards over a map, drawing each track once
 * its details arrive. setTrackList resets all drawn state, maps each server track id to its card
 * position in trackIdToIndex, asks TrackKmlLoader for the tracks' details and hands the list to
 * TrackPagerAdapter. When details arrive through the EventKmlTrackInfoLoadedFinish handler,
 * onTrackInfoLoaded caches them in trackInfoById and draws the lines once per card index into
 * trackLinesByIndex. For the selected card it also shows start and end markers and the history
 * point layer, and centers the map. Both index maps are guarded by locking trackLinesByIndex, and
 * page changes beyond the current cards are delegated to the hosting TrackMapSearchActivity.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.mapsearch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.evrorel.domain.events.EventKmlTrackInfoLoadedFinish;
import com.evrorel.map.graphic.line.GraphicLine;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import app.map.cluster.marker.HisPointLayer;
import com.evrorel.map.overlay.MarkerIconInfo;
import app.config.AppConfig;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.NavigationStartSetActivity;
import com.pelbevik.evrorel.tools.ui.activity.trackalbum.AlbumChoiceActivity;
import com.pelbevik.evrorel.tools.ui.dialog.DownTrackConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.fragment.BaseMapFragment;
import com.pelbevik.evrorel.tools.utils.MapSearchUtil;
import com.pelbevik.evrorel.tools.utils.PxUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TimeUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import app.util.ViewDrawUtils;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 轨迹搜索地图页面
 */
public class MapSearchMapFragment extends BaseMapFragment implements View.OnClickListener {
	private static final int HIGHLIGHT_COLOR = 0xff3132ff;
	
	private TrackMapSearchActivity activity;
	/**
	 * One-based result page now shown; bindTrack reads it to number cards continuously across
	 * pages.
	 */
	private short pageNo = 1;
	private ViewPager viewPager;
	private View btnPrevPage, btnNextPage, btnPrevTrack, btnNextTrack, pbLoadTrack,tenTrackShowSwitch;
	private ImageView ivTenTrackShowSwitch;
	private TrackKmlLoader trackInfoLoader;
	/**
	 * Drawn line sets keyed by card position; the map object itself also serves as the lock for
	 * trackIdToIndex.
	 */
	private HashMap<Integer, List<GraphicLine>> trackLinesByIndex = new HashMap<>(10);
	/**
	 * Server track id to card position on the current page; getTrackIdAt performs the reverse
	 * lookup by scanning it.
	 */
	HashMap<Long, Integer> trackIdToIndex = new HashMap<>(10);
	/**
	 * Loaded details per server track id, reused by refreshTrackLines to restore markers without
	 * reloading.
	 */
	private HashMap<Long, KmlTrackInfo> trackInfoById = new HashMap<>(10);
	private HisPointLayer hisTrackLayer;
	private AbstractMarkerItem startMarker, destMarker;
	private AbstractMarkerItem interestMarker;
	TrackPagerAdapter pagerAdapter;
	/**
	 * State of the ten-track switch, passed into every MapSearchUtil.addTrack and refreshTrack
	 * call.
	 */
	private boolean tenTrackShown = false;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException under any other host; later code reads lat, lon and
		// page navigation from this activity.
		this.activity = (TrackMapSearchActivity)activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_map_search_map_pager, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((MapViewWithButton) mapView).setFloatTopLayout(R.layout.fragment_map_search_map_top);
		mapView.getFloatContent().setVisibility(View.VISIBLE);
		viewPager = (ViewPager)getActivity().findViewById(R.id.viewPager);
		btnPrevPage = getActivity().findViewById(R.id.btnPrevPage);
		btnNextPage = getActivity().findViewById(R.id.btnNextPage);
		btnPrevTrack = getActivity().findViewById(R.id.btnPrevTrack);
		btnNextTrack = getActivity().findViewById(R.id.btnNextTrack);
		pbLoadTrack = getActivity().findViewById(R.id.pbLoadTrack);
		tenTrackShowSwitch = getActivity().findViewById(R.id.ten_track_show_switch);
		tenTrackShowSwitch.setOnClickListener(this);
		ivTenTrackShowSwitch = (ImageView) getActivity().findViewById(R.id.ic_ten_track_show_switch);
		
		btnPrevPage.setOnClickListener(this);
		btnNextPage.setOnClickListener(this);
		btnPrevTrack.setOnClickListener(this);
		btnNextTrack.setOnClickListener(this);
		
		trackInfoLoader = new TrackKmlLoader();

		//页面适配器
		pagerAdapter = new TrackPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		// Keeps three cards on each side of the current one alive; cards further away go through
		// destroyItem into the adapter's recycle list.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new TrackPageChangeListener(this));

		MapViewWithButton map = (MapViewWithButton)getMapView();
		map.setLocationButtonVisible(false);
		map.setLayerButtonVisible(false);
		map.addScaleView();

		getActivity().findViewById(R.id.toTrackView);
		// 添加兴趣点标记
		interestMarker=new InterestMarker(MapSearchMapFragment.this, new LatLng(activity.lat,activity.lon,false),
				new MarkerIconInfo(R.drawable.point_interest, (int) PxUtil.dip2px(30), 0), "", "");
		interestMarker.attachToMapView(getMapView());
		mapView.setCenter(new LatLng(activity.lat,activity.lon,false));

		// Paired with unregisterTrackReceiver in onDestroy, so the receiver lives as long as the
		// fragment.
		registerTrackReceiver();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes every drawn line and marker and empties the loader's cache before the receiver
		// is dropped.
		clearTracks();
		trackInfoLoader.clear();
		unregisterTrackReceiver();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Because getItemPosition returns POSITION_NONE, this rebinds every card, so download and
		// navigation states are read again from the database and settings after returning from
		// another screen.
		pagerAdapter.notifyDataSetChanged();
		((MapViewWithButton)mapView).refreshHisPointIcon();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ten_track_show_switch:
			// Both branches flip the flag and swap the icon, then ask the activity to load the
			// same page number again with the new flag in effect.
			if (tenTrackShown) {
				tenTrackShown = !tenTrackShown;
				ivTenTrackShowSwitch.setImageResource(R.mipmap.icon_ten_track_select_nor);
				activity.loadPage(pageNo);
			} else {
				tenTrackShown = !tenTrackShown;
				ivTenTrackShowSwitch.setImageResource(R.mipmap.icon_ten_track_select_sel);
				activity.loadPage(pageNo);
			}
			break;
		case R.id.btnPrevPage:
			// On the first card, index 0, the button asks the activity for the previous result
			// page instead of moving the pager.
			int prevIndex = viewPager.getCurrentItem() - 1;
			if(prevIndex < 0){
				prevIndex++;
				activity.previousPage();
			}else{
				viewPager.setCurrentItem(prevIndex);
			}
			break;
		case R.id.btnNextPage:
			// On the last card, for example index 9 of 10 cards, the button asks the activity for
			// the next result page.
			int nextIndex = viewPager.getCurrentItem() + 1;
			if(nextIndex >= pagerAdapter.getCount()){
				nextIndex--;
				activity.nextPage();
			}else{
				viewPager.setCurrentItem(nextIndex);
			}
			break;
		case R.id.btnPrevTrack:
			// The track buttons always switch whole result pages, unlike the page buttons above.
			activity.previousPage();
			break;
		case R.id.btnNextTrack:
			activity.nextPage();
			break;
		}
	}
	/**
	 * Delivered on the main thread, so the map and view changes in onTrackInfoLoaded run on the UI
	 * thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventKmlTrackInfoLoadedFinish eventKmlTrackInfoLoadedFinish) {
		onTrackInfoLoaded(eventKmlTrackInfoLoadedFinish.serverTrackId,
				eventKmlTrackInfoLoadedFinish.track);
	}
	
	public void showTrackLoading() {
		((BaseActivity)getActivity()).showLoading(getResources().getString(R.string.data_down_text));
	}
	
	public void hideTrackLoading() {
		((BaseActivity)getActivity()).dismissLoading();
	}
	
	public void setTrackList(short pageNo, List<TrackSimpleInfo> trackList) {
		this.pageNo = pageNo;
		// Clearing first keeps indices and lines from the previous page from mixing with the new
		// positions.
		clearTracks();
		// An empty page (the loader keeps none, so it comes as null) leaves the map and pager empty.
		if (trackList == null || trackList.isEmpty()) {
			pagerAdapter.setTracks(trackList);
			return;
		}
		for (int i = 0, count = trackList.size(); i < count; i++) {
			TrackSimpleInfo info = trackList.get(i);
			// Position i is both the card index and the key used for this track's lines.
			trackIdToIndex.put(info.trackid, i);
		}
		
		trackInfoLoader.loadTrackInfos(trackList);
		
		// clearTracks just emptied trackInfoById, so the first track is only present if
		// loadTrackInfos delivered it before returning; otherwise the loading dialog stays until
		// onTrackInfoLoaded or a failure hides it.
		if (!trackInfoById.containsKey(trackList.get(0).trackid)) {
			showTrackLoading();
		}
		
		pagerAdapter.setTracks(trackList);
		// Always starts the new page on its first card.
		viewPager.setCurrentItem(0);
	}
	
	public boolean isPageSelected(int index) {
		return viewPager.getCurrentItem() == index;
	}
	
	public TrackSimpleInfo getCurrentTrack() {
		return getTrackAt(viewPager.getCurrentItem());
	}
	
	public TrackSimpleInfo getTrackAt(int index) {
		return pagerAdapter.getTrack(index);
	}
	
	/**
	 * Restyles every drawn line set with only currentPageIndex marked as selected, keeping the
	 * last non-empty point list that MapSearchUtil.refreshTrack returns. If the current card has
	 * no lines yet the loading dialog shows; with points, the cached details restore its markers;
	 * with none, the track is requested again.
	 */
	public void refreshTrackLines(int currentPageIndex) {

		List<LatLng> trackLines = new ArrayList<LatLng>();
		synchronized (trackLinesByIndex) {
			if(trackLinesByIndex.isEmpty() == false){
				for (Map.Entry<Integer, List<GraphicLine>> entry : trackLinesByIndex.entrySet()) {
					List<LatLng> tempTrackLines;
					tempTrackLines = MapSearchUtil.refreshTrack(entry.getValue(), entry.getKey(), entry.getKey() == currentPageIndex,tenTrackShown);
					trackLines = tempTrackLines.isEmpty() ? trackLines : tempTrackLines;
				}

				if(!trackLinesByIndex.containsKey(currentPageIndex)){
					showTrackLoading();
				}else{
					hideTrackLoading();
				}
			}
			// Yields 0 when no track sits at this index, so the lookup below then finds nothing
			// and markers are removed.
			long trackId = getTrackIdAt(currentPageIndex);
			if (!trackLines.isEmpty()) {
				KmlTrackInfo trackInfo = trackInfoById.get(trackId);
				if (trackInfo != null) {
					if (trackInfo.segPoints.trackStatisticInfo.startPointLat != 0 && trackInfo.segPoints.trackStatisticInfo.endPointLat != 0 && trackInfo.segPoints.showStartAndEndMarker()) {
						showStartEndMarkers(new LatLng(trackInfo.segPoints.trackStatisticInfo.startPointLat, trackInfo.segPoints.trackStatisticInfo.startPointLon,false), new LatLng(
								trackInfo.segPoints.trackStatisticInfo.endPointLat, trackInfo.segPoints.trackStatisticInfo.endPointLon,false));
					} else {
						removeStartEndMarkers();
					}
					
					if (trackInfo.hisPoints.isEmpty()) {
						removeHisTrack();
					} else {
						showHisTrack(trackInfo.hisPoints, trackInfo.track.name);
					}
				} else {
					removeStartEndMarkers();
					removeHisTrack();
				}
				getMapView().addPoints(trackLines);
			} else {
				// The loader's answer comes back through onTrackInfoLoaded, which draws the lines
				// and hides the loading dialog if this card is still selected.
				trackInfoLoader.requestTrack(trackId, getTrackAt(currentPageIndex));
			}
		}

	}

	public void onTrackInfoLoaded(long trackId, KmlTrackInfo info) {
		// Late results for tracks of an earlier page are dropped, since clearTracks emptied this
		// map when the page changed.
		if(!trackIdToIndex.containsKey(trackId)){
			return;
		}
		int trackIndex = trackIdToIndex.get(trackId);
		boolean selected = isPageSelected(trackIndex);
		// A failed load (null info) is reported only for the selected card; the track's name
		// replaces the {a} placeholder in the message.
		if (selected && info ==null) {
			ToastUtil.showToastInfo(getString(R.string.track_down_failure).replace("{a}",getCurrentTrack().name),false);
			hideTrackLoading();
			return;
		}
		if (info == null) {
			return;
		}
		trackInfoById.put(trackId, info);
		synchronized (trackLinesByIndex) {
			// Lines are added only once per index, so a repeated result for the same track does
			// not draw it twice.
			if (trackLinesByIndex.get(trackIndex) == null) {
				List<GraphicLine> trackLines;
				trackLines = MapSearchUtil.addTrack(getMapView(), info.segPoints, trackIndex, selected,tenTrackShown);
				trackLinesByIndex.put(trackIndex, trackLines);
			}
			
			if (selected) {
				if (info.segPoints.trackStatisticInfo.startPointLat != 0 && info.segPoints.trackStatisticInfo.endPointLat != 0 && info.segPoints.showStartAndEndMarker()) {
					showStartEndMarkers(new LatLng(info.segPoints.trackStatisticInfo.startPointLat, info.segPoints.trackStatisticInfo.startPointLon,false), new LatLng(
							info.segPoints.trackStatisticInfo.endPointLat, info.segPoints.trackStatisticInfo.endPointLon,false));
				} else {
					removeStartEndMarkers();
				}
				if (info.hisPoints.isEmpty()) {
					removeHisTrack();
				} else {
					showHisTrack(info.hisPoints, info.track.name);
				}
			}
			
			// Centering and hiding the dialog happen only for the selected card, so background
			// loads never move the map.
			if (selected) {
				info.segPoints.centerInMap(getMapView());
				hideTrackLoading();
			}
		}
	}
	
	/**
	 * Linear search over the current page's ids; for example with {501→0, 502→1}, index 1 returns
	 * 502, and an empty map or unknown index returns 0.
	 */
	private long getTrackIdAt(int trackIndex) {
		if (trackIdToIndex == null || trackIdToIndex.isEmpty()) {
			return 0;
		}
		
		for (Map.Entry<Long, Integer> entry : trackIdToIndex.entrySet()) {
			if (entry.getValue() == trackIndex) {
				return entry.getKey();
			}
		}
		
		return 0;
	}
	
	private void clearTracks() {
		// Lines are removed from the map before the maps are cleared, because afterwards nothing
		// refers to them.
		synchronized (trackLinesByIndex) {
			if(trackLinesByIndex.isEmpty() == false){
				for (Map.Entry<Integer, List<GraphicLine>> entry : trackLinesByIndex.entrySet()) {
					for (GraphicLine line : entry.getValue()) {
						line.remove();
					}
				}
				trackLinesByIndex.clear();
			}
			trackIdToIndex.clear();
		}
		trackInfoById.clear();
		removeStartEndMarkers();
		removeHisTrack();
	}
	
	private void removeStartEndMarkers() {
		if (startMarker != null) {
			startMarker.remove();
			startMarker = null;
		}
		if (destMarker != null) {
			destMarker.remove();
			destMarker = null;
		}
	}
	
	/**
	 * Creates each marker on first use and only moves it later; an existing marker ignores a
	 * position whose latitude or longitude is 999, while a new marker is placed there as given.
	 */
	private void showStartEndMarkers(LatLng startPoint, LatLng endPoint) {
		if (startMarker == null) {
			startMarker = new StartMarker(MapSearchMapFragment.this, startPoint, new MarkerIconInfo(R.drawable.point_his_start, AppConfig.ICON_SIZE_SMALL - PxUtil.dip2pxInt(5), 0), "", "",
					0.5f, 0.5f);
			startMarker.attachToMapView(mapView);
		} else {
			if (startPoint.latitude!=999 && startPoint.longitude!=999){
				startMarker.setPosition(startPoint);
			}
		}
		
		if (destMarker == null) {
			destMarker = new DestMarker(MapSearchMapFragment.this, endPoint, new MarkerIconInfo(R.drawable.point_his_dest, AppConfig.ICON_SIZE_SMALL - PxUtil.dip2pxInt(5), 0), "", "", 0.5f,
					0.5f);
			destMarker.attachToMapView(mapView);
		} else {
			if (endPoint.latitude!=999 && endPoint.longitude!=999){
				destMarker.setPosition(endPoint);
			}
		}
	}
	
	private void removeHisTrack() {
		if (hisTrackLayer != null) {
			hisTrackLayer.remove();
			hisTrackLayer = null;
		}
	}
	
	private void showHisTrack(List<TrackPoint> datas, String trackName) {
		// The layer is rebuilt on each call, so its points and name always match the given track.
		removeHisTrack();
		hisTrackLayer = new HisPointLayer(trackName, 0, datas, true);
		hisTrackLayer.attachToMapView(getMapView());
		hisTrackLayer.setItems(datas);
	}
	
	// =================================
	// 轨迹页面适配器
	// =================================
	class TrackPagerAdapter extends PagerAdapter {
		/**
		 * Card views handed back by destroyItem, reused by instantiateItem before inflating a new
		 * one.
		 */
		private List<View> recycledViews = new ArrayList<View>();
		/**
		 * Card view per position, so destroyItem can find the view it must detach.
		 */
		private HashMap<Integer, View> activeViews = new HashMap<Integer, View>(10);
		private List<TrackSimpleInfo> tracks = Collections.emptyList();
		private LayoutInflater inflater = LayoutInflater.from(getActivity());
		
		public TrackPagerAdapter(){
		}
		
		public void setTracks(List<TrackSimpleInfo> tracks) {
			// A null list becomes an empty one, so getCount and instantiateItem can read the size
			// directly.
			this.tracks = tracks == null ? Collections.<TrackSimpleInfo>emptyList() : tracks;
			notifyDataSetChanged();
		}
		
		public TrackSimpleInfo getTrack(int index) {
			// Returns null for an index at or beyond the end, for example index 10 with 10 tracks.
			return tracks == null || tracks.isEmpty() || index >= tracks.size() ? null : tracks.get(index);
		}
		
		@Override
		public int getCount() {
			return tracks.size();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view;
			TrackItemHolder holder;
			if (recycledViews.isEmpty()) {
				view = inflater.inflate(R.layout.itemview_map_search_track, null);
				holder = new TrackItemHolder(view);
				view.setTag(holder);
			} else {
				view = recycledViews.remove(0);
				// A recycled view keeps its holder in the tag, so only binding is repeated.
				holder = (TrackItemHolder) view.getTag();
			}
			if(tracks.size()>0 && position<tracks.size()){
				TrackSimpleInfo info = tracks.get(position);
				holder.bindTrack(info, position);
				
				holder.trackTypePart.setOnClickListener(new TrackTypeClickListener(this,info));
				holder.tvName.setOnClickListener(new TrackNameClickListener(this,info));
			}

			activeViews.put(position, view);
			container.addView(view);
			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = activeViews.remove(position);
			if (view != null) {
				container.removeView(view);
				recycledViews.add(view);
			}
		}
		
		@Override
		public int getItemPosition(Object object) {
			// Reporting every item as gone makes each notifyDataSetChanged destroy and rebind all
			// cards.
			return POSITION_NONE;
		}
	}

	// =================================
	// 轨迹页面条目
	// =================================
	class TrackItemHolder implements View.OnClickListener {
		private TextView tvName, tvType, tvDistance, tvTime, tvNavigation;
		TextView tvDownloadStatus;
		private LinearLayout trackTypePart;
		ViewGroup lyDownload;
		private ViewGroup lyCollect,lyNavigate;
		private TrackSimpleInfo trackInfo;
		Track localTrack = null;
		
		public TrackItemHolder(View view) {
			tvName = (TextView) view.findViewById(R.id.tvName);
			tvType = (TextView) view.findViewById(R.id.tvTrackType);
			tvDistance = (TextView) view.findViewById(R.id.tvDistance);
			tvTime = (TextView) view.findViewById(R.id.tvTime);
			tvDownloadStatus = (TextView) view.findViewById(R.id.tvDownloadStatus);
			tvNavigation = (TextView) view.findViewById(R.id.tvNavigation);
			lyDownload = (ViewGroup) view.findViewById(R.id.lyDownload);
			lyCollect = (ViewGroup) view.findViewById(R.id.lyCollect);
			lyNavigate = (ViewGroup) view.findViewById(R.id.lyNavigate);
			trackTypePart = (LinearLayout) view.findViewById(R.id.track_type_part);
			lyDownload.setOnClickListener(this);
			lyCollect.setOnClickListener(this);
			lyNavigate.setOnClickListener(this);
		}
		
		/**
		 * Fills one card, then reads the local database and navigation settings to set the two
		 * action buttons.
		 */
		public void bindTrack(TrackSimpleInfo info, int position) {
			trackInfo = info;
			// A page number of 0 is treated as the first page.
			if (pageNo == 0) {
				pageNo = 1;
			}
			// Ten tracks per page: the card at position 0 on page 2 is numbered (2 - 1) * 10 + 0 +
			// 1 = 11.
			tvName.setText((pageNo - 1) * 10 + position + 1 + "." + info.name);
			TrackType trackType = TrackType.netToLocalType((int) info.trackTypeId);
			tvType.setText(trackType.getTrackTypeName());
			Drawable drawTop = getResources().getDrawable(trackType.getTrackTypeSmallBitmapResource());
			drawTop.setBounds(0, 0, drawTop.getIntrinsicWidth(), drawTop.getIntrinsicHeight());
			tvType.setCompoundDrawables(drawTop, null, null, null);
			tvDistance.setText(StringUtils.getFormatDistance(info.totalMileage));
			// timeUsed is scaled by 1000 before being passed to TimeUtil.getFormatedTimeHM.
			tvTime.setText(TimeUtil.getFormatedTimeHM(info.timeUsed * 1000));

			// Must run before the two updates below, since both decide from localTrack.
			loadLocalTrack();
			updateDownloadStatus();
			updateNavigateStatus();
		}
		private void loadLocalTrack(){
			try {
				localTrack = TrackDB.getInstace().getTrackByServerId(trackInfo.trackid);
			} catch (SQLException e) {
				e.printStackTrace();				
			}
		}
		/**
		 * Three states: a queued download shows as in progress, a track found locally shows as
		 * downloaded, and in both cases the button is disabled; otherwise it shows as
		 * downloadable.
		 */
		private void updateDownloadStatus(){
			if(trackInfo == null){
				tvDownloadStatus.setText(getString(R.string.down));
				ViewDrawUtils.enableViewgroup(lyDownload,false);
				
			}else{
				long trackId = trackInfo.trackid;
				if(TrackTransferManager.getInstance().isDownloadQueued((int)trackId)){
					tvDownloadStatus.setText(getString(R.string.down_text_0));//下载中
					ViewDrawUtils.enableViewgroup(lyDownload,false);
				}else{
					if (localTrack != null) {//已下载
						tvDownloadStatus.setText(getString(R.string.down_text_3));
						ViewDrawUtils.enableViewgroup(lyDownload,false);
					} else{//设置未下载
						tvDownloadStatus.setText(getString(R.string.down));
						ViewDrawUtils.enableViewgroup(lyDownload,true);
					}
				}
			}
		}
		/**
		 * The label becomes cancel only when the local copy's id equals the track id stored as the
		 * navigation target; the button is enabled whenever trackInfo is set.
		 */
		final void updateNavigateStatus() {
			//未点击下载前，trackInfo为空，本地轨迹或者本地导航轨迹为空，数据异常，点击再做判断
			if(trackInfo == null){
				tvNavigation.setText(getString(R.string.navigation));//导航
				ViewDrawUtils.enableViewgroup(lyNavigate,false);
			}else{
				int navigationTrackId = SpUtils.getTrackNavigation().trackId;
				if(localTrack!=null && localTrack.id == navigationTrackId){//判断本地轨迹ID和导航设置轨迹ID是否一致
					tvNavigation.setText(getString(R.string.navigation_cancel1));//取消导航
					ViewDrawUtils.enableViewgroup(lyNavigate,true);
				}else{
					tvNavigation.setText(getString(R.string.navigation));//开始导航
					ViewDrawUtils.enableViewgroup(lyNavigate,true);
				}
			}
		}

		/**
		 * 开始下载
		 */
		private void startDownload(KmlTrackInfo trackInfo) {
			// Tracks without segment data are rejected with a message; tracks with attachments
			// first go through a confirmation dialog whose callback receives the id and details.
			if(trackInfo == null){
				return;
			}
			if(!trackInfo.segPoints.isHaveDatas()){
				ToastUtil.showToastInfo(getString(R.string.track_abnormal_text),false);
				return;
			}
			int trackId = trackInfo.track.serverTrackid;
			if (trackInfo.track.attachFileTolalSize > 0) {
				DownTrackConfirmDialog.showDialog(getActivity(), new AttachDownloadCallback(this, trackId, trackInfo));
			} else {
				//添加轨迹下载，在已经添加的情况下，不重复添加
				if (!TrackTransferManager.getInstance().isDownloadQueued(trackId)) {
					TrackTransferManager.getInstance().handleDownloadedTrackAsync(trackInfo, false);
					UserAPI.enlargeTrackDownloadTimes(getActivity(), trackId);
				}
				tvDownloadStatus.setText(getString(R.string.down_text_0));//下载中
				ViewDrawUtils.enableViewgroup(lyDownload,false);
			}
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.lyDownload://下载
					// Download and collect require a logged-in user; checkLogin returning false
					// ends the click.
					if (!AuthManager.getInstance().checkLogin(getActivity())) {
						return;
					}
					if(trackInfo == null){
						return;
					}
					// The download works from details the loader has already fetched, so a track
					// still loading gets an error message.
					KmlTrackInfo kmlInfo = trackInfoLoader.getTrackInfo(this.trackInfo.trackid, this.trackInfo);// 在线轨迹从加载完成的轨迹中找
					if(kmlInfo == null){
						ToastUtil.showToastInfo(getString(R.string.track_abnormal_text_1), false);
					}else{
						startDownload(kmlInfo);
					}
					break;
				case R.id.lyCollect://收藏
					if (!AuthManager.getInstance().checkLogin(getActivity())) {
						return;
					}
					if(trackInfo!=null && trackInfo.trackid>0){
						HashSet<Long> ids = new HashSet<Long>(1);
						ids.add(trackInfo.trackid);
						// The album picker receives a set holding just this track's server id.
						AlbumChoiceActivity.start(getActivity(), ids);
					}
					break;
				case R.id.lyNavigate://导航
					// With a local copy, navigation is cancelled if this track is the target,
					// replaced after confirmation if another track or point is set, or started
					// directly.
					if(localTrack!=null){
						if(localTrack.id == SpUtils.getTrackNavigation().trackId){//导航中，取消导航
							new MessageDialog(getActivity(), getString(R.string.prompt), getString(R.string.navigation_cancel_text_0), new CancelNavigateListener(this)).show();
						}else{
							if(SpUtils.getTrackNavigation().trackId>0 || SpUtils.getPointNavigation()!=null){//设置导航中，是否更换设置
								new MessageDialog(getActivity(), getString(R.string.prompt), getString(R.string.navigation_cancel_text_1), new ChangeNavigateListener(this)).show();
							}else{//开始设置导航
								NavigationStartSetActivity.Companion.start(getActivity(), localTrack.id);
							}
						}
					}else{
						if(trackInfo ==null){
							return;
						}
						KmlTrackInfo navigateInfo = trackInfoLoader.getTrackInfo(this.trackInfo.trackid, this.trackInfo);
						if(navigateInfo == null){
							ToastUtil.showToastInfo(getString(R.string.track_abnormal_text_1), false);
						}else{
							//下载轨迹没有完成，不能开始下载
							if(downloadingTrackId == navigateInfo.track.serverTrackid){//正在下载中
								ToastUtil.showToastInfo(getString(R.string.wait_download_finish), false);
								return;
							}
							if(!navigateInfo.segPoints.isHaveDatas()){
								ToastUtil.showToastInfo(getString(R.string.track_abnormal_text),false);
								return;
							}
							// Without a local copy, navigation first downloads the track, marking
							// it as the one in progress.
							downloadingTrackId = navigateInfo.track.serverTrackid;
							if (!TrackTransferManager.getInstance().isDownloadQueued(navigateInfo.track.serverTrackid)) {
								TrackTransferManager.getInstance().handleDownloadedTrackAsync(navigateInfo, false);
								UserAPI.enlargeTrackDownloadTimes(getActivity(), navigateInfo.track.serverTrackid);
							}
							tvDownloadStatus.setText(getString(R.string.down_text_0));//下载中
							ViewDrawUtils.enableViewgroup(lyDownload,false);
							return;
						}
					}
					break;
					default:
						break;
			}
		}
	}
	// =================================
	// Track下载进度变化广播
	// =================================

	private BroadcastReceiver trackDownloadReceiver = new TrackDownloadReceiver(this);
	
	private void registerTrackReceiver() {
		IntentFilter filter = new IntentFilter();
		// Listens for the failure and finish broadcasts of track downloads; TrackDownloadReceiver
		// receives this fragment.
		filter.addAction("ACTION_TRACK_DOWN_FAILED");
		filter.addAction("ACTION_TRACK_DOWN_FINISH");
		// Needs the host activity, so registration happens in onActivityCreated rather than at
		// construction.
		getActivity().registerReceiver(trackDownloadReceiver, filter);
	}
	
	private void unregisterTrackReceiver() {
		getActivity().unregisterReceiver(trackDownloadReceiver);
	}

	/**	 * 当前下载轨迹id	 */
	int downloadingTrackId=0;
}
