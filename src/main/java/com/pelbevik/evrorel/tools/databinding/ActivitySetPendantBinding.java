/*
 * Holds typed references to the views of the activity_set_pendant layout, among them a TabLayout
 * and a ViewPager. inflate builds the tree and passes its RelativeLayout root to bind. bind finds
 * five required children by ID in a fixed order and throws naming the first one missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;

/**
 * Fields are assigned once in the private constructor, which is reached only from bind after each
 * lookup has returned a view.
 */
public final class ActivitySetPendantBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserPictureView ivAvatar;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final ShapeButton sbPendant;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivitySetPendantBinding(@NonNull RelativeLayout rootView,
      @NonNull UserPictureView ivAvatar, @NonNull RelativeLayout rlAvatar,
      @NonNull ShapeButton sbPendant, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.rlAvatar = rlAvatar;
    this.sbPendant = sbPendant;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPendantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPendantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; adding the root to it happens below,
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_set_pendant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPendantBinding bind(@NonNull View rootView) {
    // Records the ID being looked up; for example, if ivAvatar is present but rlAvatar is not, id
    // ends as R.id.rlAvatar and sbPendant, tabLayout and viewPager are never searched.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      UserPictureView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rlAvatar;
      RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.sbPendant;
      ShapeButton sbPendant = ViewBindings.findChildViewById(rootView, id);
      if (sbPendant == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All five views exist here; the root cast to RelativeLayout is the only unchecked step
      // left.
      return new ActivitySetPendantBinding((RelativeLayout) rootView, ivAvatar, rlAvatar,
          sbPendant, tabLayout, viewPager);
    }
    // getResourceName gives the package-qualified name, which is appended to the fixed message
    // before the exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
