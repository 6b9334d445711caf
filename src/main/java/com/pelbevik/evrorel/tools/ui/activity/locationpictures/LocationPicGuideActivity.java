/*
 * Shows a three-page guide for location pictures in an auto-scrolling pager that advances every
 * 2000 ms and does not wrap. The first two pages are static. The third has an ignore button that
 * only closes the guide, and a view button that posts EventNeedTakeLocPic before closing.
 * Auto-scroll stops on the last page and whenever the activity pauses. Each resume stores true
 * under GUIDE_USED_KEY.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.AppContext;

import com.pelbevik.evrorel.domain.events.EventNeedTakeLocPic;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.views.AutoScrollViewPager;
import com.pelbevik.evrorel.tools.ui.widget.pagescrool.PageScroolIndexView;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

public class LocationPicGuideActivity extends BaseActivity {
	/**
	 * Preference key set to true once the guide has been shown.
	 */
	public static final String GUIDE_USED_KEY = "KEY_LOC_PIC_GUIDE_USED";
	private FragmentActivity activity;
	private AutoScrollViewPager viewPager;
	private PageScroolIndexView indexView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_location_pic_guide);

		viewPager = (AutoScrollViewPager) getViewById(R.id.viewPager);
		viewPager.setInterval(2000L);
		viewPager.setCycle(false);
		indexView = (PageScroolIndexView) getViewById(R.id.indexView);
		// The dot indicator is configured but hidden.
		indexView.setVisibility(View.GONE);
		// An offscreen limit of 3 keeps all three pages attached, so getChildCount() - 1 below
		// equals the last page index, 2.
		viewPager.setOffscreenPageLimit(3);
		indexView.setFocusDotColor(getResources().getColor(R.color.tab_bg_pre));
		indexView.setOtherDotColor(getResources().getColor(R.color.tab_bg_nor));
		indexView.setPageInfo(2, viewPager.getCurrentItem());
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Auto-scroll stops on the last page so the user can choose an action, and resumes
				// if they swipe back.
				if (position == viewPager.getChildCount() - 1)
					viewPager.stopAutoScroll();
				else {
					if (!viewPager.isAutoScrolling())
						viewPager.resumeAutoScroll();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public Object instantiateItem(final ViewGroup container, int position) {
				View convertView;
				switch (position) {
				case 0:
					convertView = View.inflate(activity, R.layout.view_loc_pic_guide1, null);
					break;
				case 1:
					convertView = View.inflate(activity, R.layout.view_loc_pic_guide2, null);
					break;
				// Position 2, the last page, gets the two action buttons.
				default:
					convertView = View.inflate(activity, R.layout.view_loc_pic_guide, null);
					View.OnClickListener click = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ButtonUtils.avoidClickRepeatly(v);
							finish();
						}
					};
					convertView.findViewById(R.id.tvIgnore).setOnClickListener(click);
					((TextView) convertView.findViewById(R.id.tvView)).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ButtonUtils.avoidClickRepeatly(v);
							// The event is posted before finish() so that a listener can start
							// taking a location picture once the guide closes.
							EventUtil.post(new EventNeedTakeLocPic());
							finish();
						}
					});
					break;
				}
				container.addView(convertView);
				return convertView;
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return 3;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		viewPager.stopAutoScroll();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The key is written on every resume, so opening the guide even once marks it as used.
		SpUtils.setBoolean(GUIDE_USED_KEY, true);
		// Auto-scroll restarts after a pause only while the pager is not on the last page.
		if (!viewPager.isAutoScrolling() && viewPager.getCurrentItem() != viewPager.getChildCount() - 1)
			viewPager.resumeAutoScroll();
	}

	public static void start(Context context) {
		// A null context falls back to the application context.
		if (context == null) {
			context = AppContext.getContext();
		}
		IntentUtil.startActivity(context, new Intent(context, LocationPicGuideActivity.class));
	}
}
