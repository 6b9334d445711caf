/*
 * A horizontal pager of TrackHisPointItemView pages, one per track point, sharing a single
 * AttachDownloadManager. setTrackPoints stores the data, attaches the adapter and jumps to the
 * selected page. The adapter reuses detached item views through weak references and rebinds each
 * one when it is instantiated. deleteItem removes a point from the list, deletes it from the
 * database if it was saved, and posts an event. Because getItemPosition returns POSITION_NONE,
 * every notifyDataSetChanged rebuilds all pages.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelbevik.evrorel.domain.events.EventNoTrackOrSportPoint;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.AttachDownloadManager;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.widget.WrapHeightViewPager;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class TrackHisPointScrollView extends LinearLayout {

	public WrapHeightViewPager viewPager;
	public HisPointPagerAdapter pagerAdapter;
	List<TrackPoint> trackPoints;
	private List<LineLatlng> lineLatlngs;
	private boolean tipMode;
	OnPageScrolledListener pageScrolledListener;
	private PagerScrollListener pagerScrollListener;
	private Track track;
	public AttachDownloadManager downloadManager;
	private boolean showBottomButtons = true;
	Context context;

	public TrackHisPointScrollView(Context context) {
		this(context, null);
	}

	public TrackHisPointScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.view_track_hispoint, this, true);
		viewPager = (WrapHeightViewPager) findViewById(R.id.vvPointContainer);
		// Keeps up to three pages on each side of the current one attached.
		viewPager.setOffscreenPageLimit(3);
		// One manager per scroll view, passed to every page it creates.
		downloadManager = new AttachDownloadManager();
	}

	public void setShowBottomButtons(boolean showBottomButtons) {
		this.showBottomButtons = showBottomButtons;
	}

	public void setTrackPoints(List<TrackPoint> trackPoints, List<LineLatlng> lineLatlngs, Track track, int selectedIndex, boolean tipMode) {
		this.tipMode = tipMode;
		this.track = track;
		if(pagerAdapter == null)
			pagerAdapter = new HisPointPagerAdapter();
		// A null or empty list leaves the previous list in place; if no list was ever set,
		// getCount returns 0 and no pages are shown.
		if(trackPoints!=null && trackPoints.size()>0)
			this.trackPoints = trackPoints;
		this.lineLatlngs = lineLatlngs;
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();
		// This replaces any earlier page-change listener, while the scroll listener is added
		// separately in registerPageListener.
		viewPager.setOnPageChangeListener(new PagerSelectListener(this));
		viewPager.setCurrentItem(selectedIndex);
		registerPageListener();
	}

	/**
	 * 注册分页拖动监听器
	 */
	final void registerPageListener() {

		// The null check ensures the scroll listener is added only once, however often
		// setTrackPoints runs.
		if (pagerScrollListener == null) {
			pagerScrollListener = new PagerScrollListener(this);
			viewPager.addOnPageChangeListener(pagerScrollListener);
		}

		viewPager.updateHeight(0);
	}

	public void setCurrentPageItem(int currentItem) {
		viewPager.setCurrentItem(currentItem);
	}

	final void deleteItem(int item){
		// remove shifts the later points down by one and throws if item is out of range. Only
		// points with a positive id are stored in the database; the others are dropped from the
		// list only. The event is posted in both cases.
		TrackPoint trackPoint = trackPoints.remove(item);
		if (trackPoint.id > 0) {//已保存到库中的点，需要从库中删除
			try {
				TrackPointDB.getInstace().deleteAHisTrackPoint(trackPoint);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		EventUtil.post(new EventNoTrackOrSportPoint(trackPoint));
	}
	public class HisPointPagerAdapter extends PagerAdapter {
		/**
		 * Maps each page position to its live view, so that destroyItem can find the view by
		 * position.
		 */
		private HashMap<Integer, TrackHisPointItemView> viewsByPosition = new HashMap<Integer, TrackHisPointItemView>();
		/**
		 * Weak references let detached views be garbage-collected when they are not reused.
		 */
		private List<WeakReference<TrackHisPointItemView>> recycledViews = new LinkedList<WeakReference<TrackHisPointItemView>>();

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			TrackHisPointItemView view = null;
			// Scans from the end and discards cleared references until a live view is found or the
			// list is empty.
			int i = recycledViews.size();
			while (i > 0) {
				view = recycledViews.remove(i - 1).get();
				if (view != null) { // 还没被回收
					break;
				}
				i--;
			}
			if (view == null) {
				view = new TrackHisPointItemView(context);
			}
			// The callback captures this position for the delete action.
			view.setTrackHisPointListener(new ItemDeleteCallback(this,position));
			view.setWrapContentHeightViewPager(viewPager);
			container.addView(view);
			view.setTag(position);
			view.setTrackPointData(trackPoints,lineLatlngs, track,trackPoints.get(position),position,tipMode,downloadManager);
			if (!showBottomButtons) {
				// Applied after binding, so it overrides the visibility that setTrackPointData set
				// from tipMode.
				view.setBottomButtonsVisible(showBottomButtons);
			}
			viewsByPosition.put(position, view);
			return view;
		}

		@Override
		public int getCount() {
			return trackPoints != null ? trackPoints.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is looked up by position, not taken from the object argument.
			TrackHisPointItemView view = viewsByPosition.get(position);
			if (view != null) {
				container.removeView(view);
				viewsByPosition.remove(position);
				// Clears the listener so that a detached view cannot report a delete.
				view.setTrackHisPointListener(null);
				recycledViews.add(new WeakReference<TrackHisPointItemView>(view));
			}
		}
		
		@Override
		public int getItemPosition(Object object) {
			// Marks every page as changed, so after a deletion all pages are recreated with fresh
			// positions.
			return POSITION_NONE;
		}

	}

	

	/**
	 * Holds the callbacks kept in pageScrolledListener for scroll and selection events.
	 */
	public interface OnPageScrolledListener {
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
		public void onPageSelected(int position);
	}

	public void setOnPageScrolledListener(OnPageScrolledListener onPageScrolledListener) {
		this.pageScrolledListener = onPageScrolledListener;
	}

}
