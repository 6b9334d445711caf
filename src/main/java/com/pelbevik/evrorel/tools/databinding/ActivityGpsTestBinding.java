/*
 * Binds the activity_gps_test layout, a LinearLayout root holding a ViewPager and a TabLayout, to
 * typed final fields. inflate creates the views and hands the root to bind, which looks up the two
 * children by id in order and builds the holder, or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;

public final class ActivityGpsTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Looked up under R.id.main_activity, not an id spelled like this field; changing that id in the
   * layout means changing the lookup in bind too.
   */
  @NonNull
  public final ViewPager mainActivity;

  @NonNull
  public final TabLayout tabView;

  private ActivityGpsTestBinding(@NonNull LinearLayout root, @NonNull ViewPager mainActivity,
      @NonNull TabLayout tabView) {
    this.root = root;
    this.mainActivity = mainActivity;
    this.tabView = tabView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityGpsTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGpsTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_gps_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGpsTestBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its id.
    int id;
    missingId: {
      id = R.id.main_activity;
      ViewPager mainActivity = ViewBindings.findChildViewById(rootView, id);
      if (mainActivity == null) {
        break missingId;
      }

      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; because both children are checked first, a wrong root
      // type surfaces here as ClassCastException, not as the missing-view message.
      return new ActivityGpsTestBinding((LinearLayout) rootView, mainActivity, tabView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
