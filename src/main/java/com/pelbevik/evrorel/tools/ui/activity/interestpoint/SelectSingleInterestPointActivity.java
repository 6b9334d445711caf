/*
 * Lets the user pick one interest point and returns it to the calling activity as an activity
 * result. The screen hosts the local interest point list fragment and attaches
 * InterestPointSelectListener to it, so tapping a row puts the point into the result intent and
 * finishes. Submitting a non-empty keyword in the search view runs SearchInterestPointTask, which
 * queries the database off the main thread. On matches it shows a list of names, and the chosen
 * item goes through the same listener, so both paths return the result the same way.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.fragment.myinterestpoints.MyInterestPointLocalFragment;
import com.pelbevik.evrorel.tools.ui.dialog.base.ListSelectDialog;
import com.pelbevik.evrorel.tools.ui.widget.MySearchView;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectSingleInterestPointActivity extends TemplateActivity {

	/**
	 * Extra key under which the chosen InterestPoint is put into the result intent sent with
	 * RESULT_OK.
	 */
	public static final String RESULT_KEY_INTEREST_POINT = "result_return_interest_point";

	private MySearchView searchView;
	MyInterestPointLocalFragment localFragment;
	
	/**
	 * Started for a result, so the caller gets the pick back under its own requestCode; leaving
	 * without a pick reports RESULT_CANCELED.
	 */
	public static void start(Activity from, int requestCode) {
		Intent intent = new Intent(from, SelectSingleInterestPointActivity.class);
		from.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_container);
		// Reuses a fragment the framework restored into the container after recreation, so a
		// second copy is not added on top of it.
		localFragment = (MyInterestPointLocalFragment) getSupportFragmentManager().findFragmentById(R.id.lyContainer);
		if (localFragment == null) {
			localFragment = new MyInterestPointLocalFragment();
			Bundle args = new Bundle();
			args.putBoolean("extra_select_interest_point",
					true);
			localFragment.setArguments(args);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.lyContainer, localFragment).commitAllowingStateLoss();
		}
		titleBar.setTitle(getString(R.string.interest_select));
		titleBar.addBackButton(this);
		// Set on every creation, restored or new, so the fragment always reports clicks to the
		// current activity instance.
		localFragment.setInterestPointClickListener(new InterestPointSelectListener(this));
		searchView = (MySearchView) findViewById(R.id.lySearch);
		searchView.setVisibility(View.VISIBLE);
		searchView.setSearchListener(new InterestPointSearchListener(this));
	}

	private void search(final String keyword) {
		// The activity is passed twice: once as the Context for strings and dialogs, once for
		// delivering the result.
		new SearchInterestPointTask(this, this, keyword).execute();
	}

	@Override
	public void onBackPressed() {
		// The fragment gets the back key first; the activity closes only when the fragment reports
		// it did not consume it.
		if (!localFragment.handleBackPressed())
			super.onBackPressed();
	}

	/**
	 * Hands the picked point back to the caller and closes the screen.
	 */
	private static class InterestPointSelectListener implements MyInterestPointLocalFragment.InterestPointClickListener {
		private final SelectSingleInterestPointActivity activity;

		InterestPointSelectListener(SelectSingleInterestPointActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onInterestPointClick(InterestPoint interestPoint) {
			Intent data = new Intent();
			data.putExtra(RESULT_KEY_INTEREST_POINT, interestPoint);
			// The result must be set before finish() so it reaches the caller.
			activity.setResult(RESULT_OK, data);
			activity.finish();
		}
	}

	/**
	 * Searches on submit; typing alone does not search.
	 */
	private static class InterestPointSearchListener implements MySearchView.SearchListener {
		private final SelectSingleInterestPointActivity activity;

		InterestPointSearchListener(SelectSingleInterestPointActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTextChange(String txt) {
		}

		@Override
		public void onSubmit(String txt) {
			// Null or empty text is ignored, so an empty submit neither queries nor shows the
			// no-data toast.
			if (!TextUtils.isEmpty(txt)) {
				activity.search(txt);
			}
		}
	}

	/**
	 * Looks the keyword up among the local interest points off the main thread, then lets the
	 * user pick one of the matches by name.
	 */
	private static class SearchInterestPointTask extends AsyncTask<Void, Void, List<InterestPoint>> {
		private final Context context;
		private final SelectSingleInterestPointActivity activity;
		private final String keyword;

		SearchInterestPointTask(Context context, SelectSingleInterestPointActivity activity, String keyword) {
			this.context = context;
			this.activity = activity;
			this.keyword = keyword;
		}

		@Override
		protected List<InterestPoint> doInBackground(Void... voids) {
			return InterestPointDB.getInstace().getSearchInterestPoints(keyword);
		}

		@Override
		protected void onPostExecute(final List<InterestPoint> points) {
			// Results that arrive after the screen started closing are dropped, so no toast or
			// dialog appears over a finishing activity.
			if (activity.isFinishing()) {
				return;
			}
			if (points == null || points.isEmpty()) {
				ToastUtil.showToastInfo(context.getString(R.string.no_data), false);
				return;
			}
			// names keeps the order of points, so the dialog index maps straight back; picking
			// index 1 returns points.get(1).
			List<String> names = new ArrayList<>();
			for (InterestPoint point : points) {
				names.add(point.name);
			}
			new ListSelectDialog(context, names, new ListSelectDialog.ItemSelectListener() {
				@Override
				public void itemSelected(int selectedIndex) {
					// Goes through the row-click path, so a search pick sets the result and
					// finishes just like a tap in the list.
					new InterestPointSelectListener(activity).onInterestPointClick(points.get(selectedIndex));
				}
			}).show();
		}
	}
}
