/*
 * Shows summaries of finished sport records, one page per sport type, and starts a sport session.
 * onActivityCreated wires the pager, the start button and the page listener, then loads finished
 * records asynchronously from SportRecordDB through a callback. When the sport list changes or a
 * sport stops, the records are loaded again. When a sport starts, the fragment hands its slot in
 * MainActivity to a locked SportRecordingFragment. RecordPagerAdapter sorts the records into run,
 * ride and climb pages and rebuilds its views on every update.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.events.EventSportStart;
import com.pelbevik.evrorel.tools.business.models.events.EventSportStop;
import com.pelbevik.evrorel.tools.business.models.events.EventSportsChanged;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.widget.SportClassIndexView;
import com.pelbevik.evrorel.tools.ui.widget.SportsClimbStatisticView;
import com.pelbevik.evrorel.tools.ui.widget.SportsRideStatisticView;
import com.pelbevik.evrorel.tools.ui.widget.SportsRunStatisticView;
import mehdi.sakout.fancybuttons.FancyButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动开始界面，按运动类型分页显示已完成运动的统计，提供开始运动的入口
 *
 */
public class SportStartFragment extends BaseFragment {

	ViewPager viewPager;
	SportClassIndexView classIndexView;
	View recentRecordLayout;

	TextView recentRecordText;
	TextView noRecordText;

	private FancyButton startButton;
	private View runForLoveView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_sport_start, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		// With at most three pages, a limit of 3 keeps every statistics page alive while swiping.
		viewPager.setOffscreenPageLimit(3);
		classIndexView = (SportClassIndexView) view.findViewById(R.id.sportClassIndexView);
		recentRecordLayout = view.findViewById(R.id.lyRecentRecord);
		recentRecordText = (TextView) view.findViewById(R.id.tvRecentRecord);
		noRecordText = (TextView) view.findViewById(R.id.tvNoRecord);
		startButton = (FancyButton) view.findViewById(R.id.btnStartSport);
		runForLoveView = view.findViewById(R.id.btnRunForLove);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupViews();
	}

	private void setupViews(){
		// The index starts on the first sport, which matches page 0 of the pager.
		classIndexView.selectSport(0);
		viewPager.setOnPageChangeListener(new OnRecordPageChangeListener(this));
		startButton.setOnClickListener(new OnStartClickListener(this));
		runForLoveView.setVisibility(View.GONE);
		loadRecords();
	}

	private void loadRecords(){
		// Records are not loaded while the fragment has no activity. The callback gets this
		// fragment and the flag true.
		if(getActivity() != null){
			SportRecordDB.getInstace().getAllFinishedRecordAsyc(new RecordsLoadCallback(this, true));
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventSportsChanged event) {
		// 运动列表更新了
		loadRecords();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventSportStart event){
		SportRecordingFragment fragment = new SportRecordingFragment();
		// Marks the new fragment as locked, so its first onResume posts EventSportLocked.
		fragment.setSportLocked(true);
		((MainActivity)getActivity()).switchFragment(fragment, 1);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventSportStop event){
		loadRecords();
	}


	/**
	 * 运动记录页面的适配器，需要根据运动类型，运动记录进行匹配
	 *
	 */
	class RecordPagerAdapter extends PagerAdapter {

		/**
		 * Built once per buildPages call. It holds either one empty-state page or three pages in
		 * the order run, ride, climb.
		 */
		private List<View> pageViews = new ArrayList<View>();

		private List<SportRecord> records = null;

		public RecordPagerAdapter(List<SportRecord> records) {
			// A null record list is replaced with an empty one, which leads to the single
			// no-record page.
			this.records = records == null?new ArrayList<SportRecord>():records;
			buildPages();
		}

		private void buildPages() {
			// Without an activity no views can be created, so the previous pages are kept
			// unchanged.
			if(getActivity()==null)
				return;
			pageViews.clear();
			if (records.size() == 0) {
				// 无运动记录
				SportsRunStatisticView noRecordView = new SportsRunStatisticView(getActivity());
				pageViews.add(noRecordView);
			} else {
				SportsRunStatisticView runView = new SportsRunStatisticView(getActivity());
				SportsRideStatisticView rideView = new SportsRideStatisticView(getActivity());
				SportsClimbStatisticView climbView = new SportsClimbStatisticView(getActivity());
				List<SportRecord> runList = new ArrayList<SportRecord>();
				List<SportRecord> rideList = new ArrayList<SportRecord>();
				List<SportRecord> climbList = new ArrayList<SportRecord>();
				for (SportRecord sportRecord : records) {
					if (sportRecord.sportType.getValue() == SportType.RUN
							.getValue()) {
						runList.add(sportRecord);
					} else if (sportRecord.sportType.getValue() == SportType.RIDE
							.getValue()) {
						rideList.add(sportRecord);
					} else {
						climbList.add(sportRecord);
					}
				}
				runView.setRecords(runList);
				rideView.setRecords(rideList);
				climbView.setRecords(climbList);
				pageViews.add(runView);
				pageViews.add(rideView);
				pageViews.add(climbView);
			}
		}

		public void updateRecords(List<SportRecord> sportRecords) {
			this.records = sportRecords==null?new ArrayList<SportRecord>():sportRecords;
			buildPages();
			// buildPages has just replaced every view, so the pager must be told the data set
			// changed.
			notifyDataSetChanged();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View pageView = pageViews.get(position);
			container.addView(pageView);
			return pageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Views from an earlier build are no longer in pageViews, so they get POSITION_NONE.
			// That makes the ViewPager destroy them and instantiate the new views.
			int index = pageViews.indexOf(object);
			return index >= 0 ? index : POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page object returned by instantiateItem is the view itself, so identity
			// comparison is enough.
			return view == object;
		}
	}

}
