package com.pelbevik.evrorel.tools.ui.activity.interestpoint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.fragment.myinterestpoints.MyInterestPointLocalFragment;
import com.pelbevik.evrorel.tools.ui.widget.MySearchView;

/**
 * Screen that lets the user pick one interest point from the local list, hosting
 * MyInterestPointLocalFragment inside a search-enabled container.
 */
public class SelectSingleInterestPointActivity extends TemplateActivity {

	public static final String RESULT_KEY_INTEREST_POINT = "result_return_interest_point";

	private MySearchView searchView;
	MyInterestPointLocalFragment localFragment;
	
	/**
	 * The result comes back to the caller's onActivityResult under the given requestCode.
	 */
	public static void start(Activity from, int requestCode) {
		Intent intent = new Intent(from, SelectSingleInterestPointActivity.class);
		from.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_container);
		localFragment = new MyInterestPointLocalFragment();
		Bundle args = new Bundle();
		// The fragment gets this flag through its arguments, which must be set before the fragment
		// is added.
		args.putBoolean("extra_select_interest_point",
				true);
		localFragment.setArguments(args);
		// Allowing state loss lets the add go through even after state was saved, at the cost of
		// the fragment possibly not being restored.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.lyContainer, localFragment).commitAllowingStateLoss();
		titleBar.setTitle(getString(R.string.interest_select));
		titleBar.addBackButton(this);
		localFragment.setOnInterestPointSelectListener(new InterestPointSelectListener(this));
		searchView = (MySearchView) findViewById(R.id.lySearch);
		searchView.setVisibility(View.VISIBLE);
		searchView.setSearchListener(new InterestPointSearchListener(this));
	}

	private void search(final String keyword) {
		new SearchInterestPointTask(this, this, keyword).execute();
	}

	@Override
	public void onBackPressed() {
		// The fragment gets the back press first; the screen closes only when the fragment does
		// not consume it.
		if (!localFragment.handleBackPressed())
			super.onBackPressed();
	}
}
