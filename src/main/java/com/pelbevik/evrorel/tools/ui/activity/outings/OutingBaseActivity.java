/*
 * Hosts a chain of fragments in one container, with a title bar above them. onCreate inflates the
 * layout, gives the title bar a back button, passes the launch intent to handleIntent and, on a
 * fresh start only, shows the fragment from createFragment. Each replaceFragment adds a back-stack
 * entry named after the fragment's class and records it as currentFragment. popFragment and
 * onBackPressed pop an entry and re-read the container, and they finish the activity when only one
 * entry is left.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

import java.util.List;

public abstract class OutingBaseActivity extends BaseActivity {

	protected TitleBar titleBar;
	protected OutingBaseFragment currentFragment;

	/**
	 * Hook that does nothing by default; onCreate calls it before createFragment, so a subclass
	 * can read extras that its first fragment needs.
	 */
	protected void handleIntent(Intent intent) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());

		// Any layout returned by an override of getLayoutId must contain a view with id titleBar,
		// because every title method below uses this field.
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		titleBar.addBackButton(this);

		if (getIntent() != null) {
			handleIntent(getIntent());
		}

		// Only a fresh start, when the manager holds no fragments yet, creates the first
		// fragment; after a state restore the restored fragments are kept, so none is added twice.
		if (getSupportFragmentManager().getFragments().isEmpty()) {
			OutingBaseFragment fragment = createFragment();
			if (fragment != null) {
				replaceFragment(fragment);
			}
		}
	}

	protected abstract OutingBaseFragment createFragment();

	protected int getLayoutId() {
		return R.layout.activity_base;
	}

	protected int getContainerId() {
		return R.id.fragment_container;
	}

	protected void replaceFragment(BaseFragment fragment) {

		if (fragment != null) {

			// commitAllowingStateLoss lets the commit run even after the state is saved, so
			// navigation never throws here. The transaction can then be missing when the activity
			// is restored.
			getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
					.replace(getContainerId(), fragment, fragment.getClass().getSimpleName())
					.addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
			// The parameter type is BaseFragment, but this cast accepts only OutingBaseFragment;
			// any other subclass throws ClassCastException after the commit.
			currentFragment = (OutingBaseFragment) fragment;
		}
	}

	/**
	 * Ignored unless the fragment is the current one. Example: with 3 entries, one is popped and
	 * the fragment now shown in the container becomes current. With 1 entry the activity finishes instead.
	 */
	protected void popFragment(OutingBaseFragment fragment) {
		if (fragment == currentFragment) {
			int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
			if (backStackEntryCount > 1) {
				getSupportFragmentManager().popBackStackImmediate();
				List<Fragment> fragments = getSupportFragmentManager().getFragments();
				currentFragment = (OutingBaseFragment) getSupportFragmentManager().findFragmentById(getContainerId());
			} else {
				finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// With one entry, a plain pop would leave the container empty, so the activity closes
		// instead. Example: with 2 entries, Back pops to the first fragment; with 1 entry it
		// finishes.
		if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
			finish();
		} else {
			super.onBackPressed();
			// After the pop, the container's visible fragment becomes current, which keeps
			// popFragment's identity check valid.
			currentFragment = (OutingBaseFragment) getSupportFragmentManager().findFragmentById(getContainerId());
		}
	}

	/**
	 * Sets the text and makes the bar visible, even if hideTitleBar had hidden it.
	 */
	public void showTitle(String title) {
		titleBar.setTitle(title);
		showTitleBar();
	}

	public void showTitleBar() {
		titleBar.setVisibility(View.VISIBLE);
	}

	public void hideTitleBar() {
		titleBar.setVisibility(View.GONE);
	}

	public void setTitleButton(String name, View.OnClickListener listener) {
		titleBar.addRightText(name, listener);
	}

	public void clearTitleButton() {
		titleBar.clearRightViews();
	}
}
